/*
 * Turns each child written inside it in the layout into a tab once inflation finishes. Each child
 * moves into its own FrameLayout of weight 1, which takes the clicks and carries the selected
 * state. The first tab starts selected without telling any listener. selectTab updates
 * selectedIndex and every frame's selected state, then calls onTabUnselected for the old tab and
 * onTabSelected for the new one. Tapping the current tab again calls only onTabReselected.
 */
package org.sr.galmevel.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width. The tabs are the TextViews written inside it in the layout; a
 * tab can swap its look for a custom view whose android.R.id.text1 shows the tab's text.
 * Tapping a tab selects it and tells the listeners.
 */
public class TabLayout extends LinearLayout {

    /**
     * Reselected fires alone. Unselected then selected fire for a change, and the initial
     * selection fires neither.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final TabLayout parent;
        /**
         * Holds the original child or the custom view; its selected state marks the current tab,
         * so selectors on it change the look.
         */
        private final FrameLayout container;
        private final int position;
        /**
         * Read once from a TextView child at inflate time; other children leave it null.
         */
        private CharSequence text;
        private Object tag;
        private View customView;

        Tab(TabLayout parent, FrameLayout container, int position) {
            this.parent = parent;
            this.container = container;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public Object getTag() {
            return tag;
        }

        public CharSequence getText() {
            return text;
        }

        public boolean isSelected() {
            // Compares against the parent's current index, so it changes as soon as selectTab has
            // updated it.
            return parent.selectedIndex == position;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(int layoutResId) {
            // Inflated with the container for layout params but not attached by the inflater. It
            // then replaces whatever the container held, including the original child. The text is
            // applied only if the custom view has a TextView with id text1.
            customView = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
            container.removeAllViews();
            container.addView(customView);
            View textView = customView.findViewById(android.R.id.text1);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(text);
            }
            return this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    /**
     * Kept in layout order, so each tab's index here equals its position.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means no tab is selected, which stays true only for a layout with no children.
     */
    private int selectedIndex = -1;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are copied first because removeAllViews and the addView calls below would
        // shift the indices during iteration.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        removeAllViews();
        for (View child : children) {
            FrameLayout container = new FrameLayout(getContext());
            // Width 0 with weight 1 makes every tab an equal share: three tabs in 900 px get 300
            // px each.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            container.setLayoutParams(lp);
            // Positions follow layout order: 0, 1, 2 and so on.
            final Tab tab = new Tab(this, container, tabs.size());
            if (child instanceof TextView) {
                tab.text = ((TextView) child).getText();
                ((TextView) child).setGravity(Gravity.CENTER);
            }
            tab.tag = child.getTag();
            container.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The click goes on the frame, so the whole cell is tappable, including when a custom
            // view replaces the child.
            container.setOnClickListener(v -> tab.select());
            addView(container);
            tabs.add(tab);
        }
        // Only the state is set here; no listener is told about this first selection.
        if (!tabs.isEmpty()) {
            selectedIndex = 0;
            tabs.get(0).container.setSelected(true);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Out-of-range indexes, including -1, return null rather than throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored, so one listener is never called twice for an
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void selectTab(Tab tab) {
        Tab old = getTabAt(selectedIndex);
        // Identity comparison. The listener list is copied so a callback can add listeners without
        // breaking this loop.
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        // Updated before any callback, so isSelected already reports the new tab inside the
        // listeners.
        selectedIndex = tab.getPosition();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).container.setSelected(i == selectedIndex);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            // old is null only when nothing was selected before, so no unselect call is made then.
            if (old != null) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(tab);
        }
    }
}
