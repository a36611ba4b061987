/*
 * Draws a full-viewport quad sampled from an external OES texture, the kind a SurfaceTexture fills
 * from a decoder. createTexture makes the texture name, build compiles and links the two shaders,
 * and draw binds the texture to unit 0, loads the position and texture-coordinate matrices and
 * emits four vertices as a triangle strip. Every call changes GL state, so it needs a current GL
 * context on its thread. draw does nothing until build has run.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an external (decoder output) texture over the whole viewport; shared by the decoded-frame
 * renderers. Must be built and used on the GL thread.
 */
public class OESTextureProgram {
    /**
     * uTex multiplies the texture coordinates, so a SurfaceTexture transform matrix can correct
     * the decoder's orientation and cropping before sampling.
     */
    private static final String VERTEX = "uniform mat4 uMVP;\nuniform mat4 uTex;\n"
            + "attribute vec4 aPos;\nattribute vec4 aCoord;\nvarying vec2 vCoord;\n"
            + "void main() {\n  gl_Position = uMVP * aPos;\n  vCoord = (uTex * aCoord).xy;\n}\n";
    /**
     * The extension directive must come first, or samplerExternalOES does not compile.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vCoord;\nuniform samplerExternalOES sTex;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTex, vCoord);\n}\n";
    /**
     * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right) covering
     * clip space from -1 to 1.
     */
    private static final float[] POS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] COORD = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * The s values of COORD reversed, so the picture is flipped left to right. For example, the
     * bottom-left vertex samples (1,0) instead of (0,0).
     */
    private static final float[] COORD_MIRROR = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};

    private final FloatBuffer pos = buffer(POS);
    private final FloatBuffer coord = buffer(COORD);
    private final FloatBuffer coordMirror = buffer(COORD_MIRROR);
    private int program = 0;

    private static FloatBuffer buffer(float[] data) {
        // GL reads vertex data from native memory, so this is a direct buffer in native byte order
        // at 4 bytes per float. position(0) after put makes glVertexAttribPointer start at the
        // first float.
        FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(data).position(0);
        return b;
    }

    /** A new external texture name. */
    public static int createTexture() {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        // Clamp-to-edge is the only wrap mode external textures accept. The new texture stays
        // bound on return.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return tex[0];
    }

    /**
     * Each call creates a new program. isBuilt only tells whether a program name exists.
     */
    public void build() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
    }

    public boolean isBuilt() {
        return program != 0;
    }

    private static int shader(int type, String source) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, source);
        GLES20.glCompileShader(s);
        return s;
    }

    public void draw(int texture, float[] mvpMatrix, float[] texMatrix, boolean mirror) {
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        int aPos = GLES20.glGetAttribLocation(program, "aPos");
        int aCoord = GLES20.glGetAttribLocation(program, "aCoord");
        // With transpose false the matrices must be column-major, as android.opengl.Matrix
        // produces them.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVP"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        // sTex reads texture unit 0, the unit activated just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTex"), 0);
        GLES20.glEnableVertexAttribArray(aPos);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, pos);
        GLES20.glEnableVertexAttribArray(aCoord);
        GLES20.glVertexAttribPointer(aCoord, 2, GLES20.GL_FLOAT, false, 0, mirror ? coordMirror : coord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays afterwards keeps this program's attribute state out of other draws
        // on the same context.
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aCoord);
    }
}
