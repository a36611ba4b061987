package com.fenratia.common.view.gridView.internal;

import android.view.View;

/**
 * Implementors take a view to attach as their empty view, either directly or through the internal
 * path.
 */
public interface EmptyViewMethodAccessor {

    /**
     * @param emptyView - View to set as Empty View
     */
    public void setEmptyViewInternal(View emptyView);

    /**
     * @param emptyView - View to set as Empty View
     */
    public void setEmptyView(View emptyView);
}
