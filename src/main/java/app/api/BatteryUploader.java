/*
 * Uploads this device's battery reading together with its Firebase push token, and gets back the
 * list of batteries the user can see. upload passes the snapshot to execute from ApiRequest.
 * buildBody builds the request JSON from the user info, the token and the battery object made by
 * toJson. parseResponse turns the reply's "batteries" array into snapshots through parseBattery.
 * parseBattery is public and reads the same field names that toJson writes, so one battery format
 * serves requests, replies and pushes.
 */
package app.api;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollenia.batmon.model.BatteryKey;

import java.util.ArrayList;
import java.util.List;

import app.battery.BatteryHistory;
import app.battery.BatteryHistoryItem;
import app.battery.BatterySnapshot;
import app.core.JsonAccessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends this device's battery with its push token and returns every battery the user may see, own and shared. The
 * battery JSON names its fields after the columns of the batteries table (camel case), and the
 * push payload uses the same form.
 */
public class BatteryUploader extends ApiRequest<BatterySnapshot, List<BatterySnapshot>> {

    public BatteryUploader(Context context) {
        super(context, "batteries?action=upload");
    }

    /**
     * Blocks, so it must not run on the main thread.
     */
    public List<BatterySnapshot> upload(BatterySnapshot snapshot) throws ApiException {
        return execute(snapshot);
    }

    @Override
    JSONObject buildBody(BatterySnapshot snapshot) throws ApiException {
        JSONObject json = new JSONObject();
        // Sign-in comes first, so an auth failure throws before the snapshot is read.
        putUserInfo(json);
        // A null token makes the request fail with ApiException code 5, so a body without a token
        // is never built.
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        if (pushToken == null) {
            throw new ApiException(5);
        }

        try {
            json.put("fcmToken", pushToken);
            json.put("battery", toJson(snapshot));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    @Override
    List<BatterySnapshot> parseResponse(JSONObject json) throws JSONException {
        // getJSONArray throws when "batteries" is missing, so such a reply fails instead of giving
        // an empty list. An empty array does give an empty list, and batteries keep the order the
        // server lists them in.
        JSONArray batteriesJson = json.getJSONArray("batteries");
        List<BatterySnapshot> batteries = new ArrayList<>();
        for (int i = 0; i < batteriesJson.length(); i++) {
            batteries.add(parseBattery(batteriesJson.getJSONObject(i)));
        }
        return batteries;
    }

    /**
     * The snapshot's fields go under the names of the columns BatteryDao stores them in. A key
     * without an owner and null strings are left out.
     */
    private static JSONObject toJson(BatterySnapshot snapshot) throws JSONException {
        BatteryKey key = snapshot.getBatteryKey();
        JSONObject json = new JSONObject();
        json.put("deviceId", key.getDeviceId());
        if (key.hasOwnerId()) {
            json.put("ownerId", key.getOwnerId());
        }
        // JSONObject.put with a null value removes the key. This is how null strings such as
        // ownerName end up absent from the JSON.
        json.put("ownerName", snapshot.getOwnerName());
        // The device's own name: the stored one, or the one kept in MonitorState before the
        // battery was first stored (see BatteryReader).
        json.put("name", snapshot.getName());
        json.put("order", snapshot.getOrder());
        json.put("level", snapshot.getLevel());
        json.put("plugged", snapshot.getPlugged());
        json.put("temp", snapshot.getTemperature());
        json.put("voltage", snapshot.getVoltage());
        json.put("health", snapshot.getHealth());
        json.put("technology", snapshot.getTechnology());
        json.put("rawData", snapshot.getRawData());
        json.put("updated", snapshot.getTimestamp());
        json.put("manufacturer", snapshot.getManufacturer());
        json.put("model", snapshot.getModel());
        json.put("modelName", snapshot.getModelName());
        json.put("modelCode", snapshot.getModelCode());
        json.put("osInfo", snapshot.getOsInfo());
        json.put("observers", snapshot.getObservers());

        // Items stay newest first; offset is in minutes before "updated".
        JSONArray histJson = new JSONArray();
        // Each item carries only offset, plugged, level and temp. An empty history still writes
        // "hist" as an empty array, not a missing key.
        for (BatteryHistoryItem item : snapshot.getHistory().getItems()) {
            JSONObject itemJson = new JSONObject();
            itemJson.put("offset", item.getOffset());
            itemJson.put("plugged", item.getPlugged());
            itemJson.put("level", item.getLevel());
            itemJson.put("temp", item.getTemperature());
            histJson.put(itemJson);
        }
        json.put("hist", histJson);
        return json;
    }

    /**
     * Reads one battery as the server sends it, in a reply or a push. The key and the numbers are
     * required; strings may be missing or null, and a missing "hist" gives an empty history.
     */
    public static BatterySnapshot parseBattery(JSONObject json) throws JSONException {
        JsonAccessor battery = new JsonAccessor(json);

        // optJSONArray also returns null when "hist" is present but not an array. That gives a
        // zero-length items array and therefore an empty history.
        JSONArray histJson = json.optJSONArray("hist");
        BatteryHistoryItem[] items = new BatteryHistoryItem[histJson != null ? histJson.length() : 0];
        for (int i = 0; i < items.length; i++) {
            // getJSONObject throws if an entry is not an object, and that fails the whole battery.
            JsonAccessor item = new JsonAccessor(histJson.getJSONObject(i));
            items[i] = new BatteryHistoryItem(
                    item.getInt("offset"),
                    item.getInt("plugged"),
                    item.getInt("level"),
                    item.getInt("temp"));
        }

        // Constructor slots as BatteryDao.readRecord fills them from the same columns.
        return new BatterySnapshot(
                new BatteryKey(battery.getLong("ownerId"), battery.getNonEmptyString("deviceId")),
                battery.optString("ownerName", null),
                battery.optString("name", null),
                battery.getLong("order"),
                battery.getInt("level"),
                battery.getInt("plugged"),
                battery.getInt("voltage"),
                battery.getInt("temp"),
                battery.getInt("health"),
                battery.optString("technology", null),
                battery.optString("rawData", null),
                battery.getLong("updated"),
                new BatteryHistory(items),
                battery.optString("manufacturer", null),
                battery.optString("model", null),
                battery.optString("modelName", null),
                battery.optString("modelCode", null),
                battery.optString("osInfo", null),
                battery.getInt("observers"));
    }
}
