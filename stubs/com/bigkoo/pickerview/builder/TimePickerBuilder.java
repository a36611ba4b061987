/* Stand-in for Android-PickerView (not served): collects the options of a time picker. Options that only
 * style the real wheels (divider, spacing, gradient, cyclic, visible rows) are taken and not used. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public static class Options {
        public Context context;
        public OnTimeSelectListener timeSelectListener;
        public OnTimeSelectChangeListener timeSelectChangeListener;
        public View.OnClickListener cancelListener;
        public CustomListener customListener;
        public int layoutRes;
        public boolean[] type = {true, true, true, false, false, false};
        public Calendar date, startDate, endDate;
        public int submitColor = Color.BLUE, cancelColor = Color.GRAY, textColorCenter = Color.BLACK;
        public String submitText, cancelText;
        public boolean outSideCancelable = true;
    }

    private final Options options = new Options();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * Ignored: this picker always opens in a Dialog, while the library without isDialog(true) adds
     * it to the activity's window.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /**
     * Dropped here, while the library's wheels wrap from the last item to the first when this is
     * true.
     */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        options.layoutRes = res;
        options.customListener = customListener;
        return this;
    }

    /**
     * Ignored here; the library sets how many rows each wheel shows from it.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
