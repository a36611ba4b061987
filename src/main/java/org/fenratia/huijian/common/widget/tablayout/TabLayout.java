/*
 * Builds its Tab list once, in onFinishInflate, from the TextView children in order, and starts
 * with the first one selected. A click on a tab's view calls select, which updates the selected
 * tab and tells each listener; setCustomView swaps the tab's view in place while keeping its
 * position and click.
 */
package org.fenratia.huijian.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs. Each TextView child of the layout is a tab, titled by its text; a click selects
 * it, and the listeners hear which tab was selected and which one left.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final CharSequence text;
        private View view;
        private View customView;

        Tab(CharSequence text, View view) {
            this.text = text;
            this.view = view;
        }

        public int getPosition() {
            // The index in the tab list, not among the children, so other child views don't count.
            return tabs.indexOf(this);
        }

        public CharSequence getText() {
            return text;
        }

        public View getCustomView() {
            return customView;
        }

        /** The custom view replaces the tab's view; its android.R.id.text1 shows the title. */
        public Tab setCustomView(int layoutResId) {
            View custom = LayoutInflater.from(getContext()).inflate(layoutResId, TabLayout.this, false);
            TextView title = custom.findViewById(android.R.id.text1);
            if (title != null) {
                title.setText(text);
            }
            // The new view takes the old view's child index, so the tab stays in its place in the
            // row.
            int index = indexOfChild(view);
            removeView(view);
            // Width 0 with weight 1 shares the row equally among weighted children.
            addView(custom, index, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            custom.setOnClickListener(v -> select());
            view = custom;
            customView = custom;
            return this;
        }

        public void select() {
            selectTab(this);
        }

        public boolean isSelected() {
            return selected == this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                Tab tab = new Tab(((TextView) child).getText(), child);
                child.setOnClickListener(v -> tab.select());
                tabs.add(tab);
            }
        }
        if (!tabs.isEmpty()) {
            // Set directly, so listeners hear nothing about the first tab; with no TextView
            // children nothing is selected and the position is -1.
            selected = tabs.get(0);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.getPosition();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void selectTab(Tab tab) {
        Tab old = selected;
        selected = tab;
        // Iterates over a copy so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            // Selecting the current tab only reports a reselect; otherwise the old tab, when there
            // was one, is reported unselected before the new one is reported selected.
            if (old == tab) {
                l.onTabReselected(tab);
            } else {
                if (old != null) {
                    l.onTabUnselected(old);
                }
                l.onTabSelected(tab);
            }
        }
    }
}
