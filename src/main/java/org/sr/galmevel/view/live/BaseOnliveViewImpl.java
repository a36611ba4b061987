/*
 * Builds and checks the form for starting a live broadcast of a meeting, kept as one shared
 * instance from getInstance. init must run before findview, because findview reads resources
 * through the application context that init stores. findview binds the widgets, fills in the
 * subject and host name, sets up the record and password switches and attaches the listeners. Text
 * watchers and switch listeners keep the start buttons enabled only while the form is complete,
 * through isEnable and changeBtnState. onLive reads the form, fills a LiveSetting and an RLiveInfo
 * and passes the RLiveInfo to SRVideoPresenter; clear drops the shared instance so the next
 * getInstance starts fresh.
 */
package org.sr.galmevel.view.live;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class BaseOnliveViewImpl  implements IBaseOnliveView{
    private  Context mActivity;
    private EditText onlive_subject_txt;
    private EditText onlive_master_txt;
    private EditText onlive_pwd_txt;
    private EditText onlive_introduce_txt;
    private Switch btnOpenOrClose;
    private Switch btnRecord;
    private RelativeLayout record_layout;
    private RelativeLayout onlive_pwd_layout;
    private Button onBtnLive;
    private TextView tvBtn;
    private RelativeLayout onlive_layout;
    private LinearLayout rightLayout;
    private SRLog log = new SRLog("BaseOnliveViewImpl", BaseAppConfigure.LOG_LEVE);
    /**
     * Created on first use in onLive and reused by later calls; clear sets it back to null.
     */
    private LiveSetting info = null;
    private static BaseOnliveViewImpl instance = null;
    private String masterName = "";
    private String subject = "";
    private String userName = "";
    private int chairUserId = 0;
    /**
     * True when a recording is already running; findview replaces it with the result of
     * setCurrentRecord, which forces false when recording is disabled in configuration.
     */
    private boolean isRecordState = false;
    /**
     * Whether the broadcast needs a password; it starts false so findview hides the password row,
     * and the switch listener keeps it up to date.
     */
    private boolean isOpenPermission = false;
    /**
     * Record flag passed to onLive; it starts true to match the switch that setCurrentRecord
     * checks before the switch listener is attached, and findview clears it when recording is not
     * available.
     */
    private boolean isOpenRecord = true;

    private BaseOnliveViewImpl() {

    }

    /**
     * Synchronized so that concurrent first calls create only one object; after clear sets
     * instance to null, the next call builds a new object with every field back at its default.
     */
    public static synchronized BaseOnliveViewImpl getInstance() {
        if (instance == null) {
            instance = new BaseOnliveViewImpl();
        }
        return instance;
    }

    @Override
    public void init(Context context, String masterName, String subject, String userName, boolean isRecordState, int chairUserId) {
        log.E("BaseOnliveViewImpl========init=========" + "masterName:" + masterName + "   subject:" + subject + "   userName:" + userName + "   isRecordState:" + isRecordState);
        // Only the application context is kept, so the shared instance holds no activity; all
        // later resource lookups in this class go through it.
        mActivity = context.getApplicationContext();
        this.masterName = masterName;
        this.subject = subject;
        this.userName = userName;
        this.isRecordState = isRecordState;
        this.chairUserId = chairUserId;
    }

    @Override
    public void findview(View view, View.OnClickListener backClickListener) {
        // With no view nothing is bound, and the widget fields stay null: isEnable then reports
        // the form incomplete and onLive returns false.
        if (view == null) {
            return;
        }
        onlive_layout = (RelativeLayout) view.findViewById(R.id.onlive_layout);
        View line = view.findViewById(R.id.line);
        // A pad uses the server background and shows the divider; a phone uses a white background
        // and hides the divider.
        if (CommonUtils.isPad()) {
            onlive_layout.setBackgroundResource(R.drawable.galmevel_server_bg);
            line.setVisibility(View.VISIBLE);
        } else {
            onlive_layout.setBackgroundResource(R.color.galmevel_white);
            line.setVisibility(View.GONE);
        }
        RelativeLayout title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        // mActivity is dereferenced here, so init must already have been called.
        title_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.galmevel_transparents));
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.onlive_scroll);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView)  view.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        TextView title_text = (TextView)  view.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        TextView titleTxt = (TextView)  view.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        tvBtn = (TextView)  view.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);
        rightLayout = (LinearLayout)  view.findViewById(R.id.title_layout).findViewById(R.id.rightLayout);
        if (rightLayout != null) {
            rightLayout.setVisibility(View.VISIBLE);
        }

        onlive_subject_txt = (EditText) view.findViewById(R.id.onlive_subject_txt);
        onlive_master_txt = (EditText) view.findViewById(R.id.onlive_master_txt);
        onlive_pwd_txt = (EditText) view.findViewById(R.id.onlive_pwd_txt);
        onlive_introduce_txt = (EditText) view.findViewById(R.id.onlive_introduce_txt);
        btnOpenOrClose = (Switch) view.findViewById(R.id.btnOpenOrClose);
        btnRecord = (Switch) view.findViewById(R.id.btnRecord);
        TextView record_tv = (TextView) view.findViewById(R.id.record_tv);
        record_layout = (RelativeLayout) view.findViewById(R.id.record_layout);
        onlive_pwd_layout = (RelativeLayout) view.findViewById(R.id.onlive_pwd_layout);
        onBtnLive = (Button) view.findViewById(R.id.onBtnLive);
        // The description gets an input length filter of 160, while subject and host name get 40
        // and 30 in setSubject and setMasterName.
        InputFilter[] filters1 = {new InputLengthFilterUtil(160,false)};
        onlive_introduce_txt.setFilters(filters1);
        setTitleLeftBtn(mActivity, btnBack, titleTxt);
        setTitleMiddleBtn(mActivity, title_text);
        setSubject(mActivity, onlive_subject_txt, subject, userName);
        setMasterName(mActivity, onlive_master_txt, masterName);
        // When the password field loses focus while empty, its hint switches to the
        // galmevel_video_color_D0111B color to mark it as required; nothing in this class restores
        // the hint color after text is entered.
        onlive_pwd_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused) {
                    if (StringUtil.isEmptyOrNull(onlive_pwd_txt.getText().toString())) {
                        onlive_pwd_txt.setHintTextColor(mActivity.getResources().getColor(R.color.galmevel_video_color_D0111B));
                    }
                }
            }
        });

        // This runs before the record switch listener is attached, so its setChecked(true) does
        // not reach isOpenRecord, which is already true.
        isRecordState = setCurrentRecord(mActivity, record_layout, btnRecord, record_tv, isRecordState);
        // With isOpenPermission still false, this unchecks the switch, hides the password row and
        // empties the password.
        setCurrentPermission(mActivity, onlive_pwd_layout, btnOpenOrClose, isOpenPermission, onlive_pwd_txt);
        // A recording already running cannot be requested again, and recording disabled in
        // configuration cannot be requested at all, so in both cases the record flag sent by
        // onLive starts off.
        if (isRecordState || !BaseConfiguration.isRecord) {
            isOpenRecord = false;
        }

        // The back layout, the start button and the title start text all share backClickListener,
        // so the caller has to tell them apart by the clicked view.
        backLayout.setOnClickListener(backClickListener);

        onBtnLive.setOnClickListener(backClickListener);
        tvBtn.setOnClickListener(backClickListener);
        btnRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                btnRecord.setSelected(b);
                isOpenRecord = b;
            }
        });
        btnOpenOrClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch is already in state b, so the guards in setCurrentPermission skip
                // setChecked; the call only shows, or hides and clears, the password row before
                // the button state is checked again.
                isOpenPermission = b;
                setCurrentPermission(mActivity, onlive_pwd_layout, btnOpenOrClose, isOpenPermission, onlive_pwd_txt);
                changeBtnState();
            }
        });
        // Any edit to the subject, host or password checks again whether the start buttons may be
        // enabled; the description is not watched because isEnable does not require it.
        onlive_subject_txt.addTextChangedListener(new MyTextWatcher());
        onlive_master_txt.addTextChangedListener(new MyTextWatcher());
        onlive_pwd_txt.addTextChangedListener(new MyTextWatcher());
        // Applies the current orientation once, so the correct start control is visible and its
        // enabled state is right from the start.
        onConfigurationChanged(mActivity.getResources().getConfiguration());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        try {
            // Every orientation refreshes the button state; tvBtn gets its text and padding in
            // changeBtnState.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeTitleRightBtn(mActivity, tvBtn, true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeTitleRightBtn(mActivity, tvBtn, false);
            }
            changeBtnState();
        } catch (Exception e) {
            log.E("exception:  " + e.getMessage());
            e.printStackTrace();
        }
    }


    public void setTitleLeftBtn(Context context, ImageView btnLayout, TextView titleTxt) {
        if (context == null || btnLayout == null || titleTxt == null) {
            return;
        }
        // On a pad the back icon is replaced by a text close label; on a phone the icon stays and
        // the text shows the screen title next to it.
        if (CommonUtils.isPad()) {
            btnLayout.setVisibility(View.GONE);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(context.getResources().getString(R.string.galmevel_close));
            titleTxt.setTextColor(context.getResources().getColor(R.color.galmevel_video_color_929292));
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            titleTxt.setText(context.getResources().getString(R.string.galmevel_onlive_meeting));
            titleTxt.setTextColor(context.getResources().getColor(R.color.galmevel_video_color_000000));
        }
    }

    public void setTitleMiddleBtn(Context context, TextView title_text) {
        if (context == null || title_text == null) {
            return;
        }
        // On a phone the middle title is INVISIBLE rather than GONE, so it still takes its space
        // in the title bar.
        if (CommonUtils.isPad()) {
            title_text.setVisibility(View.VISIBLE);
            title_text.setText(context.getResources().getString(R.string.galmevel_onlive_meeting));
        } else {
            title_text.setVisibility(View.INVISIBLE);
        }
    }

    public void changeTitleRightBtn(Context context, TextView tvBtn, boolean isOrigIsLan) {
        if (context == null || tvBtn == null) {
            return;
        }
        // Exactly one start control is shown: a pad always uses onBtnLive, and a phone uses the
        // title text button in landscape and onBtnLive in portrait. onBtnLive is used without a
        // null check, so findview must have bound it first.
        if (CommonUtils.isPad()) {
            tvBtn.setVisibility(View.GONE);
            onBtnLive.setVisibility(View.VISIBLE);
        } else {
            if (isOrigIsLan) {
                tvBtn.setVisibility(View.VISIBLE);
                onBtnLive.setVisibility(View.GONE);
            } else {
                tvBtn.setVisibility(View.GONE);
                onBtnLive.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSubject(Context context, EditText onlive_subject_txt, String subject, String userName) {
        if (context == null || onlive_subject_txt == null) {
            return;
        }
        // With no subject passed in, the default subject is the user name followed by the
        // galmevel_promptly_meet string.
        if (StringUtil.isEmptyOrNull(subject)) {
            onlive_subject_txt.setText(userName + context.getResources().getString(R.string.galmevel_promptly_meet));
        } else {
            onlive_subject_txt.setText(subject);
        }
        InputFilter[] filters = {new InputLengthFilterUtil(40,false)};
        onlive_subject_txt.setFilters(filters);
    }

    public void setMasterName(Context context, EditText onlive_master_txt, String masterName) {
        if (context == null || onlive_master_txt == null) {
            return;
        }
        onlive_master_txt.setText(masterName);
        InputFilter[] filters1 = {new InputLengthFilterUtil(30,false)};
        onlive_master_txt.setFilters(filters1);
    }

    /**
     * Returns the already-recording flag only when recording is enabled in BaseConfiguration.
     * Otherwise the whole record row is hidden and the method returns false, as it also does for
     * any null argument.
     */
    public boolean setCurrentRecord(Context context, RelativeLayout record_layout, Switch btnRecordObj, TextView record_tv, boolean isRecord) {
        if (context == null || record_layout == null || btnRecordObj == null || record_tv == null) {
            return false;
        }
        boolean isRecordState = false;
        if (BaseConfiguration.isRecord) {
            if (record_layout.getVisibility() != View.VISIBLE) {
                record_layout.setVisibility(View.VISIBLE);
            }
            // A running recording shows a fixed already-recording label instead of the switch.
            // Otherwise the switch is shown and checked, so a recording is requested by default.
            if (isRecord) {
                btnRecordObj.setVisibility(View.GONE);
                record_tv.setVisibility(View.VISIBLE);
                record_tv.setText(context.getResources().getString(R.string.galmevel_already_record));
            } else {
                record_tv.setVisibility(View.GONE);
                btnRecordObj.setVisibility(View.VISIBLE);
                btnRecordObj.setChecked(true);
            }
            isRecordState = isRecord;
        } else {
            if (record_layout.getVisibility() != View.GONE) {
                record_layout.setVisibility(View.GONE);
            }
        }
        return isRecordState;
    }

    /**
     * The isChecked and visibility guards avoid repeated calls. Because setChecked is skipped when
     * the switch is already in the target state, a call made from the switch listener fires no
     * second change event.
     */
    public void setCurrentPermission(Context context, RelativeLayout onlive_pwd_layout, Switch btnOpenOrClose, boolean isOpen, EditText onlive_pwd_txt) {
        if (context == null || onlive_pwd_layout == null || btnOpenOrClose == null || onlive_pwd_txt == null) {
            return;
        }
        if (isOpen) {
            if (!btnOpenOrClose.isChecked()) {
                btnOpenOrClose.setChecked(isOpen);
            }
            if (onlive_pwd_layout.getVisibility() != View.VISIBLE) {
                onlive_pwd_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (btnOpenOrClose.isChecked()) {
                btnOpenOrClose.setChecked(isOpen);
            }
            if (onlive_pwd_layout.getVisibility() != View.GONE) {
                onlive_pwd_layout.setVisibility(View.GONE);
            }
            // Closing the password also empties it, so an old password does not reappear when the
            // switch is turned back on.
            onlive_pwd_txt.setText("");
        }
    }

    /**
     * Both onTextChanged and afterTextChanged run changeBtnState, so each edit checks the form
     * twice; both checks give the same result.
     */
    private class MyTextWatcher implements TextWatcher {
        public MyTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            changeBtnState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeBtnState();
        }
    }

    @Override
    public boolean onLive(Context context) {
        // Passes in the current widgets and flags; returns true only after the live info has been
        // handed to SRVideoPresenter.
        return onLive(context, onlive_subject_txt, onlive_master_txt, onlive_pwd_txt, onlive_introduce_txt, isOpenPermission, isOpenRecord,isRecordState);
    }

    private boolean onLive(Context context, EditText onlive_subject_txt, EditText onlive_master_txt, EditText onlive_pwd_txt, EditText onlive_introduce_txt, boolean isPublic, boolean isRecord,boolean isRecordstate) {
        if (context == null) {
            return false;
        }
        // The LiveSetting is filled on every successful call, but only the RLiveInfo is passed on
        // to the presenter.
        if (info == null) {
            info = new LiveSetting();
        }
        if (onlive_subject_txt == null) {
            return false;
        }
        // The subject is trimmed before it is checked and sent, so input made only of spaces is
        // rejected; the host name and password are taken untrimmed.
        String subject = onlive_subject_txt.getText().toString().trim();
        if (StringUtil.isEmptyOrNull(subject)) {
            Toast.makeText(context, context.getResources().getString(R.string.galmevel_please_onlive_subject), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (onlive_master_txt == null) {
            return false;
        }
        String chairman = onlive_master_txt.getText().toString();
        if (StringUtil.isEmptyOrNull(chairman)) {
            Toast.makeText(context, context.getResources().getString(R.string.galmevel_onlive_master_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The password is read and required only when password protection is on; otherwise it
        // stays empty.
        String livepwd = "";
        if (isPublic) {
            if (onlive_pwd_txt == null) {
                return false;
            }
            livepwd = onlive_pwd_txt.getText().toString();
            if (StringUtil.isEmptyOrNull(livepwd)) {
                Toast.makeText(context, context.getResources().getString(R.string.galmevel_please_onlive_pwd), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        info.setSubject(subject);
        info.setChairman(chairman);
        if (onlive_introduce_txt != null) {
            info.setDigest(onlive_introduce_txt.getText().toString());
        }
        info.setLivepwd(livepwd);
        // The flags are inverted. With password protection on (isPublic true), LiveSetting gets
        // ispublic 0 and RLiveInfo gets public false; with it off, they get 1 and true.
        if (isPublic) {
            info.setIspublic(0);
        } else {
            info.setIspublic(1);
        }
        RLiveInfo liveInfo = new RLiveInfo();
        liveInfo.setSubject(subject);
        liveInfo.setChairName(chairman);
        liveInfo.setPublic(!isPublic);
        if (isPublic) {
            liveInfo.setLivePwd(livepwd);
        } else {
            liveInfo.setLivePwd("");
        }
        liveInfo.setChairSuid(chairUserId);
        liveInfo.setDigest(onlive_introduce_txt.getText().toString());
        // A recording is requested only if the switch is on and no recording is running: switch on
        // with none running gives true, and switch on with one running gives false.
        liveInfo.setRecord(isRecord && !isRecordstate);
        // Hands the collected info to the presenter together with an on-live status of true.
        SRVideoPresenter.getInstance().setOnLiveStatus(true, liveInfo);
        return true;
    }

    @Override
    public void disableEditViewFocusable() {
        disableEditViewFocusable(onlive_subject_txt, onlive_master_txt, onlive_pwd_txt, onlive_introduce_txt);
    }

    /**
     * Turning off both focusable and focusableInTouchMode means the fields can be focused neither
     * by keys nor by touch, so their text can no longer be edited.
     */
    private void disableEditViewFocusable(EditText onlive_subject_txt, EditText onlive_master_txt, EditText onlive_pwd_txt, EditText onlive_introduce_txt) {
        if (onlive_subject_txt != null) {
            onlive_subject_txt.setFocusable(false);
            onlive_subject_txt.setFocusableInTouchMode(false);
        }
        if (onlive_master_txt != null) {
            onlive_master_txt.setFocusable(false);
            onlive_master_txt.setFocusableInTouchMode(false);
        }
        if (onlive_pwd_txt != null) {
            onlive_pwd_txt.setFocusable(false);
            onlive_pwd_txt.setFocusableInTouchMode(false);
        }
        if (onlive_introduce_txt != null) {
            onlive_introduce_txt.setFocusable(false);
            onlive_introduce_txt.setFocusableInTouchMode(false);
        }
    }

    /**
     * Both branches set the same text, the white color and padding of 8dp horizontally and 5dp
     * vertically; only the enabled flag differs, so text and padding are set again on every check.
     */
    private void changeBtnState() {
        if (isEnable()) {
            if (onBtnLive != null) {
                onBtnLive.setEnabled(true);
            }
            if (tvBtn != null) {
                tvBtn.setEnabled(true);
                tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_start_onlive_txt));
                tvBtn.setTextColor(mActivity.getResources().getColor(R.color.galmevel_white));
                int vPaddingPixels = DisplayUtil.dip2px(5);
                int hPaddingPixels = DisplayUtil.dip2px(8);
                tvBtn.setPadding(hPaddingPixels, vPaddingPixels, hPaddingPixels, vPaddingPixels);
            }
        } else {
            if (onBtnLive != null) {
                onBtnLive.setEnabled(false);
            }
            if (tvBtn != null) {
                tvBtn.setEnabled(false);
                tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_start_onlive_txt));
                tvBtn.setTextColor(mActivity.getResources().getColor(R.color.galmevel_white));
                int vPaddingPixels = DisplayUtil.dip2px(5);
                int hPaddingPixels = DisplayUtil.dip2px(8);
                tvBtn.setPadding(hPaddingPixels, vPaddingPixels, hPaddingPixels, vPaddingPixels);
            }
        }
    }

    /**
     * The subject must be non-empty and not only spaces. The host name only has to be non-empty,
     * so spaces alone pass here. The password is required only while protection is on.
     */
    private boolean isEnable() {
        if (onlive_subject_txt == null ||
                onlive_subject_txt.getText() == null ||
                TextUtils.isEmpty(onlive_subject_txt.getText().toString())) {
            return false;
        }
        if (StringUtil.isAllSpace(onlive_subject_txt.getText().toString())) {
            return false;
        }
        if (onlive_master_txt == null ||
                onlive_master_txt.getText() == null ||
                TextUtils.isEmpty(onlive_master_txt.getText().toString())) {
            return false;
        }
        if (isOpenPermission) {
            if (onlive_pwd_txt == null ||
                    onlive_pwd_txt.getText() == null ||
                    TextUtils.isEmpty(onlive_pwd_txt.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clear() {
        // After the static instance is cleared, the next getInstance creates a new object with
        // default flags; any reference still held elsewhere keeps pointing to this one.
        info = null;
        instance = null;
        PubLogUtil.writeToFile("", "BaseOnliveViewImpl======clear=======");
    }

}
