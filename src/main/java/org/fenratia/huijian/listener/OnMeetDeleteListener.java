package org.fenratia.huijian.listener;

import com.fenratia.im.widget.recycleview.view.SwipeMenuView;

/**
 * A swiped list row asks to delete its meeting: by conference id for a scheduled meeting, by the
 * record for a past one. The row's swipe menu is handed along so it can be closed.
 */
public interface OnMeetDeleteListener {
    void onDelete(String item, SwipeMenuView swipeMenuView);
}
