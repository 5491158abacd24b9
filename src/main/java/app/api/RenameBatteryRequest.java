/*
 * Posts user info, the key's deviceId and ownerId and the new name to batteries?action=rename; the
 * reply is used only for the shared user and event handling in ApiRequest.
 */
package app.api;

import android.content.Context;

import com.sollenia.batmon.model.BatteryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameBatteryRequest extends ApiRequest<RenameBatteryRequest.RenameParams, Void> {

    public static class RenameParams {
        public BatteryKey key;
        public String name;

        public RenameParams(BatteryKey key, String name) {
            this.key = key;
            this.name = name;
        }
    }

    public RenameBatteryRequest(Context context) {
        super(context, "batteries?action=rename");
    }

    @Override
    JSONObject buildBody(RenameParams args) {
        JSONObject json = new JSONObject();

        putUserInfo(json);

        try {
            json.put("deviceId", args.key.getDeviceId());
            json.put("ownerId", args.key.getOwnerId());
            // A null name leaves the "name" key out, since JSONObject.put with a null value
            // removes the mapping.
            json.put("name", args.name);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return json;
    }

    @Override
    Void parseResponse(JSONObject json) {
        return null;
    }
}
