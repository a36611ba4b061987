/*
 * Binds a list of VideoModel to a RecyclerView. Each row inflates list_video_item_normal into a
 * RecyclerItemNormalHolder, and binding hands that holder the row position and the model at that
 * position.
 */
package com.fenratia.videoplayer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.ui.holder.RecyclerItemNormalHolder;
import com.fenratia.videoplayer.ui.model.VideoModel;

import java.util.List;

/**
 * The video list: one player row per VideoModel.
 */
public class RecyclerNormalAdapter extends RecyclerView.Adapter<RecyclerItemNormalHolder> {
    private final Context context;
    /**
     * The caller's list is kept as given, not copied, and is read again on every bind and count.
     * Any change made to it from outside must be reported with the adapter's notify calls.
     */
    private final List<VideoModel> itemDataList;

    public RecyclerNormalAdapter(Context context, List<VideoModel> itemDataList) {
        this.context = context;
        this.itemDataList = itemDataList;
    }

    @Override
    public RecyclerItemNormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the XML layout parameters apply.
        View v = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal, parent, false);
        return new RecyclerItemNormalHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerItemNormalHolder holder, int position) {
        holder.onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }
}
