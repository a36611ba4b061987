package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.graphics.SurfaceTexture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Links one stream's decoder with the renderers bound to it: the decoder renders to the surface
 * only while renderers are bound, and each new frame asks them to draw.
 */
public class TextureFrameOnFrame {
    private final List<GLDecodeDataFrameRender> renders = new CopyOnWriteArrayList<>();
    private volatile int dataWidth;
    private volatile int dataHeight;

    public int getRenderSize() {
        return renders.size();
    }

    void addRender(GLDecodeDataFrameRender render) {
        if (!renders.contains(render)) {
            renders.add(render);
        }
    }

    void removeRender(GLDecodeDataFrameRender render) {
        renders.remove(render);
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        for (GLDecodeDataFrameRender render : renders) {
            render.requestRender();
        }
    }

    public void setUpdateDataSize(int width, int height) {
        this.dataWidth = width;
        this.dataHeight = height;
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public int getDataHeight() {
        return dataHeight;
    }

    /**
     * The decoder stopped: the bound views draw black until frames come again.
     */
    public void releaseMedia() {
        setUpdateDataSize(0, 0);
        onFrameAvailable(null);
    }
}
