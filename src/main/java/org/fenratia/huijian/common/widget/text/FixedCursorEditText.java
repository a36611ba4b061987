/*
 * Extends EditText with a hint it draws itself, a clear icon at the end edge, and space and emoji
 * filtering of input. At construction, init reads the gravity and colour-type attributes, moves
 * the XML hint into mHint, and blanks the real hint. The view then registers itself as its own
 * focus listener and TextWatcher. Callers supply listeners through the addTextChangedListener and
 * addFocusChangeListener overloads that take the nested interfaces, and these run after the
 * internal handling. The clear icon shows only while the field is focused and holds text, and
 * tapping it empties the field. afterTextChanged strips spaces according to mInputType and then
 * deletes an inserted range that matches the emoji regex. hasFoucs, textStart and textCount carry
 * state between the watcher callbacks.
 */
package org.fenratia.huijian.common.widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.sr.skin.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.EmojiRegexUtil;

import skin.support.content.res.SkinCompatResources;

public class FixedCursorEditText extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {

    public interface onTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * The logger's tag is the class name, and its level comes from BaseAppConfigure.LOG_LEVE.
     */
    SRLog log = new SRLog(FixedCursorEditText.class.getName(), BaseAppConfigure.LOG_LEVE);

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
     * Caches the last colour applied to mHintPaint, so onDraw calls setColor only when the
     * resolved hint colour changes.
     */
    private int mCurHintTextColor;// 保存当前Hint的颜色
    /**
     * Comes from the hj_hintGravity attribute. A value other than the three constants leaves the
     * paint at its default alignment, and onDraw then draws no hint at all.
     */
    private int mHintGravity = HINT_GRAVITY_LEFT;// 默认对齐方式为左对齐
    private CharSequence mHint;
    private Paint mHintPaint;
    /**
     * Comes from hj_hintColorType: 0 and 1 pick the two colour pairs in updateHintTextColor, and
     * any other value leaves the hint colour as it is.
     */
    private int type = 0;
    private boolean mIsAccount;
    // 1:登录账号 2:昵称 3:允许空格
    private int mInputType = 0;
    /**
     * Mirrors the latest focus state; onTextChanged updates the clear icon and hint colour only
     * while this is true.
     */
    private boolean hasFoucs;

    private onTextChangedListener listener;

    //删除按钮的引用
    private Drawable mClearDrawable;

    /**
     * Uses editTextStyle from the skin module's R as the default style attribute.
     */
    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    /**
     * init must run before initDrawable, so listeners and the hint paint exist before the first
     * compound drawable change.
     */
    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initDrawable();
    }

    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public void setIsAccount(boolean isAccount) {
        mIsAccount = isAccount;
    }

    /**
     * Reads the custom attributes and prepares the hint paint. It also installs this object as
     * focus listener and watcher, so a later setOnFocusChangeListener call by a caller would
     * replace the internal one.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, org.fenratia.gbz.R.styleable.MyCursorEditText);
        if (array != null) {
            mHintGravity = array.getInt(org.fenratia.gbz.R.styleable.MyCursorEditText_hj_hintGravity, HINT_GRAVITY_LEFT);
            type = array.getInt(org.fenratia.gbz.R.styleable.MyCursorEditText_hj_hintColorType, type);
            array.recycle();
        }

        // getHint() may return null when no hint is set; TextUtils.isEmpty in onDraw treats null
        // as empty.
        mHint = getHint();
        // Blanking the platform hint stops TextView from drawing it, which leaves onDraw as the
        // only painter of mHint.
        setHint("");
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
    }

    /**
     * Selects the filter mode in afterTextChanged. 1 removes all spaces, 2 trims text that starts
     * with a space, and 3 allows spaces. Any other value removes one leading or trailing space, or
     * whitespace before the cursor.
     */
    public void setHJInputType(int inputType) {
        mInputType = inputType;
    }

    @Override
    public int getInputType() {
        return super.getInputType();
    }

    private void initDrawable() {
        setClearIconVisible(false);
    }

    /**
     * Relative drawables put the icon at the end side, and a resource id of 0 removes it. In a
     * layout preview (isInEditMode) padding is fixed at 20 before CommonUtils is consulted.
     * Otherwise tablets get 16 pixels and other devices get 20.
     */
    protected void setClearIconVisible(boolean visible) {
        int right = visible ? org.fenratia.gbz.R.drawable.app_search_del_selector : 0;
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, right, 0);
        if (isInEditMode()) {
            setCompoundDrawablePadding(20);
            return;
        }
        if (CommonUtils.isPad()) {
            setCompoundDrawablePadding(16);
        } else {
            setCompoundDrawablePadding(20);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // On ACTION_UP, a tap counts as hitting the icon when x lies between the width minus the
        // total right padding and the width minus the plain right padding. With width 300,
        // paddingRight 10, a 24px icon and 20px drawable padding, that is 246 < x < 290. The event
        // still goes to super afterwards.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The hint is painted only when there is a hint to show and the field is empty.
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText())) {
            canvas.save();
            // 获取当前 editText 的 Hint 颜色
            ColorStateList hintColor = getHintTextColors();
            if (hintColor != null) {
                // Resolves the hint colour for the current drawable state, with 0 as the fallback
                // when no state matches.
                int color = hintColor.getColorForState(getDrawableState(), 0);
                // 如果颜色发生了变化则更新
                if (color != mCurHintTextColor) {
                    mCurHintTextColor = color;
                    mHintPaint.setColor(color);
                }
            }
            // 获取字体的上左下右的偏移值
            Paint.FontMetricsInt fontMetrics = mHintPaint.getFontMetricsInt();

            // Centres the font box vertically. With height 100, top -38 and bottom 10, the
            // baseline is (100 - 10 - 38) / 2 + 38 = 64.
            int baseLine = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            if (mHintGravity == HINT_GRAVITY_LEFT) {
                // Adding getScrollX keeps the hint in the visible area when the view's content is
                // scrolled.
                canvas.drawText(mHint, 0, mHint.length(), getPaddingLeft() + getScrollX(), baseLine, mHintPaint);
            } else if (mHintGravity == HINT_GRAVITY_CENTER) {
                // This is the midpoint of the content area: with paddingLeft 20, width 300 and
                // paddingRight 20 it is 20 + 260 / 2 = 150.
                int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
                canvas.drawText(mHint, 0, mHint.length(), centerX + getScrollX(), baseLine, mHintPaint);
            } else if (mHintGravity == HINT_GRAVITY_RIGHT) {
                canvas.drawText(mHint, 0, mHint.length(), getWidth() - getPaddingRight() + getScrollX(), baseLine, mHintPaint);
            }
            canvas.restore();
        }
    }

    int textStart = 0;
    int textCount = 0;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Records where the change starts and how many characters it inserts (after), so
        // afterTextChanged can test just the inserted range for emoji.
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
        // In account mode, "a b" becomes "ab". setText runs this watcher again, but the new text
        // has no spaces, so the second pass does not filter. setSelection moves the cursor to the
        // end.
        if (mInputType == 1 && editable.toString().contains(" ")) {
            //如果输入的是登录账号，则过滤掉输入的空格
            String str = editable.toString().replace(" ", "");
            setText(str);
            setSelection(str.length());
            log.E("...........输入类型是登录账号。。。。。。。。。");
        } else if (mInputType == 2) {
            //如果输入的是昵称，则过滤掉开头的空格
            log.E("...........输入类型是昵称。。。。。。。。。");
            // trim removes whitespace at both ends, but only text that starts with a space is
            // rewritten; " bob " becomes "bob".
            if (editable.toString().startsWith(" ")) {
                String str = editable.toString().trim();
                setText(str);
                setSelection(str.length());
            }
        } else if (mInputType != 3) {
            // Changes to the Editable inside afterTextChanged run the watchers again, so each pass
            // removes at most a leading or trailing space before recursing. Text with only
            // interior spaces has whitespace removed from the cursor back to the start. For
            // example, "ab cd" with the cursor at 5 scans indices 4 to 0 and deletes the space at
            // 2, giving "abcd".
            if (isSpace(editable.toString())) {
                if (editable.toString().startsWith(" ")) {//不允许以空格开头
                    editable.delete(0, 1);
                } else if (editable.toString().endsWith(" ")) {//不允许以空格结尾
                    int len = editable.length();
                    editable.delete(len - 1, len);
                } else {
                    int index = getSelectionStart() - 1;
                    while (index >= 0) {
                        char c = editable.charAt(index);
                        if (Character.isWhitespace(c)) {    //判断是否为空白字符。这里为空格被删除
                            editable.delete(index, index + 1);
                        }
                        index--;
                    }
                }
            }
        }
        String newStr = editable.toString();
        // Takes the just-inserted characters, which are textCount characters from textStart, as
        // recorded in beforeTextChanged.
        String ss = newStr.substring(textStart, textStart + textCount);
        // If that inserted range contains any emoji match, the whole range is deleted from the
        // field.
        if (isEmoji(ss)) {
            Editable edit = getText(); // 先获取Edittext中的内容
            if (edit != null) {
                edit.delete(textStart, textStart + textCount);
            }
        }

        if (listener != null) {
            listener.afterTextChanged(editable);
        }
    }

    /**
     * Updates hasFoucs first. It then shows the clear icon only if the focused field has text,
     * hides it on blur, updates the hint colour, and finally calls the caller's focus listener.
     */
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
        updateHintTextColor(getText().toString(), hasFocus);
        if (onFocusListener != null) {
            onFocusListener.onFocusChange(v, hasFocus);
        }

    }

    /**
     * Acts only when the text is empty. Colours come from SkinCompatResources, so they follow the
     * active skin. Type 0 and type 1 each have one colour for focused and one for unfocused.
     */
    private void updateHintTextColor(String text, boolean hasFocus) {
        if (TextUtils.isEmpty(text)) {// 若搜索框中内容为空
            if (type == 0) {
                if (hasFocus) {
                    setHintTextColor(SkinCompatResources.getColor(getContext(), org.fenratia.gbz.R.color.app_color_929292));
                } else {
                    setHintTextColor(SkinCompatResources.getColor(getContext(), org.fenratia.gbz.R.color.app_color_D0111B));
                }
            } else if (type == 1) {
                if (hasFocus) {
                    setHintTextColor(SkinCompatResources.getColor(getContext(), org.fenratia.gbz.R.color.app_color_C0C7DC));
                } else {
                    setHintTextColor(SkinCompatResources.getColor(getContext(), org.fenratia.gbz.R.color.app_color_FF5D66));
                }
            }
        }
    }

    /**
     * This overload takes the nested interface and replaces the single stored listener; it does
     * not register a TextWatcher.
     */
    public void addTextChangedListener(onTextChangedListener listener) {
        this.listener = listener;
    }

    public void addFocusChangeListener(onFocusChangeListener listener) {
        this.onFocusListener = listener;
    }

    /**
     * Returns true when the text contains a space or is exactly "\n"; a newline inside longer text
     * does not count.
     */
    private boolean isSpace(String s) {
        return s.contains(" ") || s.contentEquals("\n");
    }

    /**
     * 判断是否包含表情
     * @param content 输入框内容
     * @return true:包含  false:不包含
     */
    public boolean isEmoji(String content) {
        // The regex comes from EmojiRegexUtil and is compiled again on each call; find() succeeds
        // on any match anywhere in content.
        String regex = EmojiRegexUtil.getFullEmojiRegex();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

}
