/*
 * Provides null-tolerant readers for org.json objects that return a default instead of throwing.
 * The string readers map a missing key, a JSON null and the literal "null" to the default. The
 * object reader falls back to null, and the array reader falls back to a new empty array.
 * Exceptions are swallowed, so callers cannot tell a missing key from a value of the wrong type.
 */
package in.co.zendelor.tickethunterscanner.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseParser {

    public static String optString(final JSONObject obj, final String key) {
        String returnString = "";
        try {
            if (obj != null) {
                if (obj.has(key)) {
                    // org.json's optString turns a JSON null into the text "null", so
                    // {"status":null} and {"status":"null"} both return "".
                    if (!obj.optString(key, "").equals("null")) {
                        returnString = obj.optString(key, "");
                    }
                }
            }
        } catch (Exception e) {
        }

        return returnString;
    }

    public static String optStringWithZero(final JSONObject obj, final String key) {
        // Same rules as optString but defaulting to "0": a missing key or a null value gives "0",
        // while {"n":""} gives "".
        String returnString = "0";
        try {
            if (obj != null) {
                if (obj.has(key)) {
                    if (!obj.optString(key, "").equals("null")) {
                        returnString = obj.optString(key, "");
                    }
                }
            }
        } catch (Exception e) {
        }

        return returnString;
    }

    public static JSONObject getJSONObject(final JSONObject objJSON, String key) {
        JSONObject obj = null;
        try {
            // A missing key gives null, and so does a key that holds a non-object, because
            // getJSONObject throws and the catch keeps obj null.
            if (objJSON != null && objJSON.has(key)) {
                obj = objJSON.getJSONObject(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return obj;
    }

    public static JSONArray getJSONArray(final JSONObject objJSON, String key) {
        // Never returns null: a missing key, or a value that is not an array, leaves this fresh
        // empty array as the result.
        JSONArray obj = new JSONArray();
        try {
            if (objJSON != null && objJSON.has(key)) {
                Log.d("if", "has key datga" + key);
                obj = objJSON.getJSONArray(key);
            } else {
                Log.d("if", "nooooo");
            }
        } catch (Exception e) {
            Log.d("cat", e.getLocalizedMessage());
            e.printStackTrace();
        }

        return obj;
    }

}
