/*
 * Before normal LinearLayout measuring, checks whether the children of a horizontal, exact-width
 * row would overflow it, and if so caps the max width of the single ellipsizing TextView so the
 * row fits. Nothing is adjusted if there are two ellipsizing text views, a weighted child, no
 * ellipsizing view, or a total width of zero.
 */
package org.fenratia.huijian.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact width gives a target to fit into; other orientations or modes go straight
        // to the normal measure.
        if (getOrientation() == HORIZONTAL &&
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int layoutBoundWidth = 0;
            TextView ellipsisView = null;
            boolean fixedDimensions = false;
            int childCount = getChildCount();
            for (int i = 0; i < childCount && !fixedDimensions; i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    TextUtils.TruncateAt ellipsize = textView.getEllipsize();
                    if (ellipsize != null) {
                        if (ellipsisView == null) {
                            // Resetting the max width before measuring lets the view report its
                            // full natural width, dropping any cap left by an earlier pass.
                            textView.setMaxWidth(Integer.MAX_VALUE);
                            ellipsisView = textView;
                        } else {
                            // With a second ellipsizing view it is unclear which one to shrink, so
                            // the loop stops and no cap is applied.
                            fixedDimensions = true;
                        }
                    }
                }

                LinearLayout.LayoutParams lp =
                        (LayoutParams) child.getLayoutParams();
                // Weighted children share leftover space by weight, so a plain sum of widths would
                // not predict the final layout.
                if (lp.weight > 0) fixedDimensions = true;

                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, 0);
                layoutBoundWidth += child.getMeasuredWidth() +
                        lp.leftMargin + lp.rightMargin;
            }
            if (ellipsisView == null || layoutBoundWidth == 0) {
                fixedDimensions = true;
            }
            if (!fixedDimensions && layoutBoundWidth > widthSize) {
                // Shrinks the ellipsizing view by exactly the overflow: width 300, children
                // totalling 360, ellipsizing view 200 gives a cap of 140. A negative result is
                // clamped to 0.
                int layoutMaxWidth = ellipsisView.getMeasuredWidth() - (layoutBoundWidth - widthSize);
                ellipsisView.setMaxWidth(layoutMaxWidth >= 0 ? layoutMaxWidth : 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
