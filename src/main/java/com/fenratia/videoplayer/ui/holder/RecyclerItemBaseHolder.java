package com.fenratia.videoplayer.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the video list's row holders.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }
}
