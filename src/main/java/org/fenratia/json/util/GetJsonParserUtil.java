/*
 * Loads the error-code table from the errorCode.json asset into ErrCodeInfo objects, caches the
 * list in the model obtained from ErrorCodeModelImpl, and answers lookups by code or by text
 * through ParserUtil. A single lazily created instance holds the model. The asset is read on the
 * first lookup, and again on any later lookup while the cached list is null or empty. clearData
 * drops both the cache and the instance, so the next getInstance builds a fresh one.
 */
package org.fenratia.json.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.json.model.IErrorCodeModel;
import org.fenratia.json.model.impl.ErrorCodeModelImpl;

public class GetJsonParserUtil {
	private IErrorCodeModel errorCodeModel;
   /**
    * volatile lets the double-checked locking in getInstance publish a fully constructed instance
    * to other threads.
    */
   private static volatile GetJsonParserUtil instance;

    private GetJsonParserUtil() {
        errorCodeModel = ErrorCodeModelImpl.getInstance();
    }

    public static GetJsonParserUtil getInstance() {
        if (instance == null) {
            synchronized (GetJsonParserUtil.class) {//同步锁
                if (instance == null) {
                    instance = new GetJsonParserUtil();
                }
            }
        }
        return instance;
    }

	/**
	 * Returns null once clearData has nulled the model, so an instance kept from before clearData
	 * finds nothing.
	 */
	private List<ErrCodeInfo> getErrorCodeList(Context context) {
        if (errorCodeModel == null) {
            return null;
        }
        List<ErrCodeInfo> errCodeInfoList = errorCodeModel.getErrorCodeData();
        if (errCodeInfoList == null || errCodeInfoList.size() <= 0) {
            StringBuilder result = new StringBuilder();
            try { // 防止文件建立或读取失败用catch捕捉错误并打印，也可以throw;

                AssetManager assetManager = context.getAssets();//获得assets资源管理器
                InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("errorCode.json"),"UTF-8");//使用UTF-8格式
                //通过管理器打开文件并读取
                BufferedReader bf = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without separators. JSON ignores the lost line breaks
                    // between tokens.
                    result.append(line);
                }
                bf.close();
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A read failure leaves result empty, which getAllJsonParserData turns into null.
            // Storing null keeps the cache empty, so the next lookup tries the asset again.
            errCodeInfoList = getAllJsonParserData(result.toString());
            errorCodeModel.setErrorCodeData(errCodeInfoList);
        }
        return errCodeInfoList;
    }

	public ErrCodeInfo getErrorMessage(Context context, int errorCode,int prefix) {
        return ParserUtil.getErrorCode(getErrorCodeList(context), errorCode, prefix);
    }

	public ErrCodeInfo getErrorMessage(Context context, String reason) {
        return ParserUtil.getErrorCode(getErrorCodeList(context), reason);
    }

	private List<ErrCodeInfo> getAllJsonParserData(String stringred) {
		  if(TextUtils.isEmpty(stringred)){
		  	return null;
		  }
          List<ErrCodeInfo> errCodeInfoList = new ArrayList<>();
          try {
              // The text must be an object whose "data" array holds objects with all eight keys. A
              // missing key throws, the loop stops, and the entries parsed before it are still
              // returned.
              JSONObject jsonObj = new JSONObject(stringred);
              JSONArray jsonarry = jsonObj.getJSONArray("data");
              for (int i = 0; i < jsonarry.length(); i++) {
                  JSONObject object = jsonarry.getJSONObject(i);
                  ErrCodeInfo errCodeInfo = new ErrCodeInfo(
                  		object.getString("reason"),
                  		object.getString("code"),
                          object.getInt("prefix"), object.getString("description"),
                          object.getInt("errorCode"), object.getString("message"),
						object.getString("englishdec"), object.getString("accept"));
                  errCodeInfoList.add(errCodeInfo);
              }
          } catch (JSONException e) {
              e.printStackTrace();
          } catch (Exception e) {
              e.printStackTrace();
          }
          return errCodeInfoList;
      }

	public void clearData() {
        if (errorCodeModel != null) {
            errorCodeModel.clearModelData();
        }
        errorCodeModel = null;
		// Clearing the static reference makes getInstance create a new object with a fresh model
		// on its next call.
		instance = null;
    }
}
