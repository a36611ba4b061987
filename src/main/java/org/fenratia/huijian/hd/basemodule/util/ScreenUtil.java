/*
 * Maps the display rotation, read through SystemUtils, to an ActivityInfo orientation. Compares
 * that orientation with the screen's pixel width and height to choose a rotation value for
 * CameraInterface and to report whether the layout is landscape; when the reported orientation and
 * the pixel aspect disagree, the pixel aspect decides for the plain portrait and landscape cases.
 * Separately toggles the window's fullscreen flag to show or hide the status bar.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.galmevel.capture.render.CameraInterface;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ScreenUtil {
	static SRLog log = new SRLog(ScreenUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
	/**
	 * 根据屏幕方向设置摄像头旋转角度，返回是否横屏
	 */
	public static boolean getScreenOrientation(Context context) {
		boolean isLanch = false;
		int mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        int mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        int mRotation = ScreenUtil.getOrientation(context);
        
        log.E( "getScreenOrientation::openCamera.....mRotation:"+mRotation+"  mScreenW:"+mScreenW+"  mScreenH:"+mScreenH);
        // Portrait and landscape reports are checked against pixel size: portrait on a 1920x1080
        // screen sets rotation 1 and returns true, and landscape on a 1080x1920 screen sets 0 and
        // returns false.
        if (mRotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 正常竖屏
            if (mScreenW > mScreenH) { // 宽大于高,明明横屏，设置的竖屏
            	log.E( "getScreenOrientation::openCamera....系统获取的是竖屏，但是设备宽高比是横屏,主动切换成横屏....");
            	CameraInterface.getInstance().setRotation(1);
            	isLanch = true;
            }else{
            	CameraInterface.getInstance().setRotation(0);
            }
            
        }else if (mRotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
        	// Reverse portrait sets 2 with no size check and stays not landscape; reverse
        	// landscape below sets 3 and counts as landscape.
        	CameraInterface.getInstance().setRotation(2);
			
		}else  if(mRotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

			if (mScreenW < mScreenH) {
				log.E( "getScreenOrientation::openCamera....系统获取的是横屏，但是设备宽高比是竖屏,主动切换成竖屏....");
				CameraInterface.getInstance().setRotation(0);
			}else{
				CameraInterface.getInstance().setRotation(1);
				isLanch = true;
			}
        } else if (mRotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
        	CameraInterface.getInstance().setRotation(3);
			isLanch = true;
        }else{
        	// Any other orientation value falls back to rotation 0 and not landscape.
        	CameraInterface.getInstance().setRotation(0);
        	isLanch = false;
        }

		return isLanch;
	}

    /**
     * 根据屏幕旋转角度返回屏幕方向（ActivityInfo 的屏幕方向值）
     *
     * @param context
     * @return
     */
    public static int getOrientation(Context context) {
        int surfaceRotation = SystemUtils.getScreenRotation(context);
        // Starts as portrait, so a rotation outside the four Surface constants is reported as
        // portrait.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        switch (surfaceRotation) {
            //横向的
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                // ROTATION_270 maps to reverse landscape on Froyo and later and to plain landscape
                // before it; ROTATION_180 is handled the same way for portrait.
                orientation = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? ActivityInfo
                        .SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;

            //纵向的
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                orientation = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? ActivityInfo
                        .SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        return orientation;
    }

    /**
     * 设置view的状态栏的显示和隐藏
     *
     * @param act
     * @param isShow
     */
    public static void setWindowBarStatus(Activity act, boolean isShow) {
        // Showing clears FLAG_FULLSCREEN and hiding sets it, leaving the other flags as they were;
        // setAttributes writes the changed params back to the window.
        if (isShow) {
            WindowManager.LayoutParams params = act.getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            act.getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = act.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            act.getWindow().setAttributes(params);
        }
    }
	
	
}
