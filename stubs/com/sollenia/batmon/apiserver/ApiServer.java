// Stand-in for the app's own API server (no library counterpart; the real one cannot be had): a
// small in-memory server on this machine (JDK com.sun.net.httpserver) that answers the POSTs of
// app/api (batteries?action=upload, share_code, share_add, rename, remove). It is also the licence
// server, and it refuses every licence.
package com.sollenia.batmon.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Users are keyed by the ID token sent in the body's "user" block; the first request with a new
 * token creates the user and starts its trial. Batteries are kept per owner and device. Every reply
 * is application/json; charset=utf-8 and carries "user": {userId, trialEnd, licenseStatus} once
 * the user is known. Test code may call the static methods below while the server runs.
 */
public final class ApiServer {

    /**
     * The port in R.string.CONFIG_API_URL (http://localhost:8765/).
     */
    public static final int DEFAULT_PORT = 8765;

    private static final long TRIAL_MILLIS = 14L * 24 * 60 * 60 * 1000;

    private static final long SHARE_CODE_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * licenseStatus answered when a request carries licence data: refused. 0 means no licence;
     * 1 (licensed) is never answered.
     */
    public static final int LICENSE_STATUS_REFUSED = 2;

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    /**
     * Fields of an uploaded battery that the device reports; the server adds ownerId, ownerName,
     * name, order and observers when it answers.
     */
    private static final String[] REQUIRED_FIELDS = {"level", "plugged", "temp", "voltage", "health", "updated"};
    private static final String[] OPTIONAL_FIELDS = {"technology", "rawData", "hist", "manufacturer", "model",
            "modelName", "modelCode", "osInfo"};

    private static class User {
        final long id;
        String name;
        long trialEnd;
        int licenseStatus;

        User(long id) {
            this.id = id;
        }
    }

    private static class Battery {
        final long ownerId;
        final String deviceId;
        /** The owner's name for it; null until named. */
        String name;
        /** What the device last reported (the REQUIRED and OPTIONAL fields). */
        JSONObject report;
        /** Users it is shared with, each with the name they gave it (or null). */
        final Map<Long, String> observers = new LinkedHashMap<>();
        int shareCode;
        long shareCodeExpire;
        /** The push token of the owner's device, from its last upload. */
        String pushToken;

        Battery(long ownerId, String deviceId) {
            this.ownerId = ownerId;
            this.deviceId = deviceId;
        }
    }

    /**
     * One answer: the HTTP status and the JSON body.
     */
    public static final class Reply {
        public final int status;
        public final JSONObject json;

        Reply(int status, JSONObject json) {
            this.status = status;
            this.json = json;
        }
    }

    private static HttpServer server;
    /** Guards the data below; start and stop lock the class instead, because stop waits for the
     * request being answered. */
    private static final Object lock = new Object();
    private static final Map<String, User> usersByToken = new HashMap<>();
    private static final Map<Long, User> usersById = new HashMap<>();
    private static final List<Battery> batteries = new ArrayList<>();
    private static long nextUserId = 1;
    private static final Random random = new SecureRandom();

    private ApiServer() {
    }

    /**
     * Starts an empty server on localhost:port.
     */
    public static synchronized void start(int port) throws IOException {
        stop();
        synchronized (lock) {
            usersByToken.clear();
            usersById.clear();
            batteries.clear();
            nextUserId = 1;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String action = queryParam(exchange.getRequestURI().getQuery(), "action");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply = error(405, "POST only");
            } else if (!"/batteries".equals(path)) {
                reply = error(404, "unknown path: " + path);
            } else {
                JSONObject json;
                try {
                    json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    json = null;
                }
                reply = json != null ? handle(action, json) : error(400, "body is not a JSON object");
            }
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }

        byte[] bytes = reply.json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryParam(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    /**
     * Answers one request as the HTTP handler does: action is the "action" query value, body the
     * posted JSON. Tests may call it to act as another device or user.
     */
    public static Reply handle(String action, JSONObject body) {
        synchronized (lock) {
            return answer(action, body);
        }
    }

    private static Reply answer(String action, JSONObject body) {
        JSONObject userJson = body.optJSONObject("user");
        String token = userJson != null ? string(userJson, "token") : null;
        if (token == null || token.isEmpty()) {
            return error(401, "no ID token");
        }

        long now = System.currentTimeMillis();
        JSONObject events = new JSONObject();
        User user = usersByToken.get(token);
        try {
            if (user == null) {
                user = new User(nextUserId++);
                user.trialEnd = now + TRIAL_MILLIS;
                usersByToken.put(token, user);
                usersById.put(user.id, user);
                events.put("userCreated", true);
                events.put("trialStarted", true);
            }
            user.name = string(userJson, "name");
            // The licence server refuses every licence: licence data never makes a user licensed.
            user.licenseStatus = userJson.has("licenseType") || userJson.has("licenseData")
                    ? LICENSE_STATUS_REFUSED : 0;

            Reply reply;
            try {
                if (action == null) {
                    reply = error(400, "no action");
                } else {
                    switch (action) {
                        case "upload": reply = upload(user, body, now); break;
                        case "share_code": reply = shareCode(user, body, now); break;
                        case "share_add": reply = shareAdd(user, body, now); break;
                        case "rename": reply = rename(user, body); break;
                        case "remove": reply = remove(user, body); break;
                        default: reply = error(400, "unknown action: " + action); break;
                    }
                }
            } catch (JSONException e) {
                reply = error(400, e.getMessage());
            }

            JSONObject userReply = new JSONObject();
            userReply.put("userId", user.id);
            userReply.put("trialEnd", user.trialEnd);
            userReply.put("licenseStatus", user.licenseStatus);
            reply.json.put("user", userReply);
            if (events.length() > 0) {
                reply.json.put("events", events);
            }
            return reply;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores this device's battery under the user and answers every battery the user may see.
     * After the trial it answers 402 and stores nothing.
     */
    private static Reply upload(User user, JSONObject body, long now) throws JSONException {
        if (now >= user.trialEnd) {
            return error(402, "payment required: trial ended");
        }

        JSONObject batteryJson = body.getJSONObject("battery");
        String deviceId = nonEmpty(batteryJson, "deviceId");

        JSONObject report = new JSONObject();
        for (String field : REQUIRED_FIELDS) {
            report.put(field, batteryJson.get(field));
        }
        for (String field : OPTIONAL_FIELDS) {
            report.putOpt(field, batteryJson.isNull(field) ? null : batteryJson.get(field));
        }

        Battery battery = find(user.id, deviceId);
        if (battery == null) {
            battery = new Battery(user.id, deviceId);
            // The name the device chose before its battery was first stored; later names come
            // through rename only.
            battery.name = string(batteryJson, "name");
            batteries.add(battery);
        }
        battery.report = report;
        battery.pushToken = string(body, "fcmToken");

        return ok(new JSONObject().put("batteries", visibleTo(user)));
    }

    /**
     * Only the owner may get a code. The code is kept until it expires, unless forceReset or
     * revokeAccess asks for a new one; revokeAccess also ends every share of the battery.
     */
    private static Reply shareCode(User user, JSONObject body, long now) throws JSONException {
        Battery battery = find(body.getLong("ownerId"), nonEmpty(body, "deviceId"));
        if (battery == null) {
            return error(404, "no such battery");
        }
        if (battery.ownerId != user.id) {
            return error(403, "only the owner may share a battery");
        }

        boolean forceReset = body.optBoolean("forceReset");
        boolean revokeAccess = body.optBoolean("revokeAccess");
        if (revokeAccess) {
            battery.observers.clear();
        }
        if (forceReset || revokeAccess || battery.shareCode == 0 || now >= battery.shareCodeExpire) {
            battery.shareCode = newShareCode();
            battery.shareCodeExpire = now + SHARE_CODE_MILLIS;
        }

        return ok(new JSONObject()
                .put("shareCode", battery.shareCode)
                .put("shareCodeExpire", battery.shareCodeExpire)
                .put("observers", 1 + battery.observers.size()));
    }

    /**
     * A live code shares its battery with the user; an unknown or expired code answers 404. The
     * owner's own code changes nothing.
     */
    private static Reply shareAdd(User user, JSONObject body, long now) throws JSONException {
        int code = body.getInt("shareCode");
        Battery battery = null;
        for (Battery b : batteries) {
            if (b.shareCode != 0 && b.shareCode == code && now < b.shareCodeExpire) {
                battery = b;
            }
        }
        if (battery == null) {
            return error(404, "share code not found");
        }
        if (battery.ownerId != user.id && !battery.observers.containsKey(user.id)) {
            battery.observers.put(user.id, null);
        }
        return ok(new JSONObject());
    }

    /**
     * The owner names the battery for everyone who has not named it; a user it is shared with
     * names it for themselves. No "name" resets the name.
     */
    private static Reply rename(User user, JSONObject body) throws JSONException {
        Battery battery = find(body.getLong("ownerId"), nonEmpty(body, "deviceId"));
        String name = string(body, "name");
        if (battery != null && battery.ownerId == user.id) {
            battery.name = name;
        } else if (battery != null && battery.observers.containsKey(user.id)) {
            battery.observers.put(user.id, name);
        } else {
            return error(404, "no such battery");
        }
        return ok(new JSONObject());
    }

    /**
     * The owner deletes the battery with its shares and code; a user it is shared with only stops
     * seeing it.
     */
    private static Reply remove(User user, JSONObject body) throws JSONException {
        Battery battery = find(body.getLong("ownerId"), nonEmpty(body, "deviceId"));
        if (battery != null && battery.ownerId == user.id) {
            batteries.remove(battery);
        } else if (battery != null && battery.observers.containsKey(user.id)) {
            battery.observers.remove(user.id);
        } else {
            return error(404, "no such battery");
        }
        return ok(new JSONObject());
    }

    /**
     * The user's own batteries first, then those shared with the user, each in the order the
     * server first stored them; "order" numbers them in that order.
     */
    private static JSONArray visibleTo(User user) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Battery battery : batteries) {
            if (battery.ownerId == user.id) {
                list.add(toJson(battery, user, list.size()));
            }
        }
        for (Battery battery : batteries) {
            if (battery.observers.containsKey(user.id)) {
                list.add(toJson(battery, user, list.size()));
            }
        }
        return new JSONArray(list);
    }

    private static JSONObject toJson(Battery battery, User viewer, int order) throws JSONException {
        JSONObject json = new JSONObject(battery.report.toString());
        String viewerName = battery.ownerId != viewer.id ? battery.observers.get(viewer.id) : null;
        json.put("ownerId", battery.ownerId);
        json.put("deviceId", battery.deviceId);
        json.putOpt("ownerName", usersById.get(battery.ownerId).name);
        json.putOpt("name", viewerName != null ? viewerName : battery.name);
        json.put("order", order);
        json.put("observers", 1 + battery.observers.size());
        return json;
    }

    private static Battery find(long ownerId, String deviceId) {
        for (Battery battery : batteries) {
            if (battery.ownerId == ownerId && battery.deviceId.equals(deviceId)) {
                return battery;
            }
        }
        return null;
    }

    /**
     * A 9-digit code that no battery holds.
     */
    private static int newShareCode() {
        while (true) {
            int code = 100000000 + random.nextInt(900000000);
            boolean taken = false;
            for (Battery battery : batteries) {
                taken |= battery.shareCode == code;
            }
            if (!taken) {
                return code;
            }
        }
    }

    private static String string(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    private static String nonEmpty(JSONObject json, String name) throws JSONException {
        String value = string(json, name);
        if (value == null || value.isEmpty()) {
            throw new JSONException("missing " + name);
        }
        return value;
    }

    private static Reply ok(JSONObject json) {
        return new Reply(200, json);
    }

    private static Reply error(int status, String message) {
        try {
            return new Reply(status, new JSONObject().put("error", message));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // What a test may look at or set.

    /**
     * The user the token belongs to, or null before its first request.
     */
    public static Long getUserId(String token) {
        synchronized (lock) {
            User user = usersByToken.get(token);
            return user != null ? user.id : null;
        }
    }

    /**
     * The number of batteries the user owns.
     */
    public static int countBatteries(long ownerId) {
        synchronized (lock) {
            int count = 0;
            for (Battery battery : batteries) {
                if (battery.ownerId == ownerId) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * The battery as its owner's upload reply shows it (order 0), or null.
     */
    public static JSONObject getBattery(long ownerId, String deviceId) {
        synchronized (lock) {
            Battery battery = find(ownerId, deviceId);
            try {
                return battery != null ? toJson(battery, usersById.get(ownerId), 0) : null;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The push token of the battery's last upload, or null.
     */
    public static String getPushToken(long ownerId, String deviceId) {
        synchronized (lock) {
            Battery battery = find(ownerId, deviceId);
            return battery != null ? battery.pushToken : null;
        }
    }

    /**
     * E.g. a time in the past ends the user's trial.
     */
    public static void setTrialEnd(long userId, long trialEnd) {
        synchronized (lock) {
            usersById.get(userId).trialEnd = trialEnd;
        }
    }
}
