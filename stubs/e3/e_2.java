// Stand-in for kotlin.jvm.internal.Lambda (shortened name e3.e_2): the base of a function object,
// made with its arity.
package e3;

/**
 * Keeps the arity but never exposes it, unlike Kotlin's Lambda, which returns it from getArity.
 */
public abstract class e_2 {
    private final int arity;

    public e_2(int arity) {
        this.arity = arity;
    }
}
