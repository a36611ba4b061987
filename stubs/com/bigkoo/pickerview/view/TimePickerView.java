/* Stand-in for Android-PickerView (not served): a date and time picker: wheels for year, month, day,
 * hour, minute and second (those the type shows), kept within the given range. The caller's layout
 * may hold the wheels under the ids year, month, day, hour, min and second. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder.Options options;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] firstValue = new int[6];
    private final Calendar date = Calendar.getInstance();
    private boolean updating;

    public TimePickerView(TimePickerBuilder.Options options) {
        super(options.context, options.outSideCancelable);
        this.options = options;
        View content = inflateContent(options.layoutRes, options.cancelText, options.submitText,
                options.cancelColor, options.submitColor, this::returnData, options.cancelListener);
        ViewGroup wheelRow = content.findViewWithTag("wheels");
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(IDS[i], "id", context.getPackageName());
            View v = id == 0 ? null : content.findViewById(id);
            if (v instanceof WheelView) {
                wheels[i] = (WheelView) v;
            } else if (wheelRow != null) {
                wheels[i] = new WheelView(context);
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (wheels[i] != null) {
                wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
                wheels[i].setTextColorCenter(options.textColorCenter);
                final int index = i;
                wheels[i].setOnItemSelectedListener(item -> onWheelChanged(index));
            }
        }
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
        Calendar start = options.startDate != null ? options.startDate : Calendar.getInstance();
        setDate(options.date != null ? options.date : start);
    }

    /** Moves the wheels to the given time, kept within the range. */
    public void setDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        date.setTimeInMillis(clamp(calendar.getTimeInMillis()));
        updateWheels();
    }

    private long clamp(long millis) {
        if (options.startDate != null && millis < options.startDate.getTimeInMillis()) {
            return options.startDate.getTimeInMillis();
        }
        if (options.endDate != null && millis > options.endDate.getTimeInMillis()) {
            return options.endDate.getTimeInMillis();
        }
        return millis;
    }

    private void updateWheels() {
        updating = true;
        // With no start or end date, the years run ten either side of the shown date, whereas the
        // library's default year span is 1900 to 2100.
        int firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 10;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 10;
        // Month, hour, minute and second wheels always list their full span, and a pick outside
        // the range is pulled back by clamp afterwards; the library instead trims the month and
        // day wheels at the range's first and last year.
        int[][] ranges = {{firstYear, lastYear}, {0, 11}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            List<Integer> items = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                items.add(i == 1 ? v + 1 : v);
            }
            firstValue[i] = ranges[i][0];
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(date.get(FIELDS[i]) - firstValue[i]);
        }
        updating = false;
    }

    private void onWheelChanged(int index) {
        if (updating) {
            return;
        }
        Calendar c = (Calendar) date.clone();
        if (index == 1 || index == 0) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        c.set(FIELDS[index], wheels[index].getCurrentItem() + firstValue[index]);
        if (index == 1 || index == 0) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        date.setTimeInMillis(clamp(c.getTimeInMillis()));
        updateWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    private Date getTime() {
        Calendar c = (Calendar) date.clone();
        for (int i = 0; i < 6; i++) {
            if (i >= 3 && !options.type[i]) {
                c.set(FIELDS[i], 0);
            }
        }
        return c.getTime();
    }

    /** Hands the time shown to the select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
