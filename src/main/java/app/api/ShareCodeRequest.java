/*
 * Requests a share code for one battery: the body carries user info, the key's ownerId and
 * deviceId and the forceReset and revokeAccess flags, and the reply is read into a
 * ShareCodeResponse holding the code, its expiry and the observer count.
 */
package app.api;

import android.content.Context;

import com.sollenia.batmon.model.BatteryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCodeRequest extends ApiRequest<ShareCodeRequest.ShareCodeParams, ShareCodeRequest.ShareCodeResponse> {

    /**
     * Works out to 0x3001, which describeStatus has no name for, so it prints as UNKNOWN_0x3001.
     */
    private final static int OWNER_ONLY_CODE = ApiException.toServerCode(1);

    public static class ShareCodeParams {
        public BatteryKey key;
        public boolean forceReset;
        public boolean revokeAccess;

        public ShareCodeParams(BatteryKey key, boolean forceReset, boolean revokeAccess) {
            this.key = key;
            this.forceReset = forceReset;
            this.revokeAccess = revokeAccess;
        }
    }

    public static class ShareCodeResponse {

        public int shareCode;
        public long expiresAt;
        public int observers;

        public ShareCodeResponse(int shareCode, long expiresAt, int observers) {
            this.shareCode = shareCode;
            this.expiresAt = expiresAt;
            this.observers = observers;
        }
    }

    public ShareCodeRequest(Context context) {
        super(context, "batteries?action=share_code");
    }

    @Override
    JSONObject buildBody(ShareCodeParams args) throws ApiException {
        JSONObject json = new JSONObject();
        putUserInfo(json);

        // Keys without an owner id are refused locally with OWNER_ONLY_CODE; this check comes
        // after putUserInfo, so sign-in still happens first.
        if (!args.key.hasOwnerId()) {
            throw new ApiException(OWNER_ONLY_CODE);
        }

        try {
            json.put("ownerId", args.key.getOwnerId());
            json.put("deviceId", args.key.getDeviceId());
            json.put("forceReset", args.forceReset);
            json.put("revokeAccess", args.revokeAccess);
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }

        return json;
    }

    @Override
    ShareCodeResponse parseResponse(JSONObject json) throws JSONException {
        return new ShareCodeResponse(
                json.getInt("shareCode"),
                json.getLong("shareCodeExpire"),
                json.getInt("observers")
        );
    }
}
