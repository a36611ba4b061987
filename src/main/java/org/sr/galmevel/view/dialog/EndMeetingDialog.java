/*
 * A meeting dialog that offers end, leave and cancel actions, with one of two layouts chosen by
 * PlatFormTypeUtil.isBox(). The box layout is centred and sized from the screen. The other layout
 * shows a title and is sized and placed at the bottom by onConfigurationChanged. The inner
 * clickListener class maps each button's view id to one method of the ClickListenerInterface given
 * to setClicklistener, and any dismissal also reports onCancelMeeting. The view fields are bound
 * only in onCreate, so they stay null until the dialog is first shown.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class EndMeetingDialog extends Dialog {
    SRLog log = new SRLog(EndMeetingDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView btnEMeet;
    private TextView btnTitle;
    private TextView btnLMeet;
    private TextView btnCMeet;
    private Context mContext;
    /**
     * When true the end button is VISIBLE; when false it is GONE, leaving only leave and cancel.
     */
    private boolean isEnd;
    private String title;
    /**
     * Every callback checks this for null, so clicks and dismissals do nothing until
     * setClicklistener has been called; it is read at event time, so it can be set after show().
     */
    private ClickListenerInterface clickListener;

    public EndMeetingDialog(Context context, int theme, boolean isEnd, String title) {
        super(context, theme);
        mContext = context;
        this.isEnd = isEnd;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show(), so the views below exist only from then on.
        init();
    }

    private void init() {
        // The box layout has no title view, so btnTitle stays null on this path and the title
        // passed to the constructor is not displayed.
        if (PlatFormTypeUtil.isBox()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_tv_sr_end_meeting_layout_v2, null);
            setContentView(view);
            initTVLayout(view);
            int width = DisplayUtil.getScreenWidthPixels(mContext);
            int height = DisplayUtil.getScreenHeightPixels(mContext);
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Portrait keeps an 80 px margin, for example 1080x1920 gives a width of 1000;
            // landscape uses a third of the width, for example 1920x1080 gives 640.
            if (width < height) {
                width = width - 80;
                lp.width = width;
            } else {
                lp.width = width / 3;
            }
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_end_meeting_layout, null);
            setContentView(view);
            btnEMeet = view
                    .findViewById(R.id.btnEMeet);
            btnLMeet = view
                    .findViewById(R.id.btnLMeet);
            btnCMeet = view
                    .findViewById(R.id.btnCMeet);
            btnTitle = view.findViewById(R.id.content);
            btnEMeet.setOnClickListener(new clickListener());
            btnLMeet.setOnClickListener(new clickListener());
            btnCMeet.setOnClickListener(new clickListener());
            btnTitle.setText(title);
            if (isEnd) {
                btnEMeet.setVisibility(View.VISIBLE);
            } else {
                btnEMeet.setVisibility(View.GONE);
            }
            // Applies the phone or pad window sizing as soon as the content exists; callers run
            // the same method again when the configuration changes.
            onConfigurationChanged();
        }
        // Fires on every dismissal, whether from the back key, a touch outside or a programmatic
        // dismiss after another choice, and reports it as onCancelMeeting.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onCancelMeeting();
                }
            }
        });
    }

    /**
     * Binds the box layout's own ids; the onClick dispatch accepts these ids as well as the phone
     * ids.
     */
    private void initTVLayout(View view) {
        btnLMeet = view.findViewById(R.id.tv_leave_meeting_txt);
        btnEMeet = view.findViewById(R.id.tv_end_meeting_txt);
        btnCMeet = view.findViewById(R.id.tv_cancel_meeting_txt);
        btnLMeet.setOnClickListener(new clickListener());
        btnEMeet.setOnClickListener(new clickListener());
        btnCMeet.setOnClickListener(new clickListener());
        if (isEnd) {
            btnEMeet.setVisibility(View.VISIBLE);
        } else {
            btnEMeet.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the new flag and title and toggles the end button in place; on box only visibility
     * changes because that layout has no title view. If called before onCreate the fields are
     * null, and the exception is caught and printed.
     */
    public void updateEndOrLeaveMeetingDialog(boolean isEnd, String title) {
        try {
            this.isEnd = isEnd;
            this.title = title;
            if (PlatFormTypeUtil.isBox()) {
                if (isEnd) {
                    btnEMeet.setVisibility(View.VISIBLE);
                } else {
                    btnEMeet.setVisibility(View.GONE);
                }
            } else {
                btnTitle.setText(title);
                if (isEnd) {
                    btnEMeet.setVisibility(View.VISIBLE);
                } else {
                    btnEMeet.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes the window type only on a Huawei ROM running API level 19 (KITKAT) or lower; on
     * every other device it does nothing.
     */
    public void setWindowType() {
        if (RomUtils.checkIsHuaweiRom()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            }
        }
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each branch pairs a phone-layout id with the matching box-layout id, so one listener
            // class serves both layouts.
            if (id == R.id.btnEMeet || id == R.id.tv_end_meeting_txt) {
                if (clickListener != null) {
                    clickListener.onEndMeeting();
                }
            } else if (id == R.id.btnLMeet || id == R.id.tv_leave_meeting_txt) {
                if (clickListener != null) {
                    clickListener.onLeaveMeeting();
                }
            } else if (id == R.id.btnCMeet || id == R.id.tv_cancel_meeting_txt) {
                if (clickListener != null) {
                    clickListener.onCancelMeeting();
                }
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Does nothing on box. Pads dim the background at 0.6 and phones at 0.3. Both get a
     * bottom-anchored window whose width comes from ToolsVideoUtil and can be cancelled by back or
     * a touch outside.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);

            } else {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    public interface ClickListenerInterface {

        void onEndMeeting();

        void onLeaveMeeting();

        void onCancelMeeting();
    }
}
