// Stand-in for okhttp3.OkHttpClient (shortened name t_2): hands on to okhttp3.OkHttpClient.
package app.chain;

import okhttp3.OkHttpClient;

public final class t_2 {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * newCall.
     */
    public e_2 t(w_2 request) {
        return new e_2(client.newCall(request.request));
    }
}
