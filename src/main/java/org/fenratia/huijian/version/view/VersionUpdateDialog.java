/*
 * Dialog that offers an app update, showing "V" plus the version number and a scrollable change
 * log. A forced update hides the cancel icon and cannot be dismissed by the back key or an outside
 * touch. Button clicks are passed to a ClickListenerInterface set with setClicklistener. While
 * attached to a window it listens on EventBus for HIDE_OTHER_DIALOG. That event dismisses it and
 * sets a static flag, which makes the next show() on any instance return without showing.
 * onConfigurationChanged sizes the window by device type and orientation.
 */
package org.fenratia.huijian.version.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.version.R;

public class VersionUpdateDialog extends Dialog {
    /**
     * Static, so one logger serves every instance.
     */
    private static final SRLog log = new SRLog(VersionUpdateDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ClickListenerInterface clickListener;
    private Context mContext;
    /**
     * True for a forced update: no cancel icon, and neither the back key nor an outside touch
     * cancels.
     */
    private boolean isFroce = false;
    private String versionNum = "";
    private String updateLog = "";
    /**
     * Static, so it spans all instances. A HIDE_OTHER_DIALOG event sets it, and the next show()
     * clears it and skips the real show.
     */
    private static boolean isHideOtherDialog = false;


    public VersionUpdateDialog(Context context, int theme, boolean isFroce, String versionNum, String updateLog) {
        super(context, theme);
        mContext = context;
        this.isFroce = isFroce;
        this.versionNum = versionNum;
        this.updateLog = updateLog;
        log.E("VersionUpdateDialog...versionNum:" + versionNum + "   updateLog:" + updateLog+"   isFroce:"+this.isFroce);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onAttachedToWindow on every real show, so a dialog whose show()
        // was suppressed never registers. onDetachedFromWindow unregisters it.
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log.E("onDetachedFromWindow():::::");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        log.E("show()*********************************************isHideOtherDialog:" + isHideOtherDialog);
        // For example, if the event arrives while no dialog is up, the flag turns true. The next
        // show() on any instance returns without showing and clears it, and the show after that
        // works normally.
        if (isHideOtherDialog) {
            isHideOtherDialog = false;
        } else {
            super.show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                log.E("版本更新 界面消息处理 Event():messageEvent is null");
                return;
            }

            // 表示消息的来源
            final String handle = messageEvent.getHandle();
            // 表示事件的入口（作用与soket中的apointmackager）
            final String Endpoint = messageEvent.getEndpoint();
            // 提供一个boolean值
            final boolean messageBoolean = messageEvent.isMessageBoolean();
            // 分发string信息
            final String message = messageEvent.getMessage();
            // 分发object对象
            final Object objects = messageEvent.getObject();

            // This contains check only logs; the equals check below is what acts. A null Endpoint
            // throws here and is caught below.
            if (Endpoint.contains("HIDE_OTHER_DIALOG")) {
                log.E("版本更新 界面消息处理 111 Endpoint: " + Endpoint + "， messageBoolean: " + messageBoolean + " message: " + message);
            }

            // Events from any other source are ignored. A null handle throws and is caught below.
            boolean isSREvent = handle.equals("sr:huijian:event:message");

            if (!isSREvent)
                return;

            boolean isHideOtherDialogB = Endpoint.equals("HIDE_OTHER_DIALOG");

            if (isHideOtherDialogB) {
                log.E("版本更新 界面消息处理 2222222  Event():isShowing    " + isShowing());
                isHideOtherDialog = true;
                // The flag is set whether or not this dialog is showing, so a dialog not yet on
                // screen stays hidden on its next show().
                if (isShowing()) {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

            loadMobileLayout(inflater);

    }

    private void loadMobileLayout(LayoutInflater inflater) {
        // Inflated without a parent and set as the whole dialog content; all the ids below must
        // exist in this layout.
        View view = inflater.inflate(R.layout.sr_version_update_mobile_layout, null);
        setContentView(view);

        TextView sr_version_num = (TextView) view.findViewById(R.id.sr_version_num);
        TextView sr_version_log = (TextView) view.findViewById(R.id.sr_version_log);
        sr_version_log.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView sr_btn_cancel = (ImageView) view.findViewById(R.id.sr_btn_cancel);
        RelativeLayout sr_btn_cancel_layout = (RelativeLayout) view.findViewById(R.id.sr_btn_cancel_layout);
        Button sr_btn_sure = (Button) view.findViewById(R.id.sr_btn_sure);

        // The three views get separate listener instances, and each listener dispatches by view
        // id.
        sr_btn_cancel.setOnClickListener(new clickListener());
        sr_btn_sure.setOnClickListener(new clickListener());
        sr_btn_cancel_layout.setOnClickListener(new clickListener());

        // Sizes the window once during creation; the method is public, so it can be run again
        // later.
        onConfigurationChanged();

        log.E("VersionUpdateDialog....isFroce:init== " + isFroce+"  updateLog:"+updateLog);
        // Both branches set the same texts, so versionNum "2.3" shows "V2.3". Only the cancel icon
        // and cancelability differ.
        if (!isFroce) {
            sr_btn_cancel.setVisibility(View.VISIBLE);
            sr_version_num.setText("V" + versionNum);
            sr_version_log.setText(updateLog);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            sr_btn_cancel.setVisibility(View.GONE);
            sr_version_num.setText("V" + versionNum);
            sr_version_log.setText(updateLog);

            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }


    /**
     * Nothing in this class dismisses the dialog on a click, so the implementation must close it
     * if needed.
     */
    public interface ClickListenerInterface {
        public void onCancel();

        public void onUpdate();
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sr_btn_cancel) {
                // With no listener set, every click does nothing.
                if (null != clickListener) {
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.sr_btn_sure) {
                // The update button calls onUpdate and then onCancel, so onCancel runs on every
                // button path.
                if (null != clickListener) {
                    clickListener.onUpdate();
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.sr_btn_cancel_layout) {
                if (null != clickListener) {
                    clickListener.onCancel();
                }
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Box platforms keep the layout's own size. On a pad the width is screen width / 3.2, so 1920
     * px gives 600. On a phone, landscape uses / 1.4 (2400 px gives 1714) and portrait uses / 1.35
     * (1080 px gives 800). Height wraps content, with the background dimmed to 0.5.
     */
    public void onConfigurationChanged() {
        if (! PlatFormTypeUtil.isBox()){
            if (CommonUtils.isPad()) {
                Window win = getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                int screenWidthPixels = DisplayUtil.getScreenWidthPixels(mContext);
                params.width = (int) (((double) screenWidthPixels) / 3.2) ;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.5f;
                win.setAttributes(params);
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                Window win = getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                int screenWidthPixels = DisplayUtil.getScreenWidthPixels(mContext);
                if (screenWidthPixels > DisplayUtil.getScreenHeightPixels(mContext)) {
                    params.width = (int) (((double) screenWidthPixels) / 1.4) ;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                } else {
                    params.width = (int) (((double) screenWidthPixels) / 1.35) ;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.5f;
                win.setAttributes(params);
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

    }
}
