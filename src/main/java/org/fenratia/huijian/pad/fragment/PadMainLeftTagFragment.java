/*
 * Left navigation column of the pad home screen: four tab buttons and a search button that all
 * pass through checkMeetingInfo before acting. If a CreateMeetingFragment is present and its
 * setNewCreateMInfo returns true, a SaveMeetDateDialog is shown first, and the action runs only
 * when the user confirms. onClickItem highlights the chosen tab, then either calls the
 * OnFragmentCallBack with a numeric code or, when no callback is set, posts an EventBus message
 * string. Network hooks and onResume toggle a disconnected banner and its spacer, and search is
 * refused while the banner shows. The view registers with EventBus in onCreateView and unregisters
 * in onDestroyView, which brackets the Event subscriber that resets the highlight.
 */
package org.fenratia.huijian.pad.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.CreateMeetingFragment;
import org.fenratia.huijian.common.utils.MeetingBusinessUtil;
import org.fenratia.huijian.common.utils.SRToolsUtil;
import org.fenratia.huijian.dialog.SaveMeetDateDialog;
import org.fenratia.huijian.hd.basemodule.base.BaseFragment;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.NetUtil;
import org.fenratia.pub.PubLogUtil;

public class PadMainLeftTagFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = PadMainLeftTagFragment.class.getName();
    SRLog log = new SRLog(PadMainLeftTagFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView mMeetingListBtn;
    private TextView mMeetingJoinBtn;
    private TextView mMeetingStartBtn;
    private TextView mMeetingCreateBtn;
    /**
     * When this is null, onClickItem falls back to EventBusHander messages instead of numeric
     * callback codes.
     */
    private OnFragmentCallBack callBack;
    /**
     * Holds the CreateMeetingFragment found by the last checkMeetingInfo call, because the
     * dialog's onSure reads it later, after the lookup has returned.
     */
    Fragment fragment;
    /**
     * At most one dialog is kept here; closeDelDialog dismisses it and clears the reference.
     */
    private SaveMeetDateDialog saveMeetDateDialog;
    private LinearLayout mNetView; //网络断开布局
    /**
     * Spacer whose visibility is always the opposite of mNetView's, set in setNetViewVisible.
     */
    private View space;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check matters when the
        // view is recreated while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment.......onCreateView..........进入pad首页");
        View view = inflater.inflate(R.layout.pad_main_meet_left, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        space = view.findViewById(R.id.space);
        mNetView = (LinearLayout) view.findViewById(R.id.net_view);
        mMeetingListBtn = (TextView) view.findViewById(R.id.m_meeting_list_btn);
        mMeetingJoinBtn = (TextView) view.findViewById(R.id.m_join_meeting_btn);
        mMeetingStartBtn = (TextView) view.findViewById(R.id.m_start_meeting_btn);
        mMeetingCreateBtn = (TextView) view.findViewById(R.id.m_order_meeting_btn);

        mMeetingListBtn.setOnClickListener(this);
        mMeetingJoinBtn.setOnClickListener(this);
        mMeetingStartBtn.setOnClickListener(this);
        mMeetingCreateBtn.setOnClickListener(this);
        view.findViewById(R.id.right_button).setOnClickListener(this);
        // Returning true consumes the long press, so a long press on the start button triggers
        // nothing.
        mMeetingStartBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Initial highlight matches the meeting list tab, the same state the update_main_left_tab
        // event restores.
        mMeetingListBtn.setBackgroundColor(getResources().getColor(R.color.app_color_E4EBFF)); //默认点击会议列表时背景色
        mMeetingJoinBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
        mMeetingStartBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
        mMeetingCreateBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));

        view.findViewById(R.id.right_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every handled id goes through checkMeetingInfo, so the save-confirmation check applies
        // to tabs, start and search alike; other views are ignored.
        switch (v.getId()) {
            case R.id.m_start_meeting_btn:
                checkMeetingInfo(v);
                break;
            case R.id.m_order_meeting_btn:
                checkMeetingInfo(v);
                break;
            case R.id.m_join_meeting_btn:
                checkMeetingInfo(v);
                break;
            case R.id.m_meeting_list_btn:
                checkMeetingInfo(v);
                break;
            case R.id.right_button:  //搜索
                checkMeetingInfo(v);
                break;
            default:
                break;
        }
    }


    /**
     * 检查数据
     *
     * @param v
     */
    public void checkMeetingInfo(View v) {
        // Requires the fragment to be attached, since getActivity() supplies both the fragment
        // manager and the dialog's context.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Lookup is by the tag "CreateMeetingFragment"; a null result means nothing is pending,
        // and the click proceeds directly.
        fragment = SRToolsUtil.getInstance().getCurrentFragment(fragmentManager, "CreateMeetingFragment");
        if (fragment != null) {
            // A true result diverts the click into the dialog; any earlier dialog is closed first
            // so only one is held.
            if (((CreateMeetingFragment) fragment).setNewCreateMInfo()) {
                closeDelDialog();
                saveMeetDateDialog = new SaveMeetDateDialog(getActivity(), R.style.app_custom_dialog);
                saveMeetDateDialog.show();
                saveMeetDateDialog.setClicklistener(new SaveMeetDateDialog.onClickListener() {
                    @Override
                    public void onSure() {
                        // Navigation runs with the originally clicked view, and only afterwards is
                        // setNewCreateMInfonull called on the stored fragment.
                        onClickItem(v);
                        ((CreateMeetingFragment) fragment).setNewCreateMInfonull();
                    }

                    @Override
                    public void onDismiss() {
                        // Cancelling drops the click entirely; onClickItem is never called on this
                        // path.
                        closeDelDialog();
                    }
                });

            } else {
                onClickItem(v);
            }
        } else {
            onClickItem(v);
        }
    }

    /**
     * Each tab case paints its own button E4EBFF and the other three white, then routes: list
     * sends 14, join 15, arrange 5, search 26 with this class's name; with no callback the
     * matching "pad_tab_…" string is posted instead.
     */
    private void onClickItem(View v) {
        switch (v.getId()) {
            case R.id.m_meeting_list_btn:  //背景色变浅蓝色，
                mMeetingListBtn.setBackgroundColor(getResources().getColor(R.color.app_color_E4EBFF));
                mMeetingJoinBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingStartBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingCreateBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment....点击会议列表.....callBack:" + callBack);
                if (callBack != null) {
                    callBack.onCallBack(14);
                } else {
                    EventBusHander.getInstance().handMessageEvent("pad_tab_meeting_list", "");
                }
                break;
            case R.id.m_join_meeting_btn:
                mMeetingListBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingJoinBtn.setBackgroundColor(getResources().getColor(R.color.app_color_E4EBFF));
                mMeetingStartBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingCreateBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment....点击加入会议.....callBack:" + callBack);
                if (callBack != null) {
                    callBack.onCallBack(15);
                } else {
                    EventBusHander.getInstance().handMessageEvent("pad_tab_join_meeting", "");
                }
                break;
            case R.id.m_order_meeting_btn:
                mMeetingListBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingJoinBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingStartBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                mMeetingCreateBtn.setBackgroundColor(getResources().getColor(R.color.app_color_E4EBFF));
                PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment....点击安排会议.....callBack:" + callBack);
                if (callBack != null) {
                    callBack.onCallBack(5);
                } else {
                    EventBusHander.getInstance().handMessageEvent("pad_tab_create_meeting", "");
                }
                break;
            case R.id.m_start_meeting_btn:
                // Starting a meeting leaves the highlight unchanged and uses neither the callback
                // nor EventBus.
                MeetingBusinessUtil.getInstance().startMeeting();
                break;
            case R.id.right_button:  //搜索
                // The visible banner means no connection, so search returns here without notifying
                // anyone.
                if (mNetView.getVisibility() == View.VISIBLE) {
                    PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment.......setNetViewVisible...当前网络异常..........不能搜索");
                    return;
                }
                if (callBack != null) {
                    callBack.onCallBack(26, "PadMainLeftTagFragment");
                } else {
                    EventBusHander.getInstance().handMessageEvent("pad_tab_main_search", "PadMainLeftTagFragment");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call repeatedly; after the first call the field is null and later calls return at
     * once.
     */
    private void closeDelDialog() {
        if (saveMeetDateDialog == null) {
            return;
        }
        if (saveMeetDateDialog != null) {
            saveMeetDateDialog.dismiss();
        }
        saveMeetDateDialog = null;
    }

    /**
     * Hook from BaseFragment when connectivity returns; hides the banner.
     */
    @Override
    protected void onNetworkConnected(NetBean type) {
        PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment.......onNetworkDisConnected....网络连接了");
        setNetViewVisible(false);
    }

    /**
     * Hook from BaseFragment on disconnection; shows the banner and, through setNetViewVisible,
     * hides the spacer.
     */
    @Override
    protected void onNetworkDisConnected() {
        PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment.......onNetworkDisConnected....网络断开了");
        setNetViewVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts as connected if either check reports a connection, so the banner appears only
        // when both say there is none. Example: isNetworkAvailable false and isConnectNet true
        // gives isWiFi true, so the banner is hidden.
        boolean isWiFi = NetStateReceiver.isNetworkAvailable() || NetUtil.isConnectNet(EnContext.get());
        PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment....onResume()....isNetworkAvailable:" + NetStateReceiver.isNetworkAvailable() + "  isConnectNet:" + NetUtil.isConnectNet(EnContext.get()));
        setNetViewVisible(!isWiFi);
    }

    /**
     * Must run after initView has set mNetView and space; the spacer reads the banner's resulting
     * visibility, not the flag, so it follows whatever SRToolsUtil actually applied.
     */
    private void setNetViewVisible(boolean flag) {
        if (mNetView != null) {
            PubLogUtil.writeToFile(TAG, "PadMainLeftTagFragment.......setNetViewVisible:" + flag + "...mNetView.getVisibility():" + mNetView.getVisibility());
        }
        SRToolsUtil.getInstance().setNetViewVisible(mNetView, flag);

        space.setVisibility(mNetView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * Setting a non-null callback switches onClickItem from posting EventBus messages to calling
     * onCallBack.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
        PubLogUtil.writeToFile("", "PadMainLeftTagFragment......addOnFragmentCallBack.......callBack：" + callBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null)
            return;
        try {
            String handle = event.getHandle();
            switch (handle) {
                case "sr:huijian:event:message":
                    String endpoint = event.getEndpoint();
                    switch (endpoint) {
                        case "update_main_left_tab":
                            mMeetingListBtn.setBackgroundColor(getResources().getColor(R.color.app_color_E4EBFF)); //恢复选中会议列表时背景色
                            mMeetingJoinBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                            mMeetingStartBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                            mMeetingCreateBtn.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view can register again and
        // a destroyed view receives no events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only logs the detach; the EventBus cleanup has already run in onDestroyView.
        log.E("PadMainLeftTagFragment.......onDetach.....");
    }

}
