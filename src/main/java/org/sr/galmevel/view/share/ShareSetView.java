/*
 * Builds a screen-share settings panel with three controls: share permission, share duration and a
 * share watermark switch. onCreateView must run first: it registers with EventBus, stores the
 * Context that every later method uses, inflates the layout and fills each control from the
 * presenter's share config. While another party is sharing or a roll call is running, taps on the
 * rows and the switch are refused with a toast. Otherwise choices made in LoopViewDialog or
 * TimeLoopViewDialog update the row text and are written to SRVideoPresenter. The duration text is
 * also the state: it is parsed back to seconds when saved and used to preset the custom dialog.
 * updateShareConfig re-reads the config and redraws the controls without writing back; onDestroy
 * unregisters and closes any open dialog.
 */
package org.sr.galmevel.view.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.R;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.dialog.loop.LoopViewDialog;
import org.sr.galmevel.view.dialog.loop.TimeLoopViewDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 共享设置View
 */
public class ShareSetView{
    SRLog log = new SRLog(ShareSetView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set in onCreateView before initView, because the text helpers and toasts read resources
     * through it.
     */
    private Context mContext;

    private Switch onBtnWaterMark;

    /**
     * Snapshot of the presenter's share config, read in initView and updateShareConfig;
     * onShowWaterMarkStatus writes the watermark flag into it.
     */
    private RScreenConfig dualVideo;
    /**
     * The displayed texts are the current selections: they are passed to the dialogs as presets
     * and, for duration, converted to seconds.
     */
    private TextView m_share_time,m_share_per;

    /**
     * At most one of each dialog is referenced; opening a new one closes the previous one first.
     */
    private LoopViewDialog loopViewDialog;
    private TimeLoopViewDialog timeLoopViewDialog;

    public View onCreateView(Context context) {
        log.E("ShareSetView.....onCreateView......isOtherShare:" + ShareUtils.isOtherShare());
        // Must be paired with onDestroy; registering the same instance again without unregistering
        // makes EventBus throw.
        EventBus.getDefault().register(this);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_share_set_param_layout, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        dualVideo = SRVideoPresenter.getInstance().getShareConfig();
        // Only logged here; the click handlers query roll-call state again at tap time so they see
        // the current value.
        final boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
        log.E("ShareSetView....initView...共享设置...dualVideo:" + GsonUtil.gsonString(dualVideo) + "  isRollCall:" + isRollCall);

        m_share_per = (TextView)view.findViewById(R.id.m_share_per);
        // The text shown here is later passed to LoopViewDialog as the current choice, so it must
        // match an entry of galmevel_shareType.
        m_share_per.setText(getCurSharePerTX(dualVideo));

        view.findViewById(R.id.share_per_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other-share check comes first, so it wins when both conditions hold.
                if(ShareUtils.isOtherShare()){
                    ToastCommom.getInstance().showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_forbid_edit));
                }else if(SRVideoPresenter.getInstance().isRollCall()){
                    ToastCommom.getInstance().showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                }else {
                    //共享权限
                    openLoopViewDialog(m_share_per,R.array.galmevel_shareType);
                }
            }
        });

        m_share_time = (TextView)view.findViewById(R.id.m_share_time);
        m_share_time.setText(getCurShareTimeTX(dualVideo));
        view.findViewById(R.id.share_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ShareUtils.isOtherShare()){
                    ToastCommom.getInstance().showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_forbid_edit));
                }else if(SRVideoPresenter.getInstance().isRollCall()){
                    ToastCommom.getInstance().showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                }else {
                    //共享时长
                    openLoopViewDialog(m_share_time,R.array.galmevel_shareTime);
                }
            }
        });

        onBtnWaterMark = (Switch) view.findViewById(R.id.onBtnWaterMark);
        // The listener is attached before the initial state is set, but it ignores the
        // programmatic change below because the switch is not pressed.
        onBtnWaterMark.setOnCheckedChangeListener(new WaterMarkListener());
        boolean open = dualVideo.isWaterMark();
        log.E("显示共享水印开关状态："+open+"  dualVideo:" + GsonUtil.gsonString(dualVideo));
        // On open this also pushes the config's current watermark flag to the presenter.
        onShowWaterMarkStatus(open);
    }

    /**
     * 打开下拉列表
     */
    private void openLoopViewDialog(TextView selectTv,int arrayId) {
        if(selectTv == null){
            return;
        }

        try {
            closeLoopViewDialog();
            // The current row text is passed as the preselected item, so it must match an array
            // entry to be found.
            loopViewDialog = new LoopViewDialog(mContext, R.style.galmevel_custom_dialog,selectTv.getText().toString(), arrayId);
            loopViewDialog.show();
            loopViewDialog.setClicklistener(new LoopViewDialog.ClickListenerInterface() {

                @Override
                public void onItemSelected(SpinnerEntry spinnerEntry) {
                    log.E("ShareSetView......onItemSelected....entry:" + GsonUtil.gsonString(spinnerEntry));
                    // A null entry opens the custom time picker only for the duration list; for
                    // the permission list it is ignored.
                    if (spinnerEntry == null) {
                        if (arrayId == R.array.galmevel_shareTime) {
                            //弹出自定义时长选择框
                            openTimeLoopViewDialog(selectTv);
                        }
                        return;
                    }

                    if (arrayId == R.array.galmevel_shareType) {
                        //共享权限
                        if(selectTv != null){
                            selectTv.setText(spinnerEntry.getTitle());
                        }
                        // Value 1 maps to chair-only and 0 to everyone; any other value updates
                        // the text but leaves the power unchanged.
                        if(spinnerEntry.getValue() == 1){
                            //主持人
                            SRVideoPresenter.getInstance().setSharePower(RConstants.eRScreenSharePower.Share_ChairAllow);
                        }else if(spinnerEntry.getValue() == 0){
                            //所有人
                            SRVideoPresenter.getInstance().setSharePower(RConstants.eRScreenSharePower.Share_AllinAllow);
                        }
                    } else if (arrayId == R.array.galmevel_shareTime) {
                        //共享时长
                        String customTx = mContext.getResources().getString(R.string.galmevel_share_time_custom);
                        // The custom item is recognised only by its title equalling
                        // galmevel_share_time_custom, so the array text and that string must stay
                        // identical.
                        if(spinnerEntry.getTitle().equals(customTx)){//自定义，弹出自定义选择框
                            openTimeLoopViewDialog(selectTv);
                        }else{
                            if(selectTv != null) selectTv.setText(spinnerEntry.getTitle());
                            // The limit sent to the presenter is derived from the title text, so
                            // the titles must be in a form getSecondShareTime can parse.
                            SRVideoPresenter.getInstance().setShareLimitTimes(SRCommonUtil.getSecondShareTime(mContext.getApplicationContext(), spinnerEntry.getTitle()));
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    // Drops the reference so the next open starts fresh.
                    closeLoopViewDialog();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openTimeLoopViewDialog(TextView selectTv){
        if(selectTv == null){
            return;
        }

        try {
            String curSelectTime = selectTv.getText().toString();
            log.E("ShareSetView......openTimeLoopViewDialog....curSelectTime:"+curSelectTime);
            // The hour and minute presets are split out of the displayed duration text, so a
            // custom value set earlier reopens at the same position.
            String curHourSelect =  SRCommonUtil.getLoopShareTimeHour(mContext,curSelectTime);
            log.E("ShareSetView......openTimeLoopViewDialog....curHourSelect:"+curHourSelect);
            String curMinuteSelect = SRCommonUtil.getLoopShareTimeMinute(mContext,curSelectTime);
            log.E("ShareSetView......openTimeLoopViewDialog......curHourSelect:"+curHourSelect+"  curMinuteSelect:" +curMinuteSelect);
            closeTimeLoopViewDialog();
            timeLoopViewDialog = new TimeLoopViewDialog(mContext, R.style.galmevel_custom_dialog,curHourSelect,curMinuteSelect,  R.array.galmevel_hour,  R.array.galmevel_minute);
            timeLoopViewDialog.show();
            timeLoopViewDialog.setClicklistener(new TimeLoopViewDialog.ClickListenerInterface() {
                @Override
                public void onItemSelected(SpinnerEntry hourSpinnerEntry, SpinnerEntry minuteSpinnerEntry) {
                    log.E("ShareSetView......onHourItemSelected......hourSpinnerEntry:"+GsonUtil.gsonString(hourSpinnerEntry)+"  minuteSpinnerEntry:"+GsonUtil.gsonString(minuteSpinnerEntry));
                    // Either spinner may return null; each of the four combinations builds the
                    // text differently.
                    if(hourSpinnerEntry != null && minuteSpinnerEntry != null) {
                        String space = EnContext.get().getResources().getString(R.string.galmevel_space);
                        String curSelectHourTx = SRCommonUtil.getRealityShareTimeHour(mContext,hourSpinnerEntry.getTitle());
                        String curSelectMinuteTx = SRCommonUtil.getRealityShareTimeMinute(mContext,minuteSpinnerEntry.getTitle());
                        String curSelectMinute = curSelectMinuteTx;
                        // The separator is added only when there is an hour part, so minutes alone
                        // carry no leading space. For example, hour text H and minute text M give
                        // H + space + M, and an empty hour gives just M.
                        if(!StringUtil.isEmptyOrNull(curSelectHourTx)){
                            curSelectMinute = space+curSelectMinuteTx;
                        }
                        selectTv.setText(curSelectHourTx+curSelectMinute);
                    }else if(hourSpinnerEntry == null && minuteSpinnerEntry != null){
                        selectTv.setText(SRCommonUtil.getRealityShareTimeMinute(mContext,minuteSpinnerEntry.getTitle()));
                    }else if(hourSpinnerEntry != null && minuteSpinnerEntry == null){
                        selectTv.setText(SRCommonUtil.getRealityShareTimeHour(mContext,hourSpinnerEntry.getTitle()));
                    }else{
                        log.E("ShareSetView......onHourItemSelected...设置出错了...");
                    }
                    // The limit is re-derived from whatever text is now shown; when both entries
                    // are null the unchanged text is sent again.
                    String customTX = selectTv.getText().toString();
                    SRVideoPresenter.getInstance().setShareLimitTimes(SRCommonUtil.getSecondShareTime(mContext.getApplicationContext(),customTX));
                }

                @Override
                public void onDismiss() {
                    closeTimeLoopViewDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null-safe and repeatable; exceptions from dismiss are caught and printed.
     */
    private void closeLoopViewDialog(){
        try {
            if(loopViewDialog == null){
                return ;
            }

            loopViewDialog.dismiss();
            loopViewDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void closeTimeLoopViewDialog(){
        try {
            if(timeLoopViewDialog == null){
                return ;
            }

            timeLoopViewDialog.dismiss();
            timeLoopViewDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // The isRegistered check lets this run safely even if onCreateView never ran or onDestroy
        // is called twice.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        closeLoopViewDialog();
        closeTimeLoopViewDialog();
    }

    /**
     * 接收EventBus消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {

            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            String msg = event.getMessage();
            boolean msgTag = event.isMessageBoolean();
            Object msgObj = event.getObject();
            // Switching on a null handle throws NullPointerException, which the catch below
            // prints; only one handle value is matched, and its endpoint switch has no cases.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前共享权限文本
     */
    private String getCurSharePerTX(RScreenConfig config){
        // Index 0 of galmevel_shareType is "everyone" and index 1 is "chair only". A null config or
        // an unknown power falls back to index 0.
        String[] timeArray = mContext.getResources().getStringArray(R.array.galmevel_shareType);

        if(config == null){
            return timeArray[0];//默认
        }

        String curSharePer;
        // Powers are compared by their numeric value, not by enum identity.
        if(config.getSharePower().getValue() == RConstants.eRScreenSharePower.Share_ChairAllow.getValue()){
            curSharePer = timeArray[1];
        }else if(config.getSharePower().getValue() == RConstants.eRScreenSharePower.Share_AllinAllow.getValue()){
            curSharePer = timeArray[0];
        }else{
            curSharePer = timeArray[0];
        }

        return curSharePer;
    }

    /**
     * 获取当前共享时长文本
     */
    private String getCurShareTimeTX(RScreenConfig config) {
        String space = EnContext.get().getResources().getString(R.string.galmevel_space);
        String[] timeArray = mContext.getResources().getStringArray(R.array.galmevel_shareTime);
        // A null config falls back to the first duration entry.
        if(config == null){
            return timeArray[0];//默认
        }

        // A limit of 0 maps to the first entry of galmevel_shareTime rather than to a formatted
        // time.
        int shareLimitTimes = config.getShareLimitTimes();
        if(shareLimitTimes == 0){
            return timeArray[0];
        }

        // The hour and minute parts are built separately. Hour "0" or empty gives no hour part.
        // Minute "0" adds nothing. Minute "60" replaces the whole text with hour+1 hours. Any
        // other minute appends space, minute, space and the minute unit. For example, "2"/"60"
        // gives 3 + space + hour unit, and "0"/"30" gives space + 30 + space + minute unit, with a
        // leading space.
        String hour = SRCommonUtil.getHours((long) shareLimitTimes);
        String minute = SRCommonUtil.getMins((long) shareLimitTimes);
        log.E("ShareSetView.....getCurShareTimeTX....hour:" + hour+"  minute:"+minute);

        String selectTime = "";
        if(StringUtil.isEmptyOrNull(hour) || hour.equals("0")){
            selectTime = "";
        }else{
            selectTime = hour+space+mContext.getResources().getString(R.string.galmevel_m_hour);
        }

        if(StringUtil.isEmptyOrNull(minute)){
            selectTime = selectTime+"";
        }else{
            if(minute.equals("0")){
                selectTime = selectTime+"";
            }else if(minute.equals("60")){
                if(StringUtil.isEmptyOrNull(hour) || hour.equals("0")){
                    selectTime = 1+space+mContext.getResources().getString(R.string.galmevel_m_hour);
                }else{
                    // The hour is trimmed before parsing so surrounding spaces from the formatter
                    // do not break parseInt.
                    selectTime = (Integer.parseInt(hour.trim())+1)+space+mContext.getResources().getString(R.string.galmevel_m_hour);
                }
            }else{
                selectTime = selectTime+space+minute+space+EnContext.get().getResources().getString(R.string.galmevel_m_minute);
            }
        }

        // The minute unit is appended only in the log message; the returned text is unchanged.
        log.E("ShareSetView.....getCurShareTimeTX....selectTime:"+selectTime+EnContext.get().getResources().getString(R.string.galmevel_m_minute));
        return selectTime;
    }


    /**
     * 显示共享水印开关状态
     */
    private void onShowWaterMarkStatus(boolean isOpen) {
        try {
            // Selected and checked are both set, and selected is what is read back below.
            if (isOpen) {
                log.E("onShowWaterMarkStatus.......显示共享水印开关状态......打开");
                onBtnWaterMark.setSelected(true);
                onBtnWaterMark.setChecked(true);
            } else {
                log.E("onShowWaterMarkStatus.......显示共享水印开关状态......关闭");
                onBtnWaterMark.setSelected(false);
                onBtnWaterMark.setChecked(false);
            }

            // The value saved and sent is read back from the switch, so config, presenter and
            // switch agree. If dualVideo is null, the exception stops here before the presenter
            // call and is caught.
            dualVideo.setWaterMark(onBtnWaterMark.isSelected());
            log.E("onBtnWaterMark.isSelected()：  "+onBtnWaterMark.isSelected());
            SRVideoPresenter.getInstance().setShareWaterMark(onBtnWaterMark.isSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the switch, without touching the config or the presenter; used to revert a
     * refused toggle and to redraw from updateShareConfig.
     */
    private void setCheckable(boolean isOpen){
        if (isOpen) {
            log.E("onShowWaterMarkStatus.......显示共享水印开关状态......打开");
            onBtnWaterMark.setSelected(true);
            onBtnWaterMark.setChecked(true);
        } else {
            log.E("onShowWaterMarkStatus.......显示共享水印开关状态......关闭");
            onBtnWaterMark.setSelected(false);
            onBtnWaterMark.setChecked(false);
        }
    }

    private class WaterMarkListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only user presses get through, so the programmatic setChecked calls in this class do
            // not act as user toggles.
            if (!onBtnWaterMark.isPressed()) {
                return;
            }

            //如果视频水印不是关闭状态
            if(SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable() ){
                //同时打开提示
                ToastCommom toastCommom = ToastCommom.getInstance();
                toastCommom.showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_watermark_on_cannot_open));
                // Called from inside the callback, so CompoundButton does not re-notify this
                // listener; only checked is reverted, not selected.
                onBtnWaterMark.setChecked(!isChecked);
                return ;
            }

            if(ShareUtils.isOtherShare()){
                ToastCommom.getInstance().showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_forbid_edit));
                // Reverts both checked and selected without saving.
                setCheckable(!isChecked);
            }else if(SRVideoPresenter.getInstance().isRollCall()){
                ToastCommom.getInstance().showCenterText(mContext,mContext.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                setCheckable(!isChecked);
            }else{
                // Only this branch saves the new state to the config and the presenter.
                onShowWaterMarkStatus(isChecked);
            }
        }
    }

    /**
     * Redraws the controls from a fresh presenter config. The two text views are null-checked and
     * a null config counts as watermark off, but the switch from onCreateView is used directly.
     */
    public void updateShareConfig(){
        dualVideo = SRVideoPresenter.getInstance().getShareConfig();
        log.E("OnRecvConfSharePropertiesChange::updateShareConfig....dualVideo="+ GsonUtil.gsonString(dualVideo));
        if(m_share_time != null){
            m_share_time.setText(getCurShareTimeTX(dualVideo));
        }

        if(m_share_per != null){
            m_share_per.setText(getCurSharePerTX(dualVideo));
        }

        boolean open = dualVideo == null ? false : dualVideo.isWaterMark();
        // setCheckable is used rather than onShowWaterMarkStatus, so the incoming value is not
        // sent back to the presenter.
        setCheckable(open);
    }
}
