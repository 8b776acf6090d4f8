// Stand-in for the OkHttpUtils-style wrapper's request builder base (not served), not the vendor's code: only what this app's builders need.
package libray.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import libray.okhttp.RequestCall;

import okhttp3.Request;

/** Common part of the fluent builders: the url and the headers. */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    public abstract RequestCall build();

    protected Request.Builder newRequest() {
        Request.Builder b = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.addHeader(h.getKey(), h.getValue());
        }
        return b;
    }
}
