/*
 * Builds a one-entry org.json object; a JSONException from put is printed and rethrown unchecked,
 * so callers never receive a partial object.
 */
package com.belrevex.ft;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static JSONObject createJSON(String key, Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return jsonObject;
    }
}
