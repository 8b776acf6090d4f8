// Stand-in for the OkHttpUtils-style wrapper class PostFileBuilder (not served), not the vendor's code: only what this app calls.
package libray.okhttp.builder;

import java.io.File;

import libray.okhttp.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** POST with a file as the whole body (application/octet-stream). */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        if (file == null) {
            throw new IllegalArgumentException("file must not be null");
        }
        return new RequestCall(newRequest().post(RequestBody.create(OCTET, file)).build());
    }
}
