/*
 * A generic RecyclerView adapter that inflates one layout for every row and hands binding to
 * subclasses through convert, passing only the holder and position. The list is kept by reference,
 * so setData and the add and remove methods change the caller's own list. Each change is followed
 * by the matching RecyclerView notification so rows stay in step with the data.
 */
package com.fenratia.im.adapter.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    SRLog log = new SRLog(BaseRecyclerAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    public List<T> items;
    public int layoutRes;
    public Context context;

    public BaseRecyclerAdapter(Context context,int layoutRes){
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = new ArrayList<T>();
    }

    /**
     * A null list becomes an empty one so getItemCount never dereferences null; a zero layoutRes
     * is skipped, which leaves the field at its default of 0, and onCreateViewHolder then has no
     * layout to inflate.
     */
    public BaseRecyclerAdapter(Context context, int layoutRes, List<T> items){
        this.context = context;
        if(items == null){
            this.items = new ArrayList<T>();
        }else{
            this.items = items;
        }
        if(layoutRes != 0){
            this.layoutRes = layoutRes;
        }
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attaching is left to RecyclerView (false), so the parent is used only for layout params.
        return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(layoutRes,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        convert(holder,position);
    }

    public abstract void convert( BaseRecyclerHolder holder,int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<T> items){
        if(items == null){
            this.items = new ArrayList<T>();
        }else{
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * pos must lie in 0..size or the list throws before any notification is sent. Example: adding
     * at 0 to an empty list gives size 1, equal to dataSize 1, so a full refresh follows the
     * insert notification.
     */
    public void addData(int pos, T t) {
        items.add(pos,t);
        notifyItemInserted(pos);
        compatibilityDataSizeChanged(1);
    }

    public void addData(T t) {
        items.add(t);
        notifyItemInserted(items.size() - 1);
    }
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Example: with 5 items, removing position 1 leaves 4, so positions 1 to 3 are rebound and
        // each row gets its new position in convert.
        notifyItemRangeChanged(position, items.size() - position);//后面的item自动补位置,这个很重要,不然下标越界问题
    }

    /**
     * 列表长度与新增数据长度相同时（即新增前为空）整体刷新
     *
     * @param dataSize 新增的数据长度
     */
    private void compatibilityDataSizeChanged(int dataSize) {
        final int size = items == null ? 0 : items.size();
        if (size == dataSize) {
            notifyDataSetChanged();
        }
    }
}
