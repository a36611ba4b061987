/*
 * Masks password text by wrapping it in a CharSequence whose every character reads as '*', while
 * its length stays that of the real text.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows each character of a password as '*'.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Each call wraps the live source, so later edits to the text show up in its length
        // without a new wrapper.
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence source;

        PasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            // Matching the source length keeps cursor and selection positions in line with the
            // real text.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end);
        }
    }
}
