/*
 * A GLSurfaceView that requests an OpenGL ES 2.0 context. The one-argument constructor passes null
 * attributes on to the two-argument one.
 */
package com.galmevel.capture.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 本地相机预览视图（OpenGL ES 2.0）
 */
public class CameraGLSurfaceView extends GLSurfaceView {

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView needs the client version before a renderer is set, so it is fixed in the
        // constructor.
        setEGLContextClientVersion(2);
    }
}
