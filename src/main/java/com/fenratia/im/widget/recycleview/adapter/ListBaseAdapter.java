/*
 * Keeps the rows in mDataList, which getItemCount reads. Subclasses give one row layout id and
 * bind each row into a SuperViewHolder, optionally from partial-update payloads. The mutating
 * methods change the list and then send the matching RecyclerView notification. getDataList hands
 * out the same list, so a caller that edits it directly must notify the adapter itself.
 */
package com.fenratia.im.widget.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over one list of items: subclasses name the row layout and bind a row.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    private LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the payload overload runs, which
        // does nothing unless a subclass overrides it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        mDataList.clear();
        // A null collection leaves the list empty.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = mDataList.size();
        // Only a list that actually grew is announced. Example: 5 rows plus 3 new ones give
        // notifyItemRangeInserted(5, 3).
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        // An index outside the list throws from List.remove before any notification is sent.
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one place and are rebound, so bindings that use
        // the position stay right. Example: removing index 3 of 10 leaves 9 rows and rebinds 6
        // rows from index 3. Removing the last row rebinds none.
        if (position != getDataList().size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
