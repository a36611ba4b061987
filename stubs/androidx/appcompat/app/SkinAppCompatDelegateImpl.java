/* Stand-in for skin-support (not served): the AppCompat delegate of a skinnable activity: views are
 * made by the skin inflaters first, then as AppCompat makes them. One delegate per activity. */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> sDelegateMap = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = sDelegateMap.get(activity);
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl(activity, callback);
            sDelegateMap.put(activity, delegate);
        }
        return delegate;
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            View view = manager.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return super.createView(parent, name, context, attrs);
    }
}
