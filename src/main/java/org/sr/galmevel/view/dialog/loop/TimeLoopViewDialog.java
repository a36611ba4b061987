/*
 * Shows a time picker anchored at the bottom of the screen, with an hour wheel and a minute wheel,
 * and passes both chosen entries to a ClickListenerInterface. Each wheel is a non-looping LoopView
 * filled from its own string-array resource. The constructor builds both lists. onCreate inflates
 * the layout, sets up the window, labels each wheel with its unit string and preselects the
 * entries whose titles match the given hour and minute. The complete button either refuses with a
 * toast and dismisses, rejects a zero time with a toast, or reports the pair. Dismissing clears
 * both lists and notifies the listener.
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

public class TimeLoopViewDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LoopView hourLoopView;
    private LoopView minuteLoopView;
    SRLog log = new SRLog(TimeLoopViewDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    List<SpinnerEntry> hour_spinner_list = null;//小时下拉选项
    List<SpinnerEntry> minute_spinner_list = null;//分钟下拉选项
    /**
     * These defaults are replaced by the constructor arguments; after a confirmed read they hold
     * the chosen titles.
     */
    private String curHourSelect ="00";
    private String curMinuteSelect ="00";
    /**
     * Set by the position lookups and the getters; isToastInvalidTime reads these fields, not the
     * locals in onClick.
     */
    private SpinnerEntry hourSpinnerEntry;//小时当前选中
    private SpinnerEntry minuteSpinnerEntry;//分钟当前选中
    private ClickListenerInterface clickListener;

    public TimeLoopViewDialog(Context context, int theme, String curHourSelect, String curMinuteSelect, int hourRes, int minuteRes) {
        super(context, theme);
        this.context = context;
        this.curHourSelect = curHourSelect;
        this.curMinuteSelect = curMinuteSelect;
        // Both lists are built before onCreate, and each entry is numbered by its array index.
        initHourData(hourRes);
        initMinuteData(minuteRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.galmevel_time_loop_view_layout, null);
        setContentView(view);

        TextView btn_complete = view.findViewById(R.id.btnComplete);
        hourLoopView = view.findViewById(R.id.hour_loopView);
        minuteLoopView = view.findViewById(R.id.minute_loopView);
        btn_complete.setOnClickListener(this);

        onConfigurationChanged();

        hourLoopView.setArrayList(hour_spinner_list);
        hourLoopView.setNotLoop();
        // Each wheel shows a unit label taken from string resources and keeps the default width.
        hourLoopView.setLoopUnit(context.getResources().getString(R.string.galmevel_m_hour));
        hourLoopView.setAddWidth(false);
        if (hour_spinner_list != null && hour_spinner_list.size() > 0) {
            int position = getHourPosition(curHourSelect);
            hourLoopView.setCurrentItem(position);//设置当前选中项
        }

        minuteLoopView.setArrayList(minute_spinner_list);
        minuteLoopView.setNotLoop();
        minuteLoopView.setLoopUnit(context.getResources().getString(R.string.galmevel_m_minute));
        minuteLoopView.setAddWidth(false);
        if (minute_spinner_list != null && minute_spinner_list.size() > 0) {
            int position = getMinutePosition(curMinuteSelect);
            minuteLoopView.setCurrentItem(position);//设置当前选中项
        }

        //dismiss监听
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clear();
                if(clickListener!=null){
                    clickListener.onDismiss();
                }
            }
        });
    }

    /**
     * An empty type gives index 0 and the first entry. A title match returns the entry's value,
     * which equals its index. No match returns 0 and leaves hourSpinnerEntry as it was, null on
     * first use, while the wheel shows item 0.
     */
    private int getHourPosition(String type) {
        int position = 0;
        if (TextUtils.isEmpty(type)){
            if (hour_spinner_list!=null){
                hourSpinnerEntry = hour_spinner_list.get(0);
            }
            return 0;
        }
        if (hour_spinner_list != null && hour_spinner_list.size() > 0) {
            for (int i = 0; i < hour_spinner_list.size(); i++) {
                SpinnerEntry entry = hour_spinner_list.get(i);
                if (entry != null && entry.getTitle().equals(type)) {
                    position = entry.getValue();
                    hourSpinnerEntry = entry;
                    break;
                }
            }
        }else{
            hourSpinnerEntry = null;
        }
        return  position;
    }

    /**
     * Follows the same rules as getHourPosition, applied to the minute list and
     * minuteSpinnerEntry.
     */
    private int getMinutePosition(String type) {
        int position = 0;
        if (TextUtils.isEmpty(type)){
            if (minute_spinner_list!=null){
                minuteSpinnerEntry = minute_spinner_list.get(0);
            }
            return 0;
        }
        if (minute_spinner_list != null && minute_spinner_list.size() > 0) {
            for (int i = 0; i < minute_spinner_list.size(); i++) {
                SpinnerEntry entry = minute_spinner_list.get(i);
                if (entry != null && entry.getTitle().equals(type)) {
                    position = entry.getValue();
                    minuteSpinnerEntry = entry;
                    break;
                }
            }
        }else{
            minuteSpinnerEntry = null;
        }

        return  position;
    }

    /**
     * Entry values are array indexes, so a value of 0 means the first string of the array,
     * whatever its text.
     */
    private void initHourData(int stringId) {
        String[] nameArrays = context.getResources().getStringArray(stringId);
        if (hour_spinner_list == null) {
            hour_spinner_list = new ArrayList<>();
        }
        if (nameArrays != null && nameArrays.length > 0) {
            for (int i = 0, len = nameArrays.length; i < len; i++) {
                hour_spinner_list.add(new SpinnerEntry(nameArrays[i], i));
            }
        }
    }

    private void initMinuteData(int stringId) {
        String[] nameArrays = context.getResources().getStringArray(stringId);
        if (minute_spinner_list == null) {
            minute_spinner_list = new ArrayList<>();
        }

        if (nameArrays != null && nameArrays.length > 0) {
            for (int i = 0, len = nameArrays.length; i < len; i++) {
                minute_spinner_list.add(new SpinnerEntry(nameArrays[i], i));
            }
        }
    }

    /**
     * On a box platform the theme's window settings stay as they are. Elsewhere the window becomes
     * full width and content height at the bottom, dims what is behind it (0.6 on pads, 0.3
     * otherwise), and closes on back or an outside touch.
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
            // While another party is sharing, or a roll call is in progress, the change is refused
            // with a centered toast and the dialog closes without reporting anything.
            if (ShareUtils.isOtherShare()) {
                ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.galmevel_forbid_edit));
                dismiss();
            } else if (SRVideoPresenter.getInstance().isRollCall()) {
                ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                dismiss();
            } else {
                if (clickListener != null) {
                    // The getters must run before isToastInvalidTime, because they write the wheel
                    // choices into the fields it checks.
                    SpinnerEntry hourSpinnerEntry = getHourSpinnerEntry();
                    SpinnerEntry minuteSpinnerEntry = getMinuteSpinnerEntry();
                    // For an invalid time only the toast is shown: the dialog stays open and the
                    // listener is not called.
                    if(isToastInvalidTime()){
                        ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.galmevel_invalid_meeting_time));
                    }else{
                        clickListener.onItemSelected(hourSpinnerEntry,minuteSpinnerEntry);
                        // onDismiss is invoked directly, without dismiss(), so clear() does not
                        // run on this path.
                        clickListener.onDismiss();
                    }
                }
            }
        }
    }


    //获取小时当前选中项
    private SpinnerEntry getHourSpinnerEntry() {
        try {
            // Looks up the wheel's index in the hour list and updates curHourSelect. If the list
            // is gone, nothing is updated; if the lookup throws, the exception is printed. Either
            // way the last stored entry, possibly null, is returned.
            int hourIndex = hourLoopView.getCurrentItem();
            if (hour_spinner_list != null && hour_spinner_list.size() > 0) {
                hourSpinnerEntry = hour_spinner_list.get(hourIndex);
                if (hourSpinnerEntry != null) {
                    curHourSelect = hourSpinnerEntry.getTitle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hourSpinnerEntry;
    }

    //获取分钟当前选中项
    private SpinnerEntry getMinuteSpinnerEntry() {
        try {
            // Works the same way as the hour getter, for the minute wheel and curMinuteSelect.
            int index = minuteLoopView.getCurrentItem();
            if (minute_spinner_list != null && minute_spinner_list.size() > 0) {
                minuteSpinnerEntry = minute_spinner_list.get(index);
                if (minuteSpinnerEntry != null) {
                    curMinuteSelect = minuteSpinnerEntry.getTitle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minuteSpinnerEntry;
    }

    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListener = clicklistener;
    }

    /**
     * Called from the dismiss listener; once both lists are dropped, later getter calls return the
     * entries already stored.
     */
    private void clear() {
        if(hour_spinner_list!=null){
            hour_spinner_list.clear();
        }
        hour_spinner_list = null;
        if(minute_spinner_list!=null){
            minute_spinner_list.clear();
        }
        minute_spinner_list = null;
    }

    /**
     * onItemSelected receives the hour and minute entries; either one may be null if no entry was
     * ever stored for it, as long as the other has a nonzero value.
     */
    public interface ClickListenerInterface {
        public void onItemSelected(SpinnerEntry hourSpinnerEntry, SpinnerEntry minuteSpinnerEntry);
        public void onDismiss();
    }

    /*小时和分钟未选或均为0时为无效时间*/
    private boolean isToastInvalidTime() {
        // A missing entry counts the same as value 0, so the time is valid only when at least one
        // part holds a nonzero index. Hour 0 with minute 2 passes; hour missing with minute 0 is
        // rejected.
        boolean isToast = false;
        if (hourSpinnerEntry == null && minuteSpinnerEntry == null) {
            isToast =  true;
        } else if (hourSpinnerEntry == null && minuteSpinnerEntry != null && minuteSpinnerEntry.getValue() == 0) {
            isToast =  true;
        } else if (hourSpinnerEntry != null && hourSpinnerEntry.getValue() == 0 && minuteSpinnerEntry == null) {
            isToast =  true;
        } else if (hourSpinnerEntry != null && hourSpinnerEntry.getValue() == 0 && minuteSpinnerEntry != null && minuteSpinnerEntry.getValue() == 0) {
            isToast =  true;
        }
        return isToast;
    }
}
