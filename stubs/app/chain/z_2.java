// Stand-in for okhttp3.ResponseBody (shortened name z_2): hands on to okhttp3.ResponseBody.
package app.chain;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class z_2 {
    private final ResponseBody body;

    z_2(ResponseBody body) {
        this.body = body;
    }

    /**
     * contentType: null when the reply names none.
     */
    public s_2 h() {
        return s_2.of(body.contentType());
    }

    /**
     * string: reads the whole body.
     */
    public String x() throws IOException {
        return body.string();
    }
}
