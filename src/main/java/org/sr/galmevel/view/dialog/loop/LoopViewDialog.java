/*
 * Shows a picker dialog anchored at the bottom of the screen, with one non-looping LoopView wheel
 * filled from a string-array resource, and reports the chosen entry to a ClickListenerInterface.
 * The constructor builds the entry list before any view exists. onCreate then inflates the layout,
 * sets up the window, hands the list to the wheel and scrolls it to the entry whose title matches
 * curSelectType. The complete button either shows a refusal toast and dismisses, or reads the
 * wheel's current index back into an entry for the listener. Dismissing clears the list and
 * notifies the listener.
 */
package org.sr.galmevel.view.dialog.loop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.R;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

import skin.support.content.res.SkinCompatResources;

public class LoopViewDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LoopView loopView;
    SRLog log = new SRLog(LoopViewDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Built in the constructor, with each entry's value set to its index in the array, so value
     * and list position coincide; set to null once the dialog is dismissed.
     */
    List<SpinnerEntry> spinner_list = null;//下拉选项
    /**
     * Title of the entry to preselect; after each read in getSpinnerEntry it holds the title that
     * was chosen.
     */
    private String curSelectType="";
    private SpinnerEntry selectEntry;//当前选中
    private ClickListenerInterface clickListener;
    /**
     * True only for the share-type array; init passes it to LoopView.setAddWidth.
     */
    private boolean isAddWidth = false;

    public LoopViewDialog(Context context, int theme, String curSelectType,int stringId) {
        super(context, theme);
        this.context = context;
        this.curSelectType =curSelectType;
        if (stringId == R.array.galmevel_shareType) {
            isAddWidth = true;
        } else {
            isAddWidth = false;
        }
        log.E("LoopViewDialog......init......curSelectType:"+curSelectType);
        // Runs in the constructor, so the list is ready before onCreate hands it to the wheel.
        initData(stringId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.galmevel_loop_view_layout, null);
        setContentView(view);

        TextView btn_complete = view.findViewById(R.id.btnComplete);
        loopView = view.findViewById(R.id.loopView);
        btn_complete.setOnClickListener(this);

        // Window size, gravity, dimming and cancel behaviour are set here on every onCreate.
        onConfigurationChanged();

        loopView.setArrayList(spinner_list);
        loopView.setNotLoop();
        loopView.setLoopUnit("");
        loopView.setAddWidth(isAddWidth);
        loopView.setBackgroundColor(SkinCompatResources.getColor(loopView.context,R.color.galmevel_video_color_d2d3d8));
        // An empty list skips preselection and leaves the wheel at its default item.
        if (spinner_list != null && spinner_list.size() > 0) {
            int position = getPosition(curSelectType);
            log.E("LoopViewDialog.....init......position:"+position+"  curSelectType:"+curSelectType);
            loopView.setCurrentItem(position);//设置当前选中项
        }

        //dismiss监听
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clear();
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }

    /**
     * Maps a title to a wheel index and records the matching entry in selectEntry. An empty type
     * gives index 0 and the first entry. A match returns entry.getValue(), which equals its index
     * because initData numbers entries 0..n-1. No match returns the last index, for example 4 for
     * five entries, and leaves selectEntry unchanged.
     */
    private int getPosition(String type) {
        int position = 0;
        if (TextUtils.isEmpty(type)){
            if (spinner_list!=null){
                selectEntry = spinner_list.get(0);
            }
            return 0;
        }
        if (spinner_list != null && spinner_list.size() > 0) {
            boolean isNull = true;
            for (int i = 0; i < spinner_list.size(); i++) {
                SpinnerEntry entry = spinner_list.get(i);
                if (entry != null && entry.getTitle().equals(type)) {
                    position = entry.getValue();
                    selectEntry = entry;
                    isNull = false;
                    break;
                }
            }
            //未匹配时选中最后一项
            if (isNull) {
                position = spinner_list.size()-1;
            }
        }else{
            selectEntry = null;
        }
        return  position;
    }

    /**
     * Turns each string of the array into SpinnerEntry(title, index): the array {"A","B","C"}
     * gives values 0, 1 and 2. An empty array leaves an empty list.
     */
    private void initData(int stringId) {
        String[] nameArrays = context.getResources().getStringArray(stringId);
        if (spinner_list == null) {
            spinner_list = new ArrayList<>();
        }
        if (nameArrays != null && nameArrays.length > 0) {
            for (int i = 0, len = nameArrays.length; i < len; i++) {
                spinner_list.add(new SpinnerEntry(nameArrays[i], i));
            }
        }
    }

    /**
     * Public so the owner can apply it again after a configuration change. On a box platform the
     * theme's window settings stay as they are. On pads and other devices the window becomes full
     * width and content height at the bottom, dims what is behind it (0.6 on pads, 0.3 elsewhere),
     * and closes on back or an outside touch.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {
        } else if (CommonUtils.isPad()) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = 0.6f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(true); //设置可以取消
            setCanceledOnTouchOutside(true);
        } else {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = 0.3f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(true); //设置可以取消
            setCanceledOnTouchOutside(true);
        }
    }

    private int getDialogHeight() {
        int screenWidth = DisplayUtil.getScreenWidthPixels(context);
        int  screenHeight = DisplayUtil.getScreenHeightPixels(context);
        if (screenWidth > screenHeight) {//横屏
           return screenHeight / 3 + 200;
        } else {
             return (int) (screenHeight / 3.14);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnComplete) {
            // While another party is sharing, or a roll call is in progress, the change is
            // refused: a centered toast explains why and the dialog closes without calling
            // onItemSelected.
            if (ShareUtils.isOtherShare()) {
                ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.galmevel_forbid_edit));
                dismiss();
            } else if (SRVideoPresenter.getInstance().isRollCall()) {
                ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                dismiss();
            } else {
                // With no listener the tap does nothing. Otherwise onDismiss is called directly,
                // without dismiss(), so the dismiss listener's clear() does not run on this path.
                if (clickListener != null) {
                    SpinnerEntry spinnerEntry = getSpinnerEntry();
                    clickListener.onItemSelected(spinnerEntry);
                    clickListener.onDismiss();
                }
            }
        }
    }


    //获取当前选中项
    private SpinnerEntry getSpinnerEntry() {
        // Looks up the wheel's current index in the list and updates both selectEntry and
        // curSelectType. If the list has been cleared, nothing is updated. If the lookup throws,
        // the exception is printed. In both cases the previously stored entry is returned, which
        // may be null.
        try {
            int index = loopView.getCurrentItem();
            if (spinner_list != null && spinner_list.size() > 0) {
                selectEntry = spinner_list.get(index);
                if (selectEntry != null) {
                    curSelectType = selectEntry.getTitle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectEntry;
    }

    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListener = clicklistener;
    }

    /**
     * Called from the dismiss listener. Once the list is dropped, getSpinnerEntry finds no list
     * and returns whatever entry was stored last.
     */
    private void clear() {
        if(spinner_list!=null){
            spinner_list.clear();
        }
        spinner_list = null;
    }

    /**
     * onItemSelected receives the chosen entry, possibly null. onDismiss fires after a confirmed
     * choice and also whenever the dialog is dismissed.
     */
    public interface ClickListenerInterface {
        public void onItemSelected(SpinnerEntry spinnerEntry);

        public void onDismiss();
    }
}
