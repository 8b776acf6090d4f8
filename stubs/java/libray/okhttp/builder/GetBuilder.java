// Stand-in for the OkHttpUtils-style wrapper class GetBuilder (not served), not the vendor's code: only what this app calls.
package libray.okhttp.builder;

import libray.okhttp.RequestCall;

/** GET request. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(newRequest().get().build());
    }
}
