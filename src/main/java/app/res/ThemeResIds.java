/*
 * Holds two resource id constants, set once in a static initializer.
 */
package app.res;

public final class ThemeResIds {

    public static final int resIdFirst;
    public static final int resIdSecond;

    static {
        resIdFirst = 2131690040;
        resIdSecond = 2131690057;
    }
}
