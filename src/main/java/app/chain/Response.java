package app.chain;

/**
 * What an interceptor chain hands back for a request. Nothing reads a response yet, so it has no
 * members.
 */
public final class Response {
}
