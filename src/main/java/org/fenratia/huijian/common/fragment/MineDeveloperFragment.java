/*
 * Shows a developer-options screen with three actions: a switch that stores whether SDK logging is
 * on or off, an upload button that sends the "/logs" files through the developer business service,
 * and a clear button that deletes local log and dump files. onCreateView resolves the module
 * services, inflates the layout, wires the views in initView, and only then reads the arguments,
 * because getIntentData may press the upload button that initView assigns. Upload runs on a
 * single-thread executor. Its callbacks show or close a loading dialog, always posted to the UI
 * thread, and turn each failure into a toast through ToastError. Back goes to the host callback on
 * pads and finishes the activity elsewhere.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.AppConfigure;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.log.LogUploadEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.LogZipUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;
import org.fenratia.pub.PreferenceUtil;

/**
 * 类描述 开发者选项
 */
public class MineDeveloperFragment extends Fragment {
    /**
     * Logger tagged with this class name, at the level configured in BaseAppConfigure.
     */
    SRLog log = new SRLog(MineDeveloperFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Switch onBtnLog;
    private Button onBtnUp;
    private LinearLayout backLayout;
    private TextView tvTxt;
    private OnFragmentCallBack callBack;
    private MyLoadingDialog loadingDialog;
    private ISRDeveloperBusinessService isrDeveloperBusinessService;
    private ISRErrorCodeService isrErrorCodeService;

    private boolean isRead = false;
    private boolean isWrite = false;
    /**
     * Filled from the "Push_UploadLogsContent" argument and passed to every upload, whether it
     * starts automatically or from a manual click. It stays null when the arguments carry no such
     * entry.
     */
    private LogUploadEntry logUploadEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resolved before inflation; onUpLoadLog and ToastError resolve them again if they are
        // still null when needed.
        isrDeveloperBusinessService = ModuleUtil.getInstance().getSRDeveloperBusinessService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());

        View root = inflater.inflate(R.layout.m_developer_option_view, container, false);
        if (getActivity() != null) {
            // Clears the host window's background drawable, so only the inflated layout paints
            // behind this screen.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // initView must come first: getIntentData calls onBtnUp.performClick(), and onBtnUp is
        // only assigned inside initView.
        initView(root);
        getIntentData();
        return root;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            logUploadEntry = (LogUploadEntry) bundle.getSerializable("Push_UploadLogsContent");
            log.E("getIntentData........logUploadEntry:" + GsonUtil.gsonString(logUploadEntry));
            if (logUploadEntry != null) {
                log.E("getIntentData...推送上传日志...点击上传按钮");
                // performClick runs the listener set on onBtnUp, which uploads with the entry that
                // was just read.
                onBtnUp.performClick();
            }
        }
    }

    private void initView(View view) {
        onBtnLog = view.findViewById(R.id.onBtnLog);
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads host this screen inside a container and hand back navigation to it; phones
                // close the whole activity.
                if (CommonUtils.isPad()) {
                   if (callBack != null) {
                       // Code 19 is the value the host callback receives for back on this screen.
                       callBack.onCallBack(19, "");
                   }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

            }
        });
        tvTxt.setText(getResources().getString(R.string.sr_developer_option));

        String log = PreferenceUtil.readStringValue(EnContext.get(), AppConfigure.sdklog, AppConfigure.openSdklog);
        // The switch is off only when the stored value is empty or null, or equals closeSdklog;
        // any other stored value turns it on.
        if (StringUtil.isEmptyOrNull(log) || log.equals(AppConfigure.closeSdklog)) {
            onBtnLog.setChecked(false);
        } else onBtnLog.setChecked(true);
        // The listener is attached after the initial setChecked, so showing the stored state does
        // not write the preference again.
        onBtnLog.setOnCheckedChangeListener(new MyCheckedChangeListener());
        view.findViewById(R.id.log_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row flips the switch through onCheckChanged. setChecked then fires
                // MyCheckedChangeListener when the state really changes, so the same value is
                // saved a second time.
                onCheckChanged(!onBtnLog.isChecked());
            }
        });

        onBtnUp = view.findViewById(R.id.onBtnUp);
        onBtnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpLoadLog("/logs", ".log", logUploadEntry);
            }
        });

        Button onBtnClear = view.findViewById(R.id.onBtnClear);
        onBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLogs();
            }
        });

        LinearLayout rootLayout = view.findViewById(R.id.layout_developer_option_view);
        View lineView = view.findViewById(R.id.view_developer_option_line);
        if (CommonUtils.isPad()) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            lineView.setVisibility(View.VISIBLE);
        }
    }

    private void clearLogs() {
        // LogZipUtil reports 100 for cleared, 101 for failed and 103 when there is no log path.
        // Any other code leaves the text empty.
        int result = LogZipUtil.clearFile(BaseConfiguration.rootFilesPath + "/logs");
        String txt_clearLog = "";
        if (result == 100) {
            txt_clearLog = getResources().getString(R.string.sr_clear_logs_success);
        } else if (result == 101) {
            txt_clearLog = getResources().getString(R.string.sr_clear_logs_fail);
        } else if (result == 103) {
            //没有要清除的日志文件路径
            txt_clearLog = getResources().getString(R.string.sr_logs_no_paths);
        }
        // The dump directory is cleared only when the log result matched one of the three known
        // codes.
        if (!StringUtil.isEmptyOrNull(txt_clearLog)) {
            LogZipUtil.clearFile(BaseConfiguration.rootFilesPath + "/dmp");
        }
        ToastUtil.getInstance().showCenterText(EnContext.get(), txt_clearLog);
    }

    /**
     * Does nothing when the service cannot be resolved. The pass URL and login token are read on
     * the executor thread, and the callbacks may arrive off the UI thread, which is why the dialog
     * work goes through LoadmediumDialog.
     */
    public void onUpLoadLog(final String logPath, final String suffere, final LogUploadEntry logUploadEntry) {
        if (isrDeveloperBusinessService == null) {
            isrDeveloperBusinessService = ModuleUtil.getInstance().getSRDeveloperBusinessService(getActivity());
        }
        if (isrDeveloperBusinessService != null) {
            ISingleThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String passWordUrl = PassSdkUtil.getInstance().initPassUrl();
                    String loginToken = LoginSpUtil.getInstance().getLoginToken();
                    log.E("onUpLoadLog...passUrl:" + passWordUrl + "   logPath:" + logPath + "   suffere:" + suffere + "   getName:" + Thread.currentThread().getName());
                    isrDeveloperBusinessService.onUploadLog(passWordUrl, loginToken, logPath, suffere, logUploadEntry, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int startType, Object... objects) {
                            // Success closes the loading dialog and shows the upload-succeeded
                            // toast.
                            LoadmediumDialog(false);
                            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.sr_logs_upload_success));
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            if (routerError != null) {
                                // Error code 1 is handled as an in-progress signal that opens the
                                // loading dialog. Every other code closes the dialog and shows a
                                // mapped message. A null error is ignored.
                                if (routerError.getErrorCode() == 1) {
                                    LoadmediumDialog(true);
                                } else {
                                    LoadmediumDialog(false);
                                    ToastError(routerError);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Forwards changes the user makes on the switch to onCheckChanged.
     */
    private class MyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onCheckChanged(isChecked);
        }
    }

    /**
     * Keeps the switch and the stored preference in step: true stores openSdklog and false stores
     * closeSdklog.
     */
    private void onCheckChanged(boolean isChecked) {
        log.E("onCheckChanged...........isChecked:" + isChecked);
        if (onBtnLog != null) {
            onBtnLog.setChecked(isChecked);
        }
        if (isChecked == true) {
            PreferenceUtil.saveStringValue(EnContext.get(), AppConfigure.sdklog, AppConfigure.openSdklog);
        } else {
            PreferenceUtil.saveStringValue(EnContext.get(), AppConfigure.sdklog, AppConfigure.closeSdklog);
        }
    }

    /**
     * Dialog work is posted to the UI thread because the upload callbacks may arrive on the
     * executor thread. Once the screen is gone there is no dialog to show or close.
     */
    private void LoadmediumDialog(boolean isshow) {
        // Returns without posting when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadmediumDialog1(isshow);
            }
        });
    }

    /**
     * False only dismisses the dialog. True creates a loading dialog with the "uploading logs"
     * text and shows it. Exceptions from dialog work are printed and swallowed.
     */
    private void LoadmediumDialog1(boolean isshow) {
        try {
            if (isshow == false) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                String loadtxt1 = getResources().getString(R.string.sr_uploading_logs);
                loadingDialog = new MyLoadingDialog(getActivity(), R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, loadtxt1, "hj_btn_loading", "hj_btn_load_img", true, R.drawable.chat_chang_type_anim);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the dismissal to the UI thread; onDestroy also calls it.
     */
    private void closeLoadingDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingDialog1();
            }
        });
    }

    private void closeLoadingDialog1() {
        try {
            // The null check makes repeated closes do nothing, and clearing the field after
            // dismiss keeps later closes from touching the old dialog.
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an upload error to toast text. Codes 0 and 5 to 8 each have a fixed string. Code 3 uses
     * the error message, or a generic upload error when the message is empty. Any other code asks
     * the error-code service for text.
     */
    private void ToastError(RouterError error) {
        if (error == null) {
            return;
        }
        String txtResult = "";
        if (error.getErrorCode() == 3) {
            if (StringUtil.isEmptyOrNull(error.getErrorMsg())) {
                txtResult = EnContext.get().getResources().getString(R.string.upload_error);
            } else {
                //413
                txtResult = error.getErrorMsg();
                // Example: code 3 with the message "HTTP 413" shows the "logs too big" string
                // instead of the raw text.
                if (!StringUtil.isEmptyOrNull(txtResult) && txtResult.contains("413")) {
                    txtResult = EnContext.get().getResources().getString(R.string.logs_big);
                }
            }
        } else if (error.getErrorCode() == 0) {
            txtResult = EnContext.get().getResources().getString(R.string.sr_logs_no_paths);
        } else if (error.getErrorCode() == 5) {
            txtResult = EnContext.get().getResources().getString(R.string.upload_error_token);
        } else if (error.getErrorCode() == 6) {
            txtResult = EnContext.get().getResources().getString(R.string.upload_error_domain);
        } else if (error.getErrorCode() == 7) {
            txtResult = EnContext.get().getResources().getString(R.string.sr_logs_no_files);
        } else if (error.getErrorCode() == 8) {
            txtResult = EnContext.get().getResources().getString(R.string.sr_logs_no_permission);
        } else {
            if (isrErrorCodeService == null) {
                isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
            }
            txtResult = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, error.getErrorCode(), error.getPrefix());
            // A service message containing "timeout" is replaced by the link-error string. Empty
            // text falls back to "upload failed".
            if (!StringUtil.isEmptyOrNull(txtResult) && (txtResult.contains("timeout"))) {
                txtResult = EnContext.get().getResources().getString(R.string.app_link_error);
            }
            if (StringUtil.isEmptyOrNull(txtResult)) {
                txtResult = EnContext.get().getResources().getString(R.string.sr_logs_upload_fail);
            }
        }
        ToastUtil.getInstance().showCenterText(EnContext.get(), txtResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open, so none outlives the fragment.
        closeLoadingDialog();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MineDeveloperFragment......onDetach......");
    }
    /**
     * The host registers this callback; only the pad back action uses it.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
