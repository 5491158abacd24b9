// Stand-in for kotlin.jvm.internal.Intrinsics (shortened name e3.d_2): equality and null checks.
package e3;

public final class d_2 {
    private d_2() {
    }

    // areEqual
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // checkNotNullExpressionValue
    public static void c(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " is null");
        }
    }

    // checkNotNullParameter
    public static void d(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("parameter " + parameterName + " is null");
        }
    }
}
