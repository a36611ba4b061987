/*
 * Builds the "more" menu popup in one of two shapes: on a TV box, a fixed row of buttons whose
 * visibility, labels and icons follow the lock, record, live, camera and presiding flags;
 * elsewhere, a ViewPager of GridView pages cut from moreSetList, each page with its own
 * MoreSetListAdapter and a dot indicator below. Item and button clicks are forwarded to a
 * ClickListenerInterface, most followed by onCancel, while record and live first open a
 * SecondSureDialog that is held in secondSureDialog and closed through closeRecordDialog. The flag
 * fields are shared by the builders, the click handlers and the update methods, so
 * updateSetUpAdapter refreshes them and then repaints either the grid adapters or the box buttons.
 * Box buttons are assigned only in findTview and pager fields only in findview, which is why
 * updateChatIcon, updateLockConfStatus and updateSetUpAdapter branch on PlatFormTypeUtil.isBox
 * before touching them.
 */
package org.sr.galmevel.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.MoreSetListAdapter;
import org.sr.galmevel.view.dialog.SecondSureDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 *描述 底部菜单 更多弹窗
 */
public class MoreSetupPopupWindow extends BasePopupWindow {
    /**
     * Root of whichever layout initContentView inflated.
     */
    private View view = null;
    /**
     * Box-only buttons, assigned in findTview and left null on other platforms.
     */
    private Button btnCamera,btnLock, btnRecord, btnLiving, btnStream, btn_ptz_control;
    /**
     * Null-checked before every call, so clicks made before a listener is set are dropped.
     */
    private ClickListenerInterface clickListener;
    /**
     * Used only on the live path of openRecordDialog, for the stop-live confirmation and its
     * cancel call.
     */
    private TVClickListenerInterface tvClickListener;
    private TextView txt_cancel;
    /**
     * The open confirmation dialog; openRecordDialog closes any earlier one first, so at most one
     * is held here.
     */
    private SecondSureDialog secondSureDialog;
    private Drawable drawable;
    /**
     * A ViewPager despite the name; it holds one GridView page for every pageSize items.
     */
    private ViewPager mRecyclerView;
    private List<View> mPagerList;//页卡视图集合
    /**
     * Pager adapter over mPagerList; inside findview's loop a local of the same name shadows it.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Dot row, filled by setOvalLayout only when there is more than one page.
     */
    private LinearLayout mLlDot;

    public MoreSetupPopupWindow(Activity context, String[] moreSetList, boolean isLock, boolean isRecord, boolean isOnlive, boolean isViewCamera, boolean isPreside) {
        super(context, moreSetList, isLock, isRecord, isOnlive, isViewCamera, isPreside);
        RScreenConfig iniConfig = SRVideoPresenter.getInstance().getShareConfig();
        // Label permission comes from the shared screen config, and is false when the presenter
        // has no config.
        isAllowLabel = iniConfig == null ? false : iniConfig.isAllowMark();
        log.E("更多....MoreSetupPopupWindow...." + "isRecord:" + isRecord + "   isOnlive:" + isOnlive + "  isAllowLabel:" + isAllowLabel + "  isPreside: " + isPreside);
        // All three branches make the popup focusable and dismissable by an outside touch; only
        // non-box platforms get the bottom-sheet animation.
        if(PlatFormTypeUtil.isBox()) {
            this.setFocusable(true);
            this.setOutsideTouchable(true);
        } else {
            if(CommonUtils.isPad()) {
                this.setFocusable(true);
                this.setOutsideTouchable(true);
            } else {
                this.setFocusable(true);
                this.setOutsideTouchable(true);
            }
            this.setAnimationStyle(R.style.galmevel_ActionBottomDialogAnimation);
        }
        // Every dismissal, including the second tap in showPopupWindow, reports onCancel to the
        // listener.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("MoreSetupPopupWindow....Dismiss....");
                if(clickListener != null){
                    clickListener.onCancel();
                }
            }
        });
    }

    @Override
    protected View initContentView() {
        // The box uses a fixed button layout; other platforms use the paged grid layout.
        if(PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.galmevel_tv_sr_more_setup_dialog, null, false);
            findTview(view);
        } else {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.galmevel_more_setup_dialog, null, false);
            findview(view);
        }
        // Zero specs measure with no size limit, so the view has its natural size before it is
        // returned.
        view.measure(0, 0);
        return view;
    }

    @Override
    protected int initHeight() {
        if(PlatFormTypeUtil.isBox()) {
            // For example, a 1080 px tall screen gives 100 + 270 = 370 px.
            int height = 100 + DisplayUtil.getScreenHeightPixels(activity) / 4;
            return height;
        } else {
            // The pad and phone branches are empty, so both wrap their content.
            if(CommonUtils.isPad()) {
            } else {
            }
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected int initWidth() {
        //TV端
        if(PlatFormTypeUtil.isBox()) {
            // For example, a 1920 px wide screen gives 960 px when presiding and 760 px otherwise;
            // findTview hides the lock and record buttons for a non-presiding user.
            int width = DisplayUtil.getScreenWidthPixels(activity) / 2;
            if(isPreside){
                return width;
            }else{
                return width - 200;
            }
        } else {
            if(CommonUtils.isPad()) {
                // Pads take their width from the shared second-dialog width helper.
                return ToolsVideoUtil.getPadSecondDialogWidth(activity);
            } else {
                int widthPxels = DisplayUtil.getScreenWidthPixels(activity);
                int heightWidthPxels = DisplayUtil.getScreenHeightPixels(activity);
                if(widthPxels < heightWidthPxels) { //竖屏
                    log.E("MoreSetupPopupWindow...onConfigurationChanged...竖屏....");
                    // -1 is the value of MATCH_PARENT, so in portrait the popup spans the full
                    // width; in landscape it takes half, for example 1170 px on a 2340 px wide
                    // screen.
                    return -1;
                } else {
                    log.E("MoreSetupPopupWindow...onConfigurationChanged...横屏....");
                    return widthPxels / 2;
                }
            }
        }
    }

    //初始化控件
    private void findview(View view) {
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        mLlDot = view.findViewById(R.id.ll_dot);
        mRecyclerView = (ViewPager) view.findViewById(R.id.partivipant_control_list);// recyclerView
        inflater = LayoutInflater.from(activity);
        int moreSetLength = moreSetList.length;
        // For example, 10 items with pageSize 8 give ceil(1.25) = 2 pages; an empty list gives 0
        // pages, so no grids and no dots.
        pageCount = (int) Math.ceil(moreSetLength * 1.0 / pageSize);
        // The list is reused and cleared because updateSetUpAdapter calls this method again to
        // rebuild the pages.
        if (mPagerList == null) {
            mPagerList = new ArrayList<>();
        } else {
            mPagerList.clear();
        }
        // Read once per build from shared preferences, defaulting to false, and handed to every
        // page adapter.
        boolean isConnectAudio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences",
                "connect_audio", false);

        RScreenConfig iniConfig = SRVideoPresenter.getInstance().getShareConfig();
        isAllowLabel = iniConfig == null ? false : iniConfig.isAllowMark();
        for (int i = 0; i < pageCount; i++) {
            // Inflated against the pager for layout params but not attached to it.
            GridView gridview = (GridView) inflater.inflate(R.layout.galmevel_gridview_layout, mRecyclerView, false);
            // Each page's adapter gets the full list plus its page index i and pageSize.
            final MoreSetListAdapter mAdapter = new MoreSetListAdapter(activity, moreSetList, i, pageSize);
            mAdapter.updateAdapter(moreSetList, isLock, isRecord, isOnlive, isAllowLabel);
            mAdapter.setAudioConnectState(isConnectAudio);
            gridview.setAdapter(mAdapter);
            mPagerList.add(gridview);
            mAdapter.setItemListener(new MoreSetListAdapter.onControlListener() {

                @Override
                public void onClickItem(String value) {
                    log.E("setOnClickListener.....mAdapter....." + value);
                    // Items are dispatched by string key, and keys not listed here are ignored.
                    switch (value) {
                        case "record": //录制
                            // Recording goes through the confirmation dialog instead of calling
                            // the listener directly.
                            openRecordDialog(0);
                            break;
                        case "chat": //聊天
                            if (clickListener != null) {
                                clickListener.onChat();
                                clickListener.onCancel();
                            }
                            break;
                        case "lockmeet": //锁会
                            if (clickListener != null) {
                                // The current isLock is inverted to request the opposite state;
                                // unlike the other items, this one does not call onCancel.
                                clickListener.onLockOrUnlockConf(!isLock);
                            }
                            break;
                        case "invite": //邀请
                            if (clickListener != null) {
                                clickListener.onInvite();
                                clickListener.onCancel();
                            }
                            break;
                        case "disconnect_audio": //音频连接和断开
                            if (clickListener != null) {
                                clickListener.onAudioConnect();
                                clickListener.onCancel();
                            }
                            break;
                        case "audio_set": //音频设置
                            if (clickListener != null) {
                                clickListener.onSetUp();
                                clickListener.onCancel();
                            }
                            break;
                        case "allowlabel": //允许打标签
                            if (clickListener != null) {
                                clickListener.onAllowLabel();
                                clickListener.onCancel();
                            }
                            break;
                        case "statistics": //统计
                            if (clickListener != null) {
                                clickListener.openStreamInfos();
                                clickListener.onCancel();
                            }
                            break;
                        case "live": //直播
                            if (clickListener != null) {
                                // isOnlive is read at click time, so a later updateSetUpAdapter
                                // decides whether this item starts or stops live.
                                if (isOnlive) {
                                    clickListener.stopMeetLive();
                                } else {
                                    clickListener.startMeetLive();
                                }
                                clickListener.onCancel();
                            }
                            break;
                    }
                }
            });
        }
        // Built after the loop so it sees every page.
        mAdapter = new ViewPagerAdapter(mPagerList);
        mRecyclerView.setAdapter(mAdapter);

        // Dots are added after the adapter is set, since setOvalLayout relies on pageCount and
        // mRecyclerView.
        setOvalLayout();

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel text only notifies the listener; it does not dismiss the popup here.
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    private void findTview(View view) {
        btnCamera = (Button) view.findViewById(R.id.btnCamera);
        btnLock = (Button) view.findViewById(R.id.btnLock);
        btnRecord = (Button) view.findViewById(R.id.btnRecord);
        btnLiving = (Button) view.findViewById(R.id.btnLiving);
        btnStream = (Button) view.findViewById(R.id.btnStream);
        btn_ptz_control = (Button) view.findViewById(R.id.btn_ptz_control);
        // The PTZ button is only ever shown here, never hidden, so without the flag it keeps its
        // layout visibility.
        if (BaseAppConfigure.isControlPtz) {
            btn_ptz_control.setVisibility(View.VISIBLE);
        }
        // This sets the record button too, but the check further down decides its final
        // visibility.
        if (isPreside) {
            btnLock.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.VISIBLE);
        } else {
            btnLock.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
        }
        if (isViewCamera) {
            btnCamera.setVisibility(View.VISIBLE);
        } else {
            btnCamera.setVisibility(View.GONE);
        }

        // Recording needs both the configuration flag and presiding, which overrides the earlier
        // isPreside choice.
        if (BaseConfiguration.isRecord && isPreside){
            btnRecord.setVisibility(View.VISIBLE);
        }else{
            btnRecord.setVisibility(View.GONE);
        }
        log.E("更多....MoreSetupPopupWindow " + "btnRecord == visiable : " + (btnRecord.getVisibility() == View.VISIBLE) + "    BaseConfiguration.isRecord : " + BaseConfiguration.isRecord + "   isPreside:" + isPreside);
        // The live button appears only while live and presiding, so this menu offers only stopping
        // live.
        if (isOnlive && isPreside){
            btnLiving.setVisibility(View.VISIBLE);
        }else{
            btnLiving.setVisibility(View.GONE);
        }

		if(BaseConfiguration.isStreamInfo){
			btnStream.setVisibility(View.VISIBLE);
		}else{
			btnStream.setVisibility(View.GONE);
		}

        if (isLock) {//锁会
            btnLock.setText(activity.getResources().getString(R.string.galmevel_cancel_lock_meeting));
            setChangeImageView(btnLock, R.drawable.galmevel_tv_unlock_selector);
        } else {
            btnLock.setText(activity.getResources().getString(R.string.galmevel_lock_meeting));
            setChangeImageView(btnLock, R.drawable.galmevel_tv_lock_selector);
        }
        if (isRecord) {//录制
            btnRecord.setText(activity.getResources().getString(R.string.galmevel_stop_record_meeting));
            setChangeImageView(btnRecord, R.drawable.galmevel_tv_stop_record_selector);
        } else {
            btnRecord.setText(activity.getResources().getString(R.string.galmevel_record_meeting));
            setChangeImageView(btnRecord, R.drawable.galmevel_tv_start_record_selector);
        }

        // There is no else branch; the button keeps its layout text and icon when not live.
        if (isOnlive){
            btnLiving.setText(activity.getResources().getString(R.string.galmevel_stop_living));//关闭直播
            setChangeImageView(btnLiving, R.drawable.galmevel_tv_stop_living_selector);
        }
        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The lock button toggles through the listener without calling onCancel.
                    clickListener.onLockOrUnlockConf(!isLock);
                }
            }
        });
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecordDialog(0);
            }
        });
        btnLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 routes the live button through the stop-live confirmation.
                openRecordDialog(1);
            }
        });
        btn_ptz_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.openPtzUvc();
                    clickListener.onCancel();
                }
            }
        });
        btnStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.openStreamInfos();
                    clickListener.onCancel();
                }
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.toChangeCamera();
                    clickListener.onCancel();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void setTVClicklistener(TVClickListenerInterface tvClickListener) {
        this.tvClickListener = tvClickListener;
    }

    public void showPopupWindow(View parent) {
        // Acts as a toggle: it shows the popup when hidden and dismisses it when shown, which
        // triggers onCancel.
        if (!this.isShowing()) {
            if(PlatFormTypeUtil.isBox()) {
                // The box popup is centred; other platforms attach it to the bottom edge.
                this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * Implemented by the caller; the popup invokes these from grid items, box buttons and
     * dismissal.
     */
    public interface ClickListenerInterface {
        public void toChangeCamera(); //选择摄像头

        public void onLockOrUnlockConf(boolean isLock); //加锁、解锁会议

        public void onCancel();//取消

        public void onInvite(); //邀请与会人员

        public void onAudioConnect(); //连接音频

        public void onChat(); //聊天

        public void onSetUp(); //音频设置

        public void openPtzUvc(); //打开控制器

        public void openStreamInfos(); //流信息统计

        public void onAllowLabel(); //允许打标签

        public void startMeetLive(); //打开直播

        public void stopMeetLive(); //关闭直播
    }

    /**
     * A narrower listener used only by the live confirmation path.
     */
    public interface TVClickListenerInterface {
        public void onCancel();//取消

        public void stopMeetLive(); //关闭直播 调用的接口
    }

    // 更新聊天按钮
    public void updateChatIcon(boolean isUnreaderMsg){
        // The box has no grid pages, so there is nothing to mark.
        if(PlatFormTypeUtil.isBox()) {
            return;
        }
        try {
            // Only the first page's adapter receives the unread flag; adapters on later pages are
            // not told.
            if (mPagerList != null && mPagerList.size() > 0) {
                View view = mPagerList.get(0);
                if (view != null && view instanceof GridView) {
                    GridView gridView = (GridView) view;
                    MoreSetListAdapter adapter = (MoreSetListAdapter) gridView.getAdapter();
                    adapter.setMessageIcon(isUnreaderMsg);
                    adapter.notifyDataSetChanged();//通知数据更新
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBoxCamera(boolean isViewCamera) {
        // The flag is stored before btnCamera, assigned by findTview, is shown or hidden.
        this.isViewCamera = isViewCamera;
        if (this.isViewCamera) {
            btnCamera.setVisibility(View.VISIBLE);
        } else {
            btnCamera.setVisibility(View.GONE);
        }
    }

    //更新会议锁定按钮
    public void updateLockConfStatus(boolean isLock1) {
        // Only the box stores the new lock state here; on other platforms isLock stays unchanged
        // until updateSetUpAdapter passes it.
        if(PlatFormTypeUtil.isBox()) {
            this.isLock = isLock1;
            if (isLock) {//锁会
                btnLock.setText(activity.getResources().getString(R.string.galmevel_cancel_lock_meeting));
                setChangeImageView(btnLock, R.drawable.galmevel_tv_unlock_selector);
            } else {
                btnLock.setText(activity.getResources().getString(R.string.galmevel_lock_meeting));
                setChangeImageView(btnLock, R.drawable.galmevel_tv_lock_selector);
            }
        }
    }

    //录制 //直播 弹出框确认
    private void openRecordDialog(int type) {
        log.E("点击录制.....");
        String messageCn = "";
        // Type 0 is recording, whose text follows isRecord; type 1 is live, which gets stop text
        // only when live and otherwise an empty message.
        if(type == 0) {
            if(isRecord) {
                messageCn = activity.getResources().getString(R.string.galmevel_stop_recording);
            } else {
                messageCn = activity.getResources().getString(R.string.galmevel_start_recording);
            }
        } else if(type == 1){
            if(isOnlive){
                messageCn = activity.getResources().getString(R.string.galmevel_stop_living_tips);
            }
        }

        // Closing first keeps a single dialog alive when this is called again.
        closeRecordDialog();
        secondSureDialog = new SecondSureDialog(activity, R.style.galmevel_custom_dialog,
                messageCn, "");
        secondSureDialog.setWindowType();
        secondSureDialog.show();

        secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
            @Override
            public void onSure() {
                if(type == 0) {
                    // The presenter's record status, not the isRecord field, decides the toggle,
                    // so a stale field cannot send the same request twice.
                    boolean isRecording = SRVideoPresenter.getInstance().getRecordStatus();
                    SRVideoPresenter.getInstance().recordRoom(!isRecording);
                    closeRecordDialog();
                } else if(type == 1){
                    if (tvClickListener != null) {//关闭直播
                        tvClickListener.stopMeetLive();
                    }
                    closeRecordDialog();
                }
            }

            @Override
            public void onCancel() {
                closeRecordDialog();
            }

            @Override
            public void onDismiss() {
                closeRecordDialog();
            }
        });

        // After the dialog is shown, the caller is asked to cancel through the listener that
        // matches the type, while the confirmation dialog stays open.
        if(type == 0) {
            if (clickListener != null) {
                clickListener.onCancel();
            }
        } else if(type == 1){
            if (tvClickListener != null) {
                tvClickListener.onCancel();
            }
        }
    }

    //设置来录制、锁会按钮显示状态
    private void setChangeImageView(Button button, int i) {
        // A missing button or activity leaves the icon unchanged.
        if(button == null || activity == null) {
            return;
        }
        drawable = activity.getResources().getDrawable(i);
        // setCompoundDrawables needs explicit bounds; the drawable's minimum size is used and it
        // is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
    }

    public void updateSetUpAdapter(String[] moreSetList, boolean isLock, boolean isRecord, boolean isOnlive, boolean isPreside1){
        // The shared flags change first, so later clicks, dialogs and both repaint paths below see
        // the new values.
        this.isLock = isLock;
        this.isRecord = isRecord;
        this.isOnlive = isOnlive;
        this.moreSetList = moreSetList;
        this.isPreside = isPreside1;

        RScreenConfig iniConfig = SRVideoPresenter.getInstance().getShareConfig();
        isAllowLabel = iniConfig == null ? false : iniConfig.isAllowMark();

        //主席更变
        if (!isPreside) {
            closeRecordDialog();//关闭录制、直播会心提示框
        }

        // A change in page count rebuilds the pager: for example, with pageSize 8, going from 8 to
        // 9 items moves from 1 to 2 pages, while equal counts keep the existing pages.
        if (!PlatFormTypeUtil.isBox() && (int) Math.ceil(moreSetList.length * 1.0 / pageSize) != pageCount) {
            mLlDot.removeAllViews();
            mRecyclerView.clearOnPageChangeListeners();
            mRecyclerView.setAdapter(null);
            // The dot index is reset to match the first page that setOvalLayout highlights in the
            // rebuild.
            curIndex = 0;
            // findview recomputes pageCount and rebuilds pages, adapter and dots on the existing
            // content view.
            findview(getContentView());
        }

        if (mPagerList != null && mPagerList.size() > 0) {
            // Every page's adapter gets the new list and flags, so the reverse order has no effect
            // on the result.
            for (int i = mPagerList.size() - 1; i >= 0; i--) {
                View view = mPagerList.get(i);
                if(view != null && view instanceof GridView){
                    GridView grid = (GridView) view;
                    MoreSetListAdapter adapter = (MoreSetListAdapter)grid.getAdapter();
                    adapter.updateAdapter(moreSetList, isLock, isRecord, isOnlive, isAllowLabel);
                    adapter.notifyDataSetChanged();//通知数据更新
                }
            }
        }

        if(PlatFormTypeUtil.isBox()) {
            // In this refresh, the box record button depends on presiding and on the
            // recording configuration flag, as in findTview.
            if (isPreside && isOnlive){
                btnLiving.setVisibility(View.VISIBLE);
                btnLiving.setText(activity.getResources().getString(R.string.galmevel_stop_living));//关闭直播
                setChangeImageView(btnLiving, R.drawable.galmevel_tv_stop_living_selector);
            }else{
                btnLiving.setVisibility(View.GONE);
            }

            // Lock is shown only while presiding, with its text and icon taken from the new
            // isLock.
            if (isPreside) {//锁会
                btnLock.setVisibility(View.VISIBLE);
                if (isLock) {
                    btnLock.setText(activity.getResources().getString(R.string.galmevel_cancel_lock_meeting));
                    setChangeImageView(btnLock, R.drawable.galmevel_tv_unlock_selector);
                } else {
                    btnLock.setText(activity.getResources().getString(R.string.galmevel_lock_meeting));
                    setChangeImageView(btnLock, R.drawable.galmevel_tv_lock_selector);
                }
            }else{
                btnLock.setVisibility(View.GONE);
            }

            if (BaseConfiguration.isRecord && isPreside){
                btnRecord.setVisibility(View.VISIBLE);
                if (isRecord) {//录制
                    btnRecord.setText(activity.getResources().getString(R.string.galmevel_stop_record_meeting));
                    setChangeImageView(btnRecord, R.drawable.galmevel_tv_stop_record_selector);
                } else {
                    btnRecord.setText(activity.getResources().getString(R.string.galmevel_record_meeting));
                    setChangeImageView(btnRecord, R.drawable.galmevel_tv_start_record_selector);
                }
            }else{
                btnRecord.setVisibility(View.GONE);
            }
        }
    }

    public void closeRecordDialog(){
        try {
            // Calling this with no dialog open does nothing, and errors from dismiss are printed
            // and swallowed.
            if(secondSureDialog == null){
                return;
            }
            secondSureDialog.dismiss();
            secondSureDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged() {
        // A configuration change is forwarded only while a confirmation dialog is held.
        if(secondSureDialog != null) {
            secondSureDialog.onConfigurationChanged();
        }
    }

    public void setOvalLayout() {
        // A single page, or none, gets no dot row or page listener.
        if (pageCount <= 1) {
            return;
        }
        // One dot is added per page, in page order, so child index equals page index.
        for (int i = 0; i < pageCount; i++) {
            //往LinearLayout里面添加底部小圆点
            mLlDot.addView(inflater.inflate(R.layout.galmevel_dot_layout, null));
        }
        //默认显示第一页
        ImageView imageView = (ImageView) mLlDot.getChildAt(0).findViewById(R.id.v_dot);
        // The first dot is highlighted because the pager starts on page 0.
        imageView.setImageResource(R.drawable.galmevel_dot_selected);
        // The field curIndex remembers the previous page; the parameter of the same name shadows
        // it, hence the qualified access. For example, moving from page 0 to 1 resets dot 0,
        // highlights dot 1 and stores 1.
        mRecyclerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int curIndex) {
                //把上一个高亮的点设为默认
                ((ImageView) mLlDot.getChildAt(MoreSetupPopupWindow.this.curIndex).findViewById(R.id.v_dot)).setImageResource(R.drawable.galmevel_dot_normal);
                //设置当前页的 小圆点 高亮
                ((ImageView) mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot)).setImageResource(R.drawable.galmevel_dot_selected);
                MoreSetupPopupWindow.this.curIndex = curIndex;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
