package org.fenratia.srpass.render.matrix;

import org.fenratia.srpass.render.GLProgram;

/**
 * 带模型矩阵的 I420 程序：画面可按比例缩放并平移（GL 单位）。
 */
public class GLMatrixProgram extends GLProgram {

    /**
     * @param translateX initial x offset in GL units
     * @param translateY initial y offset in GL units
     */
    public GLMatrixProgram(float translateX, float translateY) {
        setMatrix(1f, translateX, translateY);
    }

    public void setMatrix(float scale, float translateX, float translateY) {
        mMatrix[0] = scale;
        mMatrix[5] = scale;
        mMatrix[12] = translateX;
        mMatrix[13] = translateY;
    }

    public float[] getMatrix() {
        return mMatrix;
    }
}
