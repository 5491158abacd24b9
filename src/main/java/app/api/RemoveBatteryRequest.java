/*
 * Posts the signed-in user plus a battery's ownerId and deviceId to batteries?action=remove, and
 * reads nothing back from the reply.
 */
package app.api;

import android.content.Context;

import com.sollenia.batmon.model.BatteryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveBatteryRequest extends ApiRequest<Object, Void> {
    public RemoveBatteryRequest(Context context) {
        super(context, "batteries?action=remove");
    }

    /**
     * args must be a BatteryKey; any other type fails with ClassCastException inside execute.
     */
    @Override
    JSONObject buildBody(Object args) {
        return buildRemoveBody((BatteryKey) args);
    }

    @Override
    Void parseResponse(JSONObject json) {
        return emptyResponse(json);
    }

    /**
     * putUserInfo runs first, so a sign-in failure throws before the key is read.
     */
    JSONObject buildRemoveBody(BatteryKey key) {
        JSONObject json = new JSONObject();
        putUserInfo(json);

        try {
            json.put("ownerId", key.getOwnerId());
            json.put("deviceId", key.getDeviceId());
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }
        return json;
    }

    Void emptyResponse(JSONObject json) {
        return null;
    }
}
