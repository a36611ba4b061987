/*
 * Wraps one shared Gson, built with HTML escaping off, to turn objects into JSON and JSON into
 * beans, lists and maps. Object and map parsing first uses cleanErrorCode to trim text before the
 * first { and after the last }. Parse failures return null instead of throwing. Two character
 * scanners find or replace double quotes inside string values.
 */
package org.fenratia.huijian.hd.basemodule.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {
	private GsonUtil() {
	}

	/**
	 * With HTML escaping off, characters such as <, > and = stay literal instead of becoming
	 * unicode escapes.
	 */
	private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	public static <T> T parseObject(String str, Type clsT) {
		String newStr = GsonUtil.cleanErrorCode(str);
		if (newStr != null && gson != null) {
			try {
				return gson.fromJson(newStr, clsT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String gsonString(Object cls) {
		if (gson != null && cls != null) {
			return gson.toJson(cls);
		}
		// Null input gives "" rather than "null".
		return "";
	}

	public static <T> T gsonToBean(String str, Class<T> clsT) {
		String newStr = GsonUtil.cleanErrorCode(str);
		if (newStr != null && gson != null) {
			try {
				return gson.fromJson(newStr, clsT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 清除错误码
	 * @param str
	 * @return
     */
	public static  String cleanErrorCode(String str){
		// Drops anything before the first { and after the last }, so 200{"a":1} followed by a
		// newline becomes {"a":1}. Text with no { keeps its start, and text with no } becomes
		// empty, which parses to null. Null and empty strings pass through unchanged.
		if (!StringUtil.isEmptyOrNull(str)) {
			if (str.indexOf("{") > 0) {
				str = str.substring(str.indexOf("{"), str.length());
			}
			if (!str.endsWith("}")) {
				str = str.substring(0, str.lastIndexOf("}") + 1);
			}
		}
		return str;
	}

	/**
	 * 将json数组转换成List集合
	 *
	 * @param str
	 * @return
	 */
	public static <T> List<T> gsonToList(String str, Class<T> clsT) {
		// Arrays skip cleanErrorCode, which would cut "[{"a":1}]" down to {"a":1}; any other text
		// is trimmed first.
		String newStr = str != null && str.startsWith("[") ? str : GsonUtil.cleanErrorCode(str);
		if (newStr != null && gson != null) {
			try {
				// TypeToken.getParameterized builds a List of clsT at runtime, so the elements
				// come back as clsT.
				return gson.fromJson(newStr, TypeToken.getParameterized(List.class, clsT).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
		Type type = new TypeToken<ArrayList<JsonObject>>() {
		}.getType();
		// A new default Gson parses each object separately, and no cleaning is applied.
		ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);

		ArrayList<T> listOfT = new ArrayList<>();
		for (JsonObject jsonObj : jsonObjs) {
			listOfT.add(new Gson().fromJson(jsonObj, clazz));
		}
		return listOfT;
	}

	/**
	 * 将json数组转换成List集合
	 *
	 * @param str
	 * @return
	 */
	public static <T> List<Map<String, T>> gsonToListMaps(String str) {
		String newStr = str != null && str.startsWith("[") ? str : GsonUtil.cleanErrorCode(str);
		if (newStr != null && gson != null) {
			try {
				// T is erased here, so values come back as Gson's default types for untyped JSON,
				// such as Double for numbers.
				return gson.fromJson(newStr, new TypeToken<List<Map<String, T>>>(){}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 将json转换成Map集合
	 *
	 * @param str
	 * @return
	 */
	public static <T> Map<String, T> gsonToMaps(String str) {
		String newStr = GsonUtil.cleanErrorCode(str);
		if (newStr != null && gson != null) {
			try {
				return gson.fromJson(newStr, new TypeToken<Map<String, T>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 判断是否有双引号
	public static boolean isDoubleQuotes(String jsonData) {
		boolean isDouble = false;
		char [] jsonDatas = jsonData.toCharArray();
		int length = jsonDatas.length;
		for(int i = 0;i < length;i++){
			// Each :" starts a scan of the value. A quote not followed by a comma or } counts as
			// an inner quote, and the first quote followed by one of them ends the value, so
			// {"a":"x"y"} returns true.
			if(jsonDatas[i] == ':' && jsonDatas[i+1] == '"'){
				for(int n = i+2;n < length;n++){
					if(jsonDatas[n] == '"' && jsonDatas[n+1] != ',' && jsonDatas[n+1] != '}'){
						isDouble = true;
					} else if(jsonDatas[n] == '"' && (jsonDatas[n+1] == ',' || jsonDatas[n+1] == '}')){
						break;
					}

				}
			}
		}
		return isDouble;
	}
	public static String toJsonString(String jsonData) {
		char [] jsonDatas = jsonData.toCharArray();
		int length = jsonDatas.length;
		for(int i = 0;i < length;i++){
			if(jsonDatas[i] == ':' && jsonDatas[i+1] == '"'){
				for(int n = i+2;n < length;n++){
					if(jsonDatas[n] == '"' && jsonDatas[n+1] != ',' && jsonDatas[n+1] != '}'){
						// Inner quotes become ”, so {"a":"x"y"} becomes {"a":"x”y"}.
						jsonDatas[n] = '”';
					} else if(jsonDatas[n] == '"' && (jsonDatas[n+1] == ',' || jsonDatas[n+1] == '}')){
						break;
					}

				}
			}
		}
		return new String(jsonDatas);
	}
}
