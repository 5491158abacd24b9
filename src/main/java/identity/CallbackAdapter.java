/*
 * Empty final class implementing b_2.c_2, with no members of its own.
 */
package identity;

import y1.b_2;

public final class CallbackAdapter implements b_2.c_2 {}
