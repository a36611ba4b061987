/*
 * Builds a search bar by inflating a layout into this LinearLayout, then wires the edit field so
 * that gaining focus reveals the cancel button and any non-empty text shows the clear icon. Text
 * and focus changes are forwarded to one optional onTextChangedListener. The host supplies click
 * handlers for cancel, back and clear through setters. On tablets (CommonUtils.isPad) the bar uses
 * a white background, a dedicated search-box drawable and an 18dp search icon. Hosts read or reset
 * the query through the exposed EditText accessors.
 */
package com.fenratia.im.widget.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * @desc 点击搜索，出现编辑布局控件
 */
public class IMSearchView extends LinearLayout {
    private EditText mSearchET;
    private TextView mSearchCancel;
    private ImageView mSearchBack;
    private ImageView mSearchIcon;
    /**
     * Holds a single receiver, so a later setTextChangedListener call replaces the earlier one,
     * and passing null stops forwarding.
     */
    private onTextChangedListener textChangedListener;
    private ImageView mDel;

    /**
     * Every constructor calls initView right after super, so the child views exist before any
     * setter runs.
     */
    public IMSearchView(Context context) {
        super(context);
        initView(context);
    }

    public IMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IMSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search the returned view.
        View view = inflater.inflate(R.layout.im_search, this);

        RelativeLayout viewTop = (RelativeLayout) view.findViewById(R.id.view);
        // Picks the top background from skin resources: white on tablets, the light tone
        // elsewhere.
        viewTop.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), CommonUtils.isPad() ? R.color.im_white : R.color.im_color_F9FBFD));

        mSearchET = (EditText) view.findViewById(R.id.edt_search);
        mSearchCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mSearchBack = (ImageView) view.findViewById(R.id.m_search_back);
        mSearchIcon = (ImageView) view.findViewById(R.id.search);
        mDel = (ImageView) view.findViewById(R.id.del);
        RelativeLayout bg = (RelativeLayout) view.findViewById(R.id.m_edit_search);
        // Tablet-only styling; phones keep the layout's own search-box background and icon size.
        if (CommonUtils.isPad()) {
            viewTop.setBackgroundColor(EnContext.get().getResources().getColor(R.color.im_white));
            bg.setBackgroundResource(R.drawable.im_bg_search_view);

            // Mutates the existing params and sets them back, so the 18dp size is converted to
            // pixels and a new layout pass is requested.
            RelativeLayout.LayoutParams searchIconParam = (RelativeLayout.LayoutParams) mSearchIcon.getLayoutParams();
            searchIconParam.height = DisplayUtil.dip2px(18f);
            searchIconParam.width = DisplayUtil.dip2px(18f);
            mSearchIcon.setLayoutParams(searchIconParam);
        }

        mSearchET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus shows cancel; losing focus leaves it visible, so hiding it is
                // left to setCancelBtnState.
                if (hasFocus) {
                    mSearchCancel.setVisibility(View.VISIBLE);
                }
                if(textChangedListener!=null){
                    textChangedListener.onFocusChange(hasFocus);
                }
            }
        });

        mSearchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // For example, typing one character makes the clear icon VISIBLE, and deleting it
                // again sets it to GONE.
                if (s.toString().length() > 0) {
                    mDel.setVisibility(View.VISIBLE);
                } else {
                    mDel.setVisibility(View.GONE);
                }
                // Runs after the icon update, including for the change caused by
                // clearSearchEditText.
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setSearchCancelListener(OnClickListener cancel) {
        if (mSearchCancel != null) {
            mSearchCancel.setOnClickListener(cancel);
        }
    }

    public void setSearchBackListener(OnClickListener backListener) {
        if (mSearchBack != null) {
            mSearchBack.setOnClickListener(backListener);
        }
    }

    public void setSearchDelListener(OnClickListener haha) {
        if (mDel != null) {
            mDel.setOnClickListener(haha);
        }
    }

    public void setTextChangedListener(onTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public EditText getSearchEditText() {
        return mSearchET;
    }

    public void clearSearchEditText() {
        // Setting empty text fires onTextChanged, which hides the clear icon and passes an empty
        // sequence to the listener.
        mSearchET.setText("");
    }

    public String getSearchTxT() {
        return mSearchET.getText().toString();
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, passed straight
     * through.
     */
    public void setSearchBack(int visible) {
        if (mSearchBack != null) {
            mSearchBack.setVisibility(visible);
        }
    }

    public void setCancelBtnState(int state) {
        if (mSearchCancel != null) {
            mSearchCancel.setVisibility(state);
        }
    }

    /**
     * Receives both query edits and focus changes from the edit field.
     */
    public interface onTextChangedListener {
        /**
         * 搜索字符改变
         *
         * @param s
         */
        void onTextChanged(CharSequence s);

        /**
         * 搜索 焦点改变
         *
         * @param hasFocus
         */
        void onFocusChange(boolean hasFocus);
    }

}
