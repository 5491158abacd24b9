package app.billing.api;

/**
 * Marker parameter type for package-private constructors.
 */
final class ConstructorMarker {
}
