/*
 * Provides a search text field with a clear button by inflating a layout into this view and
 * styling the field from attributes read in three passes: the theme's SearchEditViewAppearance
 * default, then the defStyle style, then the attributes written on the view, with later passes
 * overriding earlier ones. After styling, a TextWatcher shows the clear button whenever the field
 * has text and hides it when empty. Clicking the button empties the field, and that change runs
 * the watcher, which hides the button again.
 */
package com.fenratia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenratia.common.R;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 搜索自定义控件(带清除按钮)
 */
public class SearchEditView extends LinearLayout implements View.OnClickListener {

    /**
     * Image for the clear button; if no pass supplies one, the image from the inflated layout
     * stays.
     */
    private Drawable clearImg = null; //清除按钮图片

    private EditText mSearchET; //搜索框
    private ImageView mClearBtn; //搜索框清除

    private View mView;

    /**
     * A background drawable takes precedence over mBackgroundColor when both are set; the color is
     * only applied when no drawable was found.
     */
    private Drawable mBackground = null;    //背景
    private Drawable mDrawLeft = null;      //左边图标
    // 默认背景颜色
    private int mBackgroundColor = 0;
    /**
     * The theme pass assigns this unconditionally, so it can become null when no theme sets a
     * hint; later passes replace it only when they carry one.
     */
    private String mEditTextHint = ""; // 默认提示文字

    /**
     * Held in pixels, because TypedArray.getDimension converts to px; 0 means the layout's own
     * text size is kept.
     */
    private float textSize = 0; // 文字大小
    /**
     * Opaque black is only a fallback and is applied only if some pass actually supplied a color,
     * as tracked by hasTextColor.
     */
    private int textColor = 0xFF000000; // 文字颜色


    public SearchEditView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * defStyle is passed on to initView; the other constructors pass 0, which skips the defStyle
     * pass.
     */
    public SearchEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Each pass passes the value so far as the default, so a later source overrides only the
     * attributes it defines.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Accumulated with |= so a color from any of the three sources is applied, while an unset
        // color leaves the layout's text color alone.
        boolean hasTextColor = false;
        if (context != null) {
            // First pass: attributes resolved with the style referenced by the theme attribute
            // SearchEditViewAppearance as the default.
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.SearchEditView,
                            R.attr.SearchEditViewAppearance, 0);
            if (a != null) {
                textSize = a.getDimension(
                        R.styleable.SearchEditView_searchEditTextSize, textSize);
                textColor = a.getColor(
                        R.styleable.SearchEditView_searchEditTextColor,
                        textColor);
                hasTextColor |= a.hasValue(R.styleable.SearchEditView_searchEditTextColor);
                mEditTextHint = a.getString(R.styleable.SearchEditView_searchEditTextHint);
                if (a.hasValue(R.styleable.SearchEditView_searchEditTextBg)) {
                    mBackground = a.getDrawable(R.styleable.SearchEditView_searchEditTextBg);
                    // When the raw value is a color literal, the int color is stored as well as
                    // the drawable; a drawable reference leaves the color unchanged.
                    mBackgroundColor = isColorValue(a, R.styleable.SearchEditView_searchEditTextBg) ? a.getColor(R.styleable.SearchEditView_searchEditTextBg, mBackgroundColor) : mBackgroundColor;
                }
                if (a.hasValue(R.styleable.SearchEditView_searchEditTextDrawLeft)) {
                    mDrawLeft = a.getDrawable(R.styleable.SearchEditView_searchEditTextDrawLeft);
                }
                // Read unconditionally here; the later passes replace it only when they yield a
                // non-null drawable.
                clearImg = a.getDrawable(R.styleable.SearchEditView_clearImg);
                // The array must be recycled before a is reused for the next pass.
                a.recycle();
            }

            // 默认样式属性获取
            if (defStyle > 0) {
                // Only when a positive defStyle was given, so the one- and two-argument
                // constructors, which pass 0, never reach this pass.
                a = context.obtainStyledAttributes(attrs,
                        R.styleable.SearchEditView, defStyle, 0);
                if (a != null) {

                    textSize = a.getDimension(
                            R.styleable.SearchEditView_searchEditTextSize, textSize);
                    textColor = a.getColor(
                            R.styleable.SearchEditView_searchEditTextColor,
                            textColor);
                    hasTextColor |= a.hasValue(R.styleable.SearchEditView_searchEditTextColor);
                    if (a.hasValue(R.styleable.SearchEditView_searchEditTextHint)) {
                        mEditTextHint = a.getString(R.styleable.SearchEditView_searchEditTextHint);
                    }
                    if (a.hasValue(R.styleable.SearchEditView_searchEditTextBg)) {
                        mBackground = a.getDrawable(R.styleable.SearchEditView_searchEditTextBg);
                        mBackgroundColor = isColorValue(a, R.styleable.SearchEditView_searchEditTextBg) ? a.getColor(R.styleable.SearchEditView_searchEditTextBg, mBackgroundColor) : mBackgroundColor;
                    }
                    if (a.hasValue(R.styleable.SearchEditView_searchEditTextDrawLeft)) {
                        mDrawLeft = a.getDrawable(R.styleable.SearchEditView_searchEditTextDrawLeft);
                    }
                    // A null result keeps the image found by the theme pass instead of clearing
                    // it.
                    Drawable tmpbg = a.getDrawable(R.styleable.SearchEditView_clearImg);
                    if (tmpbg != null) {
                        clearImg = tmpbg;
                    }
                    a.recycle();

                }
            }

            // 自定义属性获取
            if (attrs != null) {
                // Last pass, so attributes written directly on the view in XML win over both theme
                // and style values.
                a = context.obtainStyledAttributes(attrs,
                        R.styleable.SearchEditView);
                textSize = a.getDimension(
                        R.styleable.SearchEditView_searchEditTextSize, textSize);
                textColor = a.getColor(
                        R.styleable.SearchEditView_searchEditTextColor,
                        textColor);
                hasTextColor |= a.hasValue(R.styleable.SearchEditView_searchEditTextColor);
                if (a.hasValue(R.styleable.SearchEditView_searchEditTextHint)) {
                    mEditTextHint = a.getString(R.styleable.SearchEditView_searchEditTextHint);
                }
                if (a.hasValue(R.styleable.SearchEditView_searchEditTextBg)) {
                    mBackground = a.getDrawable(R.styleable.SearchEditView_searchEditTextBg);
                    mBackgroundColor = isColorValue(a, R.styleable.SearchEditView_searchEditTextBg) ? a.getColor(R.styleable.SearchEditView_searchEditTextBg, mBackgroundColor) : mBackgroundColor;
                }
                if (a.hasValue(R.styleable.SearchEditView_searchEditTextDrawLeft)) {
                    mDrawLeft = a.getDrawable(R.styleable.SearchEditView_searchEditTextDrawLeft);
                }
                Drawable tmpbg = a.getDrawable(R.styleable.SearchEditView_clearImg);
                if (tmpbg != null) {
                    clearImg = tmpbg;
                }
                a.recycle();
            }

        }

        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so mView refers to this view.
        mView = LayoutInflater.from(context).inflate(R.layout.m_search_edit_view, this);
        mSearchET = ((EditText) mView.findViewById(R.id.searchET));
        mClearBtn = (ImageView) mView.findViewById(R.id.clearBtn);
        mClearBtn.setOnClickListener(this);

        // A color of 0 is treated as unset and leaves the layout's background untouched.
        if (mBackground != null) {
            mSearchET.setBackground(mBackground);
        } else if (mBackgroundColor != 0) {
            mSearchET.setBackgroundColor(mBackgroundColor);
        }

        if (clearImg != null) {
            mClearBtn.setImageDrawable(clearImg);
        }


        if (mDrawLeft != null) {
            mSearchET.setCompoundDrawablesWithIntrinsicBounds(mDrawLeft,
                    null, null, null);
        }

        // An empty or missing hint keeps whatever hint the layout defines.
        if (!StringUtil.isEmptyOrNull(mEditTextHint)) {
            mSearchET.setHint(mEditTextHint);
        }
        // 设置文字颜色
        if (hasTextColor) {
            mSearchET.setTextColor(textColor);
        }

        // 设置文字大小
        if (textSize != 0) {
            // The size is already in pixels, so the unit must be PX; the one-argument setTextSize
            // would treat it as sp and scale it again, turning a 14sp value read as 28px at 2x
            // density into 56px.
            mSearchET.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Sets the initial button state for any text the layout already holds, since the watcher
        // only reacts to later changes.
        if (StringUtil.isEmptyOrNull(mSearchET.getText().toString())) {
            mClearBtn.setVisibility(View.GONE);
        } else {
            mClearBtn.setVisibility(View.VISIBLE);
        }

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the field's whole current text after each edit, so deleting
                // the last character hides the button.
                if (StringUtil.isEmptyOrNull(mSearchET.getText().toString())) {
                    mClearBtn.setVisibility(View.GONE);
                } else {
                    mClearBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the clear button is registered with this listener, but the id check keeps other
        // views from clearing the text.
        if (v.getId() == R.id.clearBtn) {
            clearSearch();
        }
    }

    /**
     * Looks the field up again by id under mView on each call rather than returning the cached
     * field.
     */
    public EditText getSearchEditText() {
        return ((EditText) mView.findViewById(R.id.searchET));
    }

    public ImageView getClearBtn() {
        return ((ImageView) mView.findViewById(R.id.clearBtn));
    }

    private void clearSearch() {
        // Setting empty text fires the TextWatcher, which hides the clear button.
        mSearchET.setText("");
    }

    /**
     * True only when the raw value is a color integer literal; a drawable or other resource
     * reference, or an absent value, gives false.
     */
    private static boolean isColorValue(TypedArray a, int index) {
        TypedValue v = a.peekValue(index);
        return v != null && v.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && v.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
