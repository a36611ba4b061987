/*
 * Shows a meeting invitation text built from a meeting's details and lets the user copy it to the
 * clipboard. The meeting id and a mode flag come from the fragment arguments. getMeetingDetailInfo
 * asks the meeting business service for the details, and its success callback formats them with
 * CopyTemplateUtil into the copy text view. The request is sent every time the view is created,
 * and also when arguments are set if the mode flag is 1, so a result can arrive before or after
 * the views exist. The back action reports to a registered callback on tablets and finishes the
 * host activity on phones.
 */
package org.fenratia.huijian.common.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.utils.CopyTemplateUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.version.view.ToastCommom;
import org.fenratia.pub.PubLogUtil;

public class MeetingInfoTemplateFragment extends Fragment implements View.OnClickListener{
    private LinearLayout backLayout;
    private ImageView btnBack ,ivChangeMeet,ivDelMeet;
    private TextView tvTxt,tv_meeting_msg_copy;
    private Button btn_copy;
    /**
     * Logger tagged with the class name, at the level set in BaseAppConfigure.
     */
    SRLog log = new SRLog(MeetingInfoTemplateFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ISRMeetingBusinessService isrMeetingBusinessService;
    /**
     * Set through addOnFragmentCallBack and read only by onBack on tablets, where a null callback
     * makes the back action do nothing.
     */
    private OnFragmentCallBack callBack;

    private String thirdConfId;//第三方会议id
    //1: load the meeting details as soon as the arguments are set
    private int valueType=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before the request below, which needs thirdConfId.
        getIntentData();
        View view = inflater.inflate(R.layout.app_meetinginfo_success, container,
                false);
        if (getActivity() != null) {
            // Clears the host window's background drawable, but only when the fragment is attached
            // to an activity.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // Views are bound before the request so that the success callback finds the copy text
        // view.
        findView(view);
        getMeetingDetailInfo();//获得会议详情
        return view;
    }


    /**
     * Copies both argument values into fields; with no arguments both keep their current values,
     * e.g. a null thirdConfId and valueType 0 on a new fragment.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            valueType=bundle.getInt("frag_type_value");
            thirdConfId = bundle.getString("thirdConfId");
        }
        log.E("MeetingInfoTemplateFragment::getIntentData......thirdConfId:"+thirdConfId+ "  valueType:"+valueType);
    }

    private void findView(View view){
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        // Tablets get one title bar colour and phones another.
        if (CommonUtils.isPad()) {
            layout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
        } else {
            layout.setBackgroundColor(getResources().getColor(R.color.app_color_F4F6F9));
        }
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        btnBack = (ImageView) view.findViewById(R.id.btnBack);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        ivDelMeet = (ImageView) view.findViewById(org.sr.galmevel.R.id.iv_title_right);
        ivChangeMeet = (ImageView) view.findViewById(com.fenratia.im.R.id.iv_title_right2);
        tv_meeting_msg_copy = (TextView) view.findViewById(R.id.tv_meeting_msg_copy);
        btn_copy = (Button) view.findViewById(R.id.btn_copy);
        // Only the copy button and the back layout use this fragment as click listener; onClick
        // tells them apart by view id.
        btn_copy.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        btnBack.setImageResource(R.drawable.nav_close_icon);
        tvTxt.setText(getResources().getString(
                R.string.app_reservation_successful));
    }

    /**
     * The service is looked up on each call. If it is null, nothing is requested and the text
     * stays as laid out. The pass URL, login token and company id are read at call time, so they
     * reflect the login state at that moment.
     */
    private void getMeetingDetailInfo() {
        isrMeetingBusinessService =  ModuleUtil.getInstance().
                getSrMeetingBusinessService(getActivity());
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String companyID = LoginSpUtil.getInstance().getLoginCompanyID();
        log.E("MeetingInfoTemplateFragment::会议详情的passUrl:"+passUrl+"  thirdConfId:"+thirdConfId
                + "  companyid:" + companyID);
        if (isrMeetingBusinessService != null) {
            isrMeetingBusinessService.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, loginToken,
                    thirdConfId, companyID, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int code, Object... values) {
                            PubLogUtil.writeToFile("", "MeetingInfoTemplateFragment::getMeetDetailInfo...获取会议详情成功...getName:"+Thread.currentThread().getName());
                            // The first value is cast to MeetingInfo and turned into invite text;
                            // a null or empty result leaves the text unchanged.
                            if (values != null && values.length > 0) {
                                MeetingInfo meetingInfo = (MeetingInfo) values[0];
                                String meetingInviteTem=CopyTemplateUtil.getMeetInviteTemplate(meetingInfo);
                                // When the request was started from setArguments the views may not
                                // exist yet, and the text is then dropped.
                                if(tv_meeting_msg_copy!=null)
                                tv_meeting_msg_copy.setText(meetingInviteTem);
                            }

                        }

                        @Override
                        public void onRouterCallBackError(RouterError error) {
                            PubLogUtil.writeToFile("", "MeetingInfoTemplateFragment::getMeetDetailInfo...获取会议详情失败..." + GsonUtil.gsonString(error));
                            String errorMsg;
                            // A null error falls back to a localised generic failure message;
                            // otherwise the error's own message is shown in the toast.
                            if (error == null) {
                                errorMsg = EnContext.get().getResources().getString(R.string.app_meetdetail_fail);
                            } else {
                                errorMsg = error.getErrorMsg();
                            }
                            ToastCommom.getInstance().showCenterText(
                                    EnContext.get(),
                                    errorMsg);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy:
                // Without an attached activity there is no clipboard service to reach, so the
                // click is ignored.
                if(getActivity()==null){
                    break;
                }
                // Defaults to an empty string, so an empty text is copied when the view is
                // missing.
                String msgCopy = "";
                if ( tv_meeting_msg_copy!= null) {
                    msgCopy = tv_meeting_msg_copy.getText().toString();
                }
                // The success toast is shown before the clipboard write happens.
                ToastCommom.getInstance().showCenterText(
                        EnContext.get(),
                        getResources().getString(R.string.app_msg_copy_succuess));
                ClipboardManager cm = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(msgCopy);
                break;
            case R.id.backLayout:
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the arguments at once so thirdConfId is set for the request below.
        getIntentData();
        if(valueType==1){
            log.E("MeetingInfoTemplateFragment：：setArguments....会议信息模版....thirdConfId="+thirdConfId);
            getMeetingDetailInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log.E("MeetingInfoTemplateFragment：：setUserVisibleHint....会议信息模版....thirdConfId="+thirdConfId);

    }

    private void onBack() {
        // On tablets the fragment is closed through the registered callback; on phones the host
        // activity is finished instead.
        if(CommonUtils.isPad()){
            if (callBack != null) {
                callBack.onCallBack(14, false, 1);
            }
        }else{
            if(getActivity()!=null){
                getActivity().finish();
            }
        }
    }


    /**
     * Replaces any earlier callback, so the last one registered is the one onBack uses.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack onFragmentCallBack) {
        this.callBack = onFragmentCallBack;
    }
}
