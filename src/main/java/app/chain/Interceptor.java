package app.chain;

public interface Interceptor {

    /**
     * Ignores the chain and returns a null result for every request.
     */
    Interceptor EMPTY = new Interceptor() {
        @Override
        public Result intercept(Chain chain, Request request) {
            return null;
        }
    };

    Result intercept(Chain chain, Request request);
}
