/* Stand-in for skin-support (not served): a strategy that finds a skin file on the device by the path its subclass gives. */
package skin.support.load;

import android.content.Context;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {
    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        return getSkinPath(context, skinName);
    }

    @Override
    public abstract int getType();
}
