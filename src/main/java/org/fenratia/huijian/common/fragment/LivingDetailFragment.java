/*
 * Shows the details of one scheduled live broadcast (subject, chairman, synopsis) taken from a
 * ScheduleBean passed in the fragment arguments, and lets the user start playback. Arguments are
 * read when they are set and again when the view is created. The text views are filled once
 * findView binds them, or straight from setArguments when the type value is 1. Pressing play
 * builds a LivingInfo from the bean, sends a viewing-record request through the living business
 * service and opens the player through LivingHelper. While the view exists, the fragment listens
 * on the default EventBus for live-status pushes; an end state for the same conference broadcasts
 * a stop intent and closes the screen, through a dialog on phones or the host callback on tablets.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.common.LivingHelper;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.dialog.LiveEndDialog;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class LivingDetailFragment extends Fragment implements View.OnClickListener {
    SRLog log = new SRLog(LivingDetailFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    //标题
    private LinearLayout backLayout;
    private TextView tv_center_title;
    //详情
    private TextView mTitle, mHost, mDes;
    private Button mPlayBtn;
    //直播开始结束通知
    private int liveState = 1;
    private ISRLivingBusinessService mISRLivingBusinessService;
    private ISRErrorCodeService isrErrorCodeService;
    // 直播结束之后提示框
    private LiveEndDialog endDialog;
    private int typeValue = 0;//0-默认  1-setArguments时直接刷新详情
    /**
     * Host listener set through addOnFragmentCallBack; while it is null, the tablet back and
     * live-end paths do nothing.
     */
    private OnFragmentCallBack callBack;

    /**
     * Schedule entry read from the "liveScheduleBeanDao" argument; while it is null the details
     * stay empty, play returns at once and pushes never match a conference.
     */
    private ScheduleBean liveScheduleBeanDao = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before inflation so the bean is ready when findView fills the text
        // views.
        getIntentData();
        View rootView = inflater.inflate(R.layout.m_living_detail_view, container, false);
        if (getActivity() != null) {
            // Removes the activity window background, so only the inflated layout draws behind
            // this screen.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        initService();
        findView(rootView);
        return rootView;
    }

    private void getIntentData() {

        // With no bundle, the bean and type value keep whatever they held before.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveScheduleBeanDao = (ScheduleBean) bundle.getSerializable("liveScheduleBeanDao");
            typeValue = bundle.getInt("frag_type_value", 0);
        }
        log.E("getIntentData..........typeValue:" + typeValue + "  liveScheduleBeanDao:"+ GsonUtil.gsonString(liveScheduleBeanDao));
    }

    private void initService() {
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onCreateView run again after onDestroyView unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Either service may come back null; the request code and error callback check for null
        // before using them.
        mISRLivingBusinessService = ModuleUtil.getInstance().getSrLivingBusinessService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
    }

    private void findView(View rootView) {
        backLayout = (LinearLayout) rootView.findViewById(R.id.backLayout);
        // The title view is looked up with an id from a different resource package than the other
        // views.
        tv_center_title = (TextView) rootView.findViewById(org.sr.galmevel.R.id.tv_center_title);

        mTitle = (TextView) rootView.findViewById(R.id.livingTitleTV);
        mHost = (TextView) rootView.findViewById(R.id.livingHostTV);
        mDes = (TextView) rootView.findViewById(R.id.livingDesTV);
        mPlayBtn = (Button) rootView.findViewById(R.id.livingPlayBtn);
        mPlayBtn.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        tv_center_title.setText(getResources().getString(R.string.m_living_detail));

        // Called here so the details show as soon as the views are bound.
        getLivingDetailInfo();

    }

    /**
     * Copies subject, chairman and synopsis from the bean into the three text views; it needs
     * findView to have bound them and does nothing without a bean.
     */
    private void getLivingDetailInfo() {
        if (liveScheduleBeanDao == null) {
            return;
        }

        mTitle.setText(liveScheduleBeanDao.getSubject());
        mHost.setText(liveScheduleBeanDao.getChairman());
        mDes.setText(liveScheduleBeanDao.getSynopsis());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backLayout) {
            onBack();

        } else if (id == R.id.livingPlayBtn) {
            play();
        }
    }

    /**
     * Copies the bean's stream, access and descriptive fields into a new LivingInfo, sends the
     * viewing record, then opens the player. Any exception while building the info is printed and
     * the player is not opened.
     */
    private void play() {
        if (liveScheduleBeanDao == null) {
            log.E("play():.info is null");
            return;
        }

        try {

            String streamAddr = liveScheduleBeanDao.getStreamAddr();
            int isPublic = liveScheduleBeanDao.getIsPublic();

            String livePwd = liveScheduleBeanDao.getLivePwd();
            String startTime = liveScheduleBeanDao.getStartTime();
            String chairman = liveScheduleBeanDao.getChairman();
            String confid = String.valueOf(liveScheduleBeanDao.getConfId());
            liveScheduleBeanDao.getThirdConfId();
            String watchRelatedAddr = liveScheduleBeanDao.getWatchRelatedAddr();
            // The subject given to the player is not the bean's subject but the app name, a
            // spacing string and the living label joined together.
            String subject = getResources().getString(com.sr.hj.rtc.R.string.appName) + getResources().getString(R.string.app_space) + getString(R.string.m_living);
            String liveId = String.valueOf(liveScheduleBeanDao.getLiveId());
            String synopsis = liveScheduleBeanDao.getSynopsis();
            String watchAddr = liveScheduleBeanDao.getWatchAddr();
            int serviceType = (int) liveScheduleBeanDao.getServiceType();
            LivingInfo livingInfo = new LivingInfo();
            livingInfo.setStreamAddr(streamAddr);//拉流地址
            livingInfo.setIsPublic(isPublic);//是否公开

            livingInfo.setLivePwd(livePwd);
            livingInfo.setStartTime(startTime);
            livingInfo.setChairman(chairman);
            // The conference id goes to text and back through Long.parseLong; if the text is not a
            // valid long, parseLong throws and the catch below ends play before the player opens.
            livingInfo.setConfId(Long.parseLong(confid));

            livingInfo.setWatchRelatedAddr(watchRelatedAddr);
            livingInfo.setSubject(subject);
            // The live id is only set when StringUtil reports its text form as non-empty.
            if (!StringUtil.isEmptyOrNull(liveId)) {
                livingInfo.setLiveId(Long.parseLong(liveId));
            }
            livingInfo.setSynopsis(synopsis);
            livingInfo.setWatchAddr(watchAddr);
            livingInfo.setServiceType(serviceType);

            // The record request is sent before the player opens and does not hold it back; its
            // result is only logged and its errors shown as a toast.
            requestWatchLiveToll();

            // onComplete runs onBack, so closing the player also leaves this screen: phones finish
            // the activity and tablets send code 14 to the host.
            LivingHelper.getInstance().enterLivingPlayActivity(getActivity(), livingInfo, getResources().getString(com.sr.hj.rtc.R.string.appName), 0, new LivingHelper.LiveCompleteListener() {
                @Override
                public void onComplete() {
                    log.E("LivingDetailFragment.....点击我知道了，关闭直播界面，返回到首页会议日程......");
                    onBack();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调取直播计费接口
    private void requestWatchLiveToll() {
        // Sends the conference id, live id, page "0", the pass URL, the app id and the saved login
        // token to getLivingRecord. An error is turned into a message by the error-code service
        // and toasted through EnContext rather than this fragment's context.
        if (liveScheduleBeanDao == null) {
            log.E("play():.info is null");
            return;
        }
        String confId = String.valueOf(liveScheduleBeanDao.getConfId());
        String liveId = String.valueOf(liveScheduleBeanDao.getLiveId());
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String page = String.valueOf(0);
        String token = LoginSpUtil.getInstance().getLoginToken();
        // Without the service the request is skipped with no message.
        if (mISRLivingBusinessService != null) {


            mISRLivingBusinessService.getLivingRecord(passUrl, BaseConfiguration.appId, token, confId, liveId, page, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int type, Object... obj) {

                    log.E("LivingDetailFragment....onRouterCallBackResult....objects:" + GsonUtil.gsonString(obj));
                }

                @Override
                public void onRouterCallBackError(RouterError error) {
                    // A null error is ignored, so no toast appears.
                    if (error == null) {
                        return;
                    }
                    if (isrErrorCodeService != null) {
                        String errorMsg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, error.getErrorCode(), error.getPrefix());
                        log.E("LivingDetailFragment....onRouterCallBackError....errormsg: " + errorMsg);
                        ToastUtil.getInstance().showCenterText(EnContext.get(), errorMsg);
                    }

                }
            });
        }

    }

    //直播状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Acts only on the handle "sr:huijian:event:message" with the endpoint "LiveStatusChange";
        // other values fall through both switches. A null handle or endpoint makes the string
        // switch throw NullPointerException, which the catch prints.
        try {
            if (messageEvent == null) {
                log.E("Event():messageEvent is null");
                return;
            }
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "LiveStatusChange":
                            String msg = EndPointUtil.getData(messageEvent.getMessage());
                            msg = JsonUtil.stringToJsonStr(msg);
                            log.E("LivingDetailFragment::LiveStatusChange...............直播推送........:" + msg);


                            PushResponse modeBean = GsonUtil.gsonToBean(msg, PushResponse.class);
                            if (modeBean != null) {
                                final String confid = modeBean.getConfid();

                                // The content is serialized back to JSON so its "state" field can
                                // be read as text.
                                String content = GsonUtil.gsonString(modeBean.getContent());
                                String state = JsonUtil.getJsonValue(content, "state");//直播状态 0、结束
                                // A missing or empty state counts as 0, i.e. ended; a non-numeric
                                // state throws NumberFormatException before the assignment, so
                                // liveState keeps its old value. For example, state "1" gives
                                // liveState 1 and resetLiveDetail only logs.
                                liveState = !StringUtil.isEmptyOrNull(state) ? Integer.parseInt(state) : 0;
                                log.E("LivingDetailFragment：：详情界面消息处理 livingNotify....confid:" + confid + "  state:" + state + "  liveState:" + liveState + "  content:" + modeBean.getContent() + "  liveScheduleBeanDao:" + GsonUtil.gsonString(liveScheduleBeanDao));
                                resetLiveDetail(confid, liveState);
                            }

                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the pushed id equals the bean's conference id as text and the state is 0. A
     * push with confid "123" and state 0 while the bean's id is 123 ends the live; the same push
     * for another id only logs. With no bean the comparison string is empty, which an empty pushed
     * id never reaches because it returns above.
     */
    private void resetLiveDetail(String confid, int state) {
        if (StringUtil.isEmptyOrNull(confid)) {
            return;
        }
        String pushconfid = "";
        if (liveScheduleBeanDao == null) {
            pushconfid = "";
        } else {
            pushconfid = String.valueOf(liveScheduleBeanDao.getConfId());
        }

        log.E("LivingDetailFragment：：resetLiveDetail....confid:" + confid + "   pushConfId:" + pushconfid + "   liveState:" + state);
        if (confid.equals(pushconfid) && state == 0) {//直播结束
            // 发送直播结束的广播转发对应的组件
            final Intent intentLiveStop = new Intent("LiveStatusChangeStop");
            intentLiveStop.putExtra("stopConfid", confid);
            // The stop broadcast goes out whether or not a player is open, so receivers of
            // "LiveStatusChangeStop" get the ended id in the "stopConfid" extra.
            getActivity().sendBroadcast(intentLiveStop);
            // When the player is open it handles the end itself, and this screen only logs.
            if (!LivingHelper.getInstance().isOpenSRVideoActivity()) {//没有开启直播播放
                //平板不弹出提示框
                if (CommonUtils.isPad()) {
                    if (callBack != null) {
                        // Code 14 with false is the same signal onBack sends on tablets, so the
                        // host closes this detail instead of a dialog appearing.
                        callBack.onCallBack(14, false);
                    }
                } else {
                    showLiveEndDialog();
                }

            } else {
                log.E("resetLiveDetail...直播播放界面收到直播结束消息....");
            }
        } else {
            log.E("resetLiveDetail....异常了？？？？");
        }
    }

    /**
     * Tablets hand the close to the host through code 14; phones finish the hosting activity if it
     * is still attached.
     */
    private void onBack() {
        if (CommonUtils.isPad()) {
            if (callBack != null) {
                callBack.onCallBack(14, false);
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        if (typeValue == 1) {
            getLivingDetailInfo();
        }
    }

    /**
     * Any earlier end dialog is dismissed first so only one is shown. When the new dialog is
     * dismissed, its listener clears the field and runs onBack.
     */
    private void showLiveEndDialog() {
        try {
            // 结束直播通知
            closeLiveEndDialog();

            endDialog = new LiveEndDialog(getActivity(), R.style.app_custom_dialog);
            endDialog.show();
            endDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeLiveEndDialog();
                    onBack();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the current dialog; does nothing when none exists.
     */
    private void closeLiveEndDialog() {
        if (endDialog == null) {
            return;
        }
        if (endDialog != null) {
            endDialog.dismiss();
            endDialog = null;
        }
    }

    /**
     * Replaces any earlier listener; until one is added, the tablet back and end paths do nothing.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack listener) {
        callBack = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        log.E("LivingDetailFragment.........onDestroy.......");
    }

    @Override
    public void onResume() {
        super.onResume();
        log.E("LivingDetailFragment.........onDestroy.......");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("LivingDetailFragment.........onDestroy.......");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in initService, so pushes stop reaching the fragment once
        // its views are gone and a recreated view can register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The dismiss listener is removed first so that closing the dialog here does not run
        // onBack while the view is torn down.
        if (endDialog != null) {
            endDialog.setOnDismissListener(null);
        }
        closeLiveEndDialog();

        log.E("LivingDetailFragment.........onDestroyView.......");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("LivingDetailFragment.........onDetach.......");
    }
}
