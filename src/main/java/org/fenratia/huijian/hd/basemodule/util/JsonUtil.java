/*
 * Reads fields out of JSON response strings, mostly with Gson's JsonParser and in three methods
 * with org.json's JSONObject. Each string accessor parses the whole text again and expects a
 * top-level object. Parse and type errors are caught, their stack traces are printed, and a
 * default ("", null, 0 or false) is returned, so a missing key, malformed text and a real default
 * value look the same to the caller. Several methods reach one level down, either into a fixed
 * wrapper key ("header", "result", "content", "data") or into a key the caller names.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.json.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class JsonUtil {
    static SRLog log = new SRLog(JsonUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static boolean isHasHeader(String result) {
        if (result == null) {
            return false;
        }
        JsonParser parser = new JsonParser();
        try {
            // A top-level array or primitive makes getAsJsonObject throw, which lands in the catch
            // and yields false.
            JsonElement element = parser.parse(result);
            JsonObject object = element.getAsJsonObject();
            if (object.has("header")) {// 如果返回结果包含header
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getEndPoint(String result) {
        if (result == null) {
            return "";
        }
        JsonParser parser = new JsonParser();
        JsonElement element;
        try {
            element = parser.parse(result);
            JsonObject object = element.getAsJsonObject();
            if (object.has("header")) {// 如果返回结果包含header
                // A header value that is not an object makes getAsJsonObject throw; the catch
                // turns that into "".
                JsonObject jsonHandler = object.getAsJsonObject("header");
                if (jsonHandler.has("endpoint")) {// 如果header包含endpoint
                    JsonPrimitive jsonPrimitive = jsonHandler.getAsJsonPrimitive("endpoint");
                    return jsonPrimitive.getAsString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getResult(String result) {
        if (result == null) {
            return null;
        }
        JsonParser parser = new JsonParser();
        JsonElement element;
        try {
            element = parser.parse(result);
            JsonObject object = element.getAsJsonObject();
            if (object.has("result")) {// 如果返回结果包含result
                JsonElement elementResult = object.get("result");
                if (elementResult != null) {
                    // toString gives the value's JSON text, so {"result":"ok"} returns "ok" with
                    // its quotation marks, and an object comes back serialized.
                    return elementResult.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p/>
     * Description:获取json中data对象中的key对应的value
     * </p>
     */
    public static String getJsonData(String result, String data, String key) {
        try {
            // With org.json, a null result makes result.toString() throw, and a missing data
            // object or key makes getJSONObject or getString throw; every one of these cases ends
            // in "".
            JSONObject json = new JSONObject(result.toString());
            String value = json.getJSONObject(data).getString(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static JsonObject getJsonByKey(String json, String key) {
        JsonObject object;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(json)) {
                return null;
            }
            JsonParser parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();

            if (object.has(key)) {
                // A value under key that is not an object makes getAsJsonObject throw, and the
                // catch turns that into null.
                return object.getAsJsonObject(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p/>
     * Description: 获取jsonObject数组
     * </p>
     */

    public static JsonArray getJsonArrayByKey(String json, String key) {
        JsonObject object;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(json)) {
                return null;
            }
            JsonParser parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has(key)) {
                // A value under key that is not an array throws here and yields null through the
                // catch.
                return object.getAsJsonArray(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getJsonValue(String json, String key) {
        JsonObject object;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            JsonParser parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has(key)) {
                // A nested object or array under key makes getAsJsonPrimitive throw, which yields
                // "".
                JsonPrimitive element = object.getAsJsonPrimitive(key);
                if (element != null)
                    return element.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getJsonDataValue(String json, String key) {
        //返回参数 不需要判断长度，长度不为0时，才有操作
        JsonObject object;
        JsonParser parser;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has("data")) {
                // The data field is expected to hold JSON encoded as a string, so it is read with
                // getAsString and parsed a second time. For example, data holding the text
                // {"id":"7"} with key id gives 7. If data is already an object, getAsString throws
                // and the result is "".
                String data = object.get("data").getAsString();
                if (StringUtil.isEmptyOrNull(data)) {
                    return "";
                }
                object = parser.parse(data).getAsJsonObject();
                if (object.has(key)) {
                    JsonElement element = object.get(key);
                    return element.getAsString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getJsonContent(String json, String key) {
        //返回参数 不需要判断长度，长度不为0时，才有操作
        JsonObject object;
        JsonParser parser;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has("content")) {
                JsonElement element = object.get("content");
                if (element != null) {
                    // content must be an object; a string or array there makes getAsJsonObject
                    // throw and yields "".
                    object = element.getAsJsonObject();
                    if (object.has(key)) {
                        return object.get(key).getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getJsonResult(String json, String key) {
        //返回参数 不需要判断长度，长度不为0时，才有操作
        JsonObject object;
        JsonParser parser;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has("result")) {
                JsonElement element = object.get("result");
                if (element != null) {
                    // result must be an object; any other kind of value throws and yields "".
                    object = element.getAsJsonObject();
                    if (object.has(key)) {
                        return object.get(key).getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getJsonIntValue(String json, String key) {
        //返回参数 不需要判断长度，长度不为0时，才有操作
        JsonObject object;
        JsonParser parser;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(key)) {
                return 0;
            }
            parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has(key)) {
                JsonPrimitive element = object.getAsJsonPrimitive(key);
                // Gson's getAsInt also parses numeric strings, so "12" gives 12. A non-numeric
                // value throws and yields 0, just as a missing key does.
                return element.getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean getJsonBooleanValue(String json, String key) {
        //返回参数 不需要判断长度，长度不为0时，才有操作
        JsonObject object;
        JsonParser parser;
        try {
            if (StringUtil.isEmptyOrNull(json) || StringUtil.isEmptyOrNull(key)) {
                return false;
            }
            parser = new JsonParser();
            object = parser.parse(json).getAsJsonObject();
            if (object.has(key)) {
                JsonPrimitive element = object.getAsJsonPrimitive(key);
                // For a string primitive, Gson compares the text to "true" without regard to case,
                // so any other string gives false without throwing.
                return element.getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * <p/>
     * Description: 判断是否是Json 字符串
     * </p>
     */
    public static boolean isJson(String error) {
        JsonParser parser = new JsonParser();
        JsonElement el = null;
        try {
            // Malformed text returns false here; only a top-level object passes the checks below,
            // so arrays and primitives also count as not JSON.
            el = parser.parse(error);
        } catch (Exception e) {
            return false;
        }
        if (el == null) {
            return false;
        }
        if (!el.isJsonObject()) {
            return false;
        }
        return true;
    }


    /**
     * <p>
     * Description: 普通字符串是否是Json格式
     * </p>
     */
    public static String stringToJsonStr(String extra) {
        if (StringUtil.isEmptyOrNull(extra)) {
            return "";
        }
        // Example: the quoted, escaped text "{\"a\":1}" first loses its backslashes and becomes
        // "{"a":1}", then its first and last characters are cut, leaving {"a":1}. The cut is made
        // on any non-object input, and a one-character input makes substring throw.
        if (!isJson(extra)) {
            extra = extra.replace("\\", "");
            extra = extra.replace("\\\"", "");
            if (PlatFormTypeUtil.isAM10()) {
                extra = new String(extra.substring(1, extra.length() - 1));
            } else {
                extra = extra.substring(1, extra.length() - 1);
            }
        }
        return extra;
    }

    public static boolean hasJsonKey(String result, String data, String key) {
        try {
            JSONObject json = new JSONObject(result.toString());
            // Missing or non-object data makes getJSONObject throw and yields false; a missing key
            // simply makes has return false.
            boolean isHas = json.getJSONObject(data).has(key);
            return isHas;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getJsonIntData(String result, String data, String key) {
        try {
            JSONObject json = new JSONObject(result.toString());
            // getInt accepts numbers and numeric strings; any other value throws and yields 0.
            int value = json.getJSONObject(data).getInt(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * <p/>
     * Description: 获取JsonObject第一层中为Json的字段
     * </p>
     */
    public static JsonObject getJsonObject(JsonObject response, String data) {
        if (response == null) {
            return response;
        }
        JsonElement element = response.get(data);
        if (element != null) {
            // When data is absent, the original response comes back unchanged, so the caller gets
            // the outer object. A value that is not an object makes getAsJsonObject throw, and
            // this method has no catch for it.
            response = element.getAsJsonObject();
        }
        return response;
    }

    public static String getJsonValue(JsonObject response, String key) {
        //返回参数 不需要判断长度，长度不为0时，才有操作
        try {
            if (response == null || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            // getAsJsonPrimitive returns null for a missing key and throws for a nested object or
            // array; the catch turns the throw into "".
            JsonPrimitive element = response.getAsJsonPrimitive(key);
            if (response.has(key) && element != null) {
                return element.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
