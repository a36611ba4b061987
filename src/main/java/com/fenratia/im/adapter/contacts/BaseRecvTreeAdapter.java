/*
 * Shows a flattened tree of groups and members in a RecyclerView. Each node's isLeaf picks the
 * view type, the type picks which abstract factory builds the holder, and binding is handed to the
 * holder. Click handlers are attached per type and look up the node at tap time through the
 * current adapter position.
 */
package com.fenratia.im.adapter.contacts;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.fenratia.huijian.hd.basemodule.entry.sraddress.BaseGroup;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.BaseMember;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.Node;

import java.util.List;

/**
 * A RecyclerView adapter over a flat list of tree nodes: groups bind as directory rows, members
 * as leaf rows. A tap on a directory row goes to the listener's onDirClick and a long press on a
 * leaf row to onLeafLongClick; leaf taps and the directory check boxes report through the subclass.
 */
public abstract class BaseRecvTreeAdapter<T extends BaseGroup, K extends BaseMember> extends RecyclerView.Adapter<RecvHolder> {
    /**
     * View type codes; 0 is a group row and 1 a member row.
     */
    private static final int TYPE_DIR = 0;
    private static final int TYPE_LEAF = 1;

    protected List<Node<T, K>> mNodes;
    protected ItemClickListener<T, K> mItemClickListener;

    public BaseRecvTreeAdapter(List<Node<T, K>> nodes) {
        // Keeps the caller's list itself rather than a copy, so later edits to it show once the
        // adapter is notified.
        mNodes = nodes;
    }

    public void registListener(ItemClickListener<T, K> listener) {
        mItemClickListener = listener;
    }

    /**
     * Only swaps the list; the caller must call a notify method for the RecyclerView to redraw.
     */
    public void resetNode(List<Node<T, K>> nodes) {
        mNodes = nodes;
    }

    public abstract RecvHolder getLeafHolder(ViewGroup parent, int viewType);

    public abstract RecvHolder getDirHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return mNodes.get(position).isLeaf() ? TYPE_LEAF : TYPE_DIR;
    }

    @Override
    public RecvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView reuses a holder only for the same view type, so a directory holder always
        // stays a directory holder and never keeps a leaf's long-click handler.
        return viewType == TYPE_LEAF ? getLeafHolder(parent, viewType) : getDirHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecvHolder holder, int position) {
        // Drawing is left to the holder's bindItem.
        holder.bindItem(holder, position);
        if (mNodes.get(position).isLeaf()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read at tap time, not the bound one, so it stays right after
                    // inserts or moves. NO_POSITION means the row is being removed, and such taps
                    // are ignored.
                    int p = holder.getAdapterPosition();
                    if (mItemClickListener != null && p != RecyclerView.NO_POSITION) {
                        mItemClickListener.onLeafLongClick(p, mNodes.get(p));
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (mItemClickListener != null && p != RecyclerView.NO_POSITION) {
                        mItemClickListener.onDirClick(p, mNodes.get(p));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType is never asked about a position.
        return mNodes == null ? 0 : mNodes.size();
    }

    public interface ItemClickListener<T extends BaseGroup, K extends BaseMember> {
        void onDirChoose(int position, Node<T, K> node);

        void onDirClick(int position, Node<T, K> node);

        void onLeafClick(int position, Node<T, K> node);

        void onLeafLongClick(int position, Node<T, K> node);
    }
}
