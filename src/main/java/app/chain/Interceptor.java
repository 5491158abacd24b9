/*
 * Declares an interceptor that acts on a chain, plus an EMPTY instance whose intercept always
 * returns null.
 */
package app.chain;

public interface Interceptor {

    Interceptor EMPTY = new Interceptor() {
        @Override
        public Response intercept(Chain chain) {
            return null;
        }
    };

    Response intercept(Chain chain);

    interface Chain {
    }
}
