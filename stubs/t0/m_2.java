// Stand-in for com.google.android.gms.common.api.ResultCallback (shortened name t0.m_2).
package t0;

public interface m_2<R> {
    /**
     * onResult.
     */
    void a(R result);
}
