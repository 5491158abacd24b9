// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker (shortened name e3.b_2): a parameter
// type only; no instance is ever made.
package e3;

public final class b_2 {
    private b_2() {
    }
}
