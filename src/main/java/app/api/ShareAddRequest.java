/*
 * Sends the user info and an int share code to batteries?action=share_add; nothing is parsed from
 * the reply.
 */
package app.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAddRequest extends ApiRequest<ShareAddRequest.ShareAddParams, Void> {

    public static class ShareAddParams {
        public int shareCode;

        public ShareAddParams(int shareCode) {
            this.shareCode = shareCode;
        }
    }

    public ShareAddRequest(Context context) {
        super(context, "batteries?action=share_add");
    }

    @Override
    JSONObject buildBody(ShareAddParams args) {
        return buildShareAddBody(args);
    }

    @Override
    Void parseResponse(JSONObject json) {
        return emptyResponse(json);
    }

    /**
     * putUserInfo runs before the code is added, so a sign-in failure surfaces as ApiException
     * before any network call.
     */
    JSONObject buildShareAddBody(ShareAddParams params) {
        JSONObject json = new JSONObject();
        putUserInfo(json);

        try {
            json.put("shareCode", params.shareCode);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    Void emptyResponse(JSONObject json) {
        return null;
    }
}
