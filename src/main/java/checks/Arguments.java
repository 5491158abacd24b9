/*
 * Provides a null check that fails at once with NullPointerException and otherwise returns its
 * argument, so the check can wrap an assignment.
 */
package checks;

public final class Arguments {

    private Arguments() {
    }

    /**
     * Throws NullPointerException for null; returns the reference otherwise.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
