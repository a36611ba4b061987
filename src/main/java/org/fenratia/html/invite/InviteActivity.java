/*
 * Hosts the invite web page in a full-screen activity and turns the page's selection into IM
 * actions. onCreate reads the invite values from the intent into the shared BaseInviteViewImpl,
 * has it load the page, then registers its own bridge handler on the view. On m_imchat the
 * selected users either become a new direct or group channel, or, in add-member mode, are posted
 * on the event bus. Channel creation runs on a background executor, and its results come back
 * through mHandler, which updates the dialog and navigates. finish is overridden so that closing
 * also destroys the WebView.
 */
package org.fenratia.html.invite;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import com.hjhrq1991.library.BridgeHandler;
import com.hjhrq1991.library.BridgeWebView;
import com.hjhrq1991.library.CallBackFunction;
import com.fenratia.im.activity.ChatRoomActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import com.google.gson.Gson;
import org.fenratia.html.callback.JSCallbackNativeHandler;
import org.fenratia.html.entry.IMSelectUsersJson;
import org.fenratia.huijian.common.activity.EventBaseActivity;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.IMSelectUsersBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;

//邀请界面（拨号，名单，位置，群组人员）
public class InviteActivity extends EventBaseActivity {

    private static final SRLog log = new SRLog(InviteActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private BridgeWebView mWebView;
    private int inviteType = 0;
    private String confid = "";
    private String conPwd = "";
    private int termid = 0;
    private String termName = "";
    /**
     * Chooses the m_imchat branch: false creates a channel, true hands the selection back for
     * adding members.
     */
    private boolean isAddUser = false;
    private String imSelectedIds;

    private MyLoadingDialog myLoadingDialog;
    private ISRIMBusinessService isrimBusinessService;

    private View imLeftPadView;
    /**
     * These are the what codes for mHandler; msg.obj is a ChannelEntry on success and an error
     * text on failure.
     */
    private static final int CREATE_CHANNEL_SUCCESS = 1;
    private static final int CREATE_CHANNEL_FAIL = 2;
    private static final int CREATE_DIRECT_CHANNEL_SUCCESS = 3;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on that
     * thread's looper. Executor callbacks post here so that dialogs, toasts and navigation happen
     * on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CREATE_CHANNEL_SUCCESS) {
                closeMyLoadingDialog();
                ChannelEntry entry = (ChannelEntry) msg.obj;
                // On a pad the channel is posted on the event bus instead of opening a chat
                // screen; the invite screen closes in both cases.
                if (CommonUtils.isPad()) {
                    EventBusHander.getInstance().handMessageEvent("pad_im_channel_click", entry);
                } else {
                    ChatRoomActivity.start(InviteActivity.this, entry, false);
                }

                finish();
            } else if (msg.what == CREATE_CHANNEL_FAIL) {
                // Failure leaves the screen open and shows the error text.
                String errMsg = (String) msg.obj;
                closeMyLoadingDialog();
                ToastUtil.getInstance().showCenterText(InviteActivity.this, errMsg);
            } else if (msg.what == CREATE_DIRECT_CHANNEL_SUCCESS) {
                String errMsg = (String) msg.obj;
                closeMyLoadingDialog();
                ToastUtil.getInstance().showCenterText(InviteActivity.this, errMsg);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_invite_layout);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Must run before setWebView, because the page URL is built from the values this passes to
        // init.
        getInviteDate();
        mWebView = findViewById(R.id.webview);
        imLeftPadView = findViewById(R.id.im_invite_pad_view);
        // A null dialog makes the shared m_onBack handler finish this activity instead.
        BaseInviteViewImpl.getInstance().setWebView(null, this, mWebView);

        if (CommonUtils.isPad()) {
            imLeftPadView.setVisibility(View.VISIBLE);
        } else {
            imLeftPadView.setVisibility(View.GONE);
        }

        // This handler finishes on m_onBack whatever isBack says, and forwards unknown ops to
        // JSCallbackNativeHandler just as the shared one does.
        mWebView.registerHandler("callNativeHanler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String op = JsonUtil.getJsonValue(data, "op");
                log.E("httpsTest  InviteActivity..........handler = data:= " + data + " op:" + op);

                if (op == null) {
                    return;
                }

                switch (op) {
                    case "m_imchat":
                        if (!isAddUser) {
                            log.E("...创建群组" );
                            IMSelectUsersJson imSelectUsersJson = new Gson().fromJson(data, IMSelectUsersJson.class);
                            if (imSelectUsersJson.getIMSelectUsers() != null) {
                                // One selection opens a direct channel, using the string form of
                                // that bean's getId. Any other size, including an empty list,
                                // takes the group path. Example: imuserid values u1, u2, u3 become
                                // u1,u2,u3, and an empty list gives an empty string.
                                if (imSelectUsersJson.getIMSelectUsers().size() == 1) {
                                    String imuserid = String.valueOf(imSelectUsersJson.getIMSelectUsers().get(0).getId());
                                    createDirectChannelByUserName(imuserid);
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    for (IMSelectUsersBean item : imSelectUsersJson.getIMSelectUsers()) {
                                        if (builder.length() > 0) {
                                            builder.append(",");
                                        }
                                        builder.append(item.getImuserid());
                                    }
                                    String imSelectorMembers = builder.toString();
                                    createGroupByMembersName(imSelectorMembers);
                                }
                            }

                        } else {
                            log.E("群组添加用户成员isAddUser.....:" + data);
                            // Adding members: the selection is handed to the event bus as the contact
                            // picker hands it, a map keyed by id, and the screen closes without
                            // creating a channel.
                            IMSelectUsersJson imSelectUsersJson = new Gson().fromJson(data, IMSelectUsersJson.class);
                            // With no list, nothing is sent and the screen stays open.
                            if (imSelectUsersJson.getIMSelectUsers() == null) {
                                break;
                            }
                            log.E("imSelectUsersJson....."+ imSelectUsersJson.getIMSelectUsers().size());
                            Map<String, String> selectMembers = new HashMap<>();
                            for (IMSelectUsersBean item : imSelectUsersJson.getIMSelectUsers()) {
                                // A repeated id keeps the imuserid of its last occurrence.
                                selectMembers.put(item.getId(), item.getImuserid());
                            }
                            EventBusHander.getInstance().handMessageEvent("im_group_add_users", selectMembers);
                            finish();
                        }
                        break;
                    case "m_onBack"://返回
                        finish();
                        break;
                    default:
                        JSCallbackNativeHandler.registerHandler(InviteActivity.this, op, data, function);
                        break;
                }
            }
        });
    }

    public void getInviteDate() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without extras the fields keep their defaults, with imSelectedIds null. A string
            // extra that is missing from a present bundle also becomes null.
            if (bundle != null) {
                inviteType = intent.getIntExtra("invite_type", 0);
                confid = intent.getStringExtra("invite_confid");
                conPwd = intent.getStringExtra("invite_conpwd");
                termid = intent.getIntExtra("invite_termid", 0);
                termName = intent.getStringExtra("invite_termname");

                isAddUser = intent.getBooleanExtra("imIsAddUser", false);
                imSelectedIds = intent.getStringExtra("imSelectedIds");
            }
            // init runs even when there are no extras, so the shared instance always takes this
            // activity's values and replaces any from earlier use.
            BaseInviteViewImpl.getInstance().init(inviteType, confid, conPwd, termid, termName, isAddUser, imSelectedIds);
            log.E("InviteActivity...邀请的类型...inviteType:" + inviteType + " :" + confid + " termid:"
                    + termid + " termName:" + termName + "  isAddUser:" + isAddUser + "    imSelectedIds:" + imSelectedIds);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.E("InviteActivity........邀请界面..........onConfigurationChanged.....");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log.E("InviteActivity...onKeyDown..." + event.getAction() + " keyCode:" + keyCode);
        // The back key finishes here, which also destroys the WebView through the overridden
        // finish; the event is still passed to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            //按返回键时关闭界面
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        log.E("InviteActivity... finish...............");
        // Runs right after super.finish, so the WebView is destroyed at once rather than in
        // onDestroy.
        BaseInviteViewImpl.getInstance().clear(mWebView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.E("InviteActivity...onDestroy()");
    }

    /**
     * Shows the loading dialog on the calling thread, fetches the IM service once and keeps it,
     * then calls the service on the single-thread executor. Both callback outcomes are posted to
     * mHandler, and success reads params[0] as the created ChannelEntry.
     */
    private void createGroupByMembersName(String imSelectorMembers) {
        viewMyLoadingDialog();
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(this);
        }

        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_CreateChannelForDefaultTeamByUsersId(imSelectorMembers, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int result, Object... params) {
                        ChannelEntry channelEntry = (ChannelEntry) params[0];
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_SUCCESS, channelEntry));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_FAIL, error.getErrorMsg()));
                    }
                });
            }
        });
    }

    /**
     * Follows the same pattern as the group path; success reuses CREATE_CHANNEL_SUCCESS, so both
     * kinds of channel open the same way.
     */
    private void createDirectChannelByUserName(String otherName) {
        viewMyLoadingDialog();
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(this);
        }

        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_CreateDirectChannelByUserNameForMe(otherName, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int result, Object... params) {
                        log.E("IM......创建单聊成功....：");
                        ChannelEntry channelEntry = (ChannelEntry) params[0];
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_SUCCESS, channelEntry));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        log.E("IM......创建单聊失败....：" + error.getErrorMsg());
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_FAIL, error.getErrorMsg()));
                    }
                });
            }
        });
    }

    private void viewMyLoadingDialog() {
        String tempStr = getResources().getString(R.string.app_create_channels);
        try {
            // No dialog is shown once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            // Any earlier dialog is dismissed first, so only one dialog reference is held at a
            // time.
            closeMyLoadingDialog();
            myLoadingDialog = new MyLoadingDialog(this, R.style.app_progress_dialog, R.layout.app_loading_layout,
                    tempStr, "hj_btn_loading", "hj_btn_load_img", true, R.drawable.app_loading_anim);
            myLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeMyLoadingDialog() {
        try {
            if (myLoadingDialog == null) {
                return;
            }
            myLoadingDialog.dismiss();
            // Clearing the reference makes a second close a no-op.
            myLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
