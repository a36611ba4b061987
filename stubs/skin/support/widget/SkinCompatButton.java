/* Stand-in for skin-support (not served): a Button that re-applies the skin; with the built-in skin it is a plain AppCompat button. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SkinCompatButton extends AppCompatButton implements SkinCompatSupportable {
    public SkinCompatButton(Context context) {
        super(context);
    }

    public SkinCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
    }
}
