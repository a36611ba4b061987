/*
 * Fetches live-stream data over HTTP and hands each result to a RouterCallBack. Each public
 * request builds its form parameters through HttpLivingServiceImplFactory and logs an equivalent
 * query-string URL. It then posts asynchronously and maps the reply to either
 * onRouterCallBackResult with code 200 or onRouterCallBackError. A private variant encrypts the
 * list parameters with VSafe, posts them as a single form field, and decrypts the reply before
 * applying the same code checks. The Context stored by init is the only shared state, and it is
 * passed back with every successful result.
 */
package org.fenratia.huijian.business.srliving.service;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;
import com.brineza.vsafe.VSafe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.fenratia.huijian.business.srliving.bean.LivingRecordBean;
import org.fenratia.huijian.business.srliving.util.Base64Utils;
import org.fenratia.huijian.business.srliving.util.HttpLivingServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.http.TvLiveListResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.VSafeResponseBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant.SRLivingBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

/**
 * Error codes passed to callbacks follow one scheme in every request: 2 for a transport failure
 * and 100 for a missing or empty reply. 102 is used for an exception or a non-numeric server code.
 * Any other value is the server's own numeric code.
 */
public class SRLivingBusinessServiceImpl implements ISRLivingBusinessService {
    /**
     * Stays null until init runs, so results delivered before init carry a null context.
     */
    private Context mContext;
    /**
     * Logs at the level set by BaseAppConfigure.LOG_LEVE, and every diagnostic in this class goes
     * through log.E.
     */
    SRLog log = new SRLog(SRLivingBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public void handerMessage(String endpoint, String message) {

    }

    @Override
    public void init(Context context) {
        // Keeps the context so asynchronous callbacks can return it later in
        // onRouterCallBackResult.
        mContext = context;
    }

    /**
     * Posts to domain + "/live/list" and returns immediately, with the outcome arriving later
     * through callback. On success the payload is a List<LivingInfo>. The current UI language from
     * MultiLanguageUtil is added to the parameters.
     */
    @Override
    public void getLivingList(String domain, String token, String appId, String protocol, final RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        // The factory fills params in place, so the map must exist before the call and is read
        // afterwards for both logging and the request.
        HttpLivingServiceImplFactory.getLivingListParam(params, token, appId, protocol, MultiLanguageUtil.getInstance().getLanguageStringForGoParams());
        String listUrl = "";
        try {
            // The query string is assembled for logging only; the request posts the params as a form
            listUrl = domain + "/live/list" + "?";
            // count starts equal to run and drops by one per key, so count == run holds only on
            // the first pass. For params {a=1, b=2} the log shows domain/live/list?a=1&b=2, in
            // HashMap iteration order; with no params it ends in "?".
            int count = params.size();
            int run = params.size();
            for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                log.E("直播列表 count:" + count + " key= " + key + " and value= " + params.get(key));
                if (count == run) {
                    listUrl = listUrl + key + "=" + params.get(key);
                } else {
                    listUrl = listUrl + "&" + key + "=" + params.get(key);
                }
                count--;
            }
            log.E("直播列表：utl:::" + listUrl);
            String url = domain + "/live/list";

            // Sends the same params map as a form body; the GenericsCallback parses the JSON reply
            // into a TvLiveListResponseBean before onResponse runs.
            OkHttpUtils.post().url(url).params(params).build().execute(new GenericsCallback<TvLiveListResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport or parse failures from the HTTP helper are reported as code 2 with
                    // the exception message.
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(final TvLiveListResponseBean liveList, int id) {
                    log.E("直播列表.....onResponse=" + liveList);
                    if (liveList == null) {
                        callback.onRouterCallBackError(new RouterError(100, "服务器字段错误"));
                    } else {
                        String result = liveList.getCode();
                        // A null code is not treated as a failure and falls through to the success
                        // branch. Only a non-null code different from HTTP_SUCCESS_CODE takes the
                        // error path.
                        if (result != null && !result.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (liveList.getErrorCode() == null) {
                                    // With no errorCode the status code itself becomes the error
                                    // number, e.g. code "401" gives RouterError(401, "").
                                    int errorCode = Integer.valueOf(result);
                                    callback.onRouterCallBackError(new RouterError(errorCode, ""));
                                } else {
                                    // When errorCode is present it takes priority over code; a
                                    // non-numeric value such as "E01" throws NumberFormatException
                                    // and is reported as 102 below.
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(liveList.getErrorCode()), ""));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            // Converts the data list by serialising it back to JSON and reading it
                            // as LivingInfo elements, which turns Gson's generic objects into
                            // typed beans.
                            List<LivingInfo> list = (List<LivingInfo>) GsonUtil.jsonToArrayList(GsonUtil.gsonString(liveList.getData().getList()), LivingInfo.class);
                            log.E("SRMeetingBusinessServiceImpl::" + "直播列表end.....info=" + GsonUtil.gsonString(list));
                            // 200 is the success code callers receive, regardless of the server's
                            // own success value.
                            callback.onRouterCallBackResult(mContext, 200, list);
                        }
                    }
                }

            });

        } catch (Exception e) {
            // Catches exceptions thrown while the request is being built or started, not those
            // inside the asynchronous handlers.
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Encrypted counterpart of the list request: only appId, token and protocol are read from
     * params, and the reply is expected as a JSON object whose data field holds the encrypted
     * payload.
     */
    private void requestVSafeLivingList(final RouterCallBack callback, String url, HashMap<String, String> params) {
        try {
            // The plaintext keeps a fixed key order of appId, token, protocol. A missing key
            // appends the text "null", because StringBuilder.append(Object) writes null that way.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("appId=").append(params.get("appId"));
            stringBuilder.append("&token=").append(params.get("token"));
            stringBuilder.append("&protocol=").append(params.get("protocol"));
            String assembleParamsString = stringBuilder.toString();
            log.E("HttpServiceImpl...requestVSafeLivingList...卫士通...组装后待加密字符串");

            // Operation 5 encrypts the assembled parameters
            String encryptionString = Base64Utils.encode(VSafe.safeData(5, null, assembleParamsString.getBytes(), null));

            // Adds the encrypted string to params. The request below builds its own form body and
            // does not read params again.
            HttpLivingServiceImplFactory.getVSafeParam(params, encryptionString);

            log.E("HttpServiceImpl...requestVSafeLivingList...卫士通...加密后的字符串...paramsString:" + encryptionString);

            // A fresh OkHttpClient is created per call, so no connection pool or settings are
            // shared with OkHttpUtils.
            OkHttpClient client = new OkHttpClient();

            FormBody body = new FormBody.Builder()
                    .add("data", encryptionString)
                    .build();

            // The body carries only the data field with the Base64 ciphertext, alongside a
            // Signature-Alg header.
            final Request request = new Request.Builder()
                    .addHeader("Signature-Alg", "1")
                    .url(url)
                    .post(body)
                    .build();
            // OkHttp's enqueue runs these callbacks on a background dispatcher thread, so callers
            // must switch threads themselves before touching UI.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    log.E("HttpServiceImpl...startMeetingThird...onError:" + e.toString());
                    // Only this path checks callback for null; every other path calls it directly.
                    if (callback != null)
                        callback.onRouterCallBackError(new RouterError(2, e.getMessage()));

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        // The body can be read only once; the string is kept and used for both
                        // logging and parsing.
                        String responseStr = response.body().string();
                        log.E("HttpServiceImpl...onResponse...卫士通请求...onResponse..." + responseStr);
                        // When the body is empty or null, an error with code 100 is reported to
                        // the callback.
                        if (!StringUtil.isEmptyOrNull(responseStr)) {
                            // Any exception from parsing, Base64 decoding or decryption is caught
                            // at the end of this handler and reported as 102.
                            VSafeResponseBean vSafeResponseBean = GsonUtil.gsonToBean(responseStr, VSafeResponseBean.class);
                            String data = vSafeResponseBean.getData();
                            log.E("HttpServiceImpl...onResponse...卫士通请求...加密的data..." + data);
                            // Operation 6 decrypts the response data
                            byte[] decodeByte = VSafe.safeData(6, null, Base64Utils.decode(data), null);
                            String dataString = StringUtil.bytesToString(decodeByte);
                            log.E("HttpServiceImpl...onResponse...卫士通请求...解密后是一个Json字符串..." + dataString);

                            // The decrypted text is parsed as a plain ResponseBean, so the same
                            // code/errorCode rules as the unencrypted requests apply from here on.
                            ResponseBean info = GsonUtil.gsonToBean(dataString, ResponseBean.class);
                            log.E("HttpServiceImpl: " + info);
                            log.E("HttpServiceImpl.....LivingList=" + info);
                            if (info == null) {
                                callback.onRouterCallBackError(new RouterError(100, "获取直播列表失败"));
                            } else {
                                String result = info.getCode();
                                // Same rule as in getLivingList: a null code counts as success,
                                // otherwise the code must equal HTTP_SUCCESS_CODE.
                                if (result != null && !result.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    try {
                                        if (info.getErrorCode() == null) {
                                            int errorCode = Integer.valueOf(result);
                                            callback.onRouterCallBackError(new RouterError(errorCode, ""));
                                        } else {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(info.getErrorCode()), ""));
                                        }
                                    } catch (NumberFormatException e) {
                                        callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Here the whole data value, not a nested list field, is read
                                    // as a LivingInfo list.
                                    List<LivingInfo> data1 = GsonUtil.gsonToList(GsonUtil.gsonString(info.getData()), LivingInfo.class);
                                    log.E("SRMeetingBusinessServiceImpl::" + "直播列表end.....info=" + GsonUtil.gsonString(data1));
                                    callback.onRouterCallBackResult(mContext, 200, data1);
                                }
                            }
                        } else {
                            callback.onRouterCallBackError(new RouterError(100, "获取直播列表失败"));
                        }
                    } catch (Exception e) {
                        // Covers any exception thrown within this response handler.
                        callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            // Reached only for synchronous failures while encrypting or building the request.
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Posts to domain + "/live/streamAddr" to get the stream address of one live session; a
     * success delivers a LivingAddress object.
     */
    @Override
    public void getSingleLivingAddress(String domain, String appId, String token, String confId, String liveId, String clientType, String extraParam, final RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        // confId, liveId, clientType and extraParam all travel as form fields alongside appId and
        // token.
        HttpLivingServiceImplFactory.getSingleLivingAddressParam(params, appId, token, confId, liveId, clientType, extraParam);
        String listUrl = "";
        try {
            // Uses the same first-key-without-ampersand loop as getLivingList, and the assembled
            // URL is only logged.
            listUrl = domain + "/live/streamAddr" + "?";
            int count = params.size();
            int run = params.size();
            for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                log.E("直播流地址 count:" + count + " key= " + key + " and value= " + params.get(key));
                if (count == run) {
                    listUrl = listUrl + key + "=" + params.get(key);
                } else {
                    listUrl = listUrl + "&" + key + "=" + params.get(key);
                }
                count--;
            }
            log.E("直播流地址：utl:::" + listUrl);
            String url = domain + "/live/streamAddr";
            // The reply is parsed as a generic ResponseBean; its data is later re-read as a
            // LivingAddress.
            OkHttpUtils.post().url(url).params(params).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(ResponseBean livingAddressResponseBean, int id) {
                    log.E("直播流地址.....onResponse=" + livingAddressResponseBean);
                    if (livingAddressResponseBean == null) {
                        // A null reply uses code 100 with the same message text as the list
                        // request.
                        callback.onRouterCallBackError(new RouterError(100, "获取直播列表失败"));
                    } else {
                        String result = livingAddressResponseBean.getCode();
                        // A null code is handled as success here as well.
                        if (result != null && !result.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (livingAddressResponseBean.getErrorCode() == null) {
                                    int errorCode = Integer.valueOf(result);
                                    callback.onRouterCallBackError(new RouterError(errorCode, ""));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(livingAddressResponseBean.getErrorCode()), ""));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            // Round-trips data through JSON to get a typed LivingAddress from
                            // Gson's generic map.
                            LivingAddress livingAddress = GsonUtil.gsonToBean(GsonUtil.gsonString(livingAddressResponseBean.getData()), LivingAddress.class);
                            log.E("SRMeetingBusinessServiceImpl::" + "直播流地址end.....livingAddress=" + GsonUtil.gsonString(livingAddress));
                            callback.onRouterCallBackResult(mContext, 200, livingAddress);
                        }
                    }
                }

            });
        } catch (Exception e) {
            // An exception while building or starting the request is forwarded to the callback
            // as 102.
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Posts to domain + "/live/terWatchIt" with the session identifiers. A success reports true
     * instead of any data from the reply.
     */
    @Override
    public void getLivingRecord(String domain, String appId, String token, String confId, String liveId, String clientType, final RouterCallBack callback) {
        log.E("getLivingRecord....appId:" + appId + "  domain:" + domain + "  confId:" + confId+" liveId: "+liveId+" clientType: "+clientType);
        HashMap<String, String> params = new HashMap<>();
        // Unlike the other factory calls, domain itself is also passed in for the parameter map.
        HttpLivingServiceImplFactory.getLivingRecordParam(params, domain, appId, token, confId, liveId, clientType);
        String listUrl = "";
        try {
            // The endpoint URL is built first so the logged query string and the posted request
            // share the same base.
            String url = domain + "/live/terWatchIt";
            listUrl = url + "?";
            int count = params.size();
            int run = params.size();
            for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                if (count == run) {
                    listUrl = listUrl + key + "=" + params.get(key);
                } else {
                    listUrl = listUrl + "&" + key + "=" + params.get(key);
                }
                count--;
            }
            log.E("观看直播记录：utl:::" + listUrl);
            OkHttpUtils.post().url(url).params(params).build().execute(new GenericsCallback<LivingRecordBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(LivingRecordBean livingRecordBean, int id) {
                    // The ternary keeps the log line from dereferencing a null bean before the
                    // null check that follows.
                    log.E("HttpLivingServiceImplFactory.....getLivingRecord=" + (livingRecordBean == null ? null : livingRecordBean.errorCode));
                    if (livingRecordBean == null) {
                        callback.onRouterCallBackError(new RouterError(100, "直播记录失败"));
                    } else {
                        String result = livingRecordBean.code;
                        // The success code compared here comes from SRLoginBusinessConfigure, not
                        // SRLivingBusinessConfigure. As elsewhere, a null code counts as success.
                        if (result != null && !result.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (livingRecordBean.errorCode == null) {
                                    int errorCode = Integer.valueOf(result);
                                    callback.onRouterCallBackError(new RouterError(errorCode, ""));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(livingRecordBean.errorCode), ""));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            // The callback gets the Boolean true as its payload, so callers only
                            // learn that the record call succeeded.
                            callback.onRouterCallBackResult(mContext, 200, true);
                        }
                    }
                }

            });
        } catch (Exception e) {
            // As in getSingleLivingAddress, a synchronous failure here is forwarded to the
            // callback as 102.
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

}
