/* Stand-in for skin-support (not served): the stock inflater for its widget family; the plain widgets need no replacement, so it leaves every tag to the framework. */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
