/*
 * The constructor registers the view with CameraInterface. On the GL thread, onSurfaceCreated
 * builds a shader program and an external texture, then attaches that texture to TextureUtil. Each
 * frame clears to black and draws only when CaptrueRenderCode.isRender is set and TextureUtil
 * reports this renderer as attached. The draw latches the newest camera image, applies the
 * SurfaceTexture transform and fills a viewport centred in the surface. removeRender unregisters
 * the view and queues the detach on the GL thread.
 */
package com.galmevel.capture.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.galmevel.capture.constant.CameraEntry;
import com.galmevel.capture.util.TextureUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 本地相机画面的渲染器：把相机预览的 OES 纹理画到所属的 GLSurfaceView 上，前置摄像头水平镜像。
 */
public class CameraRender implements GLSurfaceView.Renderer {
    /**
     * Passes each position through unchanged. It multiplies the texture coordinate by uTexMatrix,
     * the SurfaceTexture transform, so the camera image's orientation and crop are applied per
     * vertex.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";
    /**
     * A GL_TEXTURE_EXTERNAL_OES texture can only be sampled through this extension and
     * samplerExternalOES; a plain sampler2D cannot read it.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";
    /**
     * Four corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     * Together they cover the whole viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Same corner order with u swapped between 0 and 1. The left edge therefore samples the right
     * side of the image, which is a horizontal mirror.
     */
    private static final float[] TEX_COORDS_MIRROR = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};

    private final GLSurfaceView mView;
    /**
     * Direct buffers in native byte order, because glVertexAttribPointer reads client memory that
     * GL must be able to access.
     */
    private final FloatBuffer mVertices = floatBuffer(VERTICES);
    private final FloatBuffer mTexCoords = floatBuffer(TEX_COORDS);
    private final FloatBuffer mTexCoordsMirror = floatBuffer(TEX_COORDS_MIRROR);
    /**
     * Overwritten by getTransformMatrix on every drawn frame.
     */
    private final float[] mTexMatrix = new float[16];
    private int mProgram;
    private int mTextureId;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;

    public CameraRender(GLSurfaceView view, Context context) {
        mView = view;
        // Registration happens when the renderer is constructed, before any surface exists.
        CameraInterface.getInstance().addGLSurfaceView(view);
    }

    /**
     * Size of the area the local picture fills, centred in the view; 0 fills the whole view.
     */
    public void updateLocalVideo(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void removeRender() {
        CameraInterface.getInstance().removeGLSurfaceView(mView);
        // The view leaves the list at once. The detach is queued to the view's GL thread so it
        // runs in order with that thread's rendering calls.
        mView.queueEvent(() -> TextureUtil.getInstance().detach(CameraRender.this));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread each time an EGL context is created, so the program and texture id
        // are rebuilt after a context loss.
        mProgram = buildProgram();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        // Linear filtering and clamp-to-edge wrapping; clamp-to-edge is the only wrap mode
        // external textures support.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Hands the texture id to TextureUtil. onDrawFrame later checks isAttachedTo(this) before
        // drawing.
        TextureUtil.getInstance().attach(this, mTextureId);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for the viewport calculation in onDrawFrame.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears first, so a frame that returns early shows black rather than leftover content.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!CameraEntry.CaptrueRenderCode.isRender || !TextureUtil.getInstance().isAttachedTo(this)) {
            return;
        }
        SurfaceTexture texture = TextureUtil.getSurfaceTexture();
        // updateTexImage has to run on the thread that holds the GL context, which here is
        // onDrawFrame. It latches the newest camera frame into the external texture.
        texture.updateTexImage();
        texture.getTransformMatrix(mTexMatrix);
        // With a 1080x1920 surface and a 720x1280 video, the viewport is 720x1280 at (180, 320). A
        // video size of 0 uses the full surface, and a video larger than the surface is clamped to
        // it.
        int w = mVideoWidth > 0 ? Math.min(mVideoWidth, mSurfaceWidth) : mSurfaceWidth;
        int h = mVideoHeight > 0 ? Math.min(mVideoHeight, mSurfaceHeight) : mSurfaceHeight;
        GLES20.glViewport((mSurfaceWidth - w) / 2, (mSurfaceHeight - h) / 2, w, h);
        GLES20.glUseProgram(mProgram);
        // Only the front camera (type 1) is mirrored; every other type draws unmirrored.
        boolean mirror = CameraInterface.getInstance().getCameraType() == CameraEntry.Type.FRONT_CAMERA.getValue();
        // These names must match the attribute and uniform names in the shader sources above.
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mirror ? mTexCoordsMirror : mTexCoords);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, mTexMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        // Sampler unit 0 matches the glActiveTexture(GL_TEXTURE0) call above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "sTexture"), 0);
        // Four vertices as a triangle strip make two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the attributes keeps later draws on this context from reading these pointers.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private static int buildProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float. Position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
