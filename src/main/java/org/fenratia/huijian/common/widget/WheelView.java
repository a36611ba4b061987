/*
 * Builds one TextView row per SpinnerEntry inside a vertical LinearLayout held by the ScrollView;
 * setItems rebuilds the rows and reapplies the selection, and setSeletion recolours the rows and
 * scrolls. Row taps only call the listener with isSelected true and do not change selectedIndex,
 * so the caller decides whether to call setSeletion.
 */
package org.fenratia.huijian.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;

/**
 * A vertical list of choices with one selected. A tap on a row reports it to the listener; the
 * selected row is shown darker and kept in view. The offset is the number of rows shown above and
 * below the selected one.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, SpinnerEntry item, boolean isSelected);
    }

    private final LinearLayout views;
    private final List<SpinnerEntry> items = new ArrayList<>();
    /**
     * A change through setOffset only affects scrolls done after it.
     */
    private int offset = 1;
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setItems(List<SpinnerEntry> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i).getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setGravity(Gravity.CENTER);
            // 12dp on each side, converted to pixels by the screen density.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            final int index = i;
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(index, items.get(index), true);
                }
            });
            views.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Keeps the old selection when it still fits, else clamps to the last row: selected 4 with
        // a new list of 3 becomes 2. With an empty list the call does nothing and selectedIndex
        // keeps its old value.
        setSeletion(Math.min(selectedIndex, Math.max(0, items.size() - 1)));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setSeletion(int position) {
        // Out-of-range positions are ignored, leaving the colours and selectedIndex as they were.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#191B3B")
                    : Color.parseColor("#B2B5BE"));
        }
        // Posted so row heights are known after layout; all rows are taken as equal in height.
        // With selected 5, offset 1 and rows of 100px it scrolls to 400, leaving one row above;
        // the max keeps the first rows at 0.
        post(() -> {
            if (selectedIndex < views.getChildCount()) {
                int rowHeight = views.getChildAt(selectedIndex).getHeight();
                smoothScrollTo(0, Math.max(0, (selectedIndex - offset) * rowHeight));
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public SpinnerEntry getSeletedItem() {
        // Null on an empty list, since selectedIndex may still hold an old value.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }
}
