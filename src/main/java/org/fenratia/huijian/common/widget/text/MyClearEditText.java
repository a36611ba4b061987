/*
 * Inflates sr_common_main_edittext into itself and wires its four views: the edit text's text and
 * focus changes come back here, and taps on the eye, pull and text button go to onClick. Styled
 * attributes set the hint and may make the field a password at construction. Most setters pass
 * straight to the inner FixedCursorEditText; the class itself keeps the password flags, the regex
 * filter and the two listeners it reports to.
 */
package org.fenratia.huijian.common.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.util.AsteriskPasswordTransformationMethod;

/**
 * The app's input row: a FixedCursorEditText (which clears itself) with, on its right, an optional eye icon for a password, an optional pull-down icon (the join history) and an
 * optional text button (send code, forgot password). Text changes, loss of focus and the taps
 * on those icons go to one OnEditTextClickListener.
 */
public class MyClearEditText extends RelativeLayout implements View.OnClickListener,
        FixedCursorEditText.onTextChangedListener, FixedCursorEditText.onFocusChangeListener {

    /**
     * Of these, this class reports PULL, GETCODE, FOWGET_PWD and UNFOCUS through onResult.
     */
    public enum TYPE {
        CLAER, GETCODE, PULL, UNFOCUS, FOWGET_PWD
    }

    public interface OnEditTextClickListener {
        void onResult(TYPE postion);

        void onText(String text);
    }

    private FixedCursorEditText editText;
    private ImageView eyeImg;
    private ImageView pullImg;
    private TextView verifyCodeTV;
    private boolean passwordTag;
    /**
     * Whether the eye icon has unmasked the text; starts false and flips on each eye tap.
     */
    private boolean passwordShown;
    /**
     * The closed-eye icon given to setIsPassword, put back when the text is masked again.
     */
    private int passwordIcon;
    private OnEditTextClickListener mOnEditTextClickListener;
    private OnFocusChangeListener focusChangeListener;
    /**
     * Regex of characters to strip from the text; null means no filtering.
     */
    private String strFilterTag;

    public MyClearEditText(Context context) {
        this(context, null);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sr_common_main_edittext, this);
        editText = (FixedCursorEditText) findViewById(R.id.editText);
        eyeImg = (ImageView) findViewById(R.id.eyeImg);
        pullImg = (ImageView) findViewById(R.id.pullImg);
        verifyCodeTV = (TextView) findViewById(R.id.verifyCodeTV);
        eyeImg.setOnClickListener(this);
        pullImg.setOnClickListener(this);
        verifyCodeTV.setOnClickListener(this);
        editText.addTextChangedListener(this);
        editText.addFocusChangeListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginEditTextStyle);
        String hint = typedArray.getString(R.styleable.LoginEditTextStyle_hj_hintText);
        // When the attribute is absent it is false and setIsPassword is not called here.
        boolean password = typedArray.getBoolean(R.styleable.LoginEditTextStyle_hj_passwordTag, false);
        typedArray.recycle();
        setEditTextHint(hint);
        // Applied after the styled hint text, so this colour holds whatever attributes were given.
        setEditTextHintColor(Color.parseColor("#FFB2B5BE"));
        if (password) {
            setIsPassword(true, R.drawable.password_close_selector);
        }
    }

    public FixedCursorEditText getFixedCursorEditText() {
        return editText;
    }

    public void setEditTextHint(String hintText) {
        editText.setHint(hintText);
    }

    public void setEditTextHintColor(int hintColor) {
        editText.setHintTextColor(hintColor);
    }

    public void setIsAccount(boolean isAccount) {
        editText.setIsAccount(isAccount);
    }

    /** A password field masks its text and shows the eye icon, which toggles the masking. */
    public void setIsPassword(boolean isPassword, int iconRes) {
        passwordTag = isPassword;
        passwordIcon = iconRes;
        if (isPassword) {
            setPasswordStyle();
            eyeImg.setImageResource(iconRes);
        }
        // Turning password off hides the eye but does not unmask text already masked.
        eyeImg.setVisibility(isPassword ? VISIBLE : GONE);
    }

    /** The pull-down icon opens the join history; it is shown with the given visibility. */
    public void setIsJoin(boolean isJoin, Drawable drawable, int visibility) {
        pullImg.setImageDrawable(drawable);
        // With isJoin false the icon is hidden whatever visibility is passed.
        pullImg.setVisibility(isJoin ? visibility : GONE);
    }

    public void setPasswordStyle() {
        editText.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    /** true masks the text, false shows it; the cursor stays at the end. */
    public void setLoginPassword(boolean enabled) {
        // true uses the platform's PasswordTransformationMethod, unlike the asterisk mask that
        // setPasswordStyle and the eye icon use.
        editText.setTransformationMethod(enabled ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the last character once the masking changes.
        editText.setSelection(editText.getText().length());
    }

    /** The text button on the right, e.g. "send code" or "forgot password". */
    public void setVerifyCodeText(String text, int visibility) {
        verifyCodeTV.setText(text);
        verifyCodeTV.setVisibility(visibility);
    }

    public TextView getVerifyCodeTextView() {
        return verifyCodeTV;
    }

    public void isVisibleRightText(boolean visible) {
        verifyCodeTV.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A length limit; bID 7 also restricts the input to digits. */
    public void setFormatEditText(int maxLength, int bID) {
        // Replaces every filter on the inner field, including one set by filterChinese or
        // setFilters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Only 7 has a meaning here; any other value sets the length limit alone.
        if (bID == 7) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /** Hears the focus of the inner edit text. */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on the wrapper go to the inner field.
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /** Characters matching the regex are removed as they are typed. */
    public void setTxtFilter(String varStr) {
        strFilterTag = varStr;
    }

    /**
     * 禁止Edittext输入中文
     */
    public void filterChinese(MyClearEditText editter) {
        // Works on the given MyClearEditText, not necessarily this one, and replaces that field's
        // filters, so a length limit set earlier is lost.
        editter.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (source == null) {
                return null;
            }
            for (char c : source.toString().toCharArray()) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
                // One matching character rejects the whole inserted text: pasting two Latin
                // letters with one CJK ideograph inserts nothing.
                if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                        || block == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
                    return "";
                }
            }
            // Returning source unchanged accepts the input as typed.
            return source;
        }});
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setFilters(InputFilter[] inputFilters) {
        editText.setFilters(inputFilters);
    }

    public void setSelection(int length) {
        editText.setSelection(length);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eyeImg) {
            // Each tap flips between plain text and the asterisk mask, swapping the icon to match.
            passwordShown = !passwordShown;
            if (passwordShown) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeImg.setImageResource(R.drawable.password_open_selector);
            } else {
                setPasswordStyle();
                eyeImg.setImageResource(passwordIcon);
            }
            // Keeps the cursor at the end after the mask changes.
            editText.setSelection(editText.getText().length());
        } else if (id == R.id.pullImg) {
            if (mOnEditTextClickListener != null) {
                mOnEditTextClickListener.onResult(TYPE.PULL);
            }
        } else if (id == R.id.verifyCodeTV) {
            if (mOnEditTextClickListener != null) {
                        // The same button asks for a code on the code field and opens password recovery
                // on the password field.
                mOnEditTextClickListener.onResult(passwordTag
                        || editText.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? TYPE.FOWGET_PWD : TYPE.GETCODE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without a filter every change is reported as is.
        if (strFilterTag != null) {
            String text = s.toString();
            // The regex is applied to the whole text on each change, so pasted text is cleaned
            // too.
            String filtered = text.replaceAll(strFilterTag, "");
            if (!filtered.equals(text)) {
                // setText fires onTextChanged again; that pass finds nothing more to strip and
                // reports the text, so returning here stops a second report. With filter [^0-9],
                // typing 12a leaves 12 and onText gets 12 once.
                editText.setText(filtered);
                editText.setSelection(filtered.length());
                return;
            }
        }
        if (mOnEditTextClickListener != null) {
            // Reports the whole current text, not only the changed part.
            mOnEditTextClickListener.onText(editText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusChangeListener != null) {
            // The wrapper, not the inner field, is passed as the view.
            focusChangeListener.onFocusChange(this, hasFocus);
        }
        // Only losing focus is reported to the click listener, as UNFOCUS.
        if (!hasFocus && mOnEditTextClickListener != null) {
            mOnEditTextClickListener.onResult(TYPE.UNFOCUS);
        }
    }

    public void setOnEditTextClickListener(OnEditTextClickListener listener) {
        this.mOnEditTextClickListener = listener;
    }
}
