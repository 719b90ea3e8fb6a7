/*
 * Null-tolerant readers for org.json objects. Each checks has before calling the typed getter, and
 * turns any Throwable, such as a type mismatch or a null object, into a logged warning and a
 * fallback value. A missing or unreadable key gives the caller's default for numbers, null for
 * arrays and objects, and an empty string for strings.
 */
package app.update2;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static int optInt(JSONObject json, String name, int defaultValue) {
        try {
            // A null json throws inside the try, so it also returns defaultValue.
            return json.has(name) ? json.getInt(name) : defaultValue;
        } catch (Throwable t) {
            Logger.logWarning("JsonKit", "get json int error" + t);
            return defaultValue;
        }
    }

    public static long optLong(JSONObject json, String name, long defaultValue) {
        try {
            return json.has(name) ? json.getLong(name) : defaultValue;
        } catch (Throwable t) {
            Logger.logWarning("JsonKit", "get json long error" + t);
            return defaultValue;
        }
    }

    public static JSONArray optJSONArray(JSONObject json, String name) {
        try {
            if (json.has(name)) {
                return json.getJSONArray(name);
            }
        } catch (Throwable t) {
            Logger.logWarning("JsonKit", "get json array error" + t);
        }
        return null;
    }

    public static JSONObject optJSONObject(JSONObject json, String name) {
        try {
            if (json.has(name)) {
                return json.getJSONObject(name);
            }
        } catch (Throwable t) {
            Logger.logWarning("JsonKit", "get json object error" + t);
        }
        return null;
    }

    /**
     * Shortcut that uses zero as the default.
     */
    public static long optLongDefault(JSONObject json, String name) {
        return optLong(json, name, 0L);
    }

    public static String optString(JSONObject json, String name) {
        try {
            if (json.has(name)) {
                return json.getString(name);
            }
        } catch (Throwable t) {
            Logger.logWarning("JsonKit", "get json string error" + t);
        }
        // Unlike the other readers, a miss here yields an empty string rather than null.
        return "";
    }
}
