/*
 * Right-alignable variant with the same attribute reading, focus and text forwarding, and
 * clear-icon tap as the other cursor edit text. It keeps the platform hint, and the clear icon is
 * a Drawable held in mClearDrawable and placed with setCompoundDrawables. afterTextChanged either
 * removes one space per pass or deletes an inserted emoji. When hint gravity is right, the view
 * resizes its width to fit the text, or to fit the hint while empty. On Android 10 and later MIUI
 * ROMs the text cursor drawable is cleared.
 */
package org.fenratia.huijian.common.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.sr.skin.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.EmojiRegexUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class FixedCursorEditTextRight extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {
    public interface onTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    SRLog log = new SRLog(FixedCursorEditTextRight.class.getName(), BaseAppConfigure.LOG_LEVE);

    public interface onFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    private onFocusChangeListener onFocusListener;

    /**
     * 左对齐
     */
    public static final int HINT_GRAVITY_LEFT = 0;
    /**
     * 居中对齐
     */
    public static final int HINT_GRAVITY_CENTER = 1;
    /**
     * 右对齐
     */
    public static final int HINT_GRAVITY_RIGHT = 2;
    /**
     * Only HINT_GRAVITY_RIGHT changes behaviour here, by enabling the width changes in
     * afterTextChanged and onFocusChange.
     */
    private int mHintGravity = HINT_GRAVITY_LEFT;// 默认对齐方式为左对齐
    private CharSequence mHint;
    private Paint mHintPaint;
    private int type = 0;
    private boolean hasFoucs;

    private onTextChangedListener listener;

    //删除按钮的引用
    private Drawable mClearDrawable;

    public FixedCursorEditTextRight(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditTextRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initDrawable();
    }

    public FixedCursorEditTextRight(Context context) {
        this(context, null);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, org.fenratia.gbz.R.styleable.MyCursorEditText);
        if (array != null) {
            mHintGravity = array.getInt(org.fenratia.gbz.R.styleable.MyCursorEditText_hj_hintGravity, HINT_GRAVITY_LEFT);
            type = array.getInt(org.fenratia.gbz.R.styleable.MyCursorEditText_hj_hintColorType, type);
            array.recycle();
        }

        // The hint stays on the view here; mHint is read only to size the width while the field is
        // empty.
        mHint = getHint();
        // 初始化画笔
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // 单位：sp 转成 px
        mHintPaint.setTextSize(getTextSize());

        // 设置 hint 的对齐方式
        if (mHintGravity == HINT_GRAVITY_LEFT) {
            mHintPaint.setTextAlign(Paint.Align.LEFT);
        } else if (mHintGravity == HINT_GRAVITY_CENTER) {
            mHintPaint.setTextAlign(Paint.Align.CENTER);
        } else if (mHintGravity == HINT_GRAVITY_RIGHT) {
            mHintPaint.setTextAlign(Paint.Align.RIGHT);
        }
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        // Android 10 及以上的 MIUI 系统上清除光标 drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setTextCursorDrawable needs API 29, so it is called only inside the SDK check, and
            // only on MIUI.
            if (RomUtils.checkIsMiuiRom()) {
                setTextCursorDrawable(null);
            }
        }
    }

    private void initDrawable() {
        // Reuses a right-hand drawable given in XML, if any, and otherwise loads the delete
        // selector.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(
                    org.fenratia.gbz.R.drawable.app_search_del_selector);
        }

        // setCompoundDrawables uses the drawable's own bounds, so they must be set, here to the
        // intrinsic size, before it is shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    protected void setClearIconVisible(boolean visible) {
        // Swaps only the right drawable and keeps whatever left, top and bottom drawables are set.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
        // Tablets get 16 pixels of drawable padding and other devices get 20; the tablet check
        // here uses the context from EnContext.get().
        if (CommonUtils.isPad(EnContext.get())) {
            setCompoundDrawablePadding(16);
        } else {
            setCompoundDrawablePadding(20);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A tap ending between the width minus the total right padding and the width minus the
        // plain right padding, with the icon present and text non-empty, clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                if (getText() != null && getText().length() > 0) {
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    boolean touchablePadTV = event.getY() > (0)
                            && (event.getY() < ((getHeight())));
                    if (touchable && touchablePadTV) {
                        this.setText("");
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }


    int textStart = 0;
    int textCount = 0;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Saves the start and inserted length of the pending change for the emoji check in
        // afterTextChanged.
        textStart = start;
        textCount = after;
        if (listener != null) {
            listener.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (hasFoucs) {
            setClearIconVisible(charSequence.length() > 0);
            updateHintTextColor(charSequence.toString(), hasFoucs);
        }


        if (listener != null) {
            listener.onTextChanged(charSequence, i, i1, i2);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When the text contains any space, the first space (or a lone newline) is removed, and
        // the emoji check is skipped for this pass.
        if (isSpace(editable.toString())) {
            // indexOf returns -1 when the text is exactly "\n", and max turns that into 0, which
            // deletes the newline. For "a b c" the space at 1 is removed, the recursive watcher
            // call removes the next one, and the result is "abc".
            int index = Math.max(editable.toString().indexOf(' '), 0);
            if (index < editable.length()) {
                editable.delete(index, index + 1);
            }
        } else {
            String newStr = editable.toString();
            // The emoji check runs only on passes where no space was found, and removes the
            // inserted range textStart to textStart + textCount when it matches.
            String ss = newStr.substring(textStart, textStart + textCount);
            if (isEmoji(ss)) {
                Editable edit = getText(); // 先获取Edittext中的内容
                if (edit != null) {
                    edit.delete(textStart, textStart + textCount);
                }
            }
        }


        // When empty, the width becomes the hint length times the text size: a 4-character hint at
        // 42px gives 168. The cast applies to the text size before multiplying.
        if (mHintGravity == HINT_GRAVITY_RIGHT) {
            if (getText().toString().length() > 0) {
                setEditTextWidth();
            } else if (mHint != null) {
                setWidth(mHint.length() * (int) getTextSize());
            }
        }

        if (listener != null) {
            listener.afterTextChanged(editable);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int length = 0;
        if (getText() != null) {
            length = getText().length();
            log.E("FixedCursorEditText.......onFocusChange......hasFocus=" + hasFocus + "  length:" + length);
        }
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        // A focus change recomputes the width so the clear icon's padding is counted;
        // setEditTextWidth does nothing while the field is empty.
        if (mHintGravity == HINT_GRAVITY_RIGHT) {
            setEditTextWidth();
        }

        updateHintTextColor(getText().toString(), hasFocus);
        if (onFocusListener != null) {
            onFocusListener.onFocusChange(v, hasFocus);
        }

    }

    /**
     * Same colour choice as the other cursor edit text, but read through getResources, so it
     * ignores skin overrides.
     */
    private void updateHintTextColor(String text, boolean hasFocus) {
        if (TextUtils.isEmpty(text)) {// 若搜索框中内容为空
            if (type == 0) {
                if (hasFocus) {
                    setHintTextColor(getResources().getColor(org.fenratia.gbz.R.color.app_color_929292));
                } else {
                    setHintTextColor(getResources().getColor(org.fenratia.gbz.R.color.app_color_D0111B));
                }
            } else if (type == 1) {
                if (hasFocus) {
                    setHintTextColor(getResources().getColor(org.fenratia.gbz.R.color.app_color_C0C7DC));
                } else {
                    setHintTextColor(getResources().getColor(org.fenratia.gbz.R.color.app_color_FF5D66));
                }
            }

        }
    }

    /**
     * Replaces the single stored listener; these callbacks run after this class's own handling in
     * each watcher method.
     */
    public void addTextChangedListener(onTextChangedListener listener) {
        this.listener = listener;
    }

    public void addFocusChangeListener(onFocusChangeListener listener) {
        this.onFocusListener = listener;
    }

    /**
     * Returns true on any space, or when the whole text is exactly "\n".
     */
    private boolean isSpace(String s) {
        return s.contains(" ") || s.contentEquals("\n");
    }


    /**
     * 判断是否包含表情
     *
     * @param content 输入框内容
     * @return true:包含  false:不包含
     */
    public boolean isEmoji(String content) {
        String regex = EmojiRegexUtil.getFullEmojiRegex();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    /**
     * 设置Drawable大小
     */
    public void setDrawableSize() {
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, (int) (mClearDrawable.getIntrinsicWidth() * 1.5), (int) (mClearDrawable.getIntrinsicHeight() * 1.5));
        }
    }

    /**
     * 按文字内容动态设置输入框的宽度
     */
    private void setEditTextWidth() {
        if (getText().toString().length() > 0) {
            int plus = getCompoundPaddingRight();
            int width = (int) (getPaddingLeft() + getPaint().measureText(getText().toString())) + plus;
            setWidth(width);
        }

    }
}
