// Stand-in for kotlin.jvm.functions.Function0 (shortened name d3.a_2).
package d3;

public interface a_2<R> {
    // invoke
    R a();
}
