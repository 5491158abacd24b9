/*
 * Interceptor that passes the request on unchanged, with a codec built from the chain's allocation
 * using the cookie jar and a flag that is true for every method other than an exact "GET", over
 * the allocation's current connection.
 */
package app.net;

import app.chain.CookieJar;
import app.chain.Interceptor;
import app.chain.Request;
import app.chain.Response;
import app.http.RealChain;

public final class BridgeInterceptor implements Interceptor {
    public final CookieJar cookieJar;

    public BridgeInterceptor(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        RealChain realChain = (RealChain) chain;
        Request request = realChain.request();
        Allocation allocation = realChain.allocation();
        return realChain.proceed(request, allocation, allocation.newCodec(cookieJar, !request.method().equals("GET")), allocation.connection());
    }
}
