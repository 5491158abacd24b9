// Stand-in for okhttp3.RequestBody (shortened name x_2): hands on to okhttp3.RequestBody.
package app.chain;

import okhttp3.RequestBody;

public final class x_2 {
    final RequestBody body;

    private x_2(RequestBody body) {
        this.body = body;
    }

    /**
     * create: a body holding the string in the given media type.
     */
    public static x_2 c(s_2 contentType, String content) {
        return new x_2(RequestBody.create(contentType.mediaType, content));
    }
}
