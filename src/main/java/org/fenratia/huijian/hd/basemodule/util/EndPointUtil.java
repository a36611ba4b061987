/*
 * Builds endpoint address strings from a device id and wraps payloads in JSON envelopes made of a
 * Header plus data, serialized with GsonUtil. Requests reuse one static RequestEntry and are built
 * under the class lock, while responses get a fresh ResponseEntry that carries a result. getHeader
 * and getData work the other way, pulling the header object and the data element out of a received
 * message.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.RequestEntry;
import org.fenratia.huijian.hd.basemodule.entry.ResponseEntry;
import org.fenratia.huijian.hd.basemodule.entry.ResultEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.BaseRequestInfo;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class EndPointUtil {

	static SRLog log = new SRLog(EndPointUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
	/**
	 * Shared by both getRequestData overloads. Both are synchronized on the class, so one call's
	 * header and data are serialized before another call overwrites them.
	 */
	private static RequestEntry requestEntry = null;
	/**
	 * Reset to "" on each call, so a null objInfo yields an empty data field.
	 */
	private static String data = "";
	private static ResultEntry resultEntry = null;

	public static String getSRInitModuleEndpoint(String macId) {
		return "sr:rmessage:endpoint:rtcvideo:extender:" + macId;
	}

	public static String getSRDeviceEndpoint(String macId) {
		return "action:device:" + macId;
	}


	public static String getConferenceModuleEndpoint(String macId) {
		return "conferences:" + macId;
	}


	public static String getSRVideoModuleEndpoint(String macId) {
		return "action:conference:" + macId;
	}

	public static String getSRLayoutEndpoint(String macId) {
		return "sr:rmessage:endpoint:rtcvideo:layout:" + macId;
	}


	public static String getSRWebSocketModuleEndpoint(String macId) {
		return "sr:rmessage:endpoint:srwebsocket:" + macId;
	}

	public static String getSRAppModuleEndpoint(String macid) {
		return "Sr:RMessage:EndPoint:srapp:" + macid;
	}


	public static synchronized String getRequestData(String req, Object objInfo, int action) {
		data = "";
		// Payloads of type BaseRequestInfo get the current language set on them before they are
		// serialized.
		if (objInfo instanceof BaseRequestInfo) {
			((BaseRequestInfo) objInfo).setI18n(MultiLanguageUtil.getInstance().getLanguageStringForGoParams());
		}
		if (objInfo != null) {
			data = GsonUtil.gsonString(objInfo);
		}
			if (requestEntry == null)
				requestEntry = new RequestEntry();
			log.E("getRequestData  endpoint00:  " + req + "   data: " + data.toString());
			requestEntry.setHeader(EndPointUtil.setHeader(req, action, "", ""));
			requestEntry.setData(data);
			// Returns the serialized JSON; the shared entry keeps the last header and data until
			// the next call.
			return GsonUtil.gsonString(requestEntry);
	}


	public static synchronized String getRequestData(String req, String data, int action) {
		if (requestEntry == null)
			requestEntry = new RequestEntry();
		requestEntry.setHeader(EndPointUtil.setHeader(req, action, "", ""));
		log.E("getRequestData  endpoint11:  " + req + "   data: " + data.toString());
		// Here data is stored exactly as given, with no payload object to serialize.
		requestEntry.setData(data);
		return GsonUtil.gsonString(requestEntry);
	}

	public static String getResponseData(String req, String data,
										 ResultEntry resultEntry) {
		ResponseEntry responseEntry = new ResponseEntry();
		// Responses always use the response action and the default from and to values.
		responseEntry.setHeader(EndPointUtil.setHeader(req, BaseAppConfigure.HeaderParam.action_response, "", ""));
		responseEntry.setData(data);
		responseEntry.setResult(resultEntry);
		return GsonUtil.gsonString(responseEntry);
	}

	public static ResultEntry getResultEntry() {
		if (resultEntry == null) {
			resultEntry = new ResultEntry();
		}
		// One shared instance is reset to 200 and success on every call, so all callers hold the
		// same object.
		resultEntry.setCode(200);
		resultEntry.setDes("success");
		return resultEntry;
	}

	public static Header setHeader(String endpoint, int action, String from,
								   String to) {
		Header header = new Header();
		// An empty endpoint leaves the field unset, and empty from and to values fall back to
		// client:android and client:7A.
		if (!StringUtil.isEmptyOrNull(endpoint)) {
			header.setEndpoint(endpoint);
		}
		header.setAction(action);
		if (StringUtil.isEmptyOrNull(from)) {
			header.setFrom("client:android");
		} else {
			header.setFrom(from);
		}
		if (StringUtil.isEmptyOrNull(to)) {
			header.setTo("client:7A");
		} else {
			header.setTo(to);
		}
		return header;
	}

	public static Header getHeader(String data) {
		if (data == null) {
			return null;
		}
		try {
			// Returns null for null input, for a message without a header key, or for any parse
			// failure.
			JsonObject jsonMessage = new JsonParser().parse(data)
					.getAsJsonObject();
			if (jsonMessage.has("header")) {
				JsonElement headerObject = jsonMessage
						.get("header");
				if (headerObject != null) {
					Header header = GsonUtil.gsonToBean(headerObject.toString(), Header.class);
					return header;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getData(String data) {
		String strData = "";
		if (data == null) {
			return null;
		}
		try {
			JsonObject jsonMessage = new JsonParser().parse(data).getAsJsonObject();
			if (jsonMessage.has("data")) {
				JsonElement dataObject = jsonMessage.get("data");
				if (dataObject != null) {
					// The data element is turned back into JSON text. A missing key or a parse
					// failure leaves "", which is returned without conversion, while null input
					// returns null.
					strData = dataObject.toString();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if(!StringUtil.isEmptyOrNull(strData))
			return JsonUtil.stringToJsonStr(strData);

		return strData;
	}
}
