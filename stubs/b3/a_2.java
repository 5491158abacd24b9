// Stand-in for kotlin.Lazy (shortened name b3.a_2): a value computed on first use.
package b3;

/**
 * This interface lacks Lazy's isInitialized.
 */
public interface a_2<T> {
    T getValue();
}
