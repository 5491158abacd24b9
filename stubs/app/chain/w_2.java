// Stand-in for okhttp3.Request (shortened name w_2) and its Builder (a_2): hands on to
// okhttp3.Request.
package app.chain;

import okhttp3.Request;

public final class w_2 {
    final Request request;

    private w_2(Request request) {
        this.request = request;
    }

    public static final class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /**
         * url.
         */
        public a_2 g(String url) {
            builder.url(url);
            return this;
        }

        /**
         * post.
         */
        public a_2 e(x_2 body) {
            builder.post(body.body);
            return this;
        }

        /**
         * header.
         */
        public a_2 b(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /**
         * build.
         */
        public w_2 a() {
            return new w_2(builder.build());
        }
    }
}
