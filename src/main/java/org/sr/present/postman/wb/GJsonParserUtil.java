/*
 * Turns JSON text into a CommonParserBean by copying each header field into a HeaderBean and
 * keeping "data" as a string. getJsonData reads a file from the app's assets and feeds the joined
 * text to the same parser, so a stored file can be parsed exactly like a received message. The
 * class is a lazily created singleton.
 */
package org.sr.present.postman.wb;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.sr.present.postman.wb.json.CommonParserBean;
import org.sr.present.postman.wb.json.HeaderBean;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class GJsonParserUtil {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile GJsonParserUtil instance;
    SRLog log = new SRLog(GJsonParserUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    private GJsonParserUtil() {
    }

    public static GJsonParserUtil getInstance() {
        if (instance == null) {
            synchronized (GJsonParserUtil.class) {
                if (instance == null) {
                    instance = new GJsonParserUtil();
                }
            }
        }
        return instance;
    }

    public CommonParserBean getJsonData(String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            AssetManager am = EnContext.get().getAssets();
            is = am.open(fileName);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops the line breaks, so the lines are joined with no separator; JSON
                // spread over several lines still parses, but a string literal broken across lines
                // would lose its break.
                sb.append(line);
            }
            br.close();
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getAllJsonParserData(sb.toString());
    }

    /**
     * 获取服务端所有返回的 数据
     */
    public CommonParserBean getAllJsonParserData(String msg) {
        // Null or empty input returns null at once, without logging.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        CommonParserBean commonParserBean = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // org.json's getJSONObject throws when "header" is absent or is not an object; the
            // catch below then makes the method return null.
            JSONObject jsonHeader = jsonObject.getJSONObject("header");
            if (jsonHeader == null) {
                return null;
            }
            HeaderBean headerBean = new HeaderBean();
            // Every header key, "traces" included, is required: one missing key throws, and the
            // whole message yields null rather than a partial bean.
            headerBean.setId(jsonHeader.getInt("id"));
            headerBean.setEndpoint(jsonHeader.getString("endpoint"));
            headerBean.setAction(jsonHeader.getInt("action"));
            headerBean.setFrom(jsonHeader.getString("from"));
            headerBean.setSchema(jsonHeader.getInt("schema"));
            headerBean.setSign(jsonHeader.getString("sign"));
            headerBean.setTo(jsonHeader.getString("to"));
            headerBean.setTraces(jsonHeader.getString("traces"));
            // "data" is kept as text and not parsed here, so its shape is left to whoever handles
            // the endpoint; a missing "data" key also makes the result null.
            commonParserBean = new CommonParserBean(headerBean, jsonObject.getString("data"));
            // Every successful parse is logged at error level with the whole bean serialized.
            log.E("GJsonParserUtil...........bean:" + GsonUtil.gsonString(commonParserBean));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParserBean;
    }


}
