/*
 * A skinnable button that, when its text is empty, shifts its drawing down so the top compound
 * drawable sits vertically centred. Buttons with text draw unchanged.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

import skin.support.widget.SkinCompatButton;

public class ImageCenterButton extends SkinCompatButton {
    public ImageCenterButton(Context context) {
        super(context);
    }

    public ImageCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (StringUtil.isEmptyOrNull(getText().toString())) {
            //Gets the Drawable image that surrounds the text
            Drawable[] drawables = this.getCompoundDrawables();
            int iconHeight = 0;
            if (drawables != null) { //Return value[0]：left ,[1]：top ,[2]：right ,[3]：bottom
                Drawable drawable = drawables[1];
                if (drawable != null) {
                    iconHeight = drawables[1].getIntrinsicHeight();
                }
            }
            // Shifts by half the space left under the icon. For example, a 100px tall button with
            // a 40px icon moves down 30px. With no top drawable, the shift is half the full
            // height.
            canvas.translate(0, (this.getHeight() - iconHeight) / 2);
        }
        super.onDraw(canvas);
    }
}
