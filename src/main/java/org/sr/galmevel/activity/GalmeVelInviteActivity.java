/*
 * Shows a read-only invite summary for the current meeting. initView sets up the shared title bar
 * and finds the text view. initData then gathers meeting details from the launching Intent extras
 * and invite links from SRVideoPresenter, joins them into one multi-line string and displays it.
 * The view callbacks close the page on any error, on meeting end, when master role is lost, and on
 * any room state other than reconnection. On destroy it notifies SRVideoPresenter.
 */
package org.sr.galmevel.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.common.CommonPresenter;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.ICommonBaseView;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class GalmeVelInviteActivity extends BaseMvpActivity<CommonPresenter> implements ICommonBaseView {

    private TextView mInvitePageTv;
    private ImageView btnBack;
    private LinearLayout back;
    private TextView tvTxt;
    private TextView tvContent;
    private TextView tvBtn;
    private SRLog log = new SRLog(GalmeVelInviteActivity.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_invite_activity;
    }


    @Override
    public void initView() {
        // Every title control is looked up inside the included R.id.title layout, so ids shared
        // with other screens resolve to this page's title bar.
        btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        back = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        tvBtn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);

        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText("返回");
        tvContent.setText("邀请");
        // getDimension already returns pixels, so the size is applied as raw pixels; passing that
        // value with an SP unit would scale it a second time.
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.galmevel_sp_21));
        tvBtn.setVisibility(View.INVISIBLE);
        // The whole back layout, not only the arrow icon, is the click target that closes the
        // page.
        back.setOnClickListener(v -> {
            finish();
        });
        mInvitePageTv = (TextView) findViewById(R.id.invite_page_tv);


    }

    @Override
    public void initData() {
        // Without extras the page only logs and leaves the text view empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String meetingUrl = "";
            String subject = extras.getString("extra_subject", "");
            String meetingId = extras.getString("extra_meeting_id", "");
            String meetingPsw = extras.getString("extra_meeting_psw", "");
            List participantArrayList = (List) extras.getSerializable("extra_participant_list");
            // Missing extras fall back to empty strings and 0, so the summary still builds with
            // blank fields.
            int myId = extras.getInt("extra_termid", 0);
            String name = extras.getString("extra_username", "");
            String extraProxyInviteUrl = extras.getString("extra_proxy_invite_url", "");

            List team = (List) DataHolder.getInstance().getData("extra_member");
            String proxyMeetingUrl = "";

            // Each map in the returned list may hold invite_Url and proxy_invite_Url entries;
            // other keys are only logged.
            List<Map<String, String>> meetingUrlAndCopyPasteBoard = SRVideoPresenter.getInstance().getMeetInviteUrl();
            log.E("meetingUrlAndCopyPasteBoard： " + GsonUtil.gsonString(meetingUrlAndCopyPasteBoard));
            if (meetingUrlAndCopyPasteBoard != null) {
                for (Map<String, String> map : meetingUrlAndCopyPasteBoard) {

                    for (Map.Entry<String, String> entry : map.entrySet()) {

                        log.E("key:   " + entry.getKey() + "   value: " + entry.getValue());

                        // Each match overwrites the variable, so when several maps carry the same
                        // key the last one wins.
                        if ("invite_Url".equals(entry.getKey())) {
                            meetingUrl = entry.getValue();
                        } else if ("proxy_invite_Url".equals(entry.getKey())) {
                            proxyMeetingUrl = entry.getValue();
                        }
                    }

                }
            }

            // The proxy link passed in the extras takes precedence over the one from the invite URL list
            if (StringUtil.isEmptyOrNull(extraProxyInviteUrl)) {
                // Example: an empty extras proxy with list proxy B yields B; a non-empty extras
                // value is kept unchanged.
                extraProxyInviteUrl = proxyMeetingUrl;
            }
            // The proxy link goes on its own line: invite link A and proxy B give "A\nB"; with no
            // invite link the result starts with a newline; with no proxy only the invite link
            // remains.
            if (!StringUtil.isEmptyOrNull(extraProxyInviteUrl)) {
                meetingUrl = meetingUrl + "\n" + extraProxyInviteUrl;
            }


            String contentInfo = "邀请:" + "\n" + "会议主题:  " + subject + "\n" + "会议号:  " + meetingId + "\n" + "会议密码:  " + meetingPsw + "\n" +
                    "参会人信息: " + GsonUtil.gsonString(participantArrayList) + "\n" +
                    "Id: " + myId + "\n" +
                    "当前用户： " + name + "\n" +
                    "邀请链接： " + meetingUrl;

            log.E(contentInfo);
            mInvitePageTv.setText(contentInfo);
        } else {
            log.E("没有接收到邀请信息  ");
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected CommonPresenter createPresenter() {
        // The presenter is borrowed from the SRVideoPresenter singleton rather than created here,
        // so this page shares it with the rest of the meeting UI.
        return SRVideoPresenter.getInstance().getCommonPresenter();
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void onSensorEventChange(boolean isLandscape) {

    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onErrorDisplay(int errorCode, String errorMsg) {
        // Any reported error closes the page, whatever the code.
        finish();
    }

    @Override
    public void onLoadingDisplay(boolean isShow) {

    }

    @Override
    public void onUserJoinOrLive(boolean isJoinOrLeave, RUserInfo userInfo) {
    }

    @Override
    public void onUserChangeNameConfirm(int termId, String name) {

    }

    @Override
    public void OnIndSetCoHosts(boolean isSet, int term_id, ArrayList<Integer> cohoctids, String termName, boolean isLocal) {

    }


    @Override
    public void onOfflineJoinOrLive(boolean isJoinOrLeave, int userId) {

    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isHandUp) {

    }

    @Override
    public void onMasterUpdate(int oldMaster) {
        // A master change closes the page only when SRVideoPresenter.isMaster() returns false.
        if (!SRVideoPresenter.getInstance().isMaster()) {
            finish();
        }
    }

    @Override
    public void onLiveOrEndMeet(String chairName) {
        finish();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        // Both reconnection states keep the page open and only write a log line to file; every
        // other room state closes it.
        if (state == RConstants.eRChannelState.RoomState_ToReconnection || state == RConstants.eRChannelState.RoomState_ToReconnection_Join) {
            PubLogUtil.writeToFile("", "GalmeVelInviteActivity.........onRoomStateConfirm....断线重连不关闭界面....");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including a finish triggered by the callbacks above.
        SRVideoPresenter.getInstance().onDestroyInvitePage();
    }
}
