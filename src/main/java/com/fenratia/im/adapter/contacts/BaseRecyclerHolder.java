/*
 * A view holder that caches child views by id in a sparse array, so each id is looked up with
 * findViewById only once per holder. Each setter fetches its view through getView, casts it to the
 * widget type it needs, applies one change and returns this so calls can be chained in a bind
 * method. Passing an id whose view has a different type fails with a ClassCastException at that
 * setter.
 */
package com.fenratia.im.adapter.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    SRLog log = new SRLog(BaseRecyclerHolder.class.getName(), BaseAppConfigure.LOG_LEVE);
    private SparseArrayCompat<View> mViews;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        mViews = new SparseArrayCompat<View>();
    }

    /**
     * The cast is unchecked and its type is inferred from the caller's variable, so a wrong view
     * type only fails where the result is assigned. An id that findViewById cannot find is cached
     * as null and searched again on the next call.
     */
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * value must be non-null because toString is called on it. Style -2 shows the full text; any
     * other value passes it through handleTextMaxLen with limit 10. Example: with count 3,
     * positions 0 and 1 get textColor_3872fe and position 2 gets textColor_37383a.
     */
    public BaseRecyclerHolder setText(Context context, int viewId, CharSequence value,int style,int position,int count) {
        TextView view = getView(viewId);
        if(style == -2){
            view.setText(value.toString());
        }else{
            view.setText(StringUtil.handleTextMaxLen(value.toString(),10));
        }

        if(position == count-1){
            view.setTextAppearance(context,R.style.textColor_37383a);
        }else{
            view.setTextAppearance(context,R.style.textColor_3872fe);
        }
        return this;
    }
    public BaseRecyclerHolder setTextRightIMG(Context context,int viewId, int redId) {
        TextView view = getView(viewId);
        SRBusinessUtils.setTextViewDrawableRight(view,redId,5);
        return this;
    }
    @Deprecated
    public BaseRecyclerHolder setTextColor(Context context, int viewId, int res) {
        TextView view = getView(viewId);
        // res is a color resource id and not a color value.
        view.setTextColor(context.getResources().getColor(res));
        return this;
    }

    public BaseRecyclerHolder setTextAppearance(Context context,int viewId, int res) {
        TextView view = getView(viewId);
        view.setTextAppearance(context,res);
        return this;
    }

    public BaseRecyclerHolder setTextSize(Context context,int viewId, int res) {
        TextView view = getView(viewId);
        // getDimension already returns pixels, so the size is set in px and is not scaled a second
        // time.
        float dimension = context.getResources().getDimension(res);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimension);
        return this;
    }

    public BaseRecyclerHolder setBackgroundColor(Context context, int viewId, int res) {
        // The view must be a LinearLayout, or the cast fails; the same holds in
        // setBackgroundResource.
        LinearLayout view = getView(viewId);
        view.setBackgroundColor(context.getResources().getColor(res));
        return this;
    }

    public BaseRecyclerHolder setBackgroundResource(int viewId, int res) {
        LinearLayout view = getView(viewId);
        view.setBackgroundResource(res);
        return this;
    }

    public BaseRecyclerHolder setImageResource(int viewId, int res) {
        ImageView view = getView(viewId);
        view.setImageResource(res);
        return this;
    }

    public BaseRecyclerHolder setImageDrawable(int viewId, Drawable res) {
        ImageView view = getView(viewId);
        view.setImageDrawable(res);
        return this;
    }

    public BaseRecyclerHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Works on the given view directly and skips the id cache.
     */
    public BaseRecyclerHolder setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerHolder setGone(int viewId, boolean result) {
        View view = getView(viewId);
        // False removes the view from layout, whereas setVisible false keeps its space.
        view.setVisibility(result ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseRecyclerHolder setVisible(int viewId, boolean result) {
        View view = getView(viewId);
        view.setVisibility(result ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
