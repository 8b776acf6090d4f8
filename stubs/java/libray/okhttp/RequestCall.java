// Stand-in for the OkHttpUtils-style wrapper class RequestCall (not served), not the vendor's code: a small replacement over okhttp3 with only what this app calls.
package libray.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import libray.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request with optional per-call timeouts (milliseconds). execute() runs it off the main
 * thread (okhttp enqueue). The response is parsed there by the callback's parseNetworkResponse and
 * the result reaches the main thread: onResponse for a 2xx answer, specialHttpStateDeal(code, parsed)
 * when the callback's intercept claims the response, onError(call, e) for a failure, a non-2xx code
 * or a parse exception.
 */
public class RequestCall {
    private final Request request;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.CLIENT;
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) {
                b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            client = b.build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(call, new IOException("Canceled"), callback);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final int code = response.code();
                    if (callback.intercept(response)) {
                        final T parsed = callback.parseNetworkResponse(response);
                        OkHttpUtils.MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.specialHttpStateDeal(code, parsed);
                            }
                        });
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code " + code), callback);
                        return;
                    }
                    final T parsed = callback.parseNetworkResponse(response);
                    OkHttpUtils.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(parsed);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final Callback<?> callback) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
