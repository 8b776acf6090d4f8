// Stand-in for the OkHttpUtils-style wrapper class PostStringBuilder (not served), not the vendor's code: only what this app calls.
package libray.okhttp.builder;

import libray.okhttp.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** POST with a string body (text/plain unless a media type is given). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public RequestCall build() {
        if (content == null) {
            throw new IllegalArgumentException("content must not be null");
        }
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : TEXT, content);
        return new RequestCall(newRequest().post(body).build());
    }
}
