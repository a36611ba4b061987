package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The view that shows one decoded stream; its GLDecodeDataFrameRender draws into it.
 */
public class GLDecodeDataSurface extends GLSurfaceView {

    public GLDecodeDataSurface(Context context) {
        super(context);
    }
}
