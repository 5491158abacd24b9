/*
 * Holds an immutable request method, which RealChain reads to name the request in its error.
 */
package app.chain;

/**
 * A request as the interceptors see it: only its method is read.
 */
public final class Request {
    private final String method;

    public Request(String method) {
        this.method = method;
    }

    public String method() {
        return method;
    }
}
