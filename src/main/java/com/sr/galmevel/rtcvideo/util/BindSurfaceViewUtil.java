/*
 * Static helpers that size a view group's layout params and a camera renderer's local video to a
 * portrait or landscape shape, using the measured size of the view. Each method returns without
 * change when an argument is null or the view is not yet measured (width or height zero). The
 * portrait methods put the shorter measured side first as width, and the landscape methods put the
 * longer side first.
 */
package com.sr.galmevel.rtcvideo.util;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.galmevel.capture.render.CameraRender;

/*BindSurfaceView and CameraRender */
public class BindSurfaceViewUtil {


    /**
     * Makes the layout portrait by keeping the shorter side as width; e.g. measured 1920x1080
     * becomes params 1080x1920, while 720x1280 is kept as is.
     */
    public static void updatePortraitView(ViewGroup layout){
        if (layout == null)
            return;
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();
        if (width == 0 || height == 0)
            return;
        // With no layout params the size is left untouched.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if(params != null){
            if(width < height) {
                params.width = width;
                params.height = height;

            } else{
                params.width = height;
                params.height = width;
            }
            layout.setLayoutParams(params);
        }

    }

    /**
     * Passes the shorter measured side first; e.g. 1280x720 calls updateLocalVideo(720, 1280). A
     * square view takes the else branch, which yields the same pair.
     */
    public static void updatePortraitRender(GLSurfaceView surfaceView, CameraRender cameraRender){
        if (cameraRender == null || surfaceView == null)
            return;
        if (surfaceView == null)
            return;
        int width = surfaceView.getMeasuredWidth();
        int height = surfaceView.getMeasuredHeight();
        if (width == 0 || height == 0)
            return;
        if(width < height){
            if(cameraRender != null)
                cameraRender.updateLocalVideo(width, height);

        }else {

            if(cameraRender != null)
                cameraRender.updateLocalVideo(height, width);

        }
    }

    /**
     * Mirror of updatePortraitView that keeps the longer side as width; e.g. measured 720x1280
     * becomes params 1280x720.
     */
    public static void updateLandscapeView(ViewGroup layout){
        if (layout == null)
            return;
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();
        if (width == 0 || height == 0)
            return;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if(params != null){
            if(width < height) {
                params.width = height;
                params.height = width;

            } else{
                // 横屏
                params.width = width;
                params.height = height;
            }
            layout.setLayoutParams(params);
        }

    }

    /**
     * Passes the longer measured side first; e.g. 720x1280 calls updateLocalVideo(1280, 720).
     */
    public static void updateLandscapeRender(GLSurfaceView surfaceView, CameraRender cameraRender){
        if (cameraRender == null || surfaceView == null)
            return;
        if (surfaceView == null)
            return;
        int width = surfaceView.getMeasuredWidth();
        int height = surfaceView.getMeasuredHeight();
        if (width == 0 || height == 0)
            return;
        if(width > height){
            // 横屏
            if(cameraRender != null)
                cameraRender.updateLocalVideo(width, height);
        }else{
            if(cameraRender != null)
                cameraRender.updateLocalVideo(height, width);
        }
    }
}
