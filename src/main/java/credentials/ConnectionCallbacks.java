/*
 * Empty final class implementing n0.a_2; it declares no members of its own.
 */
package credentials;

public final class ConnectionCallbacks implements n0.a_2 {}
