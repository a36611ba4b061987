/*
 * Opens the living list and the player, prompts for a live password on mobile, broadcasts living
 * notifications and asks the living service for one stream address. It is reached through a lazily
 * created singleton, so its single password dialog field is shared by every caller, and each new
 * prompt closes the previous one first. Opening the list writes app id, token and client type into
 * Config's static fields and also passes them as intent extras. The stream lookup builds a request
 * root from the stored domain and the pass server URL, then writes the returned address into the
 * given LivingInfo inside the service callback.
 */
package com.fenratia.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenratia.common.R;
import com.fenratia.common.activity.LivingListActivity;
import com.fenratia.common.view.MobilePasswordDialog;
import com.fenratia.common.view.ToastCommom;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.videoplayer.ui.activity.SRVideoActivity;
import com.fenratia.videoplayer.ui.listener.ICompleteListener;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class LivingHelper {

    private static SRLog log = new SRLog(LivingHelper.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static LivingHelper instance = null;
    private static String mMacAddr = "";


    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public static synchronized LivingHelper getInstance() {
        if (instance == null) {
            instance = new LivingHelper();
        }
        return instance;
    }

    /**
     * Config is filled before the intent so code reading the static fields sees the new values;
     * CLEAR_TOP finishes any activities above an existing list activity in the task.
     */
    public void enterLivingListActivity(Context mContext, String appId, String token, int clientType, String appName) {
        Config.appId = appId;
        Config.token = token;
        Config.clientType = clientType;
        Intent intent = new Intent(mContext, LivingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Contant.SRParm.appId, appId);
        intent.putExtra(Contant.SRParm.token, token);
        intent.putExtra(Contant.SRParm.clientType, clientType);
        intent.putExtra(Contant.SRParm.appName, appName);
        mContext.startActivity(intent);
    }

    /**
     * A null info does nothing. Only a non-public live (isPublic 0) with a stored password, on the
     * mobile client type, goes through the password dialog; other client types and every public or
     * password-less live open the player directly. In each branch the player's onKnow is forwarded
     * to the optional listener as onComplete.
     */
    public void enterLivingPlayActivity(Context mContext, LivingInfo info, String appName, int clientType,LiveCompleteListener listener) {
        if (info == null) {
            return;
        }
        if (info.getIsPublic() == 0 && !StringUtil.isEmptyOrNull(info.getLivePwd())) {
            if (clientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE) {
                // The subject goes in the appName slot, so the player gets the same title argument
                // as on the direct path.
                showLivePwdDialog(mContext, info, info.getSubject(), clientType, listener);
            } else {
                SRVideoActivity.intentTo(mContext, info.getStreamAddr(), info.getConfId(), info.getSubject(), clientType,new ICompleteListener() {
                    @Override
                    public void onKnow() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
            }
        } else {
            SRVideoActivity.intentTo(mContext, info.getStreamAddr(), info.getConfId(), info.getSubject(), clientType,new ICompleteListener() {
                @Override
                public void onKnow() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        }
    }


    /**
     * Does nothing off mobile; otherwise sends a broadcast with the given action and the content
     * under the livingNotifyContent extra.
     */
    public void livingNotify(Context context, String action, String content) {
        if (PlatFormTypeUtil.isMobile()) {
            log.E("livingNotify: " + action + " content:" + content);
            Intent intent = new Intent(action);
            intent.putExtra("livingNotifyContent", content);
            context.sendBroadcast(intent);

        }
    }

    /**
     * Holds at most one open password dialog; replaced on each prompt and set back to null when
     * closed.
     */
    private MobilePasswordDialog mobilePasswordDialog;

    /**
     * Exceptions while building or showing the dialog are printed and swallowed, so the caller
     * gets no signal that nothing appeared.
     */
    private void showLivePwdDialog(final Context context, final LivingInfo member, final String appName, final int clientType, final LiveCompleteListener completeListener) {
        if (member == null) {
            return;
        }
        try {
            closeMobilePwdDialog();
            mobilePasswordDialog = new MobilePasswordDialog(context, R.style.sr_onlive_dialog, member);
            // Back press and outside touches cannot dismiss it, so it leaves through the cancel
            // callback or a correct password.
            mobilePasswordDialog.setCancelable(false);
            mobilePasswordDialog.setCanceledOnTouchOutside(false);
            mobilePasswordDialog.show();
            mobilePasswordDialog.setClicklistener(new MobilePasswordDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    closeMobilePwdDialog();
                }

                @Override
                public void onComplete(String info) {
                    String pwd = "";
                    if (member != null) {
                        member.getWatchAddr();
                        pwd = member.getLivePwd();
                    }
                    // The MD5 digest of the typed text is compared with getLivePwd, so a match
                    // needs the stored value to be that digest. On a match the player opens and
                    // the dialog closes; on a mismatch the dialog stays open and a toast appears.
                    if (StringUtil.isSameString(MD5.getMD5Str(info), pwd)) {
                        SRVideoActivity.intentTo(context, member.getStreamAddr(), member.getConfId(), appName, clientType, new ICompleteListener() {
                            @Override
                            public void onKnow() {
                                if (completeListener != null) {
                                    completeListener.onComplete();
                                }
                            }
                        });
                        closeMobilePwdDialog();
                    } else {
                        // isPublic 1 shows the changed-password tip; any other value shows the
                        // wrong-password tip.
                        if (member.getIsPublic() == 1) {
                            ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.m_living_meet_pwd_change_tips2));
                        } else {
                            ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.m_living_meet_pwd_error_tips));
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns at once when no dialog exists; otherwise hides the keyboard, dismisses and clears
     * the field. If any step throws, the field keeps its old dialog.
     */
    private void closeMobilePwdDialog() {
        try {
            if (mobilePasswordDialog == null) {
                return;
            }
            SystemUtils.hideKeyboard(EnContext.get(), mobilePasswordDialog);
            mobilePasswordDialog.dismiss();
            mobilePasswordDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取单个直播地址
     */
    public LivingInfo getSingleLivingStream(final Context mContext,final LivingInfo liveInfo, ISRLivingBusinessService mSRLivingBusinessService) {
        // App id comes from BaseConfiguration and the token from login storage, not from Config.
        // The same liveInfo is returned; its stream address changes only when the service callback
        // runs, and with a null service nothing is requested.
        String appId = BaseConfiguration.appId;
        String token = LoginSpUtil.getInstance().getLoginToken();
        String serverHttp = ModuleUtil.getInstance().getSRServerConfigureBusinessService(mContext).getLocalServerDoMain().getServerHttp();
        String isSelfServer = "";
        // Flag is 1 when the local HTTP scheme is non-empty and not exactly http, e.g. https gives
        // 1; empty, null or http give 0, and isEmpty runs before equals so null is never
        // dereferenced.
        if (!TextUtils.isEmpty(serverHttp) && !serverHttp.equals("http")) {
            isSelfServer = "1";
        } else {
            isSelfServer = "0";
        }
        String livepwd = "";
        // Example: liveId 7 and livePwd abc hash the string 7_abc; with no password the value
        // stays empty.
        if (!TextUtils.isEmpty(liveInfo.livePwd)) {
            //liveId表示直播的id号 livePwd表示直播密码
            livepwd = MD5.getMD5Str(liveInfo.liveId + "_" + liveInfo.livePwd);
        }

        if (mSRLivingBusinessService != null) {
            String sharePreferDoMain = ServerSpUtil.getInstance().getSharePreferDoMain();
            String serverUrl = PassSdkUtil.getInstance().getServerUrl();
            String pass_url_root = getPass_url_root(sharePreferDoMain,serverUrl);

            String mPass_url_root = "";
            // With both values present, the pass root is kept if it already contains the domain,
            // else the domain is prefixed; with only the domain, domain plus pass root is used;
            // with no domain the root stays empty.
            if (!StringUtil.isEmptyOrNull(pass_url_root) && !StringUtil.isEmptyOrNull(sharePreferDoMain)) {
                if (pass_url_root.contains(sharePreferDoMain)) {
                    mPass_url_root = pass_url_root;
                } else {
                    mPass_url_root = sharePreferDoMain + pass_url_root;
                }
            } else if (!StringUtil.isEmptyOrNull(sharePreferDoMain)) {
                mPass_url_root = sharePreferDoMain + pass_url_root;
            }


            mSRLivingBusinessService.getSingleLivingAddress(mPass_url_root, appId, token, String.valueOf(liveInfo.getConfId()), "0", isSelfServer, livepwd, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int action, Object... obj) {
                    // Only the first result is read, cast to LivingAddress; a null address sets an
                    // empty stream address, and a null or empty result array leaves it untouched.
                    if (obj != null && obj.length > 0) {
                        LivingAddress resutl = (LivingAddress) obj[0];
                        String str = "";
                        if (resutl == null) {
                            str = "";
                        } else {
                            str = resutl.getStreamAddr();
                        }
                        liveInfo.setStreamAddr(str);

                        log.E("getSingleLivingStream....." + str + "...info.getStreamAddr:" + liveInfo.getStreamAddr());

                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    String msg = "";
                    // A null error yields an empty message, which is still logged and shown as a
                    // toast.
                    if (routerError == null) {
                        msg = "";
                    } else {
                        msg = routerError.getErrorMsg();
                    }
                    log.E("getSingleLivingStream.....onError...code:" + "" + "...msg:" + msg);
                    ToastCommom.getInstance().showCenterText(mContext, msg);
                }
            });
        }
        return liveInfo;
    }

    /**
     * For domain D and server URL S: S alone when both are non-empty and S contains D, empty when
     * D is empty, otherwise D followed by S. Example: D ab and S /p give ab/p, while S ab/p is
     * returned as is.
     */
    private String getPass_url_root(String sharePreferDoMain,String serverUrl) {
            String mPass_url_root;
            if (StringUtil.isEmptyOrNull(serverUrl) || StringUtil.isEmptyOrNull(sharePreferDoMain) || !serverUrl.contains(sharePreferDoMain)) {
                if (StringUtil.isEmptyOrNull(sharePreferDoMain)) {
                    mPass_url_root = "";
                } else {
                    mPass_url_root = sharePreferDoMain + serverUrl;
                }
            } else {
                mPass_url_root = serverUrl;
            }
        return mPass_url_root;
    }


    /**
     * Fired when the player reports onKnow, passed through from every player launch in this class.
     */
    public interface LiveCompleteListener {
        void onComplete();
    }

    public boolean  isOpenSRVideoActivity() {
       return SRVideoActivity.isOpenSRVideoActivity();
    }
}
