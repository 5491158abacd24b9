// Stand-in for kotlin.Unit (shortened name b3.g_2): the one value, a.
package b3;

/**
 * Unlike kotlin.Unit, this uses the default toString.
 */
public final class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }
}
