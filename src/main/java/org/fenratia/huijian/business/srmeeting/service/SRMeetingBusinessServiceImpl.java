/*
 * Wraps the meeting server's HTTP endpoints (meeting list, meeting detail, password check, online
 * invite, message send) behind ISRMeetingBusinessService and reports each outcome through a
 * RouterCallBack. Each request method fills a HashMap of form fields through
 * HttpMeetingServiceImplFactory, POSTs it to the given domain plus an endpoint path, and decodes
 * the reply as JSON. The reply then goes through the same ladder: a null body or missing data
 * gives error 100, a non-success code gives that server code as the error, an unparsable code
 * gives 102, and a transport failure gives 2. Successful results are handed back with status 200
 * together with mContext, so init should be called before any request, or the results carry a null
 * Context. The meeting list path also converts the server's string-typed entries into MeetingInfo
 * objects in convertMeetingInfo.
 */
package org.fenratia.huijian.business.srmeeting.service;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.builder.PostFormBuilder;
import com.fenratia.galmevel.common.http.okhttp.callback.Callback;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import com.google.gson.JsonObject;
import org.fenratia.huijian.business.srmeeting.util.HttpMeetingServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MeetingHasPwdBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingListBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.contant.SRMeetingBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class SRMeetingBusinessServiceImpl implements ISRMeetingBusinessService {

    /**
     * One logger shared by every request method and by the anonymous response handlers they
     * create; its level comes from the app-wide configuration.
     */
    final SRLog log = new SRLog(SRMeetingBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set only by init and passed back as the first argument of every successful
     * onRouterCallBackResult; no method here reads it for anything else.
     */
    private Context mContext;

    /**
     * Stores the context that later results are delivered with; calling it again replaces the
     * context for all requests made afterwards.
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Requests one page of meetings for a user and delivers an ArrayList of MeetingInfo with
     * status 200, or a RouterError. currentPage and pageSize are passed to the parameter factory
     * as strings, unchanged.
     */
    @Override
    public void getMeetingList(final String DOMAIN, final String appId, final String secretKey, final String userId, String currentPage, final String pageSize, final RouterCallBack callback) {
        // The secret key and token are written as asterisks, so only the app id, domain and paging
        // values show up in the log.
        log.E("getMeetingList....appId:" + appId + "    secretKey:***" + "  token:***" + "  domain:" + DOMAIN + "  currentPage:" + currentPage + " pageSize: " + pageSize);
        HashMap<String, String> params = new HashMap<>();
        // The base fields and the list fields are written into the same map, base first, so the
        // list builder works on a map that already holds the base entries.
        HttpMeetingServiceImplFactory.getBaseParam(params, appId, secretKey);
        HttpMeetingServiceImplFactory.getMeetingListParam(params, appId, secretKey, userId, currentPage, pageSize);
        // This try only covers building and starting the request; failures that show up later
        // arrive through onError or onResponse instead.
        try {
            log.E("会议列表：url:" + DOMAIN + "/conference/list");

            String url_Info = DOMAIN + "/conference/list";
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url_Info);
            // The reply body is decoded as a generic ResponseBean whose data part is an untyped
            // Object, which is why the success path below turns it into a typed bean in two steps.
            postFormBuilder.params(params).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport-level failures (no connection, timeout and the like) are always
                    // reported with code 2 and the exception message.
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(ResponseBean MeetingListInfo, int id) {
                    log.E("HttpMeetingServiceImpl.....MeetingListInfo=" + MeetingListInfo);
                    if (MeetingListInfo == null) {
                        callback.onRouterCallBackError(new RouterError(100, "获取会议列表失败"));
                    } else {
                        String code = MeetingListInfo.getCode();
                        // A null code is not treated as an error: it falls through to the success
                        // branch just like the success code does. A code that is present and
                        // differs from the success code counts as an error.
                        if (code != null && !code.equals(SRMeetingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                // errorCode takes precedence over code when both are present. For
                                // example code "500" with errorCode null gives RouterError(500,
                                // ""), while code "500" with errorCode "4003" gives
                                // RouterError(4003, "").
                                if (MeetingListInfo.getErrorCode() == null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(MeetingListInfo.getErrorCode()), ""));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            if (MeetingListInfo.getData() == null) {
                                callback.onRouterCallBackError(new RouterError(100, "获取会议列表失败"));
                            } else {
                                ArrayList<MeetingInfo> realMeetingList = new ArrayList<>();
                                // The data field is an untyped Object, so it is written back to
                                // JSON text and parsed again as MeetingListBean to get typed
                                // access to its list.
                                Object mData = MeetingListInfo.getData();
                                String realDataJsonStr = GsonUtil.gsonString(mData);
                                log.E("SRMeetingBusinessServiceImpl::会议列表end.....realDataJsonStr=" + realDataJsonStr);
                                MeetingListBean meetingListBean = GsonUtil.gsonToBean(realDataJsonStr, MeetingListBean.class);
                                if (meetingListBean != null) {
                                    List<MeetingListBean.ListBean> list = meetingListBean.getList();
                                    // The conversion drops any entry whose numeric fields fail to
                                    // parse, so the list delivered can be shorter than the
                                    // server's; a null or empty server list gives an empty result,
                                    // still delivered with 200.
                                    realMeetingList = convertMeetingInfo(list);
                                    log.E("SRMeetingBusinessServiceImpl::会议列表end.....realMeetingList=" + GsonUtil.gsonString(realMeetingList));
                                    callback.onRouterCallBackResult(mContext, 200, realMeetingList);
                                } else {
                                    callback.onRouterCallBackError(new RouterError(100, "获取会议列表失败"));
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * Fetches one meeting by confId and delivers the MeetingInfo built by
     * HttpMeetingResponseFactory with status 200. Unlike the list request, it does not add the
     * base parameters first; the detail factory method receives appId and secretKey itself.
     */
    @Override
    public void getMeetDetailInfo(final String DOMAIN, String appId, String secretKey, String token, String confId, String SUID, final RouterCallBack callback) {
        // The value labelled subject here is confId and companyId is SUID; the secret key and
        // token are masked.
        log.E("getMeetDetailInfo....appId:" + appId + "    secretKey:***" + "  token:***" + "  domain:" + DOMAIN + "  subject:" + confId + " companyId: " + SUID);
        HashMap<String, String> params = new HashMap<>();
        HttpMeetingServiceImplFactory.getMeetingDetailParam(params, appId, secretKey, token, confId, SUID);
        try {
            log.E("会议详情：url=" + DOMAIN + "/conference/get");

            String url_Info = DOMAIN + "/conference/get";
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url_Info);
            postFormBuilder.params(params).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(ResponseBean MeetingDetailInfo, int id) {
                    log.E("SRMeetingBusinessServiceImpl::会议详情.....onResponse=" + MeetingDetailInfo);
                    if (MeetingDetailInfo == null) {
                        callback.onRouterCallBackError(new RouterError(100, "获取会议信息失败"));
                    } else {
                        String code = MeetingDetailInfo.getCode();
                        // Follows the same code ladder as the list request: a null code is taken
                        // as success, errorCode wins over code, and non-numeric values become 102.
                        if (code != null && !code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (MeetingDetailInfo.getErrorCode() == null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(MeetingDetailInfo.getErrorCode()), ""));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            if (MeetingDetailInfo.getData() == null) {
                                callback.onRouterCallBackError(new RouterError(100, "获取会议信息失败"));
                            } else {
                                Object mData = MeetingDetailInfo.getData();
                                // The untyped data object is handed to the response factory as it
                                // is; whatever it returns, including null, is passed on as the
                                // result with status 200.
                                final MeetingInfo resultMeetingInfo = HttpMeetingResponseFactory.getMeetingInfo(mData);
                                callback.onRouterCallBackResult(mContext, 200, resultMeetingInfo);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether a meeting needs a password and delivers a Boolean with status 200.
     * The reply is decoded straight into MeetingHasPwdBean, not into the generic ResponseBean.
     */
    @Override
    public void getMeetingHasPwd(String domain, String appId, String secretKey, String token, String confId, String participant, String suid, final RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        // The base fields go in first, then the password-check fields (token, confId, participant,
        // suid) into the same map.
        HttpMeetingServiceImplFactory.getBaseParam(params, appId, secretKey);
        HttpMeetingServiceImplFactory.getMeetingHasPwdParam(params, appId, secretKey, token, confId, participant, suid);
        try {
            log.E("会议是否有密码：" + "url:" + domain + "/conference/haspwd");

            String url_Info = domain + "/conference/haspwd";
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url_Info);
            postFormBuilder.params(params).build().execute(new GenericsCallback<MeetingHasPwdBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(MeetingHasPwdBean MeetingHasPwdInfo, int id) {
                    // The null check has to come before the log line below, which calls getHasPwd
                    // on the bean and would otherwise fail on a missing body.
                    if (MeetingHasPwdInfo == null) {
                        callback.onRouterCallBackError(new RouterError(100, "获取会议信息失败"));
                        return;
                    }
                    log.E("HttpMeetingServiceImpl.....getMeetingHasPwd=" + MeetingHasPwdInfo.getHasPwd());
                    String code = MeetingHasPwdInfo.getCode();
                    // Same ladder as the other requests: a null code counts as success, and
                    // errorCode takes precedence over code when the server sends both.
                    if (code != null && !code.equals(SRMeetingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                        try {
                            if (MeetingHasPwdInfo.getErrorCode() == null) {
                                callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                            } else {
                                callback.onRouterCallBackError(new RouterError(Integer.valueOf(MeetingHasPwdInfo.getErrorCode()), ""));
                            }
                        } catch (NumberFormatException e) {
                            callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                            e.printStackTrace();
                        }
                    } else {
                        // Only the value 1 means a password is required; 0 or any other number,
                        // for example 2, is delivered as false.
                        if (MeetingHasPwdInfo.getHasPwd() == 1) {
                            callback.onRouterCallBackResult(mContext, 200, true);
                        } else {
                            callback.onRouterCallBackResult(mContext, 200, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }




    /**
     * Sends an online invitation described by inviteInfo. When inviteInfo is null the method
     * returns at once: nothing is sent and the callback is never called.
     */
    @Override
    public void getMeetInvite(final String domain, final String appId, final String secretKey, final String userId, InviteInfo inviteInfo, final RouterCallBack callback) {
        HashMap<String, String> params;
        if (inviteInfo == null) {
            return;
        }
        params = new HashMap<>();
        // Only the invite builder fills this map; the base-parameter step used by the list and
        // password requests is not called here.
        HttpMeetingServiceImplFactory.getMeetInviteParam(params, appId, secretKey, userId, inviteInfo);
        try {
            log.E("会议邀请：" + "url:" + domain + "/conference/inviteOnline");

            String url_Info = domain + "/conference/inviteOnline";
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url_Info);
            postFormBuilder.params(params).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(ResponseBean MeetingInviteinfo, int id) {
                    // The whole response bean is logged through its toString before any checks are
                    // made on it.
                    log.E("会议邀请.....onResponse=" + MeetingInviteinfo);
                    if (MeetingInviteinfo == null) {
                        callback.onRouterCallBackError(new RouterError(100, "获取会议信息失败"));
                    } else {
                        String code = MeetingInviteinfo.getCode();
                        if (code != null && !code.equals(SRMeetingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (MeetingInviteinfo.getErrorCode() == null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(MeetingInviteinfo.getErrorCode()), ""));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            // A successful invite carries no payload: the callback receives an
                            // empty string with status 200.
                            callback.onRouterCallBackResult(mContext, 200, "");
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Posts one message as a JSON body, not as form fields, to the domain plus /message/send. The
     * back callback is only used for the parameter check and for exceptions raised while the
     * request is built; the server's reply is only logged.
     */
    @Override
    public void sendMessage(String domain, String appId, String secretKey, String userId, String isSync, String needCallback, String messageType, String message, String receiverUserId, String fileName, String fileContent, RouterCallBack back) {
        // domain, appId, secretKey, userId and messageType must be non-empty; the remaining fields
        // (isSync, needCallback, message, receiverUserId, fileName, fileContent) are not checked.
        if (StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(appId) || StringUtil.isEmptyOrNull(secretKey) || StringUtil.isEmptyOrNull(userId) || StringUtil.isEmptyOrNull(messageType)) {
            // On a failed check the caller is first given error 100 through back, and then the
            // NullPointerException below is thrown, so the caller gets both the callback and the
            // exception.
            back.onRouterCallBackError(new RouterError(100, "参数错误"));
            throw new NullPointerException("domain & appId & secretKey & token & messageType can not be empty");
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("appId", appId);
            jsonObject.addProperty("secretKey", secretKey);
            // The server field named token is filled from userId.
            jsonObject.addProperty("token", userId);
            jsonObject.addProperty("isSync", isSync);
            jsonObject.addProperty("needCallback", needCallback);
            jsonObject.addProperty("messageType", messageType);
            jsonObject.addProperty("message", message);
            // receiverUserId is sent under the key receiverId.
            jsonObject.addProperty("receiverId", receiverUserId);
            jsonObject.addProperty("fileName", fileName);
            jsonObject.addProperty("fileContent", fileContent);
            String jsonStr = jsonObject.toString();
            log.E("sendMessage()::messageType:" + messageType);
            String url_Info = domain + "/message/send";

            // The body is sent as raw JSON text with a UTF-8 JSON media type, unlike the other
            // requests, which use form posts.
            OkHttpUtils.postString().url(url_Info)
                    .content(jsonStr)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) {
                    log.E("WWW....parseNetworkResponse():" + id + "   " + response.toString());
                    return null;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    log.E("WWW....onError():" + e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    log.E("WWW....onResponse():" + response);
                }
            });
        } catch (Exception e) {
            back.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void handerMessage(String endpoint, String data) {

    }

    /**
     * Turns the server's list entries, where numeric fields are sent as strings, into MeetingInfo
     * objects with int fields. Every numeric field is parsed only when it is non-empty; an empty
     * or null value leaves that MeetingInfo field at its default.
     */
    private ArrayList<MeetingInfo> convertMeetingInfo(List<MeetingListBean.ListBean> meetingListInfo) {
        //transform MeetingListInfo
        PubLogUtil.writeToFile("", "convertMeetingInfo...会议列表数据转换");
        // Collects only the entries that converted without an exception; a null or empty input
        // list leaves it empty, and it is returned as it is.
        ArrayList<MeetingInfo> realList = new ArrayList<>();
        // The try wraps each entry, so one bad number, e.g. maxTerm "abc", skips only that
        // entry, and the conversion goes on with the rest.
            if (meetingListInfo != null && meetingListInfo.size() > 0) {
                for (int i = 0; i < meetingListInfo.size(); i++) {
                    try {
                    MeetingInfo m = new MeetingInfo();
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getAnonymous())) {
                        // Integer.parseInt accepts an optional sign and decimal digits only: "1"
                        // gives 1, while "1.0" or " 1" throws and causes the whole entry to be
                        // dropped.
                        m.setAnonymous(Integer.parseInt(meetingListInfo.get(i).getAnonymous()));
                    }
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getAudioEnable())) {
                        m.setAudioEnable(Integer.parseInt(meetingListInfo.get(i).getAudioEnable()));
                    }
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getAutoRec())) {
                        m.setAutoRec(Integer.parseInt(meetingListInfo.get(i).getAutoRec()));
                    }
                    m.setConfId(meetingListInfo.get(i).getConfId());
                    m.setConfName(meetingListInfo.get(i).getConfName());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getCamaraAutoEnable())) {
                        m.setCamaraAutoEnable(Integer.parseInt(meetingListInfo.get(i).getCamaraAutoEnable()));
                    }
                    m.setChairmanName(meetingListInfo.get(i).getChairmanName());
                    // The chairman value from the entry is stored through setChairmans as it is,
                    // with no parsing.
                    m.setChairmans(meetingListInfo.get(i).getChairman());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getConfCategory())) {
                        m.setConfCategory(Integer.parseInt(meetingListInfo.get(i).getConfCategory()));
                    }
                    m.setConfPwd(meetingListInfo.get(i).getConfPwd());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getConfType())) {
                        m.setConfType(Integer.parseInt(meetingListInfo.get(i).getConfType()));
                    }
                    m.setCreateTime(meetingListInfo.get(i).getCreateTime());
                    m.setCtrlPwd(meetingListInfo.get(i).getCtrlPwd());
                    m.setCtrlUserId(meetingListInfo.get(i).getCtrlUserId());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getEncryptAlg())) {
                        m.setEncryptAlg(Integer.parseInt(meetingListInfo.get(i).getEncryptAlg()));
                    }
                    m.setEndTime(meetingListInfo.get(i).getEndTime());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getHasStarted())) {
                        m.setHasStarted(Integer.parseInt(meetingListInfo.get(i).getHasStarted()));
                    }
                    m.setInviteCode(meetingListInfo.get(i).getInviteCode());
                    m.setFileprops(meetingListInfo.get(i).getFileprops());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getMaxTerm())) {
                        m.setMaxTerm(Integer.parseInt(meetingListInfo.get(i).getMaxTerm()));
                    }
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getMicautoEnable())) {
                        m.setMicAutoEnable(Integer.parseInt(meetingListInfo.get(i).getMicautoEnable()));
                    }
                    // msgType stays a string, but every comma is taken out: "1,2,3" becomes "123"
                    // and "12" stays "12". An empty or null msgType leaves the field unset.
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getMsgType())) {
                        String msgType = meetingListInfo.get(i).getMsgType();
                        if (msgType.contains(",")) {
                            msgType = msgType.replace(",", "");
                        }
                        m.setMsgType(msgType);
                    }
                    m.setNickname(meetingListInfo.get(i).getNickname());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getPermanentEnable())) {
                        m.setPermanentEnable(Integer.parseInt(meetingListInfo.get(i).getPermanentEnable()));
                    }
                    m.setStartTime(meetingListInfo.get(i).getStartTime());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getStartType())) {
                        m.setStartType(Integer.parseInt(meetingListInfo.get(i).getStartType()));
                    }
                    // Both subject and thirdConfId on the result are filled from the entry's
                    // thirdConfId.
                    m.setSubject(meetingListInfo.get(i).getThirdConfId());
                    m.setSuid(meetingListInfo.get(i).getSuid());
                    m.setThirdConfId(meetingListInfo.get(i).getThirdConfId());
                    m.setUseEdgeServer(meetingListInfo.get(i).getUseEdgeServer());
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getVideoEnable())) {
                        m.setVideoEnable(Integer.parseInt(meetingListInfo.get(i).getVideoEnable()));
                    }
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getVideoSize())) {
                        m.setVideoSize(Integer.parseInt(meetingListInfo.get(i).getVideoSize()));
                    }
                    if (!StringUtil.isEmptyOrNull(meetingListInfo.get(i).getWatermarkEnable())) {
                        m.setWatermarkEnable(Integer.parseInt(meetingListInfo.get(i).getWatermarkEnable()));
                    }
                    // This add is the last step inside the try, so an entry is added only after
                    // all of its fields have been set.
                    realList.add(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure is also written to the log file; the message names only the
                        // exception text, not which entry or field caused it.
                        PubLogUtil.writeToFile("", "convertMeetingInfo...Exception:" + e.getMessage());
                    }
                }
            }
        // The list returned is a fresh ArrayList that the caller owns; it is never null.
        return realList;
    }

}
