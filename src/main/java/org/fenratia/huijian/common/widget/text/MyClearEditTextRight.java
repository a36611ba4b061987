/*
 * Wraps an inflated right-aligned edit field and an optional prefix label in a RelativeLayout,
 * styles the field from LoginEditTextStyle attributes, and forwards its events to a single
 * OnEditTextClickListener. Construction reads attributes around the inflate: the load type is read
 * first, then the layout is inflated and the field's listeners attached, then the remaining
 * attributes are applied through the public setters. Each text callback from the field reports the
 * current text through onText, and losing focus reports TYPE.UNFOCUS through onResult. Helpers
 * switch password masking, cap the length, restrict input to digits or reject CJK-range input; the
 * input filters these helpers install replace each other rather than stack.
 */
package org.fenratia.huijian.common.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.AsteriskPasswordTransformationMethod;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MyClearEditTextRight extends RelativeLayout implements View.OnClickListener, FixedCursorEditTextRight.onTextChangedListener, FixedCursorEditTextRight.onFocusChangeListener
{

    /**
     * Per-instance logger whose level comes from the shared app configuration.
     */
    SRLog log = new SRLog(MyClearEditTextRight.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The inner field that every setter works on; the setters check it for null, so they do
     * nothing if called before inflation.
     */
    private FixedCursorEditTextRight editText;
    private LinearLayout prefixLayout;
    private TextView prefixTV;
    /**
     * Icon for the password eye; setPasswordTransformationMethod replaces it with the closed or
     * open selector to match the masking state.
     */
    private Drawable visibleDrawable;
    private boolean passwordTag;
    /**
     * True while the password is shown as plain text and false while it is masked, as set by
     * setPasswordTransformationMethod.
     */
    private boolean passwordDisplayTag;
    private Context context;
    private boolean visibleText = false;
    private boolean visibleRightIcon = false;
    private String hintEditText = "";
    /**
     * These defaults hold until getArrrs reads the attributes, which fall back to the same colours
     * when an attribute is absent.
     */
    private int hintEditTextColor = Color.parseColor("#FFB2B5BE");
    private int inputEditTextColor = Color.parseColor("#FF37383A");
    private String strFilterTag;
    /**
     * When true, emptying the focused field re-masks it with asterisks in onTextChanged.
     */
    private boolean isClearEyes = false;
    /**
     * The initial 2 is replaced during construction, because getType reads the attribute with 0 as
     * the default.
     */
    private int loadType = 2;
    private boolean isShowPrefix = false;

    public MyClearEditTextRight(Context context)
    {
        this(context, null);
    }

    public MyClearEditTextRight(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }


    /**
     * The order matters: init must inflate before getArrrs runs, because getArrrs applies the
     * hint, colours and size through setters that skip their work while editText is still null.
     */
    public MyClearEditTextRight(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getType(attrs);
        init();
        getArrrs(attrs);
    }
    private void init()
    {
        LayoutInflater.from(context).inflate(R.layout.sr_common_main_edittext_right, this);
        prefixLayout = (LinearLayout) findViewById(R.id.prefixLayout);
        prefixTV = (TextView) findViewById(R.id.prefixTV);
        editText = (FixedCursorEditTextRight) findViewById(R.id.editText);
        setListener();
    }

    private void setListener()
    {
        editText.addTextChangedListener(this);
        editText.addFocusChangeListener(this);

    }

    /**
     * Reads only hj_loadType, before the layout is inflated; an absent attribute gives 0.
     */
    private void getType(AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginEditTextStyle);
        if (typedArray != null)
        {
            loadType = typedArray.getInteger(R.styleable.LoginEditTextStyle_hj_loadType, 0);
            typedArray.recycle();
        }
    }

    /**
     * Reads the styling attributes and pushes the hint, hint colour, text colour and fixed text
     * size into the inflated field. An absent hj_hintText yields null, which clears the hint.
     */
    private void getArrrs(AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginEditTextStyle);
        if (typedArray != null)
        {
            passwordTag = typedArray.getBoolean(R.styleable.LoginEditTextStyle_hj_passwordTag, false);
            typedArray.getDrawable(R.styleable.LoginEditTextStyle_hj_leftDrawable);
            typedArray.getDrawable(R.styleable.LoginEditTextStyle_hj_rightDrawable);
            visibleDrawable = typedArray.getDrawable(R.styleable.LoginEditTextStyle_hj_visibleDrawable);
            visibleText = typedArray.getBoolean(R.styleable.LoginEditTextStyle_hj_visibleText, false);
            visibleRightIcon = typedArray.getBoolean(R.styleable.LoginEditTextStyle_hj_visibleRightIcon, false);
            hintEditText = typedArray.getString(R.styleable.LoginEditTextStyle_hj_hintText);
            hintEditTextColor = typedArray.getColor(R.styleable.LoginEditTextStyle_hj_hintTextColor, Color.parseColor("#FFB2B5BE"));
            inputEditTextColor = typedArray.getColor(R.styleable.LoginEditTextStyle_hj_inputTextColor, Color.parseColor("#FF37383A"));
            loadType = typedArray.getInteger(R.styleable.LoginEditTextStyle_hj_loadType, 0);
            isShowPrefix = typedArray.getBoolean(R.styleable.LoginEditTextStyle_hj_showPrefix, false);
            typedArray.recycle();
        }
        setEditTextHint(hintEditText);
        setEditTextHintColor(hintEditTextColor);
        setEditTextColor(inputEditTextColor);
        setEditTextSize();
    }

    /**
     * Stores the flag and shows or removes the prefix row; unlike setPrefixVisible, it assumes the
     * layout is already inflated.
     */
    public void setShowPrefix(boolean isShow){
        isShowPrefix=isShow;
        if(isShowPrefix){
            prefixLayout.setVisibility(VISIBLE);
        }else{
            prefixLayout.setVisibility(GONE);
        }
    }

    /**
     * Changes only the visibility and leaves isShowPrefix untouched; GONE also frees the row's
     * space.
     */
    public void setPrefixVisible(boolean visibility){
        if(prefixLayout!=null){
            prefixLayout.setVisibility(visibility?VISIBLE:GONE);
        }
    }

    /**
     * A null or empty string is ignored and the previous prefix text stays, so this method cannot
     * clear the prefix.
     */
    public void setPrefixTVText(String prefixTVText){
        if(StringUtil.isEmptyOrNull(prefixTVText)){
            return;
        }
        if(prefixTV!=null){
            prefixTV.setText(prefixTVText);
        }
    }

    public FixedCursorEditTextRight getFixedCursorEditText()
    {
        return editText;
    }

    public void setEditTextHint(String hintText)
    {
        log.E("setEditTextHint()::::" + hintText);
        if (editText != null)
            editText.setHint(hintText);
    }

    public void setEditTextHintColor(int hintColor)
    {
        if (editText != null)
            editText.setHintTextColor(hintColor);
    }

    public void setEditTextColor(int textColor)
    {
        if (editText != null)
            editText.setTextColor(textColor);
    }

    /**
     * Always sets 14sp, overriding any size given in the layout.
     */
    public void setEditTextSize()
    {
        if (editText != null)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }


    /**
     * Masks with AsteriskPasswordTransformationMethod, unlike setLoginPassword, which uses the
     * platform's password masking.
     */
    public void setPasswordStyle()
    {
        if (editText != null)
            editText.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    /**
     * True masks the text and false shows it plainly; in both cases the cursor goes back to the
     * end of the current text, so typing continues after the last character.
     */
    public void setLoginPassword(boolean enabled)
    {
        if (enabled)// 不可见
        {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(getText().toString().length());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(getText().toString().length());
        }
    }


    /**
     * Replaces all existing input filters with a single length cap, so a filter set earlier, such
     * as the one from filterChinese, is dropped and the call order decides which one survives.
     * Only a bID of exactly 7 also switches the keyboard to numbers.
     */
    public void setFormatEditText(int maxLength, int bID)
    {
        if (editText != null)
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (bID == 7) {
            if (editText != null)
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    /**
     * Each of the three text callbacks sends the current text, so one edit can reach the
     * listener's onText up to three times.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (mOnEditTextClickListener != null) {
            mOnEditTextClickListener.onText(getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (mOnEditTextClickListener != null){
            mOnEditTextClickListener.onText(getText().toString());
        }
        // When the focused field is emptied and isClearEyes is set, the field returns to masked
        // mode and the eye icon to its closed state.
        if (hasFocus() && s.length() <= 0) {
            if (isClearEyes) {
                setPasswordTransformationMethod(true, true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (mOnEditTextClickListener != null) {
            mOnEditTextClickListener.onText(getText().toString());
        }

    }

    @Override
    public void onClick(View v)
    {
    }


    /**
     * Only the loss of focus is reported; gaining focus sends nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus) {

            if (mOnEditTextClickListener != null)
                mOnEditTextClickListener.onResult(TYPE.UNFOCUS);
        }
    }


    /**
     * True selects masked mode with asterisks and the closed-eye icon, and false selects plain
     * text and the open-eye icon; in both cases the cursor moves to the end of the text.
     */
    private void setPasswordTransformationMethod(boolean hasFocus, boolean isPassword)
    {
        if (hasFocus) {
            if (editText != null) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                editText.setSelection(getText().toString().length());
            }
            visibleDrawable = getResources().getDrawable(R.drawable.password_close_selector);
            passwordDisplayTag = false;
        } else {
            if (editText != null) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editText.setSelection(getText().toString().length());
            }
            visibleDrawable = getResources().getDrawable(R.drawable.password_open_selector);
            passwordDisplayTag = true;
        }
    }


    /**
     * Converts dp to pixels, rounding to the nearest value for positive input: at density 2.0,
     * 10.3dp gives 20.6 + 0.5 = 21.1, which is cast to 21.
     */
    public static int dip2px(Context mContext, float dpValue)
    {
        final float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Returns the field's Editable typed as Object, or null before inflation; the callers in this
     * class call toString on it directly.
     */
    public Object getText()
    {
        return editText == null ? null : editText.getText();
    }

    public void setText(String text)
    {
        if (editText != null)
            editText.setText(text);
    }

    public void setFilters(InputFilter[] inputFilters)
    {
        if (editText != null)
            editText.setFilters(inputFilters);

    }

    public void setSelection(int length)
    {
        if (editText != null)
            editText.setSelection(length);
    }

    public void setTxtFilter(String varStr)
    {
        strFilterTag = varStr;
    }

    /**
     * Values passed to OnEditTextClickListener.onResult; losing focus sends UNFOCUS.
     */
    public enum TYPE
    {
        CLAER, GETCODE, PULL, UNFOCUS
    }


    /**
     * 使用正则表达式过滤掉字符串中的特殊字符
     *
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String input, String strRegex) throws PatternSyntaxException
    {

        // The pattern is compiled on each call, and an invalid regex throws PatternSyntaxException
        // to the caller. For example, the input " a-b " with the regex "-" becomes " ab " after
        // replaceAll and "ab" after trim.
        Pattern pat = Pattern.compile(strRegex);
        // 去除特殊字符，并去除空格
        return pat.matcher(input).replaceAll("").trim();
    }


    /**
     * The widget's callback: onText receives the whole current text and onResult receives an event
     * type.
     */
    public interface OnEditTextClickListener
    {
        void onResult(TYPE postion);
        void onText(String text);
    }

    private OnEditTextClickListener mOnEditTextClickListener;


    /**
     * Holds one listener; a new call replaces the previous one, and null stops all callbacks.
     */
    public void setOnEditTextClickListener(OnEditTextClickListener mOnEditTextClickListener)
    {
        this.mOnEditTextClickListener = mOnEditTextClickListener;
    }

    /**
     * 禁止Edittext输入中文
     */
    public void filterChinese(MyClearEditTextRight editter)
    {
        // Installs the filter on the given widget, which need not be this one, and replaces that
        // widget's existing filters, including any length cap from setFormatEditText.
        editter.setFilters(new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                if (source == null) {
                    return null;
                }
                String text = source.toString();
                // The check covers the whole inserted chunk: if any character falls in a listed
                // block, the entire insertion is dropped, so pasting "ab中" inserts nothing. A null
                // or empty source is let through unchanged.
                if (!StringUtil.isEmptyOrNull(text) && isChinese(text)) {
                    return "";
                } else {
                    return source;
                }
            }
        }});
    }

    /**
     * Returns true as soon as one character matches, and false for an empty string.
     */
    private boolean isChinese(String text)
    {
        char[] ch = text.toCharArray();
        for (char c : ch) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Besides ideographs, the listed blocks cover CJK and general punctuation and the halfwidth
     * and fullwidth forms, so characters such as a curly quote or a fullwidth letter are rejected
     * too.
     */
    private boolean isChinese(char a)
    {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }


}
