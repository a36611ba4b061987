/* Stand-in for Android-PickerView (not served): up to three wheels of options side by side. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Only independent wheels are offered here; the library's OptionsPickerView also has setPicker for
 * linked lists, where each wheel's items depend on the choice in the wheel before, and this stub
 * has no such method.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder.Options options;
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(OptionsPickerBuilder.Options options) {
        super(options.context, options.outSideCancelable);
        this.options = options;
        View content = inflateContent(0, options.cancelText, options.submitText, options.cancelColor,
                options.submitColor, this::returnData, null);
        ViewGroup row = content.findViewWithTag("wheels");
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setTextColorCenter(options.textColorCenter);
            if (options.labels != null && i < options.labels.length) {
                wheels[i].setLabel(options.labels[i]);
            }
            // This stub's WheelView also calls this listener when setCurrentItem changes the
            // index, so setSelectOptions raises the select-change callback too; in the library
            // that callback comes from the user's scrolling.
            wheels[i].setOnItemSelectedListener(item -> {
                if (options.optionsSelectChangeListener != null) {
                    options.optionsSelectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(),
                            wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Independent wheels; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i].setItems(lists[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
    }

    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), clickView);
        }
    }
}
