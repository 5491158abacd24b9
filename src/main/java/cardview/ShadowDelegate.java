package cardview;

/**
 * How a card draws its shadow. Nothing calls through it yet, so it declares no members;
 * LollipopShadowDelegate is the one that uses platform elevation.
 */
interface ShadowDelegate {
}
