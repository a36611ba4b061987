/*
 * Holds the views and GL rendering objects that make up one video tile. These are the tile
 * container, a video area and a no-video placeholder, the watermark and name areas, a mic icon, a
 * share layout with its stop button, and a size label. Three surface/renderer pairs (H264 frames,
 * decoded data, YUV) and a camera surface/render pair are set by callers through the setters and
 * read back through the getters. clearSRLayoutItemSurface tears down the three surface/renderer
 * pairs and leaves the views, the camera pair and the flags untouched. isLocal and isRendering are
 * plain flags; nothing in this class acts on them.
 */
package org.sr.huijian.video.srlayout.entry;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevel.capture.render.CameraGLSurfaceView;
import com.galmevel.capture.render.CameraRender;

import org.fenratia.huijian.hd.basemodule.render.GLFrameH264Render;
import org.fenratia.huijian.hd.basemodule.render.GLH264FrameSurface;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataFrameRender;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataSurface;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

public class SRLayoutItemViewEntry {

    private TextView shareStopShareingTv;//结束共享按钮
    FrameLayout shareLayout;//共享的全屏布局
    FrameLayout srLayoutItem;//item布局
    private ImageView video_no_img;//没有视频的图片
    private TextView video_no_text;//没有视频布局显示文字
    FrameLayout video_layout;//放视频的布局
    /**
     * Only one of video_layout and video_no_layout is meant to be visible at a time, as the inline
     * note says; this class only stores both and does not switch them.
     */
    FrameLayout video_no_layout;//没有视频放置的布局，如果有视频，此没有视频的布局gone掉,没有视频时放置的布局显示
    FrameLayout watermarkLayout;//水印布局
    LinearLayout nameLayout;
    TextView termName;//终端名称
    ImageView mic_audio_item_btn;//麦克风静音按钮
    /**
     * Renderer pairs below start null and stay null until a caller sets them;
     * clearSRLayoutItemSurface resets the H264, decoded-data and YUV pairs back to null, so
     * getters must be null-checked.
     */
    GLH264FrameSurface glh264FrameSurface = null;
    GLFrameH264Render glFrameH264Render = null;
    /**
     * The camera pair is never released or nulled by clearSRLayoutItemSurface; whoever sets it
     * must release it.
     */
    CameraGLSurfaceView cameraGLSurfaceView = null; //这里本地采用Camera
    CameraRender cameraRender = null; //这里本地采用Camera
    GLFrameSurface yuvSurfaceView = null;
    GLFrameRenderer yuvFrameRenderer = null;
    /**
     * Stored only; no method here branches on it.
     */
    boolean isLocal = false;

    GLDecodeDataSurface glDecodeDataSurface = null;
    GLDecodeDataFrameRender glDecodeDataFrameRender = null;

    TextView size;

    public GLDecodeDataSurface getGlDecodeDataSurface() {
        return glDecodeDataSurface;
    }

    public void setGlDecodeDataSurface(GLDecodeDataSurface glDecodeDataSurface) {
        this.glDecodeDataSurface = glDecodeDataSurface;
    }

    public GLDecodeDataFrameRender getGlDecodeDataFrameRender() {
        return glDecodeDataFrameRender;
    }

    public void setGlDecodeDataFrameRender(GLDecodeDataFrameRender glDecodeDataFrameRender) {
        this.glDecodeDataFrameRender = glDecodeDataFrameRender;
    }

    public TextView getShareStopShareingTv() {
        return shareStopShareingTv;
    }

    public void setShareStopShareingTv(TextView shareStopShareingTv) {
        this.shareStopShareingTv = shareStopShareingTv;
    }

    public FrameLayout getShareLayout() {
        return shareLayout;
    }

    public void setShareLayout(FrameLayout shareLayout) {
        this.shareLayout = shareLayout;
    }

    public FrameLayout getSrLayoutItem() {
        return srLayoutItem;
    }

    public void setSrLayoutItem(FrameLayout srLayoutItem) {
        this.srLayoutItem = srLayoutItem;
    }

    public ImageView getVideo_no_img() {
        return video_no_img;
    }

    public void setVideo_no_img(ImageView video_no_img) {
        this.video_no_img = video_no_img;
    }

    public TextView getVideo_no_text() {
        return video_no_text;
    }

    public void setVideo_no_text(TextView video_no_text) {
        this.video_no_text = video_no_text;
    }

    public FrameLayout getVideo_layout() {
        return video_layout;
    }

    public void setVideo_layout(FrameLayout video_layout) {
        this.video_layout = video_layout;
    }

    public FrameLayout getVideo_no_layout() {
        return video_no_layout;
    }

    public void setVideo_no_layout(FrameLayout video_no_layout) {
        this.video_no_layout = video_no_layout;
    }

    public FrameLayout getWatermarkLayout() {
        return watermarkLayout;
    }

    public void setWatermarkLayout(FrameLayout watermarkLayout) {
        this.watermarkLayout = watermarkLayout;
    }

    public LinearLayout getNameLayout() {
        return nameLayout;
    }

    public void setNameLayout(LinearLayout nameLayout) {
        this.nameLayout = nameLayout;
    }

    public TextView getTermName() {
        return termName;
    }

    public void setTermName(TextView termName) {
        this.termName = termName;
    }

    public ImageView getMic_audio_item_btn() {
        return mic_audio_item_btn;
    }

    public void setMic_audio_item_btn(ImageView mic_audio_item_btn) {
        this.mic_audio_item_btn = mic_audio_item_btn;
    }

    public GLH264FrameSurface getGlh264FrameSurface() {
        return glh264FrameSurface;
    }

    public void setGlh264FrameSurface(GLH264FrameSurface glh264FrameSurface) {
        this.glh264FrameSurface = glh264FrameSurface;
    }

    public GLFrameH264Render getGlFrameH264Render() {
        return glFrameH264Render;
    }

    public void setGlFrameH264Render(GLFrameH264Render glFrameH264Render) {
        this.glFrameH264Render = glFrameH264Render;
    }

    public TextView getSize() {
        return size;
    }

    public void setSize(TextView size) {
        this.size = size;
    }

    public CameraGLSurfaceView getCameraGLSurfaceView() {
        return cameraGLSurfaceView;
    }

    public void setCameraGLSurfaceView(CameraGLSurfaceView cameraGLSurfaceView) {
        this.cameraGLSurfaceView = cameraGLSurfaceView;
    }

    public CameraRender getCameraRender() {
        return cameraRender;
    }

    public void setCameraRender(CameraRender cameraRender) {
        this.cameraRender = cameraRender;
    }

    public GLFrameSurface getYuvSurfaceView() {
        return yuvSurfaceView;
    }

    public void setYuvSurfaceView(GLFrameSurface yuvSurfaceView) {
        this.yuvSurfaceView = yuvSurfaceView;
    }

    public GLFrameRenderer getYuvFrameRenderer() {
        return yuvFrameRenderer;
    }

    public void setYuvFrameRenderer(GLFrameRenderer yuvFrameRenderer) {
        this.yuvFrameRenderer = yuvFrameRenderer;
    }


    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Public field with no accessor; nothing in this class sets or reads it, so its meaning lives
     * entirely in the callers.
     */
    public boolean isRendering = false;


    /**
     * For each pair it handles the renderer before its surface, running the renderer's own
     * teardown before the reference is dropped, since afterwards this entry can no longer reach
     * it. Every step is null-guarded, so a second call finds everything null and does nothing.
     */
    public void clearSRLayoutItemSurface() {
        if (glFrameH264Render != null) {
            // unInit must run while the reference is still held; nulling first would leave the
            // renderer uninitialised by this path.
            glFrameH264Render.unInit();
            setGlFrameH264Render(null);
        }
        // The surface is only dereferenced here; no release call is made on it.
        if (glh264FrameSurface != null) {
            setGlh264FrameSurface(null);
        }
        if (glDecodeDataFrameRender != null) {
            // Passes true to clearRenderData before dropping the decoded-data renderer.
            glDecodeDataFrameRender.clearRenderData(true);
            setGlDecodeDataFrameRender(null);
        }
        if (glDecodeDataSurface != null) {
            setGlDecodeDataSurface(null);
        }
        if (yuvFrameRenderer != null) {
            // The YUV renderer's data is cleared before the reference goes away.
            yuvFrameRenderer.clearyuvData();
            setYuvFrameRenderer(null);
        }
        if (yuvSurfaceView != null) {
            setYuvSurfaceView(null);
        }
    }
}
