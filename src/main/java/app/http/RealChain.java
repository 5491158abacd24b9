/*
 * Passes one request through a list of interceptors in order. Each interceptor is handed a chain
 * whose index points one past itself, and calling proceed on it builds the next chain and invokes
 * the next interceptor. All chains for a request share the same list, while the request,
 * allocation, codec and socket can be replaced at each step. The last interceptor must return a
 * response without calling proceed.
 */
package app.http;

import java.net.Socket;
import java.util.List;

import app.chain.Interceptor;
import app.chain.Request;
import app.chain.Response;
import app.net.Allocation;

/**
 * The chain of interceptors for one request; each proceed hands the request to the next one.
 */
public final class RealChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final Allocation allocation;
    private final Allocation.Codec codec;
    private final Socket connection;

    public RealChain(List<Interceptor> interceptors, int index, Request request, Allocation allocation,
            Allocation.Codec codec, Socket connection) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.allocation = allocation;
        this.codec = codec;
        this.connection = connection;
    }

    public Request request() {
        return request;
    }

    public Allocation allocation() {
        return allocation;
    }

    /**
     * The arguments, not this chain's fields, are what the next interceptor receives, so an
     * interceptor can swap in a new request or connection for everything after it.
     */
    public Response proceed(Request request, Allocation allocation, Allocation.Codec codec, Socket connection) {
        // Proceeding past the end means some interceptor called proceed instead of answering: with
        // two interceptors, a chain at index 2 throws here.
        if (index >= interceptors.size()) {
            throw new AssertionError("No interceptor left for " + request.method());
        }
        // Index + 1, so that if the interceptor called here proceeds, it reaches the one after
        // itself.
        RealChain next = new RealChain(interceptors, index + 1, request, allocation, codec, connection);
        return interceptors.get(index).intercept(next);
    }
}
