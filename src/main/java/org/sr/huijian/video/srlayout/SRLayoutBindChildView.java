/*
 * Holds one cell of a video layout and manages what it shows. init inflates the cell's view tree,
 * and getView hands that tree to callers; the View subclass itself shows nothing.
 * setTermVideoRectId stores the term, video and rect ids, which addVideoLayout then uses to decide
 * whether the cell is local. addVideoLayout removes a surface of the wrong kind and creates one of
 * four GL surface/renderer pairs inside video_layout, chosen by configuration flags. The class
 * also drives the share-pause overlay, an annotation canvas with its floating toolbar, and a
 * repeating timer that clears labels. It observes label, share-hide and screen-change events, and
 * each one toggles visibility or resizes the local camera.
 */
package org.sr.huijian.video.srlayout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.galmevel.capture.render.CameraGLSurfaceView;
import com.galmevel.capture.render.CameraRender;
import com.galmevel.capture.service.VideoServiceImpl;
import com.galmevel.capture.util.CapturePreferenceUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.entry.SRLayoutItemViewEntry;
import org.sr.huijian.video.srlayout.event.AcceptShareHideEvent;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.ShareZoomLayout;
import org.sr.huijian.video.srlayout.view.floatview.EnFloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingViewCallBack;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.render.GLFrameH264Render;
import org.fenratia.huijian.hd.basemodule.render.GLH264FrameSurface;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataFrameRender;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataSurface;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * <p>布局item布局，用于实现功能</p>
 */
public class SRLayoutBindChildView extends View implements EnFloatingView.FloatViewListener,onWatchShareLabelListener,Observer {
    /**
     * Used as the log tag when writing to the log file.
     */
    public static final String TAG = "SRLayoutBindChildView";
    /**
     * Every call to logs() goes through this logger's E method.
     */
    SRLog log = new SRLog(SRLayoutBindChildView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext = null;
    /**
     * Root of the inflated layout. Callers place this tree, obtained through getView, rather than
     * the View subclass itself.
     */
    private View bindChildView = null;
    /**
     * Bundles the child views and the current surface and renderer so outside code can reach them.
     * setNameLayout creates it during init, so it is non-null once the constructor returns.
     */
    SRLayoutItemViewEntry srLayoutItemViewEntry = null;
    FrameLayout frameLayout = null;
    private FrameLayout video_layout;
    private ImageView video_no_layout_img;
    private FrameLayout video_no_layout;
    private FrameLayout watermarkLayout;
    private TextView video_no_layout_name;
    private TextView share_stop_shareing_tv;
    /**
     * Stays -1 until setTermVideoRectId supplies a real id.
     */
    private int termId = -1;
    private int videoId = -1;
    /**
     * setSurfaceZOrderMediaOverlay treats 0 as false and any other value as true, so this default
     * of 100 turns the overlay on.
     */
    private int bindRecId = 100;
    private boolean isShardScreen = false;
    private int recId;
    /**
     * At most one surface family is normally in use. The z-order and visibility helpers check
     * camera, YUV, H264 and decode surfaces in that order and act on the first non-null one.
     */
    private GLH264FrameSurface glh264FrameSurface = null;
    private GLFrameH264Render glFrameH264Render = null;
    private CameraGLSurfaceView cameraGLSurfaceView = null;
    private CameraRender cameraRender = null;
    private GLFrameSurface yuvSurfaceView = null;
    private GLFrameRenderer yuvFrameRenderer = null;
    private GLDecodeDataSurface glDecodeDataSurface = null;
    private GLDecodeDataFrameRender glDecodeDataFrameRender = null;
    private int screenId;
    /**
     * Holds the value last computed by setSurfaceZOrderMediaOverlay, returned by
     * getZOrderMediaOverlay.
     */
    private boolean isZOrderMediaOverlay = false;

    /**
     * Passed with bindRecId to SRVideoToolUtil.isLocalRect to decide whether this cell shows local
     * video.
     */
    private List<Integer> locaRectList;

    private FrameLayout pauseShareLayout;

    /**
     * Created lazily in createFloatingView and added to frameLayout. clearLabelData removes it and
     * sets the field back to null.
     */
    private LabelView labelView;
    /**
     * Set by onLabelTouch and reset by isHideLabel. When the canvas is rebuilt, this flag decides
     * whether it starts visible.
     */
    private boolean isLabelStatus = false;
    /**
     * Time of the last accepted click, used for the 500 ms debounce in the click listener.
     */
    private long lastOnClickTime = 0;

    /**
     * With this constructor recId keeps its default of 0 until setTermVideoRectId sets it.
     */
    public SRLayoutBindChildView(Context context) {
        super(context);
        init(context);
    }

    public SRLayoutBindChildView(Context context, int recId) {
        super(context);
        this.recId = recId;
        init(context);
    }

    /**
     * Field initializers run before any constructor body, so this is false when init reads it in
     * setNameLayout. Later calls to setReceiverShare change only the field, not the overlay's
     * visibility.
     */
    private boolean isReceiverShare = false;

    /**
     * 设置视频的id
     */
    public void setTermVideoRectId(int termId, int videoId, int bindRecId, int recId, int screenId, List<Integer> locaRectList) {
        // Call this before addVideoLayout, which reads the ids and locaRectList stored here.
        this.termId = termId;
        // Only a move from videoId 31 to some other id clears the annotation data. For example, 31
        // to 5 clears it, while 5 to 31 or 31 to 31 leaves it alone.
        if ((this.videoId == 31) && videoId != 31) {
            clearLabelData("setTermVideoRectId");
        }
        this.videoId = videoId;
        this.bindRecId = bindRecId;
        this.recId = recId;
        this.locaRectList = locaRectList;
        this.screenId = screenId;

        // Any id other than 31 resets isReceiverShare. Staying on 31 keeps its current value.
        if(videoId != 31){
            isReceiverShare = false;
        }
        logs( "videoId:  " +videoId+"    locaRectList: "+ GsonUtil.gsonString(locaRectList)+"  termId:  "+ termId +"   recId: "+recId+"  bindRecId: "+bindRecId);
    }

    /**
     * Returns screenId, which toString also prints under the name modid.
     */
    public int getModid(){
        return screenId;
    }

    public int getBindRecId() {
        return bindRecId;
    }

    public boolean isShardScreen() {
        return isShardScreen;
    }

    public void setShardScreen(boolean shardScreen) {
        isShardScreen = shardScreen;
    }

    public int getRecId() {
        return this.recId;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public int getTermId() {
        return this.termId;
    }


    /**
     * Only delegates to the superclass; focus handling is unchanged.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Inflates the cell, caches the child views, fills the view entry and installs the click
     * handler. Because the parent passed to inflate is null, the XML root's layout params take
     * effect only once a caller adds the tree to a parent.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        bindChildView = inflater.inflate(R.layout.sr_video_layout_bind_child, null);
        frameLayout = (FrameLayout) bindChildView.findViewById(R.id.sr_screen_layout_bind_child_view);
        video_layout = (FrameLayout) bindChildView.findViewById(R.id.video_layout_bind);
        video_no_layout = (FrameLayout) bindChildView.findViewById(R.id.video_no_layout_bind);
        watermarkLayout = (FrameLayout)  bindChildView.findViewById(R.id.sr_screen_share_watermark_layout);
        video_no_layout_name = (TextView) bindChildView.findViewById(R.id.video_no_layout_name);
        video_no_layout_img = (ImageView) bindChildView.findViewById(R.id.video_no_layout_img);
        share_stop_shareing_tv = (TextView) bindChildView.findViewById(R.id.share_stop_shareing_tv);
        setNameLayout();
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                logs("点击了小窗口"+SRVideoPresenter.getInstance().isAudience());
                // Clicks less than 500 ms after the last accepted click are ignored. Only accepted
                // clicks move the timestamp: accepted at 1000, a click at 1400 is dropped and one
                // at 1600 is accepted.
                if ((System.currentTimeMillis() - lastOnClickTime) > 500) {
                    lastOnClickTime = System.currentTimeMillis();
                    // An audience member who has a share, on the matching platform, posts a
                    // release event. Otherwise, a non-audience user on mobile asks ChangeBindEvent
                    // to rebind with this termId. Any other click does nothing.
                    if(PlatFormTypeUtil.is4E15() && SRVideoPresenter.getInstance().isAudience() && SRVideoPresenter.getInstance().audienceHasShare()){
                        EventBusHander.getInstance().handMessageEvent("cas_share_release_small_window", true);
                    }else if (PlatFormTypeUtil.isMobile() && !SRVideoPresenter.getInstance().isAudience()) {
                        ChangeBindEvent.getInstance().clickChangeBind(termId);
                    }
                }
            }
        });
        if(PlatFormTypeUtil.isMobile()){
            video_no_layout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_color_111111));
        }
    }

    /**
     * Finds the rest of the child views, sets the starting visibility of the pause overlay and the
     * name bar, applies mobile styling, and stores every view in the entry for later lookup.
     */
    private void setNameLayout() {

        pauseShareLayout = (FrameLayout) bindChildView.findViewById(R.id.share_stop_or_shareing_layout);
        // Audience users never see the pause overlay at init. Others see it only if
        // isReceiverShare is set, and at this point it is still false.
        if(SRVideoPresenter.getInstance().isAudience()){
            pauseShareLayout.setVisibility(GONE);
        }else{
            pauseShareLayout.setVisibility(isReceiverShare ? VISIBLE : GONE);
        }
        if(PlatFormTypeUtil.isMobile()){
            pauseShareLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_color_111111));
            share_stop_shareing_tv.setTextColor(mContext.getResources().getColor(R.color.sr_srlayout_color_28b4d7));
            share_stop_shareing_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_13));
        }
        LinearLayout nameLayout = (LinearLayout) bindChildView.findViewById(R.id.lable_layout_bind);
        // The name bar always starts hidden here.
        nameLayout.setVisibility(GONE);
        TextView termNameView = (TextView) bindChildView.findViewById(R.id.tv_termName_bind);
        if(PlatFormTypeUtil.isMobile()){
            termNameView.setTextSize(13);
            nameLayout.setBackgroundResource(R.drawable.m_name_bg);
        }
        TextView sizeView= (TextView) bindChildView.findViewById(R.id.tv_recId_bind);

        ImageView mic_audio_item_btn = (ImageView) bindChildView.findViewById(R.id.mic_audio_item_bind_btn);

        // This null guard is repeated in every add path, so the entry exists whichever method runs
        // first.
        if (srLayoutItemViewEntry == null)
            srLayoutItemViewEntry = new SRLayoutItemViewEntry();
        srLayoutItemViewEntry.setSrLayoutItem(frameLayout);
        srLayoutItemViewEntry.setVideo_layout(video_layout);
        srLayoutItemViewEntry.setVideo_no_layout(video_no_layout);
        srLayoutItemViewEntry.setWatermarkLayout(watermarkLayout);
        srLayoutItemViewEntry.setNameLayout(nameLayout);
        srLayoutItemViewEntry.setShareLayout(pauseShareLayout);
        srLayoutItemViewEntry.setVideo_no_img(video_no_layout_img);
        srLayoutItemViewEntry.setVideo_no_text(video_no_layout_name);
        srLayoutItemViewEntry.setShareStopShareingTv(share_stop_shareing_tv);
        srLayoutItemViewEntry.setTermName(termNameView);
        srLayoutItemViewEntry.setSize(sizeView);
        srLayoutItemViewEntry.setMic_audio_item_btn(mic_audio_item_btn);
    }

    /**
     * Runs on a DriveChangeEvent SCREEN_CHANGE, and only when both the camera renderer and its
     * view exist. It orders the measured size to match the orientation: in landscape the larger
     * side is passed first, in portrait the smaller. For example, landscape with a measured
     * 720x1280 calls updateLocalVideo(1280, 720).
     */
    private void resetLocal() {

        if(cameraRender != null && cameraGLSurfaceView != null){
            int localW = cameraGLSurfaceView.getMeasuredWidth();
            int localH = cameraGLSurfaceView.getMeasuredHeight();
            if (DisplayUtil.isLandScape(EnContext.get())) {
                if(localW > localH) {
                    PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture..本地橫屏00...width:" + localW + "  height:" + localH);
                    this.cameraRender.updateLocalVideo(localW, localH);
                }else{
                    PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture.本地橫屏11...width:" + localH + "  height:" + localW);
                    this.cameraRender.updateLocalVideo(localH, localW);
                }
            }else {
                if (localW < localH) {
                    PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture..本地竖屏22...width:" + localW + "  height:" + localH);
                    this.cameraRender.updateLocalVideo(localW, localH);
                } else {
                    PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture.本地竖屏33...width:" + localH + "  height:" + localW);
                    this.cameraRender.updateLocalVideo(localH, localW);
                }
            }
        }
    }

    /**
     * Picks one of three ways to show local video. With SDK capture and USB capture it uses a YUV
     * surface; on a USB-camera platform it also uses a YUV surface; otherwise it uses a camera GL
     * surface and renderer.
     */
    private void addLocalSurfaceView(Context context) {

        // The preference helper is initialized before the mirror flag is read; the flag defaults
        // to true when nothing is stored.
        CapturePreferenceUtil.initialize(context);
        boolean isMirror = CapturePreferenceUtil.readBooleanValue("isCameraMirror",true);
        if(BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()){
            addYUVSurface(context, true, isMirror);
        }else{
            if (PlatFormTypeUtil.isUsbCamera()) {
                logs("localTest..addLocalUsbCamera...add本地");
                addLocalUsbCamera(context,isMirror);
            }else {
                cameraGLSurfaceView = new CameraGLSurfaceView(context);
                cameraRender = new CameraRender(cameraGLSurfaceView, context);
                // GLSurfaceView needs its renderer set before it is attached, so setRenderer comes
                // before addView.
                cameraGLSurfaceView.setRenderer(cameraRender);
                video_layout.addView(cameraGLSurfaceView);
                setSurfaceZOrderMediaOverlay();
                if (srLayoutItemViewEntry == null)
                    srLayoutItemViewEntry = new SRLayoutItemViewEntry();
                // The entry records the camera surface and renderer and marks itself local, so
                // addVideoLayout can later tell that the previous content was local.
                srLayoutItemViewEntry.setCameraGLSurfaceView(cameraGLSurfaceView);

                srLayoutItemViewEntry.setCameraRender(cameraRender);
                srLayoutItemViewEntry.setLocal(true);
            }
        }

    }

    /**
     * Only updates the isReceiverShare flag; the pause overlay's visibility is not touched here.
     */
    public void setShowOrDisPauseShare(boolean isShow){
        setReceiverShare(isShow);
    }

    public boolean isReceiverShare() {
        return isReceiverShare;
    }

    public void setReceiverShare(boolean receiverShare) {
        isReceiverShare = receiverShare;
    }

    /**
     * Acts only when the entry's video layout is a ShareZoomLayout. It announces the drag-scale
     * change, resets the zoom on the YUV renderer (when present) and on the layout, then passes
     * the share flag and the current renderer, which may be null.
     */
    public void setTouchListener(boolean isShare){
        if(srLayoutItemViewEntry != null && srLayoutItemViewEntry.getVideo_layout() != null && srLayoutItemViewEntry.getVideo_layout() instanceof ShareZoomLayout){
            DragViewEvent.getInstance().dragScaleEvent(false);
            logs("共享控件的处理");
            ShareZoomLayout zoomLayout = (ShareZoomLayout) srLayoutItemViewEntry.getVideo_layout();
            if(yuvFrameRenderer != null){
                yuvFrameRenderer.clearScale();
            }
            zoomLayout.clearScale();
            zoomLayout.setShare(isShare);
            zoomLayout.setYuvFrameRenderer(yuvFrameRenderer);
        }
    }

    /**
     * USB-camera local video goes through the same YUV path as SDK capture, with the mirror flag
     * applied.
     */
    private void addLocalUsbCamera(Context context,boolean isMirror) {
        logs( "20201105==setBingChildView....本地。。。openGL渲染");
        addYUVSurface(context, true,isMirror);
    }

    /**
     * Builds a YUV-style surface and renderer. With box H264-only decoding it uses the decode-data
     * pair; otherwise it uses the frame-surface pair. In each branch both values of isLocal create
     * the same surface type and differ only in the mirror setting and local flag.
     */
    private void addYUVSurface(Context context, boolean isLocal, boolean isMirror) {
        if(BaseAppConfigure.isBoxDecodecH264Only()){
            if(isLocal){
                glDecodeDataSurface = new GLDecodeDataSurface(context);
            }else {
                glDecodeDataSurface = new GLDecodeDataSurface(context);
            }
            // GL ES version 2 and an RGBA8888 config with a 16-bit depth buffer and no stencil
            // must be set before setRenderer.
            glDecodeDataSurface.setEGLContextClientVersion(2);
            glDecodeDataSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glDecodeDataFrameRender = new GLDecodeDataFrameRender(glDecodeDataSurface,context,termId,videoId,isLocal);
            glDecodeDataSurface.setRenderer(glDecodeDataFrameRender);
            // WHEN_DIRTY draws only on requestRender and is valid only after setRenderer, so this
            // order is required.
            glDecodeDataSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            setSurfaceZOrderMediaOverlay();
            // The new decode renderer already exists here, so the binding call reaches it with the
            // local flag.
            setBindTermIdVideoId(termId,videoId,isLocal);
            if (isLocal){
                glDecodeDataFrameRender.setMirror(isMirror);
            }
            if (srLayoutItemViewEntry == null)
                srLayoutItemViewEntry = new SRLayoutItemViewEntry();
            srLayoutItemViewEntry.setGlDecodeDataSurface(glDecodeDataSurface);
            srLayoutItemViewEntry.setGlDecodeDataFrameRender(glDecodeDataFrameRender);
            logs( "绑定跟踪：addYUVSurface====glDecodeDataFrameRender==setLocal:"+isLocal+"====termId:"+termId+" videoId: "+videoId+" recId:"+recId);
            srLayoutItemViewEntry.setLocal(isLocal);
            // Only the decode branch clears older children before adding; the frame-surface branch
            // adds without clearing.
            if (video_layout.getChildCount() > 0) {
                logs( "绑定跟踪： video_layout.removeAllViews()");
                video_layout.removeAllViews();
            }
            video_layout.addView(glDecodeDataSurface);
        }else {
            if(isLocal){
                yuvSurfaceView = new GLFrameSurface(context);
                yuvSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_srlayout_transparents));
            }else {
                yuvSurfaceView = new GLFrameSurface(context);
                yuvSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_srlayout_transparents));
            }
            // The renderer is bound to its surface before setRenderer and before the surface is
            // added to video_layout.
            yuvFrameRenderer = new GLFrameRenderer(yuvSurfaceView, context);
            yuvSurfaceView.setRenderer(yuvFrameRenderer);
            setSurfaceZOrderMediaOverlay();
            if (isLocal) {
                yuvFrameRenderer.setMirror(isMirror);
            }

            video_layout.addView(yuvSurfaceView);

            if (srLayoutItemViewEntry == null)
                srLayoutItemViewEntry = new SRLayoutItemViewEntry();
            srLayoutItemViewEntry.setYuvSurfaceView(yuvSurfaceView);
            srLayoutItemViewEntry.setYuvFrameRenderer(yuvFrameRenderer);
            // For videoId 31 the pause/share overlay is forced visible. getShareLayout is non-null
            // because init stored pauseShareLayout.
            if(videoId ==31 && srLayoutItemViewEntry.getShareLayout().getVisibility() != VISIBLE){
                srLayoutItemViewEntry.getShareLayout().setVisibility(VISIBLE);
            }
            logs( "20201105====addYUVSurface==setLocal:"+isLocal+"====termId:"+termId+ " recId:"+recId+"  videoId:"+videoId);
            srLayoutItemViewEntry.setLocal(isLocal);
        }
    }

    /**
     * Remote video uses H264 rendering when isH264Render is set; otherwise it uses a YUV surface
     * with no mirroring.
     */
    private void addRemoteSurface(Context context) {
        if(BaseAppConfigure.isH264Render()){
            addH264(context, false);
        }else {

            addYUVSurface(context, false, false);
        }
    }

    /**
     * The H264 renderer is updated only when its surface also exists. The decode renderer is
     * updated on its own and also receives the local flag.
     */
    private void setBindTermIdVideoId(int termId,int videoId,boolean isLocal) {
        if (glh264FrameSurface != null){
            glh264FrameSurface.setBindVideoId(termId,videoId);
            if (glFrameH264Render != null){
                glFrameH264Render.setBindVideoId(termId,videoId);
            }
        }
        if (glDecodeDataFrameRender != null){
            logs( "setBindTermIdVideoId＝＝＝"+termId+"_"+videoId+"_"+isLocal);
            glDecodeDataFrameRender.setBindVideoId(termId,videoId,isLocal);
        }
    }

    private void addH264(Context context,boolean isLocal) {
        if(glh264FrameSurface != null){
            logs("20201130====GLFrameH264Render==glh264FrameSurface !=null=="+termId);
        }
        // Creating the surface replaces the field. The log above only records that an older
        // reference was present.
        glh264FrameSurface = new GLH264FrameSurface(context,termId,videoId);
        glh264FrameSurface.setEGLContextClientVersion(2);
        glh264FrameSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // This first binding runs before the new renderer exists, so it reaches the new surface
        // but not the new renderer. The call after setRenderer is the one that binds the new
        // renderer.
        setBindTermIdVideoId(termId,videoId,isLocal);
        logs("20201130====GLFrameH264Render==开始创建=="+termId);
        setSurfaceZOrderMediaOverlay();
        glFrameH264Render = new GLFrameH264Render(mContext,glh264FrameSurface,termId);
        logs("20201130===setRenderer.....开始绑定render====="+termId);
        if (isLocal){
            // For local H264 the mirror flag comes from the video service, not from the preference
            // helper used by addLocalSurfaceView.
            VideoServiceImpl service = new VideoServiceImpl(context);
            boolean isMirror = service.isMirror(context);
            logs("20201130===setRenderer.....开始绑定render,Local,isMirror:"+isMirror);
            glFrameH264Render.setMirror(isMirror);
        }

        glh264FrameSurface.setRenderer(glFrameH264Render);
        glh264FrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        video_layout.addView(glh264FrameSurface);
        if (srLayoutItemViewEntry == null)
            srLayoutItemViewEntry = new SRLayoutItemViewEntry();
        setBindTermIdVideoId(termId,videoId,isLocal);
        srLayoutItemViewEntry.setGlFrameH264Render(glFrameH264Render);
        srLayoutItemViewEntry.setGlh264FrameSurface(glh264FrameSurface);
        srLayoutItemViewEntry.setLocal(isLocal);
    }

    /**
     * 创建surfaceview
     *
     * @param context
     */
    private void surfaceView(Context context, boolean isLocal) {
        // Routes creation: local cells use H264 only when SDK capture, USB capture and local SVC
        // rendering are all enabled, and otherwise go through addLocalSurfaceView. Remote cells go
        // to addRemoteSurface.
        logs( "SurfaceFlinger:     living igbp=SurfaceView==create==" + isLocal+"="+termId+"==rectid: "+recId);
        if (isLocal) {
            if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()&& BaseAppConfigure.isLocalSVCRender()) {
                logs("svcCamera====本地用H264===");
                addH264(context,true);
            }else {
                addLocalSurfaceView(context);
            }
        } else {
            addRemoteSurface(context);
        }
    }

    public void setSurfaceZOrderMediaOverlay() {
        // bindRecId 0 gives no media overlay; any other value, such as 3, gives the overlay.
        if (bindRecId == 0) {
            isZOrderMediaOverlay = false;
        } else {
            isZOrderMediaOverlay = true;
        }
        // Only the first non-null surface in camera, YUV, H264, decode order is updated. Each add
        // path calls this right after setting its surface field, so the new surface picks up the
        // value.
        if (cameraGLSurfaceView != null) {
            cameraGLSurfaceView.setZOrderMediaOverlay(isZOrderMediaOverlay);
        } else if (yuvSurfaceView != null) {
            yuvSurfaceView.setZOrderMediaOverlay(isZOrderMediaOverlay);
        } else if (glh264FrameSurface != null) {
            glh264FrameSurface.setZOrderMediaOverlay(isZOrderMediaOverlay);
        } else if (glDecodeDataSurface != null) {
            glDecodeDataSurface.setZOrderMediaOverlay(isZOrderMediaOverlay);
        }

        logs("20201130===addSurface==bindRecId:" + bindRecId+"  termId=="+termId+ " recId: "+recId+"  this.isZOrderMediaOverlay: "+isZOrderMediaOverlay);
    }

    public void setGlSurfaceViewVisible(boolean visibility) {
        // While the stored share_window_state is true, requests to show are ignored; requests to
        // hide always go through.
        boolean isShare = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),"sharedPreferences","share_window_state",false);
        if(isShare && visibility){
            return;
        }
        int showOrHide = View.VISIBLE;
        if(visibility){
            showOrHide = View.VISIBLE;
        }else{
            showOrHide = View.GONE;
        }
        // The decode surface is not part of this chain. The root and frame visibility below still
        // change for every surface type.
        if (cameraGLSurfaceView != null) {
            cameraGLSurfaceView.setVisibility(showOrHide);
            logs("20230307=====setGlSurfaceViewVisible本地视频...show="+showOrHide);
        } else if (yuvSurfaceView != null) {
            yuvSurfaceView.setVisibility(showOrHide);
        } else if (glh264FrameSurface != null) {
            glh264FrameSurface.setVisibility(showOrHide);
        }
        bindChildView.setVisibility(showOrHide);
        frameLayout.setVisibility(showOrHide);
    }

    /**小窗隐藏与显示*/
    public void  HideSmallVideo(boolean isHide){
        int hide = View.VISIBLE;
        if(!isHide){
            hide = View.VISIBLE;
        }else{
            hide = View.GONE;
        }

        if (cameraGLSurfaceView != null) {
            cameraGLSurfaceView.setVisibility(hide);
            logs("20230307=====HideSmallVideo本地视频...show="+hide);
        } else if (yuvSurfaceView != null) {
            yuvSurfaceView.setVisibility(hide);
        } else if (glh264FrameSurface != null) {
            glh264FrameSurface.setVisibility(hide);
        }
        bindChildView.setVisibility(hide);
        frameLayout.setVisibility(hide);
    }

    public boolean getZOrderMediaOverlay() {
        return isZOrderMediaOverlay;
    }

    public View getView() {
        return bindChildView;
    }

    public FrameLayout getVideoLayout() {
        return video_layout;
    }

    /**
     * Does anything only when H264 rendering is off. The conference id is used only in the log.
     */
    public void removeVideoLayout(String conferenceid) {
        if(!BaseAppConfigure.isH264Render()){
            logs("删除所有的布局======removeVideoLayout====" + termId+ " recId:"+recId+" tag: "+conferenceid);
            removeLocal(true);
            removeH264Remote();
        }
    }

    /**
     * The decode renderer's data is cleared with isExitMeeting before the reference is dropped,
     * and the surface is then removed from video_layout.
     */
    private void removeDecodeDataSurface(String tag) {
        if(null!=glDecodeDataFrameRender){
            logs("ANR排查 删除显示render==removeDecodeDataSurface="+tag+" isExitMeeting: "+isExitMeeting+"=="+termId);
            glDecodeDataFrameRender.clearRenderData(isExitMeeting);
            glDecodeDataFrameRender = null;
        }
        if(null!=glDecodeDataSurface){
            video_layout.removeView(glDecodeDataSurface);
            glDecodeDataSurface = null;
            logs("ANR排查===removeDecodeDataSurface end=="+termId+" isExitMeeting :"+isExitMeeting);
        }
    }

    public SRLayoutItemViewEntry getSrLayoutItemViewEntry() {
        return srLayoutItemViewEntry;
    }

    /**
     * 调整不同的布局显示
     *
     */
    public boolean addVideoLayout(Context context) {

        // Returns true only when this call created a new surface. The log below reads
        // srLayoutItemViewEntry without a null check, relying on init having created it.
        boolean isAdd = false;
        logs( "20210420====addVideoLayout==="+termId+"=="+"recId:"+recId+"===="+"bindRecId:"+bindRecId+"==="+srLayoutItemViewEntry.isLocal());
        if (video_layout != null) {
            boolean isLocal = false;
            //当前是本地布局

            if(SRVideoToolUtil.getInstance().isLocalRect(locaRectList,getBindRecId())){
                if (video_layout.getChildCount() > 0 ) {
                    if(srLayoutItemViewEntry != null){
                        if(srLayoutItemViewEntry.isLocal()){
                            logs("20210420====删除本地======本次和上一次都是本地=="+"getChildCount:"+video_layout.getChildCount()+" recId: "+recId+" termId: "+termId);
                            if(!PlatFormTypeUtil.isMobile()){
                                removeLocal(false);
                            }
                        }else{
                            removeLocalOrRemoteVideoLayout(false);
                        }
                    }
                }
                isLocal =true;
            }else{
                //当前是远端
                if (video_layout.getChildCount() > 0 ) {
                    //上一次是本地
                    if(srLayoutItemViewEntry != null && srLayoutItemViewEntry.isLocal()){
                        logs("20210420====当前区域是远端删除本地===termId: "+ termId +" getBindRecId():"+getBindRecId()+ " 上一次isLocal: "+srLayoutItemViewEntry.isLocal() );
                        removeLocalOrRemoteVideoLayout(true);
                        isLocal = false;
                    }
                }
            }

            //设置当前本地绑定数据
            setBindTermIdVideoId(termId, videoId, isLocal);
            if(srLayoutItemViewEntry != null){
                srLayoutItemViewEntry.setLocal(isLocal);
            }

            // Creation depends only on the layout being empty after the removals above.
            if (video_layout.getChildCount() <= 0) {
                logs( "20210420====新增布局==="+isLocal);
                surfaceView(context, isLocal);
                isAdd = true;
            } else {
                isAdd = false;
                logs("20210420====video_layout.getChildCount()==addVideoLayout=不需要处理=:" + video_layout.getChildCount());
            }
        }
        return isAdd;
    }

    /**
     * true means switching from local to remote: the camera is cleared, then the YUV surface when
     * H264 rendering is on, or the H264 path otherwise. false picks the removal path from the
     * capture and render flags. The result is always true.
     */
    private boolean removeLocalOrRemoteVideoLayout(boolean isRemote) {
        if (isRemote) {
            removeClearLocalCamera();
            if(BaseAppConfigure.isH264Render()){
                logs( "ANR排查 removeLocalOrRemoteVideoLayout ==removeClearYUV");
                removeClearYUV("removeLocalOrRemoteVideoLayout(1)");
            }else {
                logs( "===上次是本地，当前是远端====删除远端");
                removeH264Remote();
            }
        } else {
            if(BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()){
                if(BaseAppConfigure.isLocalSVCRender()) {
                    logs("ANR排查 isLocalSVCRender ==removeClearYUV");
                    removeClearYUV("removeLocalOrRemoteVideoLayout(2)");
                }else{
                    logs("===删除H264====1");
                    removeH264Remote();
                }
            }else if(BaseAppConfigure.isH264Render()){
                logs("===删除H264====2");
                removeH264Remote();
            }else{
                logs( "==removeClearYUV===当前是本地，删除之前的本地");
                removeClearYUV("removeLocalOrRemoteVideoLayout(3)");
            }
        }
        return true;

    }

    public boolean isVideoLayout(){
        // True when any surface is currently attached to video_layout.
        return video_layout != null && video_layout.getChildCount() > 0;
    }

    public boolean isLocalRect(){
        return  SRVideoToolUtil.getInstance().isLocalRect(locaRectList,getBindRecId());
    }

    /**
     * With box H264-only decoding, local cells are fully removed, while remote cells keep their
     * surface and only clear the decode renderer's data. Otherwise, a cell with content clears the
     * H264 buffer if that renderer exists, or else removes everything.
     */
    public void clearReleaseMedic() {
        if(BaseAppConfigure.isBoxDecodecH264Only()){
            if(srLayoutItemViewEntry != null && srLayoutItemViewEntry.isLocal()){
                logs( "clearReleaseMedic 删除本地的数据====="+srLayoutItemViewEntry.getTermName().getText() );
                removeLocal(true);
            }else{
                logs( "clearReleaseMedic == 非本地 清除数据====");
                if(glDecodeDataFrameRender != null){
                    glDecodeDataFrameRender.clearRenderData(false);
                }
            }
        }else {
            if (video_layout != null && video_layout.getChildCount() > 0) {
                logs("20210420::clearReleaseMedic===删除远端本地所有的render=====" + cameraRender);
                if (glFrameH264Render != null) {
                    glFrameH264Render.clearBuffer();
                }else {
                    logs("clearReleaseMedic ====removeLocal(true)");
                    removeLocal(true);
                }
            }

        }
    }


    /**
     * Becomes true only through releaseMediaCode(true) and is then passed to clearRenderData when
     * the decode surface is removed.
     */
    boolean isExitMeeting =false;
    public void releaseMediaCode(boolean isExit) {

        // With isExit false this call does nothing.
        if(isExit){
            logs( "20210420::releaseMediaCode===退会了，删除远端本地所有的render====="+cameraRender+" isExit: "+isExit+" isExitMeeting: "+isExitMeeting);

            this.isExitMeeting = isExit;
            removeLocal(true);
        }
    }

    private void removeLocal(boolean isDelHistory) {
        // true removes every kind of surface: camera, the H264 path, then YUV, which also removes
        // the decode surface. false removes only the paths that match the capture configuration.
        if(isDelHistory){
            removeClearLocalCamera();
            removeH264Remote();
            removeClearYUV("removeLocal(1)");
        }else{
            if(BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()){
                logs( "localTest...uvcCameraCapture=true");
                removeClearLocalCamera();
                if(BaseAppConfigure.isLocalSVCRender()) {
                    logs( "ANR排查 removeClearYUV ");
                    removeClearYUV("removeLocal(2)");
                }else{
                    logs( "===删除本地===删除H264===");
                    removeH264Remote();
                }
            }else {
                removeH264Remote();
                if (PlatFormTypeUtil.isUsbCamera()) {
                    removeClearLocalCamera();
                }else {
                    logs( "ANR排查 removeClearYUV ===2");
                    removeClearYUV("removeLocal(2)");
                }
            }

        }


    }

    /**
     * Takes the smaller of a quarter of the screen height and a 16:9 height for the screen width.
     * For example, on 1080x2340, 2340/4 = 585 and 1080*9/16 = 607, so the result is 585. The
     * parent's size is only logged.
     */
    private int getItemH() {
        int gridW = DisplayUtil.getScreenWidthPixels(mContext);
        int height = DisplayUtil.getScreenHeightPixels(mContext)/4;
        int gridH = gridW*9/16;
        logs("getItemH gridW:   "+gridW+"  gridH:  "+ gridH+"   height: "+ height);
        if(gridH < height){
            height = gridH;
        }
        ViewGroup group = (ViewGroup) getParent();
        if(group != null){
            logs("SRLayoutBindChildView0000:    "+group.getMeasuredHeight()+"    measuredWidth:  "+ group.getMeasuredWidth());
        }

        return height;
    }

    /**
     * Same as getItemH but divides the screen height by countView, which must be non-zero or the
     * integer division throws ArithmeticException.
     */
    private int getItemHeight(int countView) {
        int gridW = DisplayUtil.getScreenWidthPixels(mContext);
        int height = DisplayUtil.getScreenHeightPixels(mContext)/countView;
        int gridH = gridW*9/16;
        logs("getItemH gridW:   "+gridW+"  gridH:  "+ gridH+"   height: "+ height);
        if(gridH < height){
            height = gridH;
        }
        ViewGroup group = (ViewGroup) getParent();
        if(group != null){
            logs("SRLayoutBindChildView00001111:    "+group.getMeasuredHeight()+"    measuredWidth:  "+ group.getMeasuredWidth());
        }

        return height;
    }

    /**
     * Box platforms are skipped. Outside gallery mode, the camera surface is set to fill its
     * parent unless it already does.
     */
    public void setViewWH(){
        if(PlatFormTypeUtil.isBox()){
            return;
        }
        DisplayUtil.isLandScape(mContext);
        logs("BaseConfiguration.VideoSenceMode.Current_Mode  "+BaseConfiguration.VideoSenceMode.Current_Mode);
        if (!PageModeUtil.isGalleryMode()) {
            if (cameraGLSurfaceView != null) {
                int width = cameraGLSurfaceView.getLayoutParams().width;
                int height = cameraGLSurfaceView.getLayoutParams().height;
                if(width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT){
                    return;
                }
                cameraGLSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }


    /**
     * Only gallery mode changes anything. A single image fills the parent; otherwise the camera
     * surface gets a centered 9:16 box from the height, for example height 640 gives width 360.
     * The width argument is not read.
     */
    public void setLocalSurfaceViewWH(double width, double height, boolean isSingleImage) {
        if(PlatFormTypeUtil.isBox()){
            return;
        }
        logs("BaseConfiguration.VideoSenceMode.Current_Mode  "+BaseConfiguration.VideoSenceMode.Current_Mode);
        if (PageModeUtil.isGalleryMode()) {

            int countView = 4;
            logs(isSingleImage + "  getItemHeight  setViewWH  countView: " + countView);

            if (isSingleImage) {
                if (cameraGLSurfaceView != null) {
                    cameraGLSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            } else {
                logs((cameraGLSurfaceView == null)+" cameraGLSurfaceView == null   ");
                if (cameraGLSurfaceView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraGLSurfaceView.getLayoutParams();
                    video_layout.getLayoutParams();
                    if (layoutParams != null) {
                        if(!BaseConfiguration.isGalleryPort) {
                            layoutParams.width =  (int)(9*height/16);
                            layoutParams.height = (int)height;

                        }else {
                            layoutParams.width = (int)(9*height/16);
                            layoutParams.height = (int)height;
                        }
                        layoutParams.gravity = Gravity.CENTER;
                        cameraGLSurfaceView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when video_layout has no children, so in that case the fields are kept. The
     * renderer is freed before its view is removed, and the decode surface is removed as well; the
     * tag is only logged.
     */
    private void removeClearYUV(String tag) {

        logs( "removeClearYUV（）：：tag"+tag);

        if (video_layout != null && video_layout.getChildCount() > 0) {
            if (yuvFrameRenderer != null) {
                yuvFrameRenderer.freeRender();
            }
            if (yuvSurfaceView != null) {
                logs( "20201105===。。===video_layout.removeView=="+termId);
                video_layout.removeView(yuvSurfaceView);
            }
            yuvFrameRenderer = null;
            yuvSurfaceView = null;
            removeDecodeDataSurface("removeClearYUV");
        }
    }

    /**
     * Blanks the YUV renderer without removing the surface: it clears the data, resets the size to
     * 16x9 and sets null plane buffers.
     */
    public void clearYuvData(){
        if(video_layout != null) {
            logs( "clearYuvData====删除："+video_layout.getChildCount()+" yuvSurfaceView: "+yuvSurfaceView);
            if (video_layout.getChildCount() > 0) {
                if (yuvFrameRenderer != null) {
                    yuvFrameRenderer.clearyuvData();
                    yuvFrameRenderer.update(16,9,false);
                    yuvFrameRenderer.updateBuf(null,null,null);
                }
            }
        }
    }

    private void removeH264Remote() {
    }

    public void addObserver() {
    }
    public void deleteObserver() {
    }

    /**
     * Only runs when video_layout has children. The renderer is removed first; the view is then
     * paused and told its surface is destroyed before it is detached, and both fields are nulled.
     */
    private void removeClearLocalCamera() {

        if (video_layout != null && video_layout.getChildCount() > 0) {
            if (cameraRender != null) {
                cameraRender.removeRender();
                cameraRender = null;
            }
            if (cameraGLSurfaceView != null) {
                logs("living igbp===removeClearLocalCamera===删除本地相机==recId:"+recId+" termId: "+termId);
                cameraGLSurfaceView.onPause();
                cameraGLSurfaceView.surfaceDestroyed(null);
                video_layout.removeView(cameraGLSurfaceView);
                cameraGLSurfaceView = null;
            }
        }
    }


    @Override
    public String toString() {
        return "SRLayoutBindChildView{" +
                "termId=" + termId +
                ", videoId=" + videoId +
                ", recId=" + recId +
                ", bindRecId=" + bindRecId +
                ", modid=" + screenId+
                '}';
    }

    /**
     * The handler uses the Looper of the thread that constructs this view. It carries the periodic
     * label-clearing task.
     */
    private Handler mHandler = new ChildViewHandler(this);
    /**
     * Guards addDrawLabelLabel so the clearing timer is scheduled only once until removeHandler
     * resets the flag.
     */
    private boolean isCreateHandler = false;
    /**
     * Holds the view weakly, so queued messages do not keep a discarded cell in memory. A
     * collected view makes handleMessage return at once.
     */
    private static class ChildViewHandler extends Handler {
        private WeakReference<SRLayoutBindChildView> srLayoutBindChildViewWeakReference;
        public ChildViewHandler(SRLayoutBindChildView watchShareVideoSence){
            srLayoutBindChildViewWeakReference =new WeakReference<SRLayoutBindChildView>(watchShareVideoSence);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SRLayoutBindChildView watchShareVideoSence = srLayoutBindChildViewWeakReference.get();
            if (watchShareVideoSence == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    }

    /**
     * Stores the result of the last matrix(0, 0, 0) reset on the YUV renderer.
     */
    private boolean isMove = false;
    /**
     * Last shared video size seen by updateWatchCanvasSize. A change from these values triggers a
     * transform reset.
     */
    private int shareVideoW;
    private int shareVideoH;

    @Override
    public void stopScreenShare() {
    }

    /**界面被显示时候的处理*/
    public void setPauseOrResume(){
        // getShareLayout returns the same view as pauseShareLayout. A paused share shows it with
        // the pause text and clears the labels with redo(false); otherwise it is hidden. The
        // toolbar then gets state 3 for paused, 2 for receiving, or the stored shareType when
        // there is no config.
        if (pauseShareLayout != null) {
            SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();
            if (dualVideo != null && dualVideo.isPauseSendDualVideo()) {
                srLayoutItemViewEntry.getShareLayout().setVisibility(VISIBLE);
                share_stop_shareing_tv.setText(mContext.getString(R.string.sr_srlayout_layout_pause_share));
            } else {
                srLayoutItemViewEntry.getShareLayout().setVisibility(GONE);
            }
            if (dualVideo != null && dualVideo.isPauseSendDualVideo()) {
                redo(false);
            }
            FloatingView.get().updateLabelLayout(getCurrentShareState(dualVideo));
        }
    }

    /**对当前共享数据进行标注*/
    public void setEnableLabel() {
        // When either party is sharing and marking is allowed, the canvas is set up for the
        // current user and this termId. In every other case labels are hidden, labeling is turned
        // off, the timer is cancelled and the renderer transform is reset.
        if(ShareUtils.isOtherShare() || ShareUtils.isOwnShare()){
            SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();
            if(dualVideo != null) {
                if (dualVideo.isAllowMark()) {
                    logs("FloatingView：addDrawLabelLabel：允许标注...");
                    addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId(),termId,ShareUtils.shareConfigSwitch());
                } else {
                    logs("FloatingView：addDrawLabelLabel：禁止标注...");
                    isHideLabel(true);
                    SRVideoPresenter.getInstance().setLabeling(false);
                    removeHandler("setEnableLabel11");
                    if (yuvFrameRenderer != null) {
                        isMove = yuvFrameRenderer.matrix(0, 0, 0);//恢复原状
                    }

                }
            }
        }else{
            logs("FloatingView：addDrawLabelLabel：禁止标注...");
            isHideLabel(true);
            SRVideoPresenter.getInstance().setLabeling(false);
            removeHandler("setEnableLabel00");
            if (yuvFrameRenderer != null) {
                isMove = yuvFrameRenderer.matrix(0, 0, 0);//恢复原状
            }
        }
        // Non-audience users also lose all label data whenever the current config disallows
        // marking.
        if(!SRVideoPresenter.getInstance().isAudience() && (!ShareUtils.shareConfigSwitch().isAllowMark())) {
            clearLabelData("setEnableLabel");
        }
    }

    private SRConfigureDualVideo mDualVideo = null;
    private int shareType = 0;
    private int currentTermId = 0;
    private int currentShareTermId = 0;
    private Point viewP;
    /**
     * Box platforms return at once and audience users only clear data. Otherwise the ids, config
     * and share state are stored and canvas creation is posted 50 ms later on a new Handler for
     * the calling thread's Looper. The delayed check reads videoId at run time, so a rebind during
     * the delay is taken into account.
     */
    public void addDrawLabelLabel(int currentTermId,int shareTermId,SRConfigureDualVideo dualVideo) {

        try{
            if(PlatFormTypeUtil.isBox()){
                return;
            }
            boolean isAudience = SRVideoPresenter.getInstance().isAudience();

            if(isAudience){
                clearLabelData("addDrawLabelLabel");
                return;
            }
            this.currentTermId = currentTermId;
            this.currentShareTermId = shareTermId;
            this.mDualVideo = dualVideo;
            //获取当前标注的状态：取决于共享的状态
            shareType = getCurrentShareState(mDualVideo);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoId == 31 && PageModeUtil.isLargeMode()) {
                        logs("FloatingView:addDrawLabelLabel.....creatLabel..." + "mDualVideo:" + mDualVideo + "   dualVideo;" + GsonUtil.gsonString(dualVideo)+"  isCreateHandler: "+ isCreateHandler);
                        // An avtype of 1, sharedaudio of 1, disallowed marking, or a floating
                        // toolbar already present all stop creation.
                        if(dualVideo != null && (dualVideo.getAvtype() == 1 || dualVideo.getSharedaudio() == 1)){
                            return;
                        }
                        if(dualVideo != null && !dualVideo.isAllowMark()){
                            return;
                        }
                        if(FloatingView.get().getView() != null){
                            return;
                        }
                        logs("FloatingView:addDrawLabelLabel.....creatLabel");
                        // An existing canvas is shown directly. Otherwise any stale floating view
                        // is removed first and the canvas is shown from its completion callback.
                        if (labelView != null) {
                            isShowLabel();
                        }else {
                            FloatingView.get().remove("addDrawLabelLabel",new FloatingViewCallBack(){
                                @Override
                                public void onComplete() {
                                    isShowLabel();
                                }
                            });
                        }

                        if(!isCreateHandler) {
                            createHandler();
                        }
                    }
                }
            },50);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the share config and removes the floating view in the same cases that block
     * creation. Posting to video_layout reads its size on the UI thread after queued layout work;
     * if the size is still 0x0, getCurrentLabelSize falls back to the content view.
     */
    private void isShowLabel() {
        try{
            if (PlatFormTypeUtil.isBox()) {
                return;
            }
            SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();
            if (dualVideo != null && (dualVideo.getAvtype() == 1 || dualVideo.getSharedaudio() == 1)) {
                FloatingView.get().remove("isShowLabel00", null);
                return;
            }
            if(dualVideo != null && !dualVideo.isAllowMark()){
                FloatingView.get().remove("isShowLabel11", null);
                return;
            }

            video_layout.post(new Runnable() {
                @Override
                public void run() {
                    logs("FloatingView:createFloatingView.......000000000........");
                    createFloatingView(video_layout.getWidth(),video_layout.getHeight());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void createFloatingView(int width,int height) {

        try{
            // viewP is the reused field Point; this call always returns it non-null.
            viewP = getCurrentLabelSize(width,height);
            // An existing canvas carries its tool choices over to the toolbar, with a pen mapped
            // to type 8 and anything else to 7. A new canvas starts with color 1, graphics 2 and
            // type 8.
            if(labelView != null){
                logs("FloatingView:createFloatingView......已经创建过画布了.....");
                FloatingView.get().selectPaintType(labelView.getSelectPaintType() == BaseConfiguration.Pen.PEN ? 8 : 7);
                FloatingView.get().selectPaintColor(labelView.getSelectPaintColor());
                FloatingView.get().selectPaintGraphics(labelView.getSelectPaintGraphics());
            }else{
                logs("FloatingView:createFloatingView......首次创建画布.....");
                FloatingView.get().selectPaintColor(1);
                FloatingView.get().selectPaintGraphics(2);
                FloatingView.get().selectPaintType(8);
            }

            FloatingView.get().add(true,viewP,this);
            FloatingView.get().updateLabelLayout(shareType);
            if( labelView == null &&  viewP == null){
                PubLogUtil.writeToFile(TAG,"createFloatingView...创建画布大小失败了.....");
                return;
            }
            // The canvas is created once at the computed size and added to frameLayout, above the
            // video surface.
            if(labelView == null){
                labelView = new LabelView(mContext,viewP.x,viewP.y);
                frameLayout.addView(labelView);
            }

            labelView.setWatchTermId(currentTermId);
            labelView.setShareId(currentShareTermId);
            labelView.drawGraphics(2);
            labelView.setAddWatchShareLabelListener(this);
            // The canvas is sized to the presenter's current share video size. It stays hidden
            // unless a touch session was active.
            updateWatchCanvasSize(SRVideoPresenter.getInstance().getShareVideoWidth(), SRVideoPresenter.getInstance().getShareVideoHeight());
            if(isLabelStatus){
                labelView.setVisibility(VISIBLE);
            }else{
                labelView.setVisibility(GONE);
            }
        }catch (Exception e){
            logs("exception:   "+e.getMessage()) ;
            e.printStackTrace();
        }

    }

    /**
     * Box platforms return at once. The canvas is always hidden, the touch state reset and the
     * floating toolbar removed. isClear also clears the drawn labels with redo(false).
     */
    public void isHideLabel(boolean isClear) {
        try{
            if(PlatFormTypeUtil.isBox()){
                return;
            }
            logs("labelView:  "+(labelView == null));
            if(labelView != null){
                labelView.setVisibility(GONE);
            }
            isLabelStatus= false;
            if(isClear) {
                if (labelView != null) {
                    labelView.redo(false);
                    labelView.setVisibility(GONE);
                }
            }
            FloatingView.get().remove("isHideLabel",null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Remote annotations are drawn only on mobile, when this view is visible and a canvas exists.
     * Null info is ignored.
     */
    public void setAddWatchLabel(RAnnotationInfo info,int startX,int startY) {
        if(info != null){
            if(PlatFormTypeUtil.isMobile() && getVisibility() == View.VISIBLE){
                if(labelView != null)
                    labelView.setWatchScreenLabel(info,startX,startY,false,true);
            }
        }
    }


    private Point getCurrentLabelSize(int width,int height){
        // Only 0x0 triggers the content-view fallback; a size with just one zero side is kept. For
        // example, 0x0 with a 1920x1080 content view gives (1920, 1080).
        if(width == 0 && height == 0) {
            View view = DisplayUtil.getAndroidContent(getContext());
            if(view != null){
                width = view.getWidth();
                height = view.getHeight();
            }
            PubLogUtil.writeToFile("WatchShareVideoSence","WatchShareVideoSence....createFloatingView...异常...width:" + width + "  height:" + height);
        }else{
            PubLogUtil.writeToFile("WatchShareVideoSence","WatchShareVideoSence...createFloatingView...正常....width:" + width + "  height:" + height);
        }

        // The same Point is reused and returned, so callers hold a reference that later calls
        // overwrite.
        if(viewP == null){
            viewP = new Point(width,height);
        }else{
            viewP.set(width,height);
        }
        return viewP;
    }

    @Override
    public void onLabelTouch(String userTalking,boolean isTouch) {
        if(labelView == null){
            return;
        }
        // The touch state both drives the canvas visibility now and is remembered for when the
        // canvas is rebuilt.
        isLabelStatus = isTouch;
        labelView.setOnTouch(isTouch);
        PubLogUtil.writeToFile(TAG,"WatchShareVideoSence...wwww-MM...onLabelTouch......."+"isTouch:"+isTouch);
        if(isTouch){
            labelView.setVisibility(VISIBLE);
        }else{
            labelView.setVisibility(GONE);
        }
    }

    @Override
    public void setPanType(int panType) {
        // The toolbar is updated even when there is no canvas.
        FloatingView.get().selectPaintType(panType);
        if(labelView != null) {
            labelView.selectPaintType(panType);
        }
    }

    @Override
    public void undo() {
        if(labelView != null) {
            labelView.undo();
        }
    }


    @Override
    public void redo(boolean isSend) {
        // Other methods call redo(false) to clear the drawn labels.
        if(labelView != null) {
            labelView.redo(isSend);
        }
    }


    @Override
    public void onChooese(int color,int colorCode) {
        logs("onChooese  color:"+color+"    colorType: "+colorCode);
        if(labelView != null) {
            // Codes 7 and 8 choose a paint type rather than a color. Any other code sets the
            // canvas color to the color value and the toolbar to the code; for example, code 3
            // sets the canvas to color and the toolbar to 3. Nothing changes when there is no
            // canvas.
            if (colorCode == 7) {
                labelView.selectPaintType(7);
                FloatingView.get().selectPaintType(7);
            }else if( colorCode == 8){
                labelView.selectPaintType(8);
                FloatingView.get().selectPaintType(8);
            }else {
                labelView.selectPaintColor(color);
                FloatingView.get().selectPaintColor(colorCode);
            }
        }
    }

    @Override
    public void onChooese(int graphicsType) {
        logs("FloatingView:onChooese.......lineType:"+graphicsType);

        //笔类型
        FloatingView.get().selectPaintGraphics(graphicsType);
        if(labelView != null) {
            labelView.drawGraphics(graphicsType);
        }
    }

    @Override
    public void onPaintLabel(RAnnotationInfo annotation) {
        if(annotation == null){
            return;
        }
        // Drawn annotations are sent through the presenter; null annotations are dropped.
        SRVideoPresenter.getInstance().sendAnnotation(annotation);
    }

    public void clearWatchLabel() {
        if(labelView != null){
            labelView.redo(false);
        }
    }


    /**接受共享的时候，处理暂停共享的逻辑*/
    public void updateWatchCanvas(){
        // Only a visible cell responds. It hides the pause overlay unless the share is paused, and
        // on mobile it also resizes the canvas to the share video.
        if(getVisibility() == View.VISIBLE){
            showAcceptShare();
            if (PlatFormTypeUtil.isMobile()){
                updateWatchCanvasSize(SRVideoPresenter.getInstance().getShareVideoWidth(), SRVideoPresenter.getInstance().getShareVideoHeight());
            }
        }
    }

    public void updateWatchCanvasSize(int videoWidth, int videoHeight) {

        try {
            if (labelView != null) {
                // Any change from the last stored size resets the renderer transform. The first
                // call always counts as a change unless the size is 0x0, because the stored size
                // starts at 0x0. For example, 1280x720 to 1920x1080 resets it.
                if(shareVideoW != videoWidth|| shareVideoH != videoHeight){
                    PubLogUtil.writeToFile(TAG,"....流的宽高变化了,重置共享...");
                    if (yuvFrameRenderer != null) {
                        isMove = yuvFrameRenderer.matrix(0, 0, 0);
                    }
                }
                shareVideoW = videoWidth;
                shareVideoH = videoHeight;
                int viewWidth = 0;
                int viewHeight = 0;
                if(video_layout != null){
                    viewWidth =video_layout.getWidth();
                    viewHeight = video_layout.getHeight();
                }
                // The canvas is fitted only when the YUV renderer exists and the layout has a
                // non-zero side, because it needs the renderer's matrices.
                if(yuvFrameRenderer != null && (viewWidth != 0 || viewHeight != 0)) {
                    labelView.updateWatchCanvasSize(videoWidth, videoHeight,viewWidth, viewHeight, yuvFrameRenderer.getMMatrix(), yuvFrameRenderer.getOpenGlPm());
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**清除所有的标注数据*/
    public void clearLabelData(String from) {

        // Without a canvas the toolbar is left untouched. Otherwise the state resets to 0, the
        // canvas is cleared, hidden and detached, the toolbar is hidden, cleared and removed, and
        // the timer is cancelled, so the next canvas starts with default tools.
        if(labelView == null){
            return;
        }
        logs("FloatingView:clearLabelData======清除共享标注数据...." + "videoId:" + videoId+"  from: "+from);
        shareType = 0;
        if(labelView != null){
            labelView.clear();
        }
        if(labelView != null){
            labelView.setVisibility(GONE);
        }

        FloatingView.get().hideLabelLayout();
        FloatingView.get().clear("clearLabelData");
        FloatingView.get().remove("clearLabelData: "+from,null);
        PubLogUtil.writeToFile("","关闭标注悬浮窗: "+from);

        if (frameLayout != null && labelView != null) {
            frameLayout.removeView(labelView);
            labelView = null;
        }
        removeHandler("clearLabelData");

    }

    /**获取当前共享的状态*/
    private int getCurrentShareState(SRConfigureDualVideo dualVideo) {
        // A null config keeps the stored shareType. A paused share gives 3 and any other config
        // gives 2.
        if(dualVideo == null ){
            return shareType;
        }
        if (dualVideo.isPauseSendDualVideo()){
            logs("LabelView.......getCurrentShareState......共享暂停中.");
            return  3;
        }else{
            logs("LabelView.......getCurrentShareState......共享接收中....");
            return  2;
        }
    }

    private void createHandler(){

        logs("LabelView...........createHandler.......ScreenLabelRemoveAllTimer:"+BaseConfiguration.ScreenLabelRemoveAllTimer);
        // A timer value of 0 turns periodic clearing off. Audio shares (avtype or sharedaudio 1)
        // cancel any pending run instead of scheduling one.
        if(BaseConfiguration.ScreenLabelRemoveAllTimer != 0){

            SRConfigureDualVideo video = ShareUtils.shareConfigSwitch();
            if (video != null && (video.getAvtype() == 1 || video.getSharedaudio() == 1)) {
                removeHandler("createHandler");
            }else {
                logs("LabelView...........createHandler.......");
                isCreateHandler = true;
                mHandler.postDelayed(task,BaseConfiguration.ScreenLabelRemoveAllTimer);
            }
        }

    }

    /**定时清除当前标注数据*/
    private Runnable task = new Runnable() {
        // Each run clears the labels and reschedules itself using the timer value read at that
        // moment. It stops when that value becomes 0 or removeHandler cancels it.
        public void run() {
            logs("WatchShareVideoSence.......Runnable.....redo.....ScreenLabelRemoveAllTimer:"+BaseConfiguration.ScreenLabelRemoveAllTimer);
            if (labelView != null) {
                labelView.redo(false);
            }
            if(BaseConfiguration.ScreenLabelRemoveAllTimer != 0){
                mHandler.postDelayed(this,BaseConfiguration.ScreenLabelRemoveAllTimer);

            }
        }
    };
    private void removeHandler(String from) {
        logs("removeHandler  from:"+from);
        if(mHandler != null){
            logs("LabelView.....CLEAR_LABEL.......11111...ScreenLabelRemoveAllTimer="+BaseConfiguration.ScreenLabelRemoveAllTimer);
            isCreateHandler = false;
            mHandler.removeCallbacks(task);
            // Removes every pending callback and message on this handler, not only the clearing
            // task.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void update(Observable observable, final Object data) {
        // Observable notifications can arrive on any thread, so the handling moves to the UI
        // thread. The source is identified by its class.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof LabelEvent) {
                    LabelEvent.NotifyCmd cmd = (LabelEvent.NotifyCmd) data;
                    switch (cmd.type) {
                        // Starting a label session hides the video. Stopping it shows the video
                        // again, unless the stored share window state blocks showing.
                        case SHOW_LABEL_SENCE://开始标注的时候，隐藏本地视频
                            setGlSurfaceViewVisible(false);
                            break;
                        case STOP_LABEL_SENCE://停止标注，显示视频
                            setGlSurfaceViewVisible(true);
                            break;
                    }
                } else if (observable instanceof AcceptShareHideEvent) {
                    AcceptShareHideEvent.NotifyCmd cmd = (AcceptShareHideEvent.NotifyCmd) data;
                    switch (cmd.type) {
                        case HIDE_OR_SHOW:
                            // The payload is cast to boolean; true hides the cell and false shows
                            // it.
                            boolean isShare = (boolean) ((AcceptShareHideEvent.NotifyCmd) data).data;
                            logs("AcceptShareHideEvent:   "+isShare);
                            HideSmallVideo(isShare);
                            break;
                    }
                } else if (observable instanceof DriveChangeEvent) {
                    DriveChangeEvent.NotifyCmd cmd = (DriveChangeEvent.NotifyCmd) data;
                    switch (cmd.type) {
                        case SCREEN_CHANGE:
                            resetLocal();
                            break;
                    }
                }
            }
        });


    }

    /**非暂停共享时隐藏暂停提示*/
    private void showAcceptShare(){
        // A paused share keeps the overlay. Otherwise it is hidden on the UI thread, and only if
        // it is currently visible.
        if (pauseShareLayout != null){
            SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();
            if(dualVideo != null && dualVideo.isPauseSendDualVideo()){
                return;
            }
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pauseShareLayout.getVisibility() == VISIBLE){
                        pauseShareLayout.setVisibility(GONE);
                    }
                }
            });

        }
    }

    /**
     * Paired with deleteHideObserver: registering also enables clicks on the cell and deleting
     * disables them. The share-hide observer follows the same pairing.
     */
    public void registerHideObserver() {
        LabelEvent.getInstance().addObserver(this);
        srLayoutItemViewEntry.getSrLayoutItem().setEnabled(true);
        registerAcceptShareHideObserver();

    }
    public void deleteHideObserver() {
        LabelEvent.getInstance().deleteObserver(this);
        srLayoutItemViewEntry.getSrLayoutItem().setEnabled(false);
        deleteAcceptShareHideObserver();

    }

    /**
     * true subscribes to screen-change events, which trigger resetLocal; false unsubscribes.
     */
    public void registerLocal(boolean isTrue) {
        if (isTrue) {
            DriveChangeEvent.getInstance().addObserver(this);
        } else {
            DriveChangeEvent.getInstance().deleteObserver(this);
        }
    }

    public void registerAcceptShareHideObserver(){

        // A positive share user id subscribes to hide events and applies the stored share window
        // state right away. Otherwise the cell unsubscribes and is shown.
        if(SRVideoPresenter.getInstance().getShareUserId() > 0){
            AcceptShareHideEvent.getInstance().addObserver(this);
            boolean isShare = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),"sharedPreferences","share_window_state",false);
            HideSmallVideo(isShare);
        }else {
            deleteAcceptShareHideObserver();
            HideSmallVideo(false);
        }

    }
    public void deleteAcceptShareHideObserver(){
        // Unsubscribing always makes the small video visible again.
        AcceptShareHideEvent.getInstance().deleteObserver(this);
        HideSmallVideo(false);

    }

    private void logs(String log) {
        // Every message gets the same fixed prefix and is logged at the E level.
        this.log.E("render问题跟踪:"+log);
    }
}
