// Stand-in for okhttp3.Call (shortened name e_2): hands on to okhttp3.Call.
package app.chain;

import java.io.IOException;

import okhttp3.Call;

public final class e_2 {
    private final Call call;

    e_2(Call call) {
        this.call = call;
    }

    /**
     * execute.
     */
    public y_2 h() throws IOException {
        return new y_2(call.execute());
    }
}
