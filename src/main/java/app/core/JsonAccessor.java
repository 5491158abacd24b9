/*
 * Strict getters over a JSONObject that treat a missing key and a JSON null the same way, throwing
 * a JSONException that names the key. optString instead returns the given default for a missing,
 * null or empty value.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAccessor {

    private JSONObject json;

    public JsonAccessor(JSONObject json) {
        this.json = json;
    }

    public int getInt(String name) throws JSONException {
        if (json.isNull(name)) {
            throw missingNodeException(name);
        }

        return json.getInt(name);
    }

    public long getLong(String name) throws JSONException {
        if (json.isNull(name)) {
            throw missingNodeException(name);
        }

        return json.getLong(name);
    }

    /**
     * Rejects empty strings and also strings made only of whitespace, such as "  ". The value is
     * returned untrimmed.
     */
    public String getNonEmptyString(String name) throws JSONException {
        if (json.isNull(name)) {
            throw missingNodeException(name);
        }

        String value = json.getString(name);
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            throw new JSONException(String.format("Value should not be empty (name: %s)", name));
        }

        return value;
    }

    public String optString(String name, String defaultValue) throws JSONException {
        if (json.isNull(name)) {
            return defaultValue;
        }

        String value = json.getString(name);
        // Unlike getNonEmptyString, a whitespace-only value is returned as it is, not replaced by
        // the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        return value;
    }

    private JSONException missingNodeException(String name) {
        return new JSONException(String.format("Missing or null node (name: %s)", name));
    }
}
