/*
 * Collects puts and removals for preference keys and hands itself to its owner's submit on commit;
 * the owner later applies it with applyTo to a copy of its current values. A removal is recorded
 * by storing this update object as the key's value, checked by identity. Builder methods return
 * this for chaining, and a later call for the same key replaces an earlier one.
 */
package app.prefs;

import java.util.HashMap;
import java.util.Map;

public class ParamUpdate {

    /**
     * Key to new value, or to this object for removal.
     */
    private Map<String, Object> updates = new HashMap<>();
    /**
     * Key to an amount that applyTo adds to the existing value.
     */
    private Map<String, Object> increments = new HashMap<>();
    private BasePrefs owner;

    public ParamUpdate(BasePrefs owner) {
        this.owner = owner;
    }

    /**
     * A key may be set or incremented, but not both.
     */
    private void checkUnique(String key) {
        boolean hasUpd = updates.containsKey(key);
        boolean hasInc = increments.containsKey(key);
        if (hasUpd && hasInc) {
            throw new IllegalStateException("key should be in one app only: " + key);
        }
    }

    /**
     * Queued if the owner's init has not completed; otherwise applied and written on the calling
     * thread.
     */
    public void commit() {
        owner.submit(this);
    }

    public void applyTo(Map<String, Object> data) {
        // Shares the lock with the put methods so a concurrent put cannot change the maps during
        // iteration.
        synchronized (this) {
            for (Map.Entry<String, Object> it : updates.entrySet()) {
                if (it.getValue() == this) {
                    // REMOVE
                    data.remove(it.getKey());
                } else {
                    // PUT
                    data.put(it.getKey(), it.getValue());
                }
            }
            for (Map.Entry<String, Object> it : increments.entrySet()) {
                String key = it.getKey();
                Object delta = it.getValue();
                Object value = data.get(key);
                // An existing value is added to, e.g. 5 with delta 3 stores 8, and a missing key
                // stores the delta itself; a stored value of another type makes the cast throw.
                if (delta instanceof Integer) {
                    if (value != null) {
                        delta = (Integer) delta + (Integer) value;
                    }
                } else
                if (delta instanceof Long) {
                    if (value != null) {
                        delta = (Long) delta + (Long) value;
                    }
                } else
                if (delta instanceof Float) {
                    if (value != null) {
                        delta = (Float) delta + (Float) value;
                    }
                } else {
                    throw new IllegalStateException("unexpected type: value");
                }
                data.put(it.getKey(), delta);
            }
        }
    }

    /**
     * applyUpdates skips updates with no changes.
     */
    public boolean hasChanges() {
        return !updates.isEmpty() || !increments.isEmpty();
    }

    public ParamUpdate putBoolean(String key, boolean value) {
        synchronized (this) {
            updates.put(key, value);
            checkUnique(key);
        }
        return this;
    }

    public ParamUpdate putInt(String key, int value) {
        synchronized (this) {
            updates.put(key, value);
            checkUnique(key);
        }
        return this;
    }

    public ParamUpdate putLong(String key, long value) {
        synchronized (this) {
            updates.put(key, value);
            checkUnique(key);
        }
        return this;
    }

    public ParamUpdate putString(String key, String value) {
        // A null string removes the key instead of storing null.
        if (value != null) {
            synchronized (this) {
                updates.put(key, value);
                checkUnique(key);
            }
        } else {
            return remove(key);
        }
        return this;
    }

    public ParamUpdate remove(String key) {
        synchronized (this) {
            // the update object itself marks a key for removal
            updates.put(key, this);
            checkUnique(key);
        }
        return this;
    }
}
