/*
 * Dialog that shows a warning text and offers two choices. The text is VersionInfo's
 * unSupportInfo, or a default string when that is empty. Cancel disables login, both through the
 * version DAO and through a login_disEnabled event, and then dismisses. Confirm schedules a
 * dismissal after 500 ms and, after 1000 ms, an attempt to open the
 * "<platformInfo>://<platformInfo>.com/startApp" URI. If that attempt throws, it opens the
 * download URL instead and posts a login_out event. isHandle tells the caller whether cancel or
 * that download fallback ran.
 */
package org.fenratia.huijian.version.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.dao.IVersionUpdateDao;
import org.fenratia.huijian.version.dao.impl.VersionUpdateDaoImpl;
import org.fenratia.huijian.version.util.VersionUpdateTool;
import org.fenratia.pub.PubLogUtil;

public class WarnInfoDialog extends Dialog {

    /**
     * Message codes handled by mHandler.
     */
    private static final int DISMISS_DIALOG = 0;
    private static final int DISMISS_DIALOG_START_APP = 1;
    private Context mContext;
    /**
     * Set by the cancel button and by the download fallback, but not when the app URI opens
     * successfully.
     */
    private boolean isHandle = false;
    /**
     * Filled from the response in the constructor, and filled again in startAppOrStartBrowser if
     * still empty.
     */
    private String platformInfo = "";
    private String downloadwithStartFuncUrl;
    private String unSupportInfo;
    private IVersionUpdateDao versionUpdateDao;
    private VersionInfo response;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the dialog must
     * be created on a thread that has one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case DISMISS_DIALOG:
                    WarnInfoDialog.this.dismiss();
                    break;
                case DISMISS_DIALOG_START_APP:
                    startAppOrStartBrowser();
                    break;
            }
        }
    };

    public WarnInfoDialog(Context context, int theme, VersionInfo response) {
        super(context, theme);
        mContext = context;
        this.response = response;
        if (response != null) {
            // An empty relative path means the absolute URL is used. Otherwise VersionUpdateTool
            // builds the URL from the relative path and the download URL.
            if (StringUtil.isEmptyOrNull(response.getRelativeDownloadPath())) {
                downloadwithStartFuncUrl = response.getDownloadwithStartFuncUrl();
            } else {
                downloadwithStartFuncUrl = VersionUpdateTool.getInstance().getRelativeUrl(context,
                        response.getRelativeDownloadPath(), response.getDownloadUrl());
            }

            unSupportInfo = response.getUnSupportInfo();
            platformInfo = response.getPlatformInfo();
        }
        // The DAO is fetched even when response is null.
        versionUpdateDao = VersionUpdateDaoImpl.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.sr_warm_dialog, null);
        setContentView(view);

        onConfigurationChanged();

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default string.
        if (!TextUtils.isEmpty(unSupportInfo)) {
            tvContent.setText(unSupportInfo);
        } else {
            tvContent.setText(mContext.getResources().getString(R.string.m_update_switch_tips));
        }

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHandle = true;
                if (versionUpdateDao != null) {
                    // Records the disabled-login state through the DAO, then also announces it as
                    // an event.
                    versionUpdateDao.isDisEnabledLogin(true);
                }

                EventBusHander.getInstance().handMessageEvent("login_disEnabled", true);
                WarnInfoDialog.this.dismiss();
            }
        });

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pending-message check keeps repeated taps from queueing a second launch
                // while one is waiting.
                if (mContext != null && !mHandler.hasMessages(DISMISS_DIALOG_START_APP)) {
                    PubLogUtil.writeToFile("", "WarnInfoDialog.....getPackageName:" + mContext.getPackageName() +
                            "   platformInfo:" + BaseConfiguration.Resource.platformInfo + "  platInd:" + platformInfo);
                    // The dismissal runs at 500 ms and the launch at 1000 ms, so the app or
                    // browser opens after the dialog is gone.
                    mHandler.sendEmptyMessageDelayed(DISMISS_DIALOG, 500);
                    mHandler.sendEmptyMessageDelayed(DISMISS_DIALOG_START_APP, 1000);
                }
            }
        });
    }

    private void startAppOrStartBrowser() {
        try {
            // If platformInfo is empty and response is null, this throws, and the catch below
            // takes the download fallback.
            if (StringUtil.isEmptyOrNull(platformInfo)) {
                platformInfo = response.getPlatformInfo();
            }
            String uriString = platformInfo + "://" + platformInfo + ".com/startApp";
            PubLogUtil.writeToFile("", "WarnInfoDialog.....uriString:" + uriString);
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // If no activity handles the URI, startActivity throws ActivityNotFoundException,
            // which leads to the fallback below.
            mContext.startActivity(intent);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "WarnInfoDialog.....getMessage:" + e.getMessage()
                    + "   downloadwithStartFuncUrl:" + downloadwithStartFuncUrl);
            // With no download URL, the failure is only written to the log and nothing opens.
            if (!StringUtil.isEmptyOrNull(downloadwithStartFuncUrl)) {
                isHandle = true;
                Uri uri = Uri.parse(downloadwithStartFuncUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                EventBusHander.getInstance().handMessageEvent("login_out", downloadwithStartFuncUrl);
            } else {
                PubLogUtil.writeToFile("", "WarnInfoDialog...立即切换地址为空!!!.....");
            }
        }
    }

    /**
     * Box platforms keep the layout's own size. Pad and phone both use the m_warm_dialog_width
     * dimension and stay cancelable; they differ only in dim amount, 0.6 versus 0.3.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {

            if (CommonUtils.isPad()) {
                int width = mContext.getResources().getDimensionPixelSize(
                        R.dimen.m_warm_dialog_width);
                Window win = getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                params.width = width;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setGravity(Gravity.CENTER);
                params.dimAmount = 0.6f;
                win.setAttributes(params);
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                int width = mContext.getResources().getDimensionPixelSize(
                        R.dimen.m_warm_dialog_width);
                Window win = getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                params.width = width;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setGravity(Gravity.CENTER);
                params.dimAmount = 0.3f;
                win.setAttributes(params);
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * Lets the caller tell, after dismissal, whether the user cancelled or the download fallback
     * ran.
     */
    public boolean isHandle() {
        return isHandle;
    }
}
