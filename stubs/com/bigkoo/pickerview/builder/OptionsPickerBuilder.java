/* Stand-in for Android-PickerView (not served): collects the options of an options picker. Options that
 * only style the real wheels (sizes, offsets, paddings, divider, spacing) are taken and not used. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public static class Options {
        public Context context;
        public OnOptionsSelectListener optionsSelectListener;
        public OnOptionsSelectChangeListener optionsSelectChangeListener;
        public int submitColor = Color.BLUE, cancelColor = Color.GRAY, textColorCenter = Color.BLACK;
        public String submitText, cancelText;
        public String[] labels;
        public boolean outSideCancelable = true;
    }

    private final Options options = new Options();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    /**
     * The row count is dropped here; the library's builder passes it to the wheels to set how many
     * rows they show.
     */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2) {
        options.labels = new String[]{label1, label2};
        return this;
    }

    public OptionsPickerBuilder setTextXOffset(int offset1, int offset2) {
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        return this;
    }

    /**
     * Ignored: this picker always opens in a Dialog, while the library without isDialog(true) adds
     * the picker to the activity's window instead.
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setPrefixNum(boolean prefix1, boolean prefix2) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public OptionsPickerBuilder setPaddingLeft(int left, int right) {
        return this;
    }

    public OptionsPickerBuilder setPaddingRight(int left, int right) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
