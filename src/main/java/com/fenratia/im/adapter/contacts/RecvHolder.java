/*
 * Base holder whose subclasses fill their own row through bindItem, given a holder and position.
 */
package com.fenratia.im.adapter.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecvHolder extends RecyclerView.ViewHolder {

	public RecvHolder(View itemView,int type) {
		super(itemView);
	}

	public abstract void bindItem(RecvHolder holder,int position);
}
