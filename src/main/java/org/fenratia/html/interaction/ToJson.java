package org.fenratia.html.interaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the answers that native code gives the web pages: a JSON object with the page's "op",
 * and, as the call needs, a "result" flag and the "data".
 */
public class ToJson {
    private static final ToJson instance = new ToJson();

    public static ToJson getInstance() {
        return instance;
    }

    private String build(String op, Object result, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("op", op);
            if (result != null) {
                json.put("result", result);
            }
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** A number the page had set before, e.g. the saved mic or camera choice. */
    public String NativeJsBaseJson(int value, String op) {
        return build(op, null, value);
    }

    public String ToJsonData(String op, Object data) {
        return build(op, null, data);
    }

    public String ToJsonBaseOP(String op, boolean result) {
        return build(op, result, null);
    }

    public String ToJsonBaseData(String op, String data, boolean result) {
        return build(op, result, data);
    }

    /** data is a JSON object in text; it goes in as an object. */
    public String ToJsonObjectAddOP(String op, String data, boolean result) {
        Object object = data;
        try {
            object = new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return build(op, result, object);
    }
}
