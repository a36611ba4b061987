/*
 * Returns the header and footer view heights in pixels, read through the application context. Box
 * platforms use one set of dimension resources and all other devices use another.
 */
package org.sr.galmevel.util;

import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 获取 头部和底部 view的高度
 */
public class FunctionViewUtil {

    /**
     * Box devices use tv_dimen_20 and others use galmevel_dp_50. getDimensionPixelSize already
     * returns whole pixels.
     */
    public static int getHeadViewHeight(){
        int headHeight = 0;
        if (PlatFormTypeUtil.isBox()) {
            headHeight = EnContext.get().getResources().getDimensionPixelSize(R.dimen.tv_dimen_20);
        }else{
            headHeight = EnContext.get().getResources().getDimensionPixelSize(R.dimen.galmevel_dp_50);
        }
        return headHeight;
    }

    public static int getFootViewHeight(){
        int footHeight = 0;
        if (PlatFormTypeUtil.isBox()) {
            footHeight = EnContext.get().getResources().getDimensionPixelSize(R.dimen.galmevel_dp_60);
        }else{
            footHeight = EnContext.get().getResources().getDimensionPixelSize(R.dimen.galmevel_dp_68);
        }
        return footHeight;

    }

}
