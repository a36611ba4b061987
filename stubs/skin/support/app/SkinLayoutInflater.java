/* Stand-in for skin-support (not served): maps a layout tag to a skin-aware view, or null to leave it to the next inflater. */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
