/*
 * Holds one resource id constant, set once in a static initializer.
 */
package app.res;

public final class PrimaryResIds {

    public static final int resId;

    static {
        resId = 2131165332;
    }
}
