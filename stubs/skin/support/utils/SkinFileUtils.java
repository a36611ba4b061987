/* Stand-in for skin-support (not served): where skins downloaded to the device are kept. */
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {
    public static String getSkinDir(Context context) {
        File dir = new File(context.getCacheDir(), "skins");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
