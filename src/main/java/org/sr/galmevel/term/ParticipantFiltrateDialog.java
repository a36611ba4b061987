/*
 * Shows a small popup with three filter options (all, online, hand up or apply) for the member
 * list and places it next to an anchor layout. The constructor records the anchor's bounds:
 * relative to its parent for the normal filter type, in screen coordinates for the others.
 * onCreate inflates the layout, binds the options, highlights the starting choice and applies the
 * window geometry in onConfigurationChanged. A tap highlights the chosen option and reports index
 * 0, 1 or 2 through the listener. padWidth and padHeight are read only in onConfigurationChanged,
 * so setPadParma must be called before the dialog is shown, or be followed by
 * onConfigurationChanged, for the pad layout to use them.
 */
package org.sr.galmevel.term;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * 成员列表 的  筛选框
 */

public class ParticipantFiltrateDialog extends Dialog {
    SRLog log = new SRLog(ParticipantFiltrateDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the application context, which is used for inflating and for resources, while the
     * dialog window itself is built with the caller's context.
     */
    private Context mContext;
    private ClickListenerInterface clickListener;

    private TextView select_all_txt;
    private TextView select_online_txt;
    private TextView select_handup_txt;

    /**
     * 0 is all, 1 is online and 2 is hand up, as reported by the click handler.
     */
    private int selectState = 0; //当前选中的筛选项
    /**
     * Stays 0 until setPadParma is called; only the pad layout with the normal filter type reads
     * it.
     */
    private int padWidth; //屏幕或窗口尺寸基准
    private int padHeight = 0; //屏幕或窗口尺寸基准

    private int mWidth;
    private int mHeight;
    private int topPosition;
    private int bottomPosition;
    private int leftPosition;
    private int rightPosition;
    /**
     * Holds an ordinal of PaasUiConfigure.filter and is compared against normal and audience.
     */
    private int filterType = PaasUiConfigure.filter.normal.ordinal();

    public ParticipantFiltrateDialog(Context context, int theme, LinearLayout layout, int selectState, int filterType) {
        super(context, theme);
        this.mContext = context.getApplicationContext();
        this.selectState = selectState;
        this.filterType = filterType;
        // With a null layout every position stays 0, so the popup is placed from those zero
        // offsets.
        if (layout != null) {
            if(filterType==PaasUiConfigure.filter.normal.ordinal()){
                topPosition = layout.getTop();
                bottomPosition = layout.getBottom();
                leftPosition = layout.getLeft();
                rightPosition = layout.getRight();
                mWidth = layout.getWidth();
                mHeight = layout.getHeight();
            }
            else {
                // Screen coordinates: an anchor at screen (100, 200) that is 300 wide and 40 high
                // gives left 100, top 200, right 400 and bottom 240.
                Rect outRect = new Rect();
                int[] position = new int[2];
                layout.getLocationOnScreen(position);
                outRect.left = position[0];
                outRect.top = position[1];
                outRect.right = outRect.left+ layout.getWidth();
                outRect.bottom = outRect.top + layout.getHeight();
                topPosition = outRect.top;
                bottomPosition = outRect.bottom;
                leftPosition = outRect.left;
                rightPosition = outRect.right;
                mWidth = layout.getWidth();
                mHeight = layout.getHeight();
            }
            log.E("ParticipantFiltrateDialog...topPosition:" + topPosition + "    bottomPosition:" + bottomPosition+
                    "    leftPosition:"+leftPosition+"    rightPosition:"+rightPosition+"    mWidth:"+mWidth+"    mHeight:"+mHeight);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        //将布局设置给Dialog
        View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_participants_filtrate, null);
        setContentView(view);
        findView(view);
        // Geometry is applied once at creation; after a rotation the caller must call
        // onConfigurationChanged again.
        onConfigurationChanged();
    }

    private void findView(View view) {
        LinearLayout filtrate_layout = (LinearLayout) view.findViewById(R.id.filtrate_layout);
        filtrate_layout.setBackgroundResource(filterType == PaasUiConfigure.filter.normal.ordinal() ? R.drawable.galmevel_people_alert_bg : R.drawable.galmevel_m_combo_bg);

        RelativeLayout btnAll = (RelativeLayout) view.findViewById(R.id.btnAll);
        RelativeLayout btnOnline = (RelativeLayout) view.findViewById(R.id.btnOnline);
        RelativeLayout btnHandUp = (RelativeLayout) view.findViewById(R.id.btnHandUp);
        select_all_txt = (TextView) view.findViewById(R.id.select_all_txt);
        select_online_txt = (TextView) view.findViewById(R.id.select_online_txt);
        select_handup_txt = (TextView) view.findViewById(R.id.select_handup_txt);
        TextView select_handup_txt = (TextView) view.findViewById(R.id.select_handup_txt);
        // For the audience type, the online option is hidden and the third option is relabelled,
        // but it still reports index 2.
        if(filterType==PaasUiConfigure.filter.audience.ordinal()) {
            btnOnline.setVisibility(View.GONE);
            select_handup_txt.setText(EnContext.get().getResources().getString(R.string.galmevel_cas_apply));
        }
        else {
            btnOnline.setVisibility(View.VISIBLE);
            select_handup_txt.setText(EnContext.get().getResources().getString(R.string.galmevel_hand_up));
        }

        btnAll.setOnClickListener(new clickListener());
        btnOnline.setOnClickListener(new clickListener());
        btnHandUp.setOnClickListener(new clickListener());

        // Highlights the choice passed to the constructor.
        setCurrentSelectTxt(selectState);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public void onConfigurationChanged() {
        // On box platforms no size, position or dim is set, so the window keeps its theme
        // defaults.
        if (!PlatFormTypeUtil.isBox()) {
            int widthPixels = DisplayUtil.getScreenWidthPixels(mContext);
            int heightPixels = DisplayUtil.getScreenHeightPixels(mContext);
            int width = 0;
            int height = 0;
            // Pad, normal type: with widthPixels 2000, padWidth 1600 and a width of 222 px, x =
            // (2000 - 1600) / 2 + 1600 - 222 - 20 = 1558, which puts the right edge 20 px inside
            // the pad area.
            if (CommonUtils.isPad()) {
                width = mContext.getResources().getDimensionPixelSize(R.dimen.galmevel_dp_111);
                height = mContext.getResources().getDimensionPixelSize(R.dimen.galmevel_dp_130);
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if(filterType==PaasUiConfigure.filter.normal.ordinal()) {
                    lp.x = (widthPixels - padWidth) / 2 + padWidth - width - 20; // 新位置X坐标
                    lp.y = (heightPixels - padHeight) / 2 + bottomPosition-8; // 新位置Y坐标
                }
                else{
                    // Other types: the left edge lines up with the anchor and the top sits 8 px
                    // below the anchor's bottom.
                    lp.x = leftPosition; // 新位置X坐标
                    lp.y = bottomPosition+8; // 新位置Y坐标
                }
                lp.width = width; // 宽度
                lp.height = height; // 高度
                // With TOP|LEFT gravity, lp.x and lp.y act as offsets from the window's top-left
                // corner.
                dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
                // The pad layout dims the screen behind at 0.6, and the phone layout below uses
                // 0.3.
                lp.dimAmount = 0.6f; // 黑暗度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                width = mContext.getResources().getDimensionPixelSize(R.dimen.galmevel_dp_111);
                height = mContext.getResources().getDimensionPixelSize(R.dimen.galmevel_dp_130);
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Phone, other types: the popup starts 30 px below the anchor's top, so it
                // overlaps the anchor rather than sitting under it.
                if(filterType!=PaasUiConfigure.filter.normal.ordinal()) {
                    lp.x = leftPosition; // 新位置X坐标
                    lp.y = topPosition+30; // 新位置Y坐标
                }
                else{
                    // Phone, normal type: the popup is pinned near the right screen edge; with
                    // widthPixels 1080 and a width of 222 px, x = 1080 - 222 - 35 = 823.
                    lp.x = widthPixels - width - 35; // 新位置X坐标
                    lp.y = bottomPosition-17; // 新位置Y坐标
                }
                lp.width = width; // 宽度
                lp.height = height; // 高度
                dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

                lp.dimAmount = 0.3f; // 黑暗度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    public void setPadParma(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    public interface ClickListenerInterface {
        public void onBtnSelect(int selectState);
    }

    /**
     * Inside onClick, the name clickListener refers to the outer field that holds the caller's
     * callback, not to this class.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.btnAll) {
                    // Tapping All when it is already selected dismisses the popup, while tapping
                    // an already selected Online or Hand-up option does nothing; picking a new
                    // option updates the highlight but leaves the popup open.
                    if (selectState != 0) {
                        setCurrentSelectTxt(0);
                        // The callback is optional; without it, only the highlight changes.
                        if (clickListener != null) {
                            clickListener.onBtnSelect(0);
                        }
                    } else {
                        dismiss();
                    }
                } else if (v.getId() == R.id.btnOnline) {
                    if (selectState != 1) {
                        setCurrentSelectTxt(1);
                        if (clickListener != null) {
                            clickListener.onBtnSelect(1);
                        }
                    }
                } else if (v.getId() == R.id.btnHandUp) {
                    if (selectState != 2) {
                        setCurrentSelectTxt(2);
                        if (clickListener != null) {
                            clickListener.onBtnSelect(2);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the new state as well as recolouring, so the click handler's comparisons see the
     * latest choice.
     */
    private void setCurrentSelectTxt(int selectState) {
        switch (selectState) {
            case 0:
                this.selectState = 0;
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_6090FF));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                break;
            case 1:
                this.selectState = 1;
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_6090FF));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                break;
            case 2:
                this.selectState = 2;
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_6090FF));
                break;
            // An unknown value is stored as it is but highlights All; a later tap on All then
            // still fires the callback with 0, because the stored state is not 0.
            default:
                this.selectState = selectState;
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_6090FF));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext,R.color.galmevel_video_color_000000));
                break;
        }

    }

}
