/*
 * Wraps a string-keyed value map with typed getters, map equality and a key diff that BasePrefs
 * uses to choose which preferences to write.
 */
package app.prefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParamMap {

    private Map<String, ?> map;

    public ParamMap(Map<String, ?> map) {
        if (map == null) throw new NullPointerException("map can not be null");
        // Keeps the given map itself, not a copy, so later changes to it show through.
        this.map = map;
    }

    /**
     * Absent and present-with-null count as different: a key missing in one map and mapped to null
     * in the other gives false.
     */
    private static boolean sameValue(Map<String, ?> map01, Map<String, ?> map02, String key) {
        boolean has01 = map01.containsKey(key);
        boolean has02 = map02.containsKey(key);
        if (has01) {
            if (has02) {
                Object value01 = map01.get(key);
                Object value02 = map02.get(key);
                if (value01 == null) return value02 == null;
                return value01.equals(value02);
            } else {
                return false;
            }
        } else {
            return !has02;
        }
    }

    /**
     * Takes the union of both key sets and keeps the keys where sameValue fails; e.g. {a=1,b=2}
     * against {a=1,c=3} gives {b,c}.
     */
    public Set<String> diffKeys(ParamMap map2) {
        Set<String> allKeys = new HashSet<>(map.keySet());
        for (String key : map2.map.keySet()) {
            allKeys.add(key);
        }
        Set<String> diffKeys = new HashSet<>();
        for (String key : allKeys) {
            if (!sameValue(map, map2.map, key)) {
                diffKeys.add(key);
            }
        }
        return diffKeys;
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public Object get(String key) {
        return map.get(key);
    }

    /**
     * Shallow copy that callers may change without touching this map.
     */
    public Map<String, Object> copy() {
        return new HashMap<>(map);
    }

    @Override
    public boolean equals(Object other) {
        return other == this
                || other instanceof ParamMap && map.equals(((ParamMap) other).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    /**
     * A missing key or null value returns def; a value of another type, such as a Long read by
     * getInt, throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean def) {
        Boolean value = (Boolean) map.get(key);
        return value != null ? value : def;
    }

    public int getInt(String key, int def) {
        Integer value = (Integer) map.get(key);
        return value != null ? value : def;
    }

    public long getLong(String key, long def) {
        Long value = (Long) map.get(key);
        return value != null ? value : def;
    }

    public String getString(String key, String def) {
        String value = (String) map.get(key);
        return value != null ? value : def;
    }
}
