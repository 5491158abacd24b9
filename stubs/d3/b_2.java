// Stand-in for kotlin.jvm.functions.Function1 (shortened name d3.b_2).
package d3;

public interface b_2<P1, R> {
    // invoke
    R b(P1 p1);
}
