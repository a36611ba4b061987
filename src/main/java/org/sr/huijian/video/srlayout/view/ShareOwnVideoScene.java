/*
 * Shows shared images in a swipeable pager and lays an annotation canvas (LabelView) over it,
 * sized to the frame, working together with the FloatingView singleton toolbar. setImageData
 * builds the zoomable pages once, and addDrawLabelLabel then posts creation of the canvas; the
 * toolbar is re-added only after FloatingView's removal completes. Toolbar callbacks for paint
 * type, color, graphics, undo and redo go to both the singleton and the canvas, and drawn
 * annotations go out through SRVideoPresenter. The isRemoveShareView flag, set by removeShare,
 * stops late posted work from rebuilding the canvas or toolbar once a share has ended.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.adapter.SharePagerViewAdapter;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.view.floatview.EnFloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingViewCallBack;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.huijian.video.srlayout.view.zoom.ZoomImageView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.img.BitUtils;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;

public class ShareOwnVideoScene extends FrameLayout implements EnFloatingView.FloatViewListener, onWatchShareLabelListener{

    /**
     * Holds the application context rather than the one passed in, and that context is used for
     * inflation, resources and Glide loads.
     */
    private Context mContext;
    private View view;
    /**
     * Built only while null; removeShare clears and nulls it so the next setImageData builds fresh
     * pages.
     */
    private SharePagerViewAdapter sharePagerViewAdapter;
    /**
     * Filled with the display pixel size each time the adapter is built.
     */
    private int screenWidth;
    private int screenHeight;
    HackyViewPager viewPager;
    private List<ImageItem> imageData;
    SRLog log = new SRLog(ShareOwnVideoScene.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Index of the selected page, written by PageChangeListener; 0 means the first page.
     */
    private int currentPosition = 0;
    /**
     * Annotation canvas: null until createLabelView succeeds and again after resetShareState, so
     * every toolbar callback checks it before use.
     */
    private LabelView labelView;
    private FrameLayout frameLayout;
    /**
     * Canvas size shared by creation, updateScreen and the floating view; getCurrentLabelSize
     * reuses this one Point once it exists.
     */
    private Point labelPoint = null;
    /**
     * Read by posted runnables and addFloatView; set true by removeShare and back to false only in
     * init or through setRemoveShareView.
     */
    private boolean isRemoveShareView = false;
    private boolean isAddLabel = false;
    /**
     * Set by addShareTimeToView at most once per share and cleared by removeShare.
     */
    private boolean isAddShareTime = false;



    public boolean isRemoveShareView() {
        return isRemoveShareView;
    }

    public void setRemoveShareView(boolean removeShareView) {
        isRemoveShareView = removeShareView;
    }

    public ShareOwnVideoScene(Context context) {
        super(context);
        init(context);
    }

    public ShareOwnVideoScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareOwnVideoScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the attached root makes the returned view this scene itself, so
     * getView returns the scene; overscroll is disabled on the pager.
     */
    private void init(Context context) {
        this.mContext = context.getApplicationContext();
        isRemoveShareView = false;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.sr_share_meeting_layout, this);
        frameLayout = (FrameLayout) view.findViewById(R.id.share_own_frame_layout);
        viewPager = (HackyViewPager) view.findViewById(R.id.viewPager);
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public View getView() {
        return view;
    }

    /**
     * The adapter is built only when none exists and data is non-null, so later calls replace
     * imageData but keep the current pages. On a mobile platform with ShareType.SHARE_TYPE equal
     * to 3 the pager is hidden over a white frame; otherwise it is shown over a transparent frame.
     */
    public void setImageData(List<ImageItem> data) {
        imageData = data;
        if (sharePagerViewAdapter == null && imageData != null) {
            log.E("setImageData....共享图片........000000000000000");
            setSharePagerViewAdapter();
            viewPager.setAdapter(sharePagerViewAdapter);
        }
        viewPager.addOnPageChangeListener(new PageChangeListener());
        if (PlatFormTypeUtil.isMobile() && SRPresenterConfigure.ShareType.SHARE_TYPE == 3) {
            log.E("setImageData....共享图片........111111111111");
            frameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_white));
            viewPager.setVisibility(GONE);
        } else {
            log.E("setImageData....共享图片........22222222222222");
            frameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_transparents));
            viewPager.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only onPageSelected does work; it copies the selected index into currentPosition.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            currentPosition = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Makes one ZoomImageView per item in list order, so page index equals list index. An item
     * with an empty or null path still gets a blank page, which keeps positions aligned: three
     * items with the second path empty give three pages with a blank middle one.
     */
    private void setSharePagerViewAdapter() {
        screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        screenHeight = DisplayUtil.getScreenHeightPixels(mContext);

        if(imageData != null){

            List<View> viewData = new ArrayList<>();
            for(int i = 0; i < imageData.size(); i++){
                ZoomImageView imageView = new ZoomImageView(mContext);
                String imgePath = imageData.get(i).imagePath;
                if(!StringUtil.isEmptyOrNull(imgePath)) {
                    Glide.with(mContext).load(imgePath).into(imageView);
                }
                viewData.add(imageView);
            }
            sharePagerViewAdapter = new SharePagerViewAdapter(mContext, viewData);
        } else {
            log.E("setSharePagerViewAdapter........图片是空的，默认是白板....");
        }

    }

    /**
     * Returns a bitmap sampled to the given bounds, or null when the item or its path is empty or
     * decoding throws, since the exception is caught and printed.
     */
    private Bitmap getBitMap(ImageItem imageItem, int screenWidth, int screenHeight){
        Bitmap sampleBitamp = null;
        try {
            if (imageItem != null) {
                    String imgePath = imageItem.imagePath;
                    if (!StringUtil.isEmptyOrNull(imgePath)) {
                        sampleBitamp = BitUtils.decodeSampledBitmapFromUrl(imgePath, screenWidth, screenHeight);
                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sampleBitamp;
    }

    /**
     * Resets the toolbar's paint color, graphics and type to fixed values, then posts canvas
     * creation on the frame's queue, so width and height are read when the runnable runs rather
     * than at call time. If removeShare has run by then, no canvas is made.
     */
    public void addDrawLabelLabel(final int currentTermId){
        frameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatingView.get().selectPaintColor(1);
                FloatingView.get().selectPaintGraphics(0);
                FloatingView.get().selectPaintType(8);
                if (!isRemoveShareView) {
                    log.E("ShareOwnVideoScene...addDrawLabelLabel.....addFloatView..."
                            + "getWidth:" + frameLayout.getWidth()
                            + "    getHeight:" + frameLayout.getHeight() + "  currentTermId:"+"   "+currentTermId);
                    createLabelView(frameLayout.getWidth(), frameLayout.getHeight(), currentTermId);
                } else {
                    log.E("ShareOwnVideoScene...addDrawLabelLabel.....addFloatView....."
                            + "已经移除共享了");
                }
            }
        }, 1);

    }

    /**
     * Order matters: size the canvas, create it with that size, bind the term id as both watch and
     * share id, start it hidden, register this scene as its listener and attach it to the frame.
     * Exceptions are caught and printed, so a failure partway can leave the canvas attached
     * without a toolbar.
     */
    private void createLabelView(int width, int height, int currentTermId) {
        log.E("createLabelView()：......start");
        try {
            labelPoint = getCurrentLabelSize(width, height);
            if (labelPoint == null) {
                PubLogUtil.writeToFile("ShareOwnVideoScene","ShareOwnVideoScene....createFloatingView...设置画布大小失败了..testtesttest....");
                return;
            }
            labelView = new LabelView(mContext, labelPoint.x, labelPoint.y);
            labelView.setWatchTermId(currentTermId);
            labelView.setShareId(currentTermId);
            labelView.drawGraphics(0);
            labelView.setVisibility(GONE);
            labelView.setAddWatchShareLabelListener(this);
            frameLayout.addView(labelView);
            // The toolbar is re-added only from the removal's completion callback, which reads the
            // labelPoint field at that moment, so a size change from updateScreen in between is
            // what gets used.
            FloatingView.get().remove("createLabelView", new FloatingViewCallBack() {
                @Override
                public void onComplete() {
                    addFloatView(labelPoint);
                }
            });
            // Copies the toolbar's current paint type so canvas and toolbar start in agreement.
            labelView.selectPaintType(FloatingView.get().getCurrentPaintType());
            log.E("createLabelView()：......end");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passing this scene as listener routes toolbar actions back to the callbacks below; nothing
     * is added once the share is removed.
     */
    private void addFloatView(Point point) {
        if(!isRemoveShareView) {
            FloatingView.get().add(false, point, this);
        } else {
            log.E("ShareOwnVideoScene...addFloatView....."
                    + "addShareOwnSence.....已经移除共享了");
        }
    }

    /**
     * Hides the canvas at once, then after a post reads the new frame size and pushes it to both
     * the toolbar and the canvas. The canvas stays hidden until onLabelTouch shows it again; with
     * no canvas this does nothing.
     */
    public void updateScreen(){
        try {
            if (labelView != null) {
                labelView.setVisibility(GONE);
                frameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        labelPoint = getCurrentLabelSize(frameLayout.getWidth(), frameLayout.getHeight());
                        FloatingView.get().updateScreenChange(labelPoint);
                        if (labelPoint != null) {
                            log.E("updateScreen....labelView....addShareOwnSence....width:" + labelPoint.x + "    height:" + labelPoint.y);
                            labelView.updateScreen(labelPoint.x, labelPoint.y);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Clears drawings and the toolbar, empties and drops the image list, then raises
     * "stop_pic_share_float_finish" on the event bus. The canvas and adapter stay attached;
     * removeShare detaches them.
     */
    @Override
    public void stopScreenShare(){
        log.E("ShareOwnVideoScene....stopScreenShare....testtesttest...");
        if (labelView != null) {
            labelView.clear();
        }
        FloatingView.get().clear("stopScreenShare");
        if(imageData != null) {
            imageData.clear();
            imageData = null;
        }
        EventBusHander.getInstance().handMessageEvent("stop_pic_share_float_finish", "");
    }

    /**
     * When isTouch is true the canvas is shown and its touch listener stops the three nearest
     * ancestors from intercepting touches, so strokes are not taken by pager swipes; false
     * restores interception and hides it. The listener returns false, so LabelView still handles
     * each event itself, and each call replaces the previous listener.
     */
    @Override
    public void onLabelTouch(String tag, boolean isTouch) {
        if(labelView == null){
            return;
        }
        labelView.setOnTouch(isTouch);
        labelView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isTouch) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    view.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    view.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        if (isTouch) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            log.E("labelView.......gone...tag:"+tag);
            labelView.setVisibility(GONE);
        }
    }

    /**
     * Keeps the toolbar and the canvas on the same paint type; the toolbar is updated even when no
     * canvas exists.
     */
    @Override
    public void setPanType(int type) {
        FloatingView.get().selectPaintType(type);
        if (labelView != null) {
            labelView.selectPaintType(type);
        }
    }

    @Override
    public void undo() {
        if (labelView != null) {
            labelView.undo();
        }
    }

    @Override
    public void redo(boolean isredo) {
        if (labelView != null) {
            labelView.redo(true);
        }
    }

    /**
     * With no canvas nothing happens here, so the toolbar is not updated either, unlike the
     * one-argument overload and setPanType.
     */
    @Override
    public void onChooese(int group, int position) {
        if (labelView != null) {
            // positions 7 and 8 select a paint type; any other position selects a color
            if(position == 7){
                labelView.selectPaintType(7);
                FloatingView.get().selectPaintType(7);
            }else if(position == 8){
                labelView.selectPaintType(8);
                FloatingView.get().selectPaintType(8);
            }else {
                labelView.selectPaintColor(group);
                FloatingView.get().selectPaintColor(position);
            }
        }

    }

    /**
     * Graphics choice reaches the toolbar always and the canvas only when it exists.
     */
    @Override
    public void onChooese(int type) {
        FloatingView.get().selectPaintGraphics(type);
        if (labelView != null) {
            labelView.drawGraphics(type);
        }
    }

    /**
     * Null annotations are dropped; others go to the presenter singleton's sendAnnotation.
     */
    @Override
    public void onPaintLabel(RAnnotationInfo rAnnotationInfo) {
        if(rAnnotationInfo == null){
            return;
        }
        SRVideoPresenter.getInstance().sendAnnotation(rAnnotationInfo);
    }

    /**
     * Sets the flag only for a non-null config with a non-zero share limit on a platform that is
     * not a box; a null config leaves it false, so a later call can still set it.
     */
    public void addShareTimeToView(RScreenConfig rScreenConfig){
        if(!isAddShareTime) {
            if(rScreenConfig == null){
                return;
            }
            int limitTimes = rScreenConfig.getShareLimitTimes();
            if(limitTimes != 0){
                if(!PlatFormTypeUtil.isBox()){
                    isAddShareTime = true;
                }
            }
        }
    }

    /**
     * Detaches the canvas and toolbar first, clears the adapter pages, then sets isRemoveShareView
     * so a pending addDrawLabelLabel or toolbar completion callback cannot recreate them. The flag
     * stays true until setRemoveShareView(false), so a new share must reset it before adding a
     * canvas.
     */
    public void removeShare(){
        log.E("ShareOwnVideoScene....removeShare....testtesttest...");
        resetShareState("removeShare");
        if(sharePagerViewAdapter != null){
            sharePagerViewAdapter.clearData();
            sharePagerViewAdapter = null;
        }
        isRemoveShareView = true;
        isAddShareTime = false;
    }

    /**
     * Clears drawing and toolbar contents, removes the toolbar with a null callback so it is not
     * re-added, then detaches and nulls the canvas; the tag only reaches the log.
     * isRemoveShareView is left untouched, so a canvas can be created again afterwards.
     */
    public void resetShareState(String tag){
        log.E("ShareOwnVideoScene...LabelView.removeShare...."+"tag:"+tag);
        if (labelView != null) {
            labelView.clear();
        }
        FloatingView.get().clear("resetShareState");
        FloatingView.get().remove("resetShareState", null);
        if(frameLayout != null){
            if(labelView != null) {
                frameLayout.removeView(labelView);
                labelView = null;
                log.E("ShareOwnVideoScene...LabelView.removeShare....testtesttest..end.");
                return;
            }
        }
        log.E("ShareOwnVideoScene...LabelView == null....testtesttest..end.");
    }

    /**
     * Hides only the toolbar's label layout; canvas visibility is unchanged.
     */
    public void hideLabel() {
        FloatingView.get().hideLabelLayout();
    }

    /**
     * The toolbar's label layout opens for any non-null annotation, even with no canvas; drawing
     * it needs the canvas, which receives sta and fff unchanged plus two false flags.
     */
    public void setAddWatchLabel(RAnnotationInfo info, int sta, int fff) {
        if(info == null){
            return;
        }
        FloatingView.get().openLabelLayout();
        if(labelView == null){
            return;
        }
        labelView.setWatchScreenLabel(info, sta, fff, false, false);
    }

    /**
     * Falls back to the app content view's size only when both dimensions are zero, as before
     * layout; a width of 0 with height 500 is used as is, and a null content view leaves 0 by 0.
     * The shared labelPoint is updated in place and returned, so it is never null and earlier
     * holders see the new size.
     */
    private Point getCurrentLabelSize(int width, int height){
        if(width == 0  && height == 0){
            View view = DisplayUtil.getAndroidContent(getContext());
            if(view != null){
                width = view.getWidth();
                height = view.getHeight();
            }
            PubLogUtil.writeToFile("ShareOwnVideoScene","ShareOwnVideoScene......createFloatingView...异常...width:" + width + "  height:" + height);
        } else{
            PubLogUtil.writeToFile("ShareOwnVideoScene","ShareOwnVideoScene......createFloatingView...正常...width:" + width + "  height:" + height);
        }
        if(labelPoint == null){
            labelPoint = new Point(width, height);
        } else{
            labelPoint.set(width, height);
        }
        return labelPoint;
    }

}
