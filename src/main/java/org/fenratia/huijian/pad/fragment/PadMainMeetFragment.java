/*
 * Hosts the pad home meeting screen as a left pane and a right pane, and routes between them.
 * Child fragments report back through onCallBack with an integer code and loosely typed arguments.
 * Each code becomes a FragmentFactory call that fills the left or right container. On view
 * creation the version update service is fetched, the default panes are loaded, and a version
 * check runs whose outcome is broadcast as an update_ui event. The service is kept in a field so
 * that later permission and activity results from the update flow can be forwarded to it.
 */
package org.fenratia.huijian.pad.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;
import java.util.Map;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.common.utils.CheckVersionUtil;
import org.fenratia.huijian.hd.basemodule.base.BaseFragment;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SearchEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.BaseHighOptionBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class PadMainMeetFragment extends BaseFragment implements OnFragmentCallBack {
    private static final String TAG = PadMainMeetFragment.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Set in onCreateView and reused. requestAppVersion, onRequestPermissionsResult and
     * onActivityResult all read it, and the last two skip the call while it is still null.
     */
    private IVersionUpdateService iVersionUpdateService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched only on the first view creation; a recreated view reuses the same instance.
        if (iVersionUpdateService == null) {
            iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(getActivity());
        }
        View view = inflater.inflate(R.layout.pad_fragment_meet, container, false);
        // Loads the default panes, then starts the version check. The check runs on every view
        // creation, not once per fragment instance.
        initView();
        requestAppVersion();
        return view;
    }

    private void initView() {
        // Default layout: the left pane gets the screen for code 33 and the right pane the one for
        // code 14, both with an empty string and no extra arguments. So code 33 starts with no
        // conference id, and code 14 gets none of the isClear or dex values that onCallBack would
        // pass.
        FragmentFactory.mPadCreateFragmentToLeft(null, this, R.id.pad_left_fragment, 33, "", this);
        FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, 14, "", this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log.E("PadCreateFragment.......首页.....setUserVisibleHint...  isVisibleToUser:" + isVisibleToUser);
        // Each time the tab becomes visible, the right pane is re-shown through FragmentFactory;
        // nothing happens when it becomes hidden.
        if (isVisibleToUser) {
            FragmentFactory.mPadMainFragmentToShow(null, this, R.id.pad_right_fragment, this);
        }
    }

    @Override
    protected void onNetworkConnected(NetBean netBean) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onStart() {
        super.onStart();
        log.E("PadMainMeetFragment.......onStart.....isHidden:" + isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
        log.E("PadMainMeetFragment.......onResume.....isHidden:" + isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        log.E("PadMainMeetFragment.......onPause.....isHidden:" + isHidden());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PadMainMeetFragment.......onDetach.....");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("PadMainMeetFragment.......onHiddenChanged.....hidden:" + hidden);
    }

    @Override
    public void onCallBack(int code, Object... object) {
        log.E("PadMainMeetFragment::onCallBack....index:" + code
                + "   object:" + GsonUtil.gsonString(object));
        //pad首页会议界面用定义的index值
        switch (code) {
            case 26://创建编辑会议页面
                String confId1 = "";
                // Example: onCallBack(26, "abc") opens the left pane with id "abc";
                // onCallBack(26), or a non-String first slot, opens it with "".
                if (object != null && object.length > 0) {
                    if (object[0] instanceof String) {
                        confId1 = (String) object[0];
                    }
                }
                FragmentFactory.mPadCreateFragmentToLeft(null, this, R.id.pad_left_fragment, code, confId1, this);
                break;
            case 27://首页自定义搜索
                if (object != null && object.length > 0) {
                    if (object[0] instanceof SearchEntry) {
                        SearchEntry entry = (SearchEntry) object[0];
                        // The search screen is only loaded when object[0] is a SearchEntry.
                        // Otherwise nothing happens, unlike the other cases, which still navigate
                        // with defaults.
                        if (entry != null) {
                            // The string slot here carries a fixed tag rather than an id, and the
                            // entry itself is passed as the extra argument.
                            FragmentFactory.mPadCreateFragmentToLeft(null, this, R.id.pad_left_fragment, code, "MainSearchFragment", this, entry);
                        }
                    }
                }
                break;
            case 33://编辑创建会议室
                String confIDZZ = "";
                if (object != null && object.length > 0) {
                    if (object[0] instanceof String) {
                        confIDZZ = (String) object[0];
                    }
                }
                FragmentFactory.mPadCreateFragmentToLeft(null, this, R.id.pad_left_fragment, code, confIDZZ, this);
                break;
            case 32://选择参会人子界面
                String roomConfId = "";
                List roomsMembers = null;
                int typeType = 0;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof String) {
                        roomConfId = (String) object[0];
                    }
                }
                // Example: onCallBack(32, "c1", list, 2) loads the right pane with type string
                // "2", that list and id "c1"; onCallBack(32) uses "0", null and "".
                if (object != null && object.length > 1) {
                    if (object[1] instanceof List) {
                        roomsMembers = (List) object[1];
                    }
                }
                if (object != null && object.length > 2) {
                    if (object[2] instanceof Integer) {
                        typeType = (int) object[2];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...选择参会人/会议终端....roomConfId:" + roomConfId + "  type:" + typeType + "  roomsMembers:" + GsonUtil.gsonString(roomsMembers));
                // typeType travels as its decimal string in the string slot, while the conference
                // id is placed after the member list.
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, "" + typeType, this, roomsMembers, roomConfId);

                break;

            case 14:
                // isClear defaults to true when no Boolean is given.
                boolean isClear = true;
                int dex = 0;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof Boolean) {
                        isClear = (boolean) object[0];
                    }
                }

                if (object != null && object.length > 1) {
                    // The left-tab update event is posted only when an Integer index is supplied,
                    // and it is sent before the right pane is replaced.
                    if (object[1] instanceof Integer) {
                        EventBusHander.getInstance().handMessageEvent("update_main_left_tab", "");
                        dex = (int) object[1];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...会议列表....isClear:" + isClear + "  dex:" + dex);
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, "", this, isClear, dex);
                break;
            case 15:
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...加入会议");
                // Takes no arguments; anything passed with code 15 is ignored.
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, "", this);
                break;
            case 16://高级选项
                BaseHighOptionBean optionBean = null;
                // A missing or mistyped option bean is passed on as null.
                if (object != null && object.length > 0) {
                    if (object[0] instanceof BaseHighOptionBean) {
                        optionBean = (BaseHighOptionBean) object[0];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...高级选项.......optionBean:" + GsonUtil.gsonString(optionBean));
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, "", this, optionBean);

                break;
            case 17://参会人更多终端列表
                SRConfigure.Member memberType = null;
                Map roomlistMap = null;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof SRConfigure.Member) {
                        memberType = (SRConfigure.Member) object[0];
                    }
                }
                if (object != null && object.length > 1) {
                    if (object[1] instanceof Map) {
                        roomlistMap = (Map) object[1];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...查看更多会议终端/参会人......memberType:" + memberType + "   list:" + GsonUtil.gsonString(roomlistMap));
                // String.valueOf turns a missing member type into the text "null" instead of
                // failing.
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, String.valueOf(memberType), this, roomlistMap);
                break;
            case 25://直播详情
                ScheduleBean liveBean = null;
                if (object != null && object.length > 0) {
                    // liveBean stays null unless a ScheduleBean is given, and it is passed on as
                    // null in that case.
                    if (object[0] instanceof ScheduleBean) {
                        liveBean = (ScheduleBean) object[0];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...直播详情.......liveBean:" + GsonUtil.gsonString(liveBean));
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, "", this, liveBean);
                break;
            case 36://已选参会人列表
                String currentConfId = "";
                List selectList = null;
                int mFromType = 0;
                // Same slot layout as code 32, but here the conference id goes in the string slot,
                // and the list and int follow as extras.
                if (object != null && object.length > 0) {
                    if (object[0] instanceof String) {
                        currentConfId = (String) object[0];
                    }
                }
                if (object != null && object.length > 1) {
                    if (object[1] instanceof List) {
                        selectList = (List) object[1];
                    }
                }
                if (object != null && object.length > 2) {
                    if (object[2] instanceof Integer) {
                        mFromType = (int) object[2];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转到已选界面....mFromType:" + mFromType + "  currentConfId:" + currentConfId + "  selectList:" + GsonUtil.gsonString(selectList));

                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, currentConfId, this, selectList, mFromType);
                break;
            case 5://创建编辑会议
                String confId = "";
                boolean isReset = true;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof String) {
                        confId = (String) object[0];
                    }
                }
                if (object != null && object.length > 1) {
                    if (object[1] instanceof Boolean) {
                        isReset = (boolean) object[1];
                    }
                }
                PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...创建会议/编辑会议....confId:" + confId + "  isReset:" + isReset);
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, confId, this, isReset);
                break;
            case 6://会议状态详情/编辑会议
                ScheduleBean scheduleBean = null;
                SRConfigure.MeetType meetType = null;
                String meetContent = "";
                boolean currentIsInvite = true;
                // The first slot picks the meeting type, and that type decides how object[1] is
                // read. For HISTORY_MEET a ScheduleBean is serialized to JSON; for SCHEDULE_MEET a
                // String is used directly. For any other or missing type the content stays empty
                // and no log line is written.
                if (object != null && object.length > 0) {
                    if (object[0] instanceof SRConfigure.MeetType) {
                        meetType = (SRConfigure.MeetType) object[0];
                    }
                }
                if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
                    if (object != null && object.length > 1) {
                        if (object[1] instanceof ScheduleBean) {
                            scheduleBean = (ScheduleBean) object[1];
                            if (scheduleBean != null) {
                                meetContent = GsonUtil.gsonString(scheduleBean);
                            }
                        }
                    }
                    PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...会议记录详情.......meetType:" + meetType + "  content:" + meetContent);

                } else if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
                    if (object != null && object.length > 1) {
                        if (object[1] instanceof String) {
                            meetContent = (String) object[1];
                        }
                    }
                    PubLogUtil.writeToFile("", "PadMainMeetFragment...跳转...会议日程详情.......meetType:" + meetType + "  content:" + meetContent);
                }
                // The invite flag is read whatever the meeting type is, and it defaults to true.
                if (object != null && object.length > 2) {
                    if (object[2] instanceof Boolean) {
                        currentIsInvite = (boolean) object[2];
                    }
                }
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, meetContent, this, meetType, currentIsInvite);
                break;
            case 37://创建邀请出席会议
                String inviteCId = "";
                if (object != null && object.length > 0) {
                    if (object[0] instanceof String) {
                        inviteCId = (String) object[0];
                    }
                }
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.pad_right_fragment, code, inviteCId, this);
                break;
        }
    }

    //检查更新
    public void requestAppVersion() {
        // The result is reported only through the event bus. State 0 posts update_ui with 4, any
        // other state posts it with 0, and an error posts 4 just as state 0 does. A result with no
        // arguments posts nothing. object[0] is cast straight to int, so the callback expects an
        // Integer there.
        PubLogUtil.writeToFile("", "MainMeetFragment.........pad首頁请求版本更新.....checkVersion.....");
        CheckVersionUtil.getInstance().checkVersion(true, false, true, iVersionUpdateService, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int code, Object... object) {
                if (object != null && object.length > 0) {
                    int state = (int) object[0];
                    if (state == 0) {
                        EventBusHander.getInstance().handMessageEvent("update_ui", 4);
                    } else {
                        EventBusHander.getInstance().handMessageEvent("update_ui", 0);
                    }
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                EventBusHander.getInstance().handMessageEvent("update_ui", 4);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the version service before super, so the update flow sees the permission
        // outcome. If the service was never created, the result only reaches super.
        if (iVersionUpdateService != null) {
            iVersionUpdateService.onVersionWritePermission(getActivity(), requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log.E("PadMainMeetFragment......onRequestPermissionsResult..........requestCode:" + requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.E("PadMainMeetFragment......onActivityResult..........requestCode:" + requestCode + "  resultCode:" + resultCode);
        // A download starts only when the result is RESULT_OK and the request code matches the
        // version module's permission code; every other result just reaches super.
        if (Activity.RESULT_OK == resultCode) {
            if (VersionConfigure.permission.requestCode == requestCode) {
                if (iVersionUpdateService != null) {
                    iVersionUpdateService.doDownloadVersion();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
