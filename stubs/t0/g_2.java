// Stand-in for com.google.android.gms.common.api.OptionalPendingResult (shortened name t0.g_2).
package t0;

public class g_2<R> extends h_2<R> {

    public g_2(R result) {
        super(result);
    }

    /**
     * isDone: the local answer is always ready.
     */
    public boolean i() {
        return true;
    }

    /**
     * get.
     */
    public R h() {
        return c(0, null);
    }
}
