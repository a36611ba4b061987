/* Stand-in for skin-support (not served): resolves a colour or drawable from the loaded skin; only the built-in skin exists here, so it
 * reads the app's own resources. */
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
