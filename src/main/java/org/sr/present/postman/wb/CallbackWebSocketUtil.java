/*
 * Builds JsonBean messages whose header names PASSUI as sender and signer and RTCVIDEO as
 * receiver, with a data object of named values. onCallBackMessage starts a new message with one
 * value, and addParam adds more values to a bean that already exists.
 */
package org.sr.present.postman.wb;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.postman.wb.json.HeaderBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class CallbackWebSocketUtil {

    static SRLog log = new SRLog(CallbackWebSocketUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static JsonBean onCallBackMessage(String endpoint, String parmName, Object parmValue) {
        JsonBean bean = new JsonBean();
        HeaderBean headerBean = new HeaderBean();
        headerBean.setEndpoint(endpoint);
        headerBean.setAction(1);
        headerBean.setSchema(1);
        // Every message built here carries the same action, schema and id numbers; only the
        // endpoint differs between calls.
        headerBean.setId(2);
        headerBean.setSign(RRtcVideoV2.PASSUI);
        headerBean.setTo(RRtcVideoV2.RTCVIDEO);
        headerBean.setFrom(RRtcVideoV2.PASSUI);
        bean.setHeader(headerBean);

        JsonObject dataJsonObject = new JsonObject();
        // The value goes to a Gson string and is parsed back into a JSON tree, so a bean, number
        // or string ends up as a real nested JSON element rather than as quoted text.
        dataJsonObject.add(parmName, JsonParser.parseString(GsonUtil.gsonString(parmValue)));
        bean.setData(dataJsonObject);
        return bean;
    }

    public static void addParam(JsonBean jsonBean, String parmName, Object parmValue) {
        // A null bean is ignored silently, and a bean without data gets a new data object holding
        // just this value.
        if (jsonBean == null) return;
        JsonObject obJson = jsonBean.getData();
        if (obJson == null) {
            JsonObject dataJsonObject = new JsonObject();
            dataJsonObject.add(parmName, JsonParser.parseString(GsonUtil.gsonString(parmValue)));
            jsonBean.setData(dataJsonObject);
            return;
        }
        // Gson's JsonObject.add replaces an existing member with the same name, so adding a name
        // twice keeps only the last value.
        obJson.add(parmName, JsonParser.parseString(GsonUtil.gsonString(parmValue)));
    }
}
