/*
 * Builds a SpannableString in click() and applies it to a TextView in clickInto(), so clickInto
 * shows what the last click call built; each instance from getBuilder holds one spannable,
 * replaced by every click call.
 */
package org.fenratia.huijian.common.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes words of a text clickable: each given word, where it first appears, is coloured and
 * reports its index among the words when tapped.
 */
public class TextUtils {

    public interface OnClickListener {
        void onClick(int index);
    }

    private SpannableString spannable;

    public static TextUtils getBuilder() {
        return new TextUtils();
    }

    public TextUtils click(String text, final int color, final OnClickListener listener, String... words) {
        spannable = new SpannableString(text);
        for (int i = 0; i < words.length; i++) {
            // Only the first occurrence is marked: in "a b a" the word "a" spans 0 to 1 only.
            int start = text.indexOf(words[i]);
            // A word missing from the text is skipped, but later words keep their own index, so
            // the listener always sees positions in the words array.
            if (start < 0) {
                continue;
            }
            final int index = i;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + words[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void clickInto(TextView textView) {
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Highlight colour 0 is transparent, so a tapped word shows no selection background.
        textView.setHighlightColor(0);
    }
}
