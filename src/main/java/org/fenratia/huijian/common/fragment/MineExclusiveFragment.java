/*
 * Shows the exclusive meeting room's name and conference id. Both come from the cached values in
 * LoginSpUtil, and the name is also refreshed from a meeting-detail request. Tapping a row opens
 * an editor: on pads it sends a ChangeUserEntry to the host with code 22, elsewhere it starts
 * MineChangeUserActivity for a result, and onActivityResult writes the returned value back. The
 * name row can be edited only while a non-empty name is shown. onStart, unhiding, and setArguments
 * with type 1 and a refresh flag all redisplay or refetch the data.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.ChangeUserEntry;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.mobile.activity.MineChangeUserActivity;
import org.fenratia.pub.PubLogUtil;

/**
 * 类描述  个人中心->专属会议室
 */
public class MineExclusiveFragment  extends Fragment {
    SRLog log = new SRLog(MineExclusiveFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LinearLayout backLayout;
    private TextView tvTxt;
    private TextView t_change_name;//名称
    private TextView t_change_confid;//会议号
    private OnFragmentCallBack callBack;
    private ISRMeetingBusinessService isrMeetingBusinessService;
    private int valueType = 0;//0.展示  1.接口更新数据
    /**
     * Read from "reset_data". Together with valueType == 1, it makes setArguments fetch the
     * meeting details again.
     */
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_exclusive_meet_room_view, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // The arguments are read before the views exist. At this point they are only logged; they
        // take effect in setArguments.
        getIntentData();
        findView(view);
        return view;
    }

    private void getIntentData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            valueType = bundle.getInt("frag_type_value", 0);
            isRefresh = bundle.getBoolean("reset_data");
        }
        log.E("MineExclusiveFragment.........valueType:" + valueType + "  isRefresh:" + isRefresh);
    }

    private void findView(View view) {
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        if (CommonUtils.isPad()) {
            // INVISIBLE hides the back area on pads but keeps its space in the layout.
            backLayout.setVisibility(View.INVISIBLE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }

        tvTxt = view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        t_change_name = view.findViewById(R.id.t_change_name);
        t_change_confid = view.findViewById(R.id.t_change_confid);

        LinearLayout rootLayout = view.findViewById(R.id.layout_exclusive_view);
        View lineView = view.findViewById(R.id.view_exclusive_line);
        if (CommonUtils.isPad()) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            lineView.setVisibility(View.VISIBLE);
        }

        tvTxt.setText(getResources().getString(R.string.mine_exclusive_meeting_room));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pads back does nothing here, because the hosting container owns navigation.
                if (!CommonUtils.isPad()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });

        view.findViewById(R.id.btn_exclusive_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name row acts only while t_change_name is enabled, and setExclusiveRoomName
                // enables it only for a non-empty name.
                if(t_change_name.isEnabled()){
                    clickChangeUserInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal(),t_change_name.getText().toString());
                }
            }
        });

        view.findViewById(R.id.btn_exclusive_confid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickChangeUserInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal(),t_change_confid.getText().toString());
            }
        });
        String thirdConfid = LoginSpUtil.getInstance().getExclusiveConf();
        String confName = LoginSpUtil.getInstance().getExclusiveConfName();
        log.E("专属会议...........thirdConfid;" + thirdConfid + "   confName:" + confName + "   thirdConfid:" + thirdConfid);
        // The detail request is asynchronous, so the name appears in its callback, while the
        // conference id is shown at once from the cache.
        requestMeetDetail();
        setExclusiveConfid(thirdConfid);
    }

    /**
     * 会议详情接口
     */
    public void requestMeetDetail() {
        isrMeetingBusinessService = ModuleUtil.getInstance().getSrMeetingBusinessService(getActivity());
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String token = LoginSpUtil.getInstance().getLoginToken();
        String companyId = LoginSpUtil.getInstance().getLoginCompanyID();
        String thirdConfId = LoginSpUtil.getInstance().getExclusiveConf();
        log.E("...........会议详情的passUrl:" + passUrl + "  thirdConfId:" + thirdConfId);
        // Sends the pass URL, app id, secret key, login token, cached conference id and company
        // id. The callback receives a MeetingInfo as its first object.
        isrMeetingBusinessService.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, thirdConfId, companyId, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int startType, Object... objects) {
                PubLogUtil.writeToFile("", "MineExclusiveFragment::getMeetDetailInfo...获取会议详情成功...");
                // When no objects come back, the displayed name is left unchanged.
                if (objects != null && objects.length > 0) {
                    MeetingInfo meetingInfo = (MeetingInfo) objects[0];
                    if (meetingInfo != null) {
                        String confName = "";
                        //专属会议名字默认会议为你的昵称+专属会议，否则为上面请求接口返回的名字
                        if (TextUtils.isEmpty(meetingInfo.getConfName())) {
                            // Example: a nickname "X" and an empty conference name give "X"
                            // followed by the exclusive-conference suffix string.
                            confName = meetingInfo.getNickname() + EnContext.get().getResources().getString(R.string.sr_user_exclusive_conference);
                        } else confName = meetingInfo.getConfName();
                        // The name is cached so that onStart and onHiddenChanged can show it later
                        // without a new request.
                        LoginSpUtil.getInstance().setExclusiveConfName(confName);
                        log.E("MineExclusiveFragment::getMeetDetailInfo...confName:" + confName + "  getNickname:" + meetingInfo.getNickname());
                        setExclusiveRoomName(confName);
                    } else {
                        setExclusiveRoomName("");//专属会议名字默认为空
                    }

                }
            }

            @Override
            public void onRouterCallBackError(RouterError error) {
                log.E("MineExclusiveFragment::getMeetDetailInfo...获取会议详情失败...routerError:" + GsonUtil.gsonString(error));
                //专属会议名字默认为空
                setExclusiveRoomName("");
            }
        });
    }


    /**
     * The ordinal of the change type is the value that onActivityResult later matches against both
     * the request code and the result code.
     */
    private void clickChangeUserInfo(int modifyValueType, String changeValue) {

        if(CommonUtils.isPad()){
            ChangeUserEntry changeUserEntry = new ChangeUserEntry();
            changeUserEntry.setChangeType(modifyValueType);
            changeUserEntry.setChangeMsg(changeValue);
            if(callBack!=null){
                callBack.onCallBack(22,changeUserEntry);
            }
        }else {
            MineChangeUserActivity.startForResult(this,changeValue,modifyValueType);
        }

    }


    /**
     * An empty name is shown as blank, and the text view is disabled and made INVISIBLE, which
     * blocks editing at the row click.
     */
    public void setExclusiveRoomName(String name) {
        if(t_change_name != null) {
            t_change_name.setText(name);
            if (TextUtils.isEmpty(name)) {
               //会议名称不可点击事件
                t_change_name.setEnabled(false);
                t_change_name.setVisibility(View.INVISIBLE);

            } else {
                t_change_name.setEnabled(true);
                t_change_name.setVisibility(View.VISIBLE);
            }
        }

    }
    public void setExclusiveConfid(String name) {
        if(t_change_confid != null){
            t_change_confid.setText(name);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start restores both values from the cache, so edits saved there show up when the
        // screen returns.
        setExclusiveRoomName(LoginSpUtil.getInstance().getExclusiveConfName());
        setExclusiveConfid(LoginSpUtil.getInstance().getExclusiveConf());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("MineExclusiveFragment......onHiddenChanged......显示数据...hidden:" + hidden);
        // Only the change to visible reloads; hiding leaves the views as they are.
        if (!hidden) {
            setExclusiveRoomName(LoginSpUtil.getInstance().getExclusiveConfName());
            setExclusiveConfid(LoginSpUtil.getInstance().getExclusiveConf());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, for example a cancelled edit, changes nothing.
        if(data==null) return;
        String result = data.getStringExtra("result");
        log.E("MineExclusiveFragment.....onActivityResult......requestCode:"+requestCode+"    resultCode:"+resultCode + "   result:"+result);
        // Both codes must equal the same change-type ordinal before the returned text is applied.
        if (requestCode == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal() && resultCode == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) {
            setExclusiveRoomName(result);
        }else if (requestCode == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal() && resultCode == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {
            setExclusiveConfid(result);
            // A new conference id with no name shown triggers a new detail request to fill the
            // name.
            if(t_change_name != null && TextUtils.isEmpty(t_change_name.getText().toString())){
                requestMeetDetail();//会议名字没有手动刷新一下
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Re-reads the new arguments and, for type 1 with the refresh flag set, requests the
        // meeting details. The view setters skip the update if the views do not exist yet.
        super.setArguments(args);
        getIntentData();
        log.E("MineExclusiveFragment....setArguments....valueType:" + valueType + "  isRefresh:" + isRefresh);
        if(valueType==1 && isRefresh){
            requestMeetDetail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.E("MineExclusiveFragment.......onDestroyView...");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("MineExclusiveFragment.......onDestroy...");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MineExclusiveFragment.......onDetach...");
    }

    /**
     * The host registers this callback; clickChangeUserInfo uses it on pads.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
