// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (shortened name e3.f_2): a mutable box, field b.
package e3;

public final class f_2<T> {
    public T b;
}
