/*
 * Immutable one-field payload that carries the new data-collection setting to subscribers.
 */
package core;

/**
 * Event payload: data collection was turned on or off.
 */
public final class DataCollectionChange {
    public final boolean enabled;

    public DataCollectionChange(boolean enabled) {
        this.enabled = enabled;
    }
}
