/* Stand-in for skin-support (not served): keeps the skin inflaters and load strategies and loads a
 * skin by name. Only the app's built-in resources can be applied here, so a load checks that the named
 * skin exists for its strategy and reports the result; the colours stay the built-in ones. */
package skin.support;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    private static SkinCompatManager sInstance;
    private final Context mContext;
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private final List<SkinLoaderStrategy> mStrategies = new ArrayList<>();
    private String mSkinName = "";

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /** A way to find a skin: by type (strategy id) and path. */
    public interface SkinLoaderStrategy {
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    private SkinCompatManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SkinCompatManager withoutActivity(Application application) {
        sInstance = new SkinCompatManager(application);
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategies.add(strategy);
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** The inflaters in their order; the first view made wins. */
    public View createView(Context context, String name, AttributeSet attrs) {
        for (SkinLayoutInflater inflater : mInflaters) {
            View view = inflater.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Loads the skin chosen before; none is stored, so the built-in one stays. */
    public void loadSkin() {
        loadSkin("", null, SKIN_LOADER_STRATEGY_NONE);
    }

    public String getCurSkinName() {
        return mSkinName;
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (strategy == SKIN_LOADER_STRATEGY_NONE) {
            mSkinName = "";
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        String found = null;
        if (strategy == SKIN_LOADER_STRATEGY_ASSETS) {
            try (InputStream in = mContext.getAssets().open("skins/" + skinName)) {
                found = skinName;
            } catch (Exception e) {
                found = null;
            }
        } else {
            for (SkinLoaderStrategy s : mStrategies) {
                if (s.getType() == strategy) {
                    String path = s.loadSkinInBackground(mContext, skinName);
                    if (path != null && new File(path).exists()) {
                        found = skinName;
                    }
                }
            }
        }
        if (found == null) {
            if (listener != null) {
                listener.onFailed("skin not found: " + skinName);
            }
            return;
        }
        mSkinName = found;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
