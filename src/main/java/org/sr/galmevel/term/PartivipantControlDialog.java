/*
 * A dialog offering control actions for one participant. The constructor only stores the action
 * names in contentList along with the participant and meeting state, and onCreate then inflates a
 * box or non-box layout, builds the matching adapter and shows the participant's name. On a box
 * the actions form a RecyclerView grid whose column count comes from getSpanCount; on other
 * devices they form a ListView in a window placed at the bottom of the screen. A tapped action
 * goes through the adapter to the listener given to setOnClicklistener as the action name and the
 * participant, while the cancel button sends "cancel" with null. updateParticipantControl replaces
 * all stored state and refreshes the views that onCreate built.
 */
package org.sr.galmevel.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Arrays;
import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.ControlListAdapter;
import org.sr.galmevel.adapter.TvControlListAdapter;
import org.sr.galmevel.util.ListViewUtility;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class PartivipantControlDialog extends Dialog {

    SRLog log = new SRLog(PartivipantControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the application context rather than the one passed in, and is used for inflating,
     * animations and screen measurements.
     */
    private Context mContext;
    private TextView control_term_name;
    /**
     * Action names shown as list items; the entries "set_cohost" and "set_prestener" change the
     * grid column count in getSpanCount.
     */
    private String[] contentList;
    /**
     * Passed only to the box adapter; the non-box adapter never receives it.
     */
    private int mSize = 0;
    private RecyclerView recyclerViewList;
    private LinearLayout controlLayout;
    private LinearLayout parentLayout;
    private onClickListenerInterface clickListener;
    private RUserInfo mRUserInfo;
    private boolean isforcemute = false;
    private int masterId = 0;
    private int currentUserId = 0;
    private boolean isRollCall = false;
    private RUserVideoInfo lockMember;
    private int mainRollUserId = 0;
    private ControlListAdapter mCotrolAdapter;
    private TvControlListAdapter tvControlListAdapter;

    /**
     * Only stores the state. The views do not exist until onCreate runs, so
     * updateParticipantControl must not be called before the dialog has been shown, because it
     * writes to control_term_name.
     */
    public PartivipantControlDialog(Context context, int themeResId, String[] contentList, RUserInfo localInfo, RUserVideoInfo lockMember,
                                    int size, boolean isforcemute, int masterId, int currentUserId, boolean isRollCall, int mainRollUserId) {
        super(context, themeResId);
        this.mContext = context.getApplicationContext();
        this.contentList = contentList;
        this.mRUserInfo = localInfo;
        this.lockMember = lockMember;
        this.mSize = size;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentUserId = currentUserId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view;
        if (PlatFormTypeUtil.isBox()) {
            // Inflated with a null parent, so the window size is set in code below and in
            // onConfigurationChanged rather than taken from the root layout.
            view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_tv_participant_control_layout, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_participant_control_layout, null);
        }
        setContentView(view);
        findviewList(view);

        // A box centres a content-sized window, and show later adjusts its width; other devices
        // size and place the window through onConfigurationChanged.
        if (PlatFormTypeUtil.isBox()) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            onConfigurationChanged();
        }
    }

    public RUserInfo getRUserInfo() {
        return mRUserInfo;
    }

    /**
     * Can be called again after rotation to resize the window. A pad gets a bottom offset, its own
     * width helper and dim 0.6; a phone gets the mobile width, dim 0.3 and a list height adjusted
     * for landscape. On a box nothing happens.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = ToolsVideoUtil.getBottomDistance(mContext);
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                lp.gravity = Gravity.BOTTOM;//设置对话框底部显示
                lp.dimAmount = 0.6f;//设置对话框背景的暗度
                dialogWindow.setAttributes(lp);
                // FLAG_DIM_BEHIND is what makes the dimAmount above take effect.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;//设置对话框底部显示
                lp.dimAmount = 0.3f;//设置对话框背景的暗度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                setCancelable(true);
                setCanceledOnTouchOutside(true);
                ListView controlList = (ListView) findViewById(R.id.partivipant_control_list);
                isUpdateLandHeight(controlList);
            }
        }
    }

    /**
     * Overwrites every stored field, then rebuilds the name label the same way findviewList does.
     * On a box the grid layout manager is replaced because the new contentList may need a
     * different column count. The non-box adapter gets everything except size.
     */
    public void updateParticipantControl(RUserInfo localInfo, String[] contentList, RUserVideoInfo lockMember, int size, boolean isforcemute,
                                         int masterId, int currentUserId, boolean isRollCall, int mainRollUserId) {
        this.contentList = contentList;
        this.lockMember = lockMember;
        this.mSize = size;
        this.mRUserInfo = localInfo;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentUserId = currentUserId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
        if (localInfo != null) {
            String typeName = localInfo.getDeptName();
            String termName = "";
            if (!StringUtil.isEmptyOrNull(typeName)) {
                termName = "-" + typeName;
            }
            // Example: user name "Room1" with department "East" shows "Room1-East". An empty user
            // name shows the user id alone, and the department is left out.
            if (TextUtils.isEmpty(mRUserInfo.getUserName())) {
                control_term_name.setText(String.valueOf(mRUserInfo.getUserId()));
            } else {
                control_term_name.setText(StringUtil.toString(mRUserInfo.getUserName()) + termName);
            }
        }
        if (PlatFormTypeUtil.isBox()) {
            // The box adapter exists only after onCreate ran on a box, so before that this branch
            // does nothing.
            if (tvControlListAdapter != null) {
                log.E("findviewList: " + mSize + " contentList: " + contentList.toString() + "  length:" + contentList.length);
                int spanCount = getSpanCount();
                GridLayoutManager mManager = new GridLayoutManager(mContext, spanCount);
                recyclerViewList.setLayoutManager(mManager);
                tvControlListAdapter.setParticipantSize(mRUserInfo, contentList, lockMember, mSize, isforcemute, masterId, currentUserId, isRollCall, mainRollUserId);
                tvControlListAdapter.notifyDataSetChanged();
            }
        } else {
            if (mCotrolAdapter != null) {
                mCotrolAdapter.setParticipantSize(mRUserInfo, contentList, lockMember, isforcemute, masterId, currentUserId, isRollCall, mainRollUserId);
                mCotrolAdapter.notifyDataSetChanged();
            }
        }
    }

    private void findviewList(View view) {
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        controlLayout = (LinearLayout) view.findViewById(R.id.controlLayout);
        if (!PlatFormTypeUtil.isHikangProject()) {
            // The entry animation is skipped only when PlatFormTypeUtil reports the Hikang
            // project.
            controlLayout.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.galmevel_anim_buttom_in_to_out));
        }
        control_term_name = (TextView) view.findViewById(R.id.control_term_name);
        String typeName = "";
        if (mRUserInfo != null) {
            typeName = mRUserInfo.getDeptName();
            String termName = "";
            if (!StringUtil.isEmptyOrNull(typeName)) {
                termName = "-" + typeName;
            }
            if (TextUtils.isEmpty(mRUserInfo.getUserName())) {
                control_term_name.setText(String.valueOf(mRUserInfo.getUserId()));
            } else {
                control_term_name.setText(StringUtil.toString(mRUserInfo.getUserName()) + termName);
            }
        }
        if (PlatFormTypeUtil.isBox()) {
            log.E("findviewList: " + mSize + " contentList: " + contentList.toString() + "  length:" + contentList.length);

            recyclerViewList = (RecyclerView) view.findViewById(R.id.tv_partivipant_control_list);
            tvControlListAdapter = new TvControlListAdapter(mContext);
            tvControlListAdapter.setParticipantSize(mRUserInfo, contentList, lockMember, mSize, isforcemute, masterId, currentUserId, isRollCall, mainRollUserId);
            int spanCount = getSpanCount();
            GridLayoutManager mManager = new GridLayoutManager(mContext, spanCount);
            recyclerViewList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewList.setLayoutManager(mManager);
            recyclerViewList.setAdapter(tvControlListAdapter);
            // On a box, clicks are forwarded only while a participant is set.
            tvControlListAdapter.setItemListener(new TvControlListAdapter.onControlListener() {
                @Override
                public void onClickItem(String name) {
                    if (mRUserInfo != null) {
                        clickListener.onClickItem(name, mRUserInfo);
                    }
                }
            });
        } else {
            TextView control_cancel = (TextView) view.findViewById(R.id.control_cancel);
            ListView controlList = (ListView) view.findViewById(R.id.partivipant_control_list);
            // The adapter is created only once; later data changes go through
            // updateParticipantControl.
            if (mCotrolAdapter == null) {
                mCotrolAdapter = new ControlListAdapter(mContext);
                mCotrolAdapter.setParticipantSize(mRUserInfo, contentList, lockMember, isforcemute, masterId, currentUserId, isRollCall, mainRollUserId);
                controlList.setAdapter(mCotrolAdapter);
                mCotrolAdapter.setItemListener(new ControlListAdapter.onControlListener() {
                    @Override
                    public void onClickItem(String name) {
                        if (mRUserInfo != null) {
                            if (clickListener != null) {
                                clickListener.onClickItem(name, mRUserInfo);
                            }
                        }
                    }
                });
            }
            // Cancel reaches the listener with a null participant, so the listener must not read
            // participant data for "cancel".
            control_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickItem("cancel", null);
                    }
                }
            });
        }
    }

    /**
     * Empty or null contentList gives 1 column. When both "set_cohost" and "set_prestener" are
     * present, fewer than 4 actions gives one column per action, otherwise 3; for example 4
     * actions gives 3 and 2 actions gives 2. Without both entries, up to 4 actions gives one
     * column each, so 4 actions gives 4 and 6 actions gives 3.
     */
    private int getSpanCount() {
        int spanCount = 3;
        if (contentList != null && contentList.length > 0) {
            List<String> listContent = Arrays.asList(contentList);
            if (listContent.contains("set_cohost") && listContent.contains("set_prestener")) {
                if (contentList.length < 4) {
                    spanCount = contentList.length;
                }
            } else {
                if (contentList.length <= 4) {
                    spanCount = contentList.length;
                }
            }
        } else {
            spanCount = 1;
        }
        return spanCount;
    }

    @Override
    public void show() {
        // The width is set after super.show, so it replaces the window width set in init. With 4
        // or more actions the width follows the content; with fewer it is a third of the screen,
        // for example 640 on a 1920-pixel-wide screen.
        super.show();
        if (PlatFormTypeUtil.isBox()) {
            if (contentList != null && contentList.length >= 4) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(params);
            } else {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = DisplayUtil.getScreenWidthPixels(mContext) / 3;
                getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Dismisses only when localId matches the id of the participant shown; with no participant
     * set, nothing happens.
     */
    public void isCloseDialog(int localId) {
        if (mRUserInfo != null) {
            int userId = mRUserInfo.getUserId();
            if (localId == userId) {
                dismiss();
            }
        }
    }

    public void setWindowType() {
        // The window type changes only on a Huawei ROM running API 19 (KitKat) or lower.
        if (RomUtils.checkIsHuaweiRom()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR); //设置dialog的窗口类型
            }
        }
    }

    public void setOnClicklistener(onClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * content is the tapped action name or "cancel", and localInfo is null only for "cancel".
     */
    public interface onClickListenerInterface {
        public void onClickItem(String content, RUserInfo localInfo);

    }


    //横屏时根据布局高度决定listview是否按内容自适应高度
    private void isUpdateLandHeight(final ListView list) {
        // The list is adjusted only in landscape, and the check is posted so it runs after layout,
        // when parentLayout has a measured height. Trace with screen height 1080 and status bar
        // 60: a parent of 900 gives 960 and a gap of 120, so the list is fitted to its items. A
        // parent of 1000 gives a gap of 20, below 48, so the height is recovered. A parent of 1030
        // gives 1090, which is at least 1080, so the list is fitted.
        int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        final int screenH = DisplayUtil.getScreenHeightPixels(mContext);
        if (screenWidth > screenH) {
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    int statusBarHeight = SystemUtils.getStatusBarHeight(mContext);
                    int padViewHeight = parentLayout.getMeasuredHeight() + statusBarHeight;
                    if (padViewHeight >= screenH) {
                        log.E("setListViewHeightBasedOnChildren.....移动..00..");
                        ListViewUtility.setListViewHeightBasedOnChildren(list);
                    } else {
                        int historHeight = screenH - padViewHeight;
                        if (historHeight >= 48) {
                            log.E("setListViewHeightBasedOnChildren.....移动..11..");
                            ListViewUtility.setListViewHeightBasedOnChildren(list);
                        } else {
                            log.E("setListViewHeightBasedOnChildren.....不移动..00..");
                            ListViewUtility.recoverListViewHeightBasedOnChildren(list);
                        }
                    }
                }
            });
        } else {
            // In portrait the list height is always recovered, without measuring.
            log.E("setListViewHeightBasedOnChildren.....不移动..11..");
            ListViewUtility.recoverListViewHeightBasedOnChildren(list);
        }
    }

}
