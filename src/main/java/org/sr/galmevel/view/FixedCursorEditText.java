package org.sr.galmevel.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text whose cursor always stays after the last character, with a hint the page can
 * change while it shows.
 */
public class FixedCursorEditText extends AppCompatEditText {

    public FixedCursorEditText(Context context) {
        super(context);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmHint(String hint) {
        setHint(hint);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }
}
