/*
 * Builds the audio settings panel: a noise-mode selector and a help label, with the chosen mode
 * stored in shared preferences under "audio_type". At start, the stored value 0, 1 or 2 picks the
 * label to show. Tapping the selector opens a LoopViewDialog over the galmevel_audioType array,
 * and a selection saves the new value, applies the matching noise-suppression status through
 * SRVideoPresenter and posts an "audio_set" event. Tapping the help label shows a CommonWarmDialog
 * with two rule strings. onCreateView must run before any click, and the host calls onDestroy and
 * onConfigurationChanged to close the dialogs and relayout the tip dialog.
 */
package org.sr.galmevel.view.audio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.view.dialog.CommonWarmDialog;
import org.sr.galmevel.view.dialog.loop.LoopViewDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class CommonAudioSetView implements View.OnClickListener{

    SRLog log = new SRLog(CommonAudioSetView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    /**
     * The selector dialog that is open, or null; each open closes the previous one first, so at
     * most one is held.
     */
    private LoopViewDialog loopViewDialog;
    private CommonWarmDialog warmDialog;

    private TextView audio_txt;
    private TextView t_audio_set;//麦克风录音


    /**
     * Stores the activity the dialogs are built on and wires the click listeners, so it must be
     * called before any click. The caller attaches the returned view.
     */
    public View onCreateView(Activity activity){
        this.activity=activity;
        View view= LayoutInflater.from(activity).inflate(R.layout.galmevel_common_set_param_layout,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        audio_txt = (TextView) view.findViewById(R.id.audio_txt);
        t_audio_set = (TextView) view.findViewById(R.id.t_audio_set);

        t_audio_set.setOnClickListener(this);
        audio_txt.setOnClickListener(this);

        initAudioType();
    }

    private void initAudioType() {
        // Falls back to 1 when no value has been saved, so the label starts on standard mode.
        int audioType = (Integer) SharedPreferencesUtil.getParam(EnContext.get(),
                "sharedPreferences",
                "audio_type",
                1);
        // Preset to the "close" text, so a stored value outside 0 to 2 (for example 3) shows the
        // same label as 0.
        String audioStr=EnContext.get().getResources().getString(R.string.galmevel_close);
        log.E("CommonAudioSetView.....initAudioType.......audioType:"+audioType);
        switch (audioType){
            case 0:
                audioStr=EnContext.get().getResources().getString(R.string.galmevel_close);
                break;
            case 1:
                audioStr=EnContext.get().getResources().getString(R.string.galmevel_standard_model);
                break;
            case 2:
                audioStr=EnContext.get().getResources().getString(R.string.galmevel_intelligence_model);
                break;
        }
        log.E("CommonAudioSetView.....initAudioType.......audioStr:"+audioStr);
        t_audio_set.setText(audioStr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t_audio_set) {//麦克风录音
            openLoopViewDialog(t_audio_set, R.array.galmevel_audioType);
        }else if (v.getId() == R.id.audio_txt) {
            openTipDialog();
        }
    }

    private void openLoopViewDialog(final TextView selectTv, final int arrayId) {
        if (selectTv == null) {
            return;
        }
        // The whole open sequence is caught, so a failure while building or showing the dialog is
        // logged instead of escaping the click handler.
        try {
            closeLoopViewDialog();
            // The dialog receives the selector's current label text together with the array id.
            loopViewDialog = new LoopViewDialog(activity,
                    R.style.galmevel_custom_dialog, selectTv.getText().toString(), arrayId);
            loopViewDialog.show();
            loopViewDialog.setClicklistener(new LoopViewDialog.ClickListenerInterface() {
                @Override
                public void onItemSelected(SpinnerEntry entry) {
                    log.E("ShareSetView......onItemSelected....entry:" + GsonUtil.gsonString(entry));
                    // Only the audio-type array is acted on; a selection from any other arrayId
                    // changes nothing.
                    if (arrayId == R.array.galmevel_audioType) {
                        if (selectTv != null) {
                            selectTv.setText(entry.getTitle());
                        }
                        // The entry value is both saved and switched on below. The array values
                        // must therefore be 0, 1 and 2 to match initAudioType, and any other value
                        // is saved but sets no noise status.
                        SharedPreferencesUtil.setParam(EnContext.get(),
                                "sharedPreferences",
                                "audio_type",
                                entry.getValue());
                        switch (entry.getValue()) {
                            case 0:
                                SRVideoPresenter.getInstance().setAudioNoiseStatus(
                                        RConstants.eRAudioNoiseStatus.AudioNoise_Close);// 关闭
                                break;
                            case 1:
                                SRVideoPresenter.getInstance().setAudioNoiseStatus(
                                        RConstants.eRAudioNoiseStatus.AudioNoise_Standard);//标准模式
                                break;
                            case 2:
                                SRVideoPresenter.getInstance().setAudioNoiseStatus(
                                        RConstants.eRAudioNoiseStatus.AudioNoise_AI);//智能模式
                                break;
                        }
                        // Posted after the value is saved and the noise status is applied, for
                        // every selection from this array.
                        EventBusHander.getInstance().handMessageEvent("audio_set",
                                SRCommonUtil.getAudioMode());
                    }
                }

                @Override
                public void onDismiss() {
                    // Clears the reference when the dialog goes away, so the next open starts
                    // fresh.
                    closeLoopViewDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns quietly when nothing is open, so onDestroy and each open can call it
     * unconditionally.
     */
    private void closeLoopViewDialog() {
        try {
            if (loopViewDialog == null) {
                return;
            }
            loopViewDialog.dismiss();
            loopViewDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提示弹框
    private void openTipDialog() {
        try {
            closeTipDialog();
            // Always exactly two rule strings, the first and second audio rules, in that order.
            final String[] rules = new String[2];
            rules[0] = EnContext.get().getResources().getString(R.string.galmevel_app_audio_first_rule);
            rules[1] = EnContext.get().getResources().getString(R.string.galmevel_app_audio_second_rule);
            warmDialog = new CommonWarmDialog(activity,
                    R.style.galmevel_custom_dialog,
                    rules);
            warmDialog.show();
            // Dismissing the tip dialog calls closeTipDialog, which dismisses again and nulls
            // warmDialog so a new one can be opened.
            warmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeTipDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void closeTipDialog() {
        try {
            if (warmDialog == null) {
                return;
            }
            warmDialog.dismiss();
            warmDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes both dialogs; each close does nothing if its dialog is already gone.
     */
    public void onDestroy(){
        closeLoopViewDialog();
        closeTipDialog();
    }

    /**
     * Only the tip dialog is relaid; an open selector dialog is left unchanged.
     */
    public void onConfigurationChanged(Configuration newConfig){
        if (warmDialog != null) {
            warmDialog.onConfigurationChanged();
        }
    }
}
