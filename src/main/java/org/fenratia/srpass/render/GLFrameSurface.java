/*
 * Display view for decoded YUV frames. Both constructors request an OpenGL ES 2 context, which
 * GLProgram's shaders need, and this must happen before a renderer is set.
 */
package org.fenratia.srpass.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 远端 YUV 画面的显示视图（OpenGL ES 2.0），配 GLFrameRenderer 使用。
 */
public class GLFrameSurface extends GLSurfaceView {

    public GLFrameSurface(Context context) {
        this(context, null);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }
}
