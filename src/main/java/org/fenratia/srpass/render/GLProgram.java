/*
 * Draws an I420 frame as three single-channel textures that the fragment shader mixes into RGB. On
 * the GL thread, buildProgram runs once, then each frame calls buildTextures to upload the planes
 * and drawFrame to draw them. createBuffers sets the target quad, setMirror swaps the texture
 * coordinates, and subclasses write mMatrix for scale and pan. release frees the textures and
 * program, so buildProgram can run again.
 */
package org.fenratia.srpass.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * I420 画面的着色器程序：Y、U、V 三张亮度纹理，在片元着色器里转 RGB。
 */
public class GLProgram {
    /**
     * Full-view quad as triangle-strip x,y pairs.
     */
    public static final float[] squareVertices0 = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Matches squareVertices0's strip order. The bottom vertices sample t=1, the last uploaded
     * row, so the plane's first row shows at the top of the picture.
     */
    private static final float[] COORD = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /**
     * Same as COORD with s swapped, which mirrors the picture left to right.
     */
    private static final float[] COORD_MIRROR = {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f};

    protected static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
            "attribute vec2 a_texCoord;\n" +
            "uniform mat4 uMatrix;\n" +
            "varying vec2 tc;\n" +
            "void main() {\n" +
            "  gl_Position = uMatrix * vPosition;\n" +
            "  tc = a_texCoord;\n" +
            "}\n";
    /**
     * Each plane's bytes arrive in the red channel of a luminance texture. U and V are shifted by
     * 0.5 so they centre on zero before being mixed into red, green and blue.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 tc;\n" +
            "void main() {\n" +
            "  float y = texture2D(tex_y, tc).r;\n" +
            "  float u = texture2D(tex_u, tc).r - 0.5;\n" +
            "  float v = texture2D(tex_v, tc).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n" +
            "}\n";

    /**
     * Column-major identity. GLMatrixProgram overwrites indexes 0 and 5 with the scale and indexes
     * 12 and 13 with the translation.
     */
    protected final float[] mMatrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    private int mProgram;
    private final int[] mTextures = new int[3];
    private int mTextureWidth;
    private int mTextureHeight;
    private FloatBuffer mVertices;
    private FloatBuffer mCoords = floatBuffer(COORD);
    private boolean mMirror;

    public boolean isProgramBuilt() {
        // A program id of 0 means it was never built or has been released.
        return mProgram > 0;
    }

    /**
     * The shaders are deleted right after linking; the linked program keeps them until the program
     * itself is deleted.
     */
    public void buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertex);
        GLES20.glAttachShader(mProgram, fragment);
        GLES20.glLinkProgram(mProgram);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
        // Each call makes a new direct buffer, which the next drawFrame picks up.
        mCoords = floatBuffer(mirror ? COORD_MIRROR : COORD);
    }

    public boolean isMirror() {
        return mMirror;
    }

    /**
     * Quad the frame is drawn into, as triangle-strip x,y pairs in GL units.
     */
    public void createBuffers(float[] vertices) {
        mVertices = floatBuffer(vertices);
    }

    /**
     * Uploads the three planes of a width x height I420 frame, reallocating the textures when the
     * size changes.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // For example, a 640x480 frame after a 320x240 one sets resize, so all three textures get
        // their filter and wrap settings again; the same size again only re-uploads the data.
        boolean resize = width != mTextureWidth || height != mTextureHeight;
        if (mTextures[0] == 0) {
            // Texture names do not exist after construction or release, so they are generated and
            // the upload is treated as a resize.
            GLES20.glGenTextures(3, mTextures, 0);
            resize = true;
        }
        mTextureWidth = width;
        mTextureHeight = height;
        upload(0, y, width, height, resize);
        // I420 chroma planes are half width and half height. Integer division rounds down, so a
        // 641-wide frame uploads 320-wide chroma.
        upload(1, u, width / 2, height / 2, resize);
        upload(2, v, width / 2, height / 2, resize);
    }

    private void upload(int index, ByteBuffer plane, int width, int height, boolean resize) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
        if (resize) {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Runs every frame, resize or not, and reallocates and fills level 0. Rows not a multiple
        // of 4 bytes wide need an unpack alignment of 1 set beforehand.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    }

    public void drawFrame() {
        // If createBuffers was never called, the frame fills the whole view.
        if (mVertices == null) {
            createBuffers(squareVertices0);
        }
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "vPosition");
        int coord = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        // A stride of 8 bytes is two floats per vertex, matching the x,y and s,t pairs.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, mVertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, mCoords);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMatrix"), 1, false, mMatrix, 0);
        String[] samplers = {"tex_y", "tex_u", "tex_v"};
        // Texture unit i feeds sampler i, so tex_y, tex_u and tex_v read the planes uploaded to
        // mTextures 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GPU has finished the draw before the attributes are disabled and the
        // method returns.
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    public void release() {
        if (mTextures[0] != 0) {
            GLES20.glDeleteTextures(3, mTextures, 0);
            // Only index 0 is reset, because it alone is checked to tell whether the textures
            // exist.
            mTextures[0] = 0;
        }
        if (mProgram > 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // glVertexAttribPointer needs direct, native-order memory. The position is reset to 0 so
        // reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
