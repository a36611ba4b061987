/*
 * Builds a search bar by inflating a fixed layout into this LinearLayout and binding its edit
 * field, cancel, back, delete, icon and empty-result views. On tablets, as reported by
 * CommonUtils.isPad(), it changes two container backgrounds and shrinks the search icon to 18dp.
 * Focus and text changes on the edit field are handled here first: focus shows the cancel button,
 * and the text length toggles the delete icon. Both events are then passed to the single
 * onTextChangedListener, if one is set. Callers attach click handlers to the buttons and set view
 * visibility through the setters.
 */
package org.fenratia.huijian.common.widget.search;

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

import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class SRSearchView extends LinearLayout {
    private EditText mSearchET;//获取输入文本
    private TextView mSearchCancel;//取消按钮
    private ImageView mSearchBack;//返回按钮
    private TextView mSearchEmpty;//搜索结果为空的提示
    private ImageView mSearchIcon;//搜索图标
    private ImageView mDel;//删除按钮
    /**
     * Only one listener is held; each setTextChangedListener call replaces it, and null turns
     * forwarding off.
     */
    private onTextChangedListener textChangedListener;

    public SRSearchView(Context context) {
        super(context);
        initView(context);
    }

    public SRSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SRSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child fields are assigned before any public setter can
     * run. Inflating with this as root attaches the layout's views as children of this
     * LinearLayout.
     */
    private void initView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.m_search_common_layout, this);
        mSearchET = (EditText) view.findViewById(org.sr.galmevel.R.id.edt_search);
        mSearchCancel = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_cancel);
        mSearchBack = (ImageView) view.findViewById(org.sr.galmevel.R.id.m_search_back);
        mSearchIcon = (ImageView) view.findViewById(org.sr.galmevel.R.id.search);
        mDel = (ImageView) view.findViewById(org.sr.galmevel.R.id.del);
        mSearchEmpty = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_search_empty);
        RelativeLayout relaLayout = (RelativeLayout) view.findViewById(org.sr.galmevel.R.id.view);
        RelativeLayout editLayout = (RelativeLayout) view.findViewById(org.sr.galmevel.R.id.m_edit_search);
        // The tablet-only branch swaps two backgrounds and sets the icon's layout params to 18dp
        // square, converted to pixels by DisplayUtil.
        if (CommonUtils.isPad()) {
            relaLayout.setBackgroundColor(context.getResources().getColor(R.color.app_color_ffffff));
            editLayout.setBackgroundResource(R.drawable.app_bg_search_view);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSearchIcon.getLayoutParams();
            lp.height = DisplayUtil.dip2px(18.0F);
            lp.width = DisplayUtil.dip2px(18.0F);
            mSearchIcon.setLayoutParams(lp);
        }

        mSearchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the cancel button, but losing focus does not hide it;
                // callers hide it with setCancelBtnState.
                if (hasFocus) {
                    mSearchCancel.setVisibility(View.VISIBLE);
                }
                if (textChangedListener != null) {
                    textChangedListener.onFocusChange(hasFocus);
                }

            }
        });
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" makes the delete icon VISIBLE, and clearing back to "" makes it GONE,
                // so it takes no layout space.
                if (s.toString().length() > 0) {
                    mDel.setVisibility(View.VISIBLE);
                } else {
                    mDel.setVisibility(View.GONE);
                }
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each listener setter checks the view for null because findViewById returns null when the
     * inflated layout lacks that id.
     */
    public void setSearchCancelListener(OnClickListener listener) {
        if (mSearchCancel != null) {
            mSearchCancel.setOnClickListener(listener);
        }
    }

    public void setSearchBackListener(OnClickListener listener) {
        if (mSearchBack != null) {
            mSearchBack.setOnClickListener(listener);
        }
    }

    /**
     * A tap on the delete icon does nothing to the text by itself; the supplied listener must
     * clear it, for example with clearSearchEditText.
     */
    public void setSearchDelListener(OnClickListener listener) {
        if (mDel != null) {
            mDel.setOnClickListener(listener);
        }
    }

    public void setTextChangedListener(onTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public EditText getSearchEditText() {
        return mSearchET;
    }

    /**
     * setText("") runs the TextWatcher above, so the delete icon is hidden and the listener
     * receives onTextChanged with empty text.
     */
    public void clearSearchEditText() {
        mSearchET.setText("");
    }

    /**
     * Returns the text as typed, without trimming, and never null while the edit field exists.
     */
    public String getSearchTxT() {
        return mSearchET.getText().toString();
    }

    /**
     * 如果搜索的内容为空，显示背景，设置为View.VISIBLE,否则显示为View.GONE
     *
     * @param state
     */
    public void setSearchEmpty(int state) {
        // state takes View.VISIBLE, View.INVISIBLE or View.GONE and is passed straight to
        // setVisibility.
        if (mSearchEmpty != null) {
            mSearchEmpty.setVisibility(state);
        }
    }

    /**
     * 设置返回按钮是否显示
     *
     * @param state
     */
    public void setSearchBack(int state) {
        if (mSearchBack != null) {
            mSearchBack.setVisibility(state);
        }
    }

    /**
     * Also pass a View visibility constant here; this is how callers hide the cancel button again
     * after focus showed it.
     */
    public void setCancelBtnState(int state) {
        if (mSearchCancel != null) {
            mSearchCancel.setVisibility(state);
        }
    }

    /**
     * The one callback interface receives both raw text changes and focus changes from the edit
     * field.
     */
    public interface onTextChangedListener {
        public void onTextChanged(CharSequence s);

        public void onFocusChange(boolean focus);
    }
}
