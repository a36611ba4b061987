package org.fenratia.huijian.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.CheckVersionUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;

public class MineVersionFragment extends Fragment {

    SRLog log = new SRLog(MineVersionFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView tvTxt;
    private TextView t_app_version;
    private TextView new_version_img;
    private TextView tvCopyRightInfo;
    private TextView tvFilings;
    private LinearLayout backLayout;
    private OnFragmentCallBack callBack;
    //检查版本
    private IVersionUpdateService iVersionUpdateService;
    /**
     * Also resolved again in ToastError if it is still null there.
     */
    private ISRErrorCodeService isrErrorCodeService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_app_version_view,container,false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        if (iVersionUpdateService == null) {
            iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(getActivity());
        }
        if (isrErrorCodeService == null) {
            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        }
        findView(view);
        // Must run after findView, because the check callback writes to new_version_img.
        onClickVersion(false);
        return view;
    }

    private void findView(View view) {
        backLayout = view.findViewById(R.id.backLayout);
        //只有手机才显示控制
        backLayout.setVisibility(CommonUtils.isPad()?View.INVISIBLE:View.VISIBLE);
        tvTxt = view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        t_app_version = view.findViewById(R.id.t_app_version);
        // Side effect on the shared static BaseConfiguration.VERSION_END: "_RC" on Huijian Cloud,
        // "" otherwise. The local copy makes the same choice, so the label gets the "_RC" suffix
        // only on that platform.
        BaseConfiguration.VERSION_END = PlatFormTypeUtil.isHuijianCloud(EnContext.get()) ? "_RC" : "";
        String VERSION_END=PlatFormTypeUtil.isHuijianCloud(EnContext.get()) ? BaseConfiguration.VERSION_END : "";
        // The label is the m_cur_version text, then the version written here in code (not read
        // from package info), then the suffix.
        t_app_version.setText(getResources().getString(R.string.m_cur_version) + "5.3.3.240201"+VERSION_END);
        new_version_img = view.findViewById(R.id.new_version_img);
        tvCopyRightInfo = view.findViewById(R.id.tvCopyRightInfo);
        tvCopyRightInfo.setVisibility(View.VISIBLE);
        // m_by_fenratia takes the current year, then the short company name.
        String tv_copyRight_info = String.format(EnContext.get().getString(R.string.m_by_fenratia), DateUtil.getCurrentYear(), EnContext.get().getString(R.string.company_short));
        tvCopyRightInfo.setText(tv_copyRight_info);
        tvTxt.setText(getResources().getString(R.string.mine_about_appname));
        tvFilings = view.findViewById(R.id.tvFilings);
        String filings = EnContext.get().getResources().getString(R.string.m_by_cloud_filings);
        tvFilings.setText(filings);

        RelativeLayout layout_fragment_mine_version = view.findViewById(R.id.layout_fragment_mine_version);
        LinearLayout layout_version_bottom = view.findViewById(R.id.layout_version_bottom);

        if (CommonUtils.isPad()){
            layout_fragment_mine_version.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            layout_version_bottom.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_version_bottom.getLayoutParams();
            // On tablets with null layout params, findView returns here, and the back, agreement,
            // privacy and update listeners below are never set.
            if (layoutParams == null) return;
            // Tablets indent the bottom block by 80dp on each side.
            layoutParams.leftMargin = DisplayUtil.dp(80);
            layoutParams.rightMargin = DisplayUtil.dp(80);
            layout_version_bottom.setLayoutParams(layoutParams);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.isPad()&&getActivity()!=null)
                    getActivity().finish();
            }
        });

        RelativeLayout user_agreement_layout = view.findViewById(R.id.user_agreement_layout);
        RelativeLayout privacy_policy_layout = view.findViewById(R.id.privacy_policy_layout);
        user_agreement_layout.setVisibility(View.VISIBLE);
        privacy_policy_layout.setVisibility(View.VISIBLE);

        user_agreement_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isPad()){
                    if (callBack != null) {
                        // Tablets send code 23 with the enum ordinal and the host picks the
                        // document; phones open AppIntroduceActivity with the same ordinal.
                        callBack.onCallBack(23, SRConfigure.eVersionValueType.eVersionValueType_user_agreement.ordinal());
                    }
                }else {
                    AppIntroduceActivity.start(getActivity(), SRConfigure.eVersionValueType.eVersionValueType_user_agreement.ordinal());
                }
            }
        });

        // Same routing as the user agreement, with the privacy policy ordinal.
        privacy_policy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isPad()){
                    if (callBack != null) {
                        callBack.onCallBack(23, SRConfigure.eVersionValueType.eVersionValueType_privacy_policy.ordinal());
                    }
                }else {
                    AppIntroduceActivity.start(getActivity(), SRConfigure.eVersionValueType.eVersionValueType_privacy_policy.ordinal());
                }
            }
        });

        Button update = view.findViewById(R.id.onBtnUpdate);
        // The cast relies on the button's parent being a LinearLayout. Tablets get 100dp margins
        // and a 40dp height; phones get 30dp margins and keep the layout height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) update.getLayoutParams();
        if (CommonUtils.isPad()){
            layoutParams.leftMargin = DisplayUtil.dip2px(100);
            layoutParams.rightMargin = DisplayUtil.dip2px(100);
            layoutParams.height = DisplayUtil.dip2px(40);
        }else {
            layoutParams.leftMargin = DisplayUtil.dip2px(30);
            layoutParams.rightMargin = DisplayUtil.dip2px(30);
        }
        update.setLayoutParams(layoutParams);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.E("MineVersionFragment......点击版本更新........");
                onClickVersion(true);
            }
        });
    }

    /**
     * The automatic check (false) becomes isFirst=true with no auto update and no toast; a manual
     * check becomes isFirst=false with auto update and toasts.
     */
    private void onClickVersion(boolean isHandCick) {
        if (!isHandCick) {
            checkVersion(true, false, false);
        } else {
            checkVersion(false, true, true);
        }
    }

    private void checkVersion(boolean isFirst, boolean isAutoUpdate, boolean isShowToast) {
        log.E("MainMeetFragment.........我的关于会见请求版本更新.....checkVersion.....isFirst:" + isFirst + "  " +
                "isShowUpdateDialog:" + isAutoUpdate + "  isPlatPrompt:" + isShowToast + "  currentThread:" + Thread.currentThread().getName());
        //版本更新检查
        CheckVersionUtil.getInstance().checkVersion(false, isShowToast, isAutoUpdate, iVersionUpdateService, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int i, Object... objects) {
                // objects[0] is the int result. On the first check any nonzero value shows the
                // marker. On a manual check, 0 shows the latest-version toast and 10 shows the
                // update message; other values show nothing here.
                if (objects.length > 0) {
                    int ret = (int) objects[0];
                    if (isFirst) {
                        if (ret != 0) {
                            new_version_img.setVisibility(View.VISIBLE);
                        } else {
                            new_version_img.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (ret == 0) {
                            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getString(R.string.app_mobile_latest_version));
                        } else if (ret == 10) {
                            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getString(R.string.app_update_message));
                        }
                    }
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                log.E("MainMeetFragment.......onRouterCallBackError.......routerError:" + GsonUtil.gsonString(routerError) + "  currentThread:" + Thread.currentThread().getName());
                // Errors always end in a toast, even on the silent first check.
                ToastError(routerError);
            }
        });
    }

    /**
     * Overload with an explicit Context, called by outside code rather than the framework; it
     * forwards to the version service like the override below.
     */
    public void onRequestPermissionsResult(Context context, final int requestCode, String[] permissions, int[] grantResults) {
        log.E("AppVersionView..........onRequestPermissionsResult..");
        if (iVersionUpdateService != null) {
            iVersionUpdateService.onVersionWritePermission(context, requestCode, permissions, grantResults);
        }
    }

    /**
     * No-arg form: it starts the download directly, without checking any request or result code.
     */
    public void onActivityResult() {
        log.E("AppVersionView..........onActivityResult..");
        if (iVersionUpdateService != null) {
            iVersionUpdateService.doDownloadVersion();
        }
    }


    /**
     * A null error is ignored. The text is looked up by error code and prefix, and an empty lookup
     * falls back to m_update_error.
     */
    private void ToastError(RouterError routerError) {
        if (routerError == null) return;
        if (isrErrorCodeService == null) {
            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        }
        String strShow = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, routerError.getErrorCode(), routerError.getPrefix());
        strShow = StringUtil.isEmptyOrNull(strShow) ? EnContext.get().getString(R.string.m_update_error) : strShow;
        ToastUtil.getInstance().showCenterText(EnContext.get(), strShow);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (iVersionUpdateService != null) {
            iVersionUpdateService.onVersionWritePermission(getActivity(), requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log.E("MineVersionFragment......onRequestPermissionsResult..........requestCode:" + requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.E("MineVersionFragment......onActivityResult..........requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only RESULT_OK for VersionConfigure.permission.requestCode starts the download; any
        // other result is only logged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VersionConfigure.permission.requestCode:
                    if (iVersionUpdateService != null) {
                        iVersionUpdateService.doDownloadVersion();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Replaces any earlier listener; it is used only by the tablet agreement and privacy clicks.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MineVersionFragment......onDetach......");
    }
}
