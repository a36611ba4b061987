/*
 * Shows the meeting participant list in a dialog: the list content comes from a
 * ParticipantCommonView placed inside participant_layout, and the window is sized according to the
 * device type. On box devices the window fills the width, sits at the bottom and can be cancelled;
 * on other devices it covers the real display size, dims what is behind it, centres the list at a
 * fixed pad size and ignores outside touches. Meeting events such as a user leaving, forced mic,
 * roll call, host change and audience change either refresh the list or dismiss the dialog. On
 * dismiss, the list data is cleared and the registered listener's close() is called.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.term.ControlSecondSureDialogUtil;
import org.sr.galmevel.term.ForceMuteDialogUtil;
import org.sr.galmevel.term.MasterMoreControlDialogUtil;
import org.sr.galmevel.term.ParticipantCommonView;
import org.sr.galmevel.term.ParticipantControlDialogUtil;
import org.sr.galmevel.term.ParticipantFiltrateDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class CASParticipantListViewDialog extends Dialog{
    SRLog log = new SRLog(CASParticipantListViewDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    private ParticipantCommonView participantCommonView;
    private onClickListenerInterface clickListener;
    /**
     * Pad size used for the list layout on non-box devices; it stays 0 until
     * onConfigurationChanged computes it.
     */
    private int padWidth = 0;
    private int padHeight = 0;
    public CASParticipantListViewDialog(final Activity activity, int res) {
        super(activity,res);
        this.activity = activity;
        // With a null root, the layout_ attributes on the inflated root are not applied, so sizing
        // is done in code in onConfigurationChanged.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.galmevel_participant_base_layout,null);
        contentView.setLayerType(View.LAYER_TYPE_NONE , null);
        // Window flags are set before setContentView so they apply to the initial window.
        applyCompat();
        setContentView(contentView);
        LinearLayout parentlayout = (LinearLayout) findViewById(R.id.participant_layout);
        participantCommonView = new ParticipantCommonView();
        parentlayout.addView(participantCommonView.onCreateView(activity, this));
        // Runs after the common view is attached, so getPhoneView() can be resized on the first
        // pass.
        onConfigurationChanged();
        // The listener field is read when the dialog is dismissed, so setOnClicklistener may be
        // called at any time after construction.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                log.E("ParticipantListView.............onDismiss....");
                if(participantCommonView != null)
                    participantCommonView.clearData();
                if(clickListener != null){
                    clickListener.close();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 全屏
     */
    private void applyCompat() {
        // Fullscreen is requested only for non-box pads on KitKat or newer; every other case
        // leaves the window flags unchanged.
        if (!PlatFormTypeUtil.isBox()){
            if(!CommonUtils.isPad()){
            }else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                } else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }

    public void onConfigurationChanged() {
        // -1 is MATCH_PARENT for both dimensions, so the box dialog spans the screen and is
        // anchored to the bottom.
        if (PlatFormTypeUtil.isBox() ){
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = -1; // 宽度
            lp.height = -1; // 高度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
                // Pad size for the list; on DT100 with a navigation bar the height shrinks by the
                // bar plus 20 px, e.g. 800 - 48 - 20 = 732.
                padWidth = ToolsVideoUtil.getPadDialogWidth(activity);
                padHeight = ToolsVideoUtil.getPadDialogHeight(activity);
                if (PlatFormTypeUtil.DT100() && (DisplayUtil.isNavigationBarExist(activity))){
                    log.E("是否存在导航栏  padHeight： "+padHeight +  "     "+ DisplayUtil.isNavigationBarExist(activity) + "   高度：   " + DisplayUtil.getScreenHeightPixels(activity));
                    padHeight = padHeight - ScreenUtils.getNavigationHeight(activity) - 20;
                }

                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Point realSize = new Point();
                // If no WindowManager is returned, realSize stays (0,0) and the window gets zero
                // width and height.
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getRealSize(realSize);
                }
                // getRealSize includes system bars, so the dimmed window covers the whole physical
                // display and only the centred padWidth x padHeight layout holds the list.
                lp.width =  realSize.x;
                lp.height = realSize.y;

                lp.gravity = Gravity.CENTER;
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                //设置layout的位置
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(padWidth, padHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (participantCommonView != null) {
                    RelativeLayout viewLayout = participantCommonView.getPhoneView();
                    if (viewLayout != null) {
                        viewLayout.setLayoutParams(layoutParams);
                    }
                }
                // Back and outside touches are ignored here, so the dialog closes only through
                // dismiss() calls such as leaveOrEndMeet or updateMaste.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
        }
        log.E("ParticipantListView....onConfigurationChanged......activity:"+activity);
        // Passes the change on to the singleton child dialogs; the filter dialog is notified only
        // on non-box devices.
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if (!PlatFormTypeUtil.isBox())
        ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    public interface onClickListenerInterface{
        void close();
    }
    public void setOnClicklistener(onClickListenerInterface clicklistener){
        clickListener = clicklistener;
    }

    /**
     * The user count is used only for the log; if getUserList throws, the list refresh is skipped
     * and only a log entry remains.
     */
    public void updateParticipantList(){
        try {
            int object =  SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantCommonView...........更新参会人界面...........object:"+object);
            if(participantCommonView != null) {
                participantCommonView.updateParticipantList();
            }
        }catch (Exception e){
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * Lets the control dialog refresh its state for the user who left before the list is rebuilt.
     */
    public void updateLeave(int userId){
        ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
        if(participantCommonView != null) {
            participantCommonView.updateParticipantList();
        }
    }

    public void leaveOrEndMeet(){
        dismiss();
    }

    /**
     * Applies the mic flag to the list view, then does a full refresh.
     */
    public void forceMic(boolean flag){
        if(participantCommonView !=null) {
            participantCommonView.updateParticipantListView(flag);
        }
        updateParticipantList();
    }

    /**
     * The roll-call flag goes to both confirm dialogs before the refresh, so they read the new
     * state.
     */
    public void updateRollCall(boolean flag){
        ForceMuteDialogUtil.getInstance().setRollCall(flag);
        ControlSecondSureDialogUtil.getInstance().setRollCall(flag);

        updateParticipantList();
    }

    /**
     * state is compared against user ids; e.g. with current user 5 and stored master 5 in a
     * seminar, state 7 dismisses the dialog, while state 5 refreshes the list.
     */
    public void updateMaste(int state){
        boolean flag = SRVideoPresenter.getInstance().isChairmanHost();
        int mcallId =  SRVideoPresenter.getInstance().getCurrentUserId();
        boolean b = SRVideoPresenter.getInstance().isSeminar();
        if(flag){//切换为主持人
            this.dismiss();

        }else if(b && state != mcallId && PresentSpUtil.getInstance().getMasterId() == mcallId){

                this.dismiss();

        }
        else {
            updateParticipantList();
        }
    }

    /**
     * Refreshes only the audience list and leaves the participant list as it is.
     */
    public void updateAudience(){
            if (participantCommonView != null) participantCommonView.updateAudienceList();
    }
}
