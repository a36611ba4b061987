/*
 * Skin loader that maps a skin name to a file of the same name inside the skin library's skin
 * directory. It reports its strategy type as SKIN_LOADER_STRATEGY_SDCARD.
 */
package org.sr.skin.custom;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

public class SDCardSkinLoader extends SkinSDCardLoader {
    public static final int SKIN_LOADER_STRATEGY_SDCARD = 0x7fffffff;

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
