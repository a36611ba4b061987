/* Stand-in for Android-PickerView (not served): a picker shown in a dialog at the bottom: a container
 * that holds the picker's content, shown and dismissed by the caller. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final FrameLayout dialogContainerLayout;
    protected View clickView;

    protected BasePickerView(Context context, boolean outSideCancelable) {
        this.context = context;
        dialogContainerLayout = new FrameLayout(context);
        FrameLayout root = new FrameLayout(context);
        root.addView(dialogContainerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The picker is always a Dialog, whatever isDialog was given to the builder.
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void show() {
        show(null);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    public View findViewById(int id) {
        return dialogContainerLayout.findViewById(id);
    }

    /** The caller's layout if it gave one, else a row of cancel and submit over the wheels. */
    protected View inflateContent(int layoutRes, String cancelText, String submitText, int cancelColor,
                                  int submitColor, Runnable onSubmit, View.OnClickListener onCancel) {
        if (layoutRes != 0) {
            return android.view.LayoutInflater.from(context).inflate(layoutRes, dialogContainerLayout, true);
        }
        // Plain text buttons over an empty row tagged "wheels" take the place of the library's
        // WheelView columns, so no wheel scrolls or picks a value.
        android.widget.LinearLayout content = new android.widget.LinearLayout(context);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        android.widget.LinearLayout bar = new android.widget.LinearLayout(context);
        android.widget.TextView cancel = new android.widget.TextView(context);
        // With no text set, the platform's cancel and OK strings show, not the library's own.
        cancel.setText(cancelText == null ? context.getString(android.R.string.cancel) : cancelText);
        cancel.setTextColor(cancelColor);
        cancel.setPadding(40, 30, 40, 30);
        cancel.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.onClick(v);
            }
            dismiss();
        });
        android.widget.TextView submit = new android.widget.TextView(context);
        submit.setText(submitText == null ? context.getString(android.R.string.ok) : submitText);
        submit.setTextColor(submitColor);
        submit.setPadding(40, 30, 40, 30);
        submit.setOnClickListener(v -> {
            onSubmit.run();
            dismiss();
        });
        bar.addView(cancel, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        content.addView(bar);
        android.widget.LinearLayout wheels = new android.widget.LinearLayout(context);
        wheels.setTag("wheels");
        content.addView(wheels, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogContainerLayout.addView(content);
        return content;
    }
}
