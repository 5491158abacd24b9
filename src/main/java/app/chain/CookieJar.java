package app.chain;

/**
 * Keeps cookies for the codecs of a connection. Nothing reads or stores a cookie yet, so it has no
 * members.
 */
public interface CookieJar {
}
