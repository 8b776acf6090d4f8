// Stand-in for the OkHttpUtils-style wrapper class libray.okhttp.callback.Callback (not served), not the vendor's code: only what this app calls and overrides.
package libray.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a RequestCall. parseNetworkResponse and intercept run on the network thread; the
 * other methods on the main thread.
 */
public abstract class Callback<T> {

    /** Turns the response into the result (network thread). */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Gets the parsed response of a response that intercept claimed, with its HTTP code. */
    public void specialHttpStateDeal(int httpState, T response) {
    }

    /** true hands the response to specialHttpStateDeal instead of onResponse/onError. */
    public boolean intercept(Response response) {
        return false;
    }
}
