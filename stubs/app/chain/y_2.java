// Stand-in for okhttp3.Response (shortened name y_2): hands on to okhttp3.Response.
package app.chain;

import okhttp3.Response;

public final class y_2 {
    private final Response response;

    y_2(Response response) {
        this.response = response;
    }

    /**
     * body.
     */
    public z_2 c() {
        return new z_2(response.body());
    }

    /**
     * code.
     */
    public int h() {
        return response.code();
    }
}
