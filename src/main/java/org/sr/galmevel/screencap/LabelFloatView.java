/*
 * Puts a full-screen overlay window above other apps as soon as it is constructed, then fills it
 * with an annotation drawing view once its inner container has been laid out. Because the drawing
 * view is created later through post, each method that forwards to it first checks it for null,
 * and calls that arrive before creation are dropped. The share and watch ids are copied into the
 * drawing view only at creation, so setShareTerm has to run before then. Touch mode either shows
 * the overlay for drawing or hides it entirely. Strokes drawn locally go out through onPaintLabel
 * to SceneModeEvent, while remote annotations come in through setWatchScreenLabel.
 */
package org.sr.galmevel.screencap;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.SceneModeEvent;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.galmevel.util.ScreenShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 悬浮标注层
 */
public class LabelFloatView extends FrameLayout implements onWatchShareLabelListener {
      SRLog log = new SRLog(LabelFloatView.class.getName(), BaseAppConfigure.LOG_LEVE);
      private Context mContext;
      private WindowManager mWindowManager;
      private LabelView labelView;
      private int mShareId;
      private int mWatchId;
      private FrameLayout mFlFloatLogo;
      private WindowManager.LayoutParams mWmParams;
      /**
       * Last size forwarded by updateScreen; both start at 0, so a first call of 0 x 0 is never
       * forwarded.
       */
      private int realWidth;
      private int realHeight;

      public LabelFloatView(Context context) {
            super(context);
            init(context);
      }

      private void init(Context context) {
            mContext = context.getApplicationContext();
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWmParams = new WindowManager.LayoutParams();
            ScreenShareUtils.getWindowLayoutParamsType(context, mWmParams);
            mWmParams.format = PixelFormat.RGBA_8888;
            // Without key focus, key input keeps going to the window underneath the overlay.
            mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mWmParams.gravity = Gravity.TOP | Gravity.LEFT;
            mWmParams.x = 0;
            mWmParams.y = 0;
            mWmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            View view = createView(context);
            addView(view);
            // Adding the window here means constructing the object already puts it on screen; only
            // destroy takes it off again.
            mWindowManager.addView(this, mWmParams);
      }

      private View createView(Context context) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mFlFloatLogo = new FrameLayout(context);
            mFlFloatLogo.setLayoutParams(params);
            // An empty container measures to 0 x 0 here, so the real size is read later from the
            // layout pass in the posted runnable.
            mFlFloatLogo.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // 布局完成后按实际尺寸创建标注视图
            mFlFloatLogo.post(new Runnable() {
                  @Override
                  public void run() {
                        log.E("LabelFloatView....getWidth:" + mFlFloatLogo.getWidth() + "    getMeasuredWidth:" + mFlFloatLogo.getMeasuredWidth());
                        // getWidth and getHeight are only filled in after layout, which is why
                        // this runs inside post rather than directly.
                        createFloatView(mFlFloatLogo.getWidth(), mFlFloatLogo.getHeight());
                  }
            });
            return mFlFloatLogo;
      }

      private void createFloatView(int width, int height) {
            try {
                  // The screen size is used only when both sides are zero; a size such as 0 x 500
                  // is passed through unchanged.
                  if (width == 0 && height == 0) {
                        width = DisplayUtil.getScreenWidthPixels(mContext);
                        height = DisplayUtil.getScreenHeightPixels(mContext);
                  }
                  log.E("createFloatView.....init......width:" + width + "    height:" + height);
                  labelView = new LabelView(mContext, width, height);
                  labelView.setWatchTermId(mWatchId);
                  labelView.setShareId(mShareId);
                  // Starts with graphics type 0, the same setting that onChooese(int) changes
                  // later.
                  labelView.drawGraphics(0);
                  // Registering this view lets strokes drawn locally reach onPaintLabel.
                  labelView.setAddWatchShareLabelListener(LabelFloatView.this);
                  mFlFloatLogo.addView(labelView);
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      /**
       * These values reach the drawing view only inside createFloatView; once it exists, changing
       * them here has no effect on it.
       */
      public void setShareTerm(int shareid, int watchid) {
            mShareId = shareid;
            mWatchId = watchid;
      }


      private void removeFloatView() {
            try {
                  log.E("LabelFloatView....removeFloatView()");
                  // Both steps share one try, so if removeView throws, for example on a second
                  // destroy, removeAllViews is skipped.
                  mWindowManager.removeView(LabelFloatView.this);
                  LabelFloatView.this.removeAllViews();
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      public void hide() {
            log.E("LabelFloatView....hide()");
            LabelFloatView.this.setVisibility(View.GONE);
      }

      public void show() {
            if (LabelFloatView.this.getVisibility() != View.VISIBLE) {
                  log.E("LabelFloatView....show()");
                  LabelFloatView.this.setVisibility(View.VISIBLE);
            }
      }

      public void destroy() {
            log.E("LabelFloatView....destroy()");
            hide();
            removeFloatView();
      }

      public void onLabelTouch(final boolean isTouch) {  //默认隐藏时，透传点击操作，显示时标注操作
            log.E("LabelFloatView....onLabelTouch()..isTouch:" + isTouch);
            if (labelView == null) return;
            labelView.setOnTouch(isTouch);
            // The listener returns false, so the drawing view still handles the event itself; it
            // only tells the container and this overlay (parent and grandparent) whether they may
            // intercept the gesture.
            labelView.setOnTouchListener(new OnTouchListener() {
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                        if (isTouch) {
                              v.getParent().requestDisallowInterceptTouchEvent(true);
                              v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                              v.getParent().requestDisallowInterceptTouchEvent(false);
                              v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                  }
            });

            // Not touching hides the drawing view and also sets the whole overlay to GONE.
            if (isTouch) {
                  labelView.setVisibility(View.VISIBLE);
                  show();
            } else {
                  labelView.setVisibility(View.GONE);
                  hide();
            }

      }

      public void setPanType(int value) {
            if (labelView == null) return;
            labelView.selectPaintType(value);
      }

      public void undo() {
            if (labelView == null) return;
            labelView.undo();
      }

      public void redo(boolean enable) {
            if (labelView == null) return;
            labelView.redo(enable);
      }

      public void updateScreen(int screenW, int screenH) {
            // Values are recorded only once labelView exists, so a call before creation is ignored
            // and the same size is forwarded on the first call after creation. For example,
            // updateScreen(1080, 1920) before creation leaves both fields at 0.
            if (labelView != null && (realWidth != screenW || realHeight != screenH)) {
                  realWidth = screenW;
                  realHeight = screenH;
                  PubLogUtil.writeToFile("LabelFloatView", "LabelFloatView....updateScreen....realWidth:" + realWidth + "    realHeight:" + realHeight);
                  labelView.updateScreen(realWidth, realHeight);
            }

      }

      public void setWatchScreenLabel(RAnnotationInfo annData, int mShareBitmapW, int mShareBitmapH) {
            if (annData != null && labelView != null) {
                  log.E("LabelView...ScreenCaptureService....setWatchScreenLabel...." +
                          "mShareBitmapW:" + mShareBitmapW + "  mShareBitmapH;" +
                          mShareBitmapH);
                  labelView.setWatchScreenLabel(annData, mShareBitmapW, mShareBitmapH, true, false);
            }
      }

      @Override
      public void onPaintLabel(RAnnotationInfo annData) {
            if (annData == null) return;
            // Each non-null annotation drawn locally is handed to the SceneModeEvent singleton.
            SceneModeEvent.getInstance().onPaintLabel(annData);
      }

      /**
       * 标注板的标注属性的改变
       *
       * @param enable     true：开始标注；false：结束标注
       * @param visibility 0:显示标注板,非0:隐藏标注板
       */
      public void enableLabel(final boolean enable, final int visibility) {
            try {
                  log.E("ScreenCaptureService...收到申请共享时.........关闭弹框...." +
                                "visibility:" + visibility +
                                "  isEnable:" + enable);
                  // When disabled, visibility is ignored and the overlay is always hidden.
                  if (!enable) {
                        onLabelTouch(false);
                        return;
                  }
                  // Only View.VISIBLE (0) opens drawing; INVISIBLE (4) and GONE (8) both hide the
                  // overlay.
                  if (visibility == View.VISIBLE) {
                        log.E("ScreenCaptureService...收到申请共享时.........标注展开...");
                        onLabelTouch(true);
                  } else {
                        log.E("ScreenCaptureService...收到申请共享时.........标注关闭...");
                        onLabelTouch(false);
                  }
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      public void onChooese(int value, int paintNewChrid) {
            if (labelView == null) {
                  return;
            }
            // Ids 7 and 8 become paint types and value is ignored; any other id uses value as the
            // paint color.
            if (paintNewChrid == 7) {
                  labelView.selectPaintType(7);
            } else if (paintNewChrid == 8) {
                  labelView.selectPaintType(8);
            } else {
                  labelView.selectPaintColor(value);//选择颜色
            }
      }

      public void selectPaintType(int type){
            if (labelView != null) {
                  labelView.selectPaintType(type);
            }
      };

      /**
       * Unlike the two-argument overload, this one selects the shape to draw.
       */
      public void onChooese(int graphicsType) {
            if (labelView == null) {
                  return;
            }
            labelView.drawGraphics(graphicsType);//图形
      }
}
