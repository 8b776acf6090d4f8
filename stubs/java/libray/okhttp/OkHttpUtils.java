// Stand-in for the OkHttpUtils-style wrapper libray.okhttp.OkHttpUtils (not served), not the vendor's code: a small replacement over okhttp3 with only what this app calls.
package libray.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import libray.okhttp.builder.GetBuilder;
import libray.okhttp.builder.PostFileBuilder;
import libray.okhttp.builder.PostFormBuilder;
import libray.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point: each static method starts a fluent request builder whose build() gives a
 * RequestCall. All requests share one OkHttpClient; answers are delivered on the main thread.
 */
public class OkHttpUtils {
    private static final long DEFAULT_TIMEOUT_MS = 10000;

    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }
}
