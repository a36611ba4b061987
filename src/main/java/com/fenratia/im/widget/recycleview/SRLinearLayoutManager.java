package com.fenratia.im.widget.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives the adapter changing under a layout pass: the
 * inconsistency RecyclerView throws then is swallowed and the next pass lays out again.
 */
public class SRLinearLayoutManager extends LinearLayoutManager {

    public SRLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
