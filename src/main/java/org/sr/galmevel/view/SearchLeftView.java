/*
 * Builds a search bar by inflating one of two layouts, chosen by the galmevel_styleType attribute,
 * then wiring the search field, clear icon and close label to a single OnTextChangeListener. The
 * constructor chain must run getType before init, since init reads loadType to pick the layout
 * and, only for the cas layout, looks up the filter row and its label. Focus on the field drives
 * the close label's visibility, which isSearching later reads as the searching state, and each
 * text edit is forwarded through doTextChange.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SearchLeftView extends FrameLayout {

    SRLog log = new SRLog(SearchLeftView.class.getName(), BaseAppConfigure.LOG_LEVE);

    // 搜索和清空
    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView mTvClose;
    /**
     * Only found in the cas layout, so getLeftView returns null with the standard layout.
     */
    private LinearLayout pull_down_layout;

    /**
     * Single callback receiver; each wired event checks it for null, so events fired before
     * setOnTextChangeListener are dropped.
     */
    private OnTextChangeListener mOnTextChangeListener;
    //type有两种，就是标准左边栏和cas。cas主要做了调整
    /**
     *  x标准的。0
     *  x.cas 1
     */
    private int loadType = 0;

    /**
     * Only set for the cas layout; with the standard layout it stays null, so setFilterText does
     * nothing and getFilterView returns null.
     */
    private TextView tvBtn;

    public void setFilterText(String text) {
        if (tvBtn != null) {
            tvBtn.setText(text);
        }
    }

    public EditText getEtSearch() {
        return mEtSearch;
    }

    public void setEtSearch(EditText mEtSearch) {
        this.mEtSearch = mEtSearch;
    }

    public ImageView getIvClear() {
        return mIvClear;
    }

    public void setIvClear(ImageView mIvClear) {
        this.mIvClear = mIvClear;
    }

    public TextView getTvClose() {
        return mTvClose;
    }

    public void setTvClose(TextView mTvClose) {
        this.mTvClose = mTvClose;
    }

    public LinearLayout getLeftView() {
        return pull_down_layout;
    }

    public TextView getFilterView() {
        return tvBtn;
    }

    public void setOnTextChangeListener(OnTextChangeListener mOnTextChangeListener) {
        this.mOnTextChangeListener = mOnTextChangeListener;
    }

    public SearchLeftView(Context context) {
        this(context, null);
    }

    public SearchLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: getType sets loadType before init uses it to choose the layout.
        getType(context,attrs);
        init(context);
    }

    /**
     * Reads galmevel_styleType. If the attribute is missing, loadType stays 0 and the standard
     * layout is used; any non-zero value selects the cas layout.
     */
    private void getType(Context context,AttributeSet attrs){
        //得到配置的数据
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.galmevel_SearchLeftView);
        if(typedArray != null){
            loadType =  typedArray.getInteger(R.styleable.galmevel_SearchLeftView_galmevel_styleType, 0);
            // Returns the attribute array to the framework; it must not be read after this.
            typedArray.recycle();
        }
    }
    /**
     * 初始化
     */
    private void init(Context context) {
        View view = null;
        if (loadType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.galmevel_left_search_view, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.galmevel_cas_left_search_view, null);
            // Looked up only here because the filter row exists only in the cas layout; tapping it
            // calls onFilter.
            pull_down_layout = view.findViewById(R.id.pull_down_layout);
            tvBtn = view.findViewById(R.id.tvBtn);
            pull_down_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTextChangeListener != null) {
                        mOnTextChangeListener.onFilter();
                    }
                }
            });
        }
        mEtSearch = view.findViewById(R.id.et_search);
        mIvClear = view.findViewById(R.id.iv_clear);
        mTvClose = view.findViewById(R.id.tv_close);
        // Starts hidden, so isSearching reports false until the field first gains focus.
        mTvClose.setVisibility(GONE);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the TextWatcher, which hides this icon and passes the
                // empty text to onTextChange.
                mEtSearch.setText("");
            }
        });
        mTvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field holds focus, clearing focus on this container takes it off the
                // field, whose focus listener then hides this label, empties the text and calls
                // onSearch(false).
                clearFocus();
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.hideKeyboard();
                }
            }
        });

        mEtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mOnTextChangeListener != null) {
                        mOnTextChangeListener.showKeyboard();
                    }
                    mTvClose.setVisibility(VISIBLE);
                } else {
                    mTvClose.setVisibility(GONE);
                    ((EditText) v).setText("");
                }
                // On focus loss the text is emptied first, so the listener gets onTextChange with
                // empty text before onSearch(false).
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onSearch(hasFocus);
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text; for example, deleting the last
                // character hides it.
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(VISIBLE);
                } else {
                    mIvClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(VISIBLE);
                } else {
                    mIvClear.setVisibility(GONE);
                }
                // Text is passed on only here, once per edit, after the icon state has been
                // updated.
                doTextChange(s);
            }
        });
    }

    private void doTextChange(Editable s) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(s);
        }
    }

    public void focusable(boolean focused) {
        if (mEtSearch == null) {
            return;
        }
        // Turns off keyboard input for the field before setting it focusable or not as asked and
        // dropping its focus.
        mEtSearch.setInputType(InputType.TYPE_NULL);
        mEtSearch.setFocusable(focused);
        mEtSearch.setFocusableInTouchMode(focused);
        mEtSearch.clearFocus();

        // Drops the reference, so getEtSearch returns null afterwards and later calls to this
        // method return at the first check.
        mEtSearch = null;
    }

    public boolean isSearching() {
        if (mTvClose == null) {
            return false;
        }
        // The close label's visibility follows the field's focus, so this reports whether the
        // search field is in use.
        if (mTvClose.getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 回调
     */
    public interface OnTextChangeListener {
        public void onTextChange(Editable s);

        public void showKeyboard();

        public void hideKeyboard();

        /**
         * isSearch is the field's new focus state: true on gaining focus, false on losing it.
         */
        public void onSearch(boolean isSearch);

        /**
         * Only fired from the filter row, which exists in the cas layout.
         */
        public void onFilter();
    }

}
