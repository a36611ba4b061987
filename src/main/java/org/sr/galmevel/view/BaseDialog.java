package org.sr.galmevel.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the in-meeting dialogs that take a theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
