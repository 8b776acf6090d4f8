// Stand-in for the OkHttpUtils-style wrapper class libray.okhttp.callback.StringCallback (not served), not the vendor's code.
package libray.okhttp.callback;

import okhttp3.Response;

/** Answers with the response body as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
