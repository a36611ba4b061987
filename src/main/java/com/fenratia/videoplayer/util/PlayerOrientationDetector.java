/*
 * Maps raw sensor angles from OrientationEventListener to ActivityInfo screen-orientation
 * constants and tells a listener only when the mapped value changes. Construction reads the
 * current orientation through Util.getOrientation, stores it in oldOrientation and reports it at
 * once, so later readings are compared against that starting state. Each sensor reading is dropped
 * while Util.getSystemOrientation returns 0. Otherwise it is tested against narrow windows around
 * 0, 90, 180 and 270 degrees. Angles outside every window leave the state unchanged, which keeps
 * it stable while the device is tilted between positions. As with any OrientationEventListener,
 * callbacks only arrive after the caller enables it.
 */
package com.fenratia.videoplayer.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.OrientationEventListener;

import com.fenratia.videoplayer.log.Logs;

public class PlayerOrientationDetector extends OrientationEventListener{
	
	private Context context;
	
	private int oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	
	private onOrientationChanged mListener;
	
	private Logs log = new Logs(PlayerOrientationDetector.class.getName());
	
	public PlayerOrientationDetector(Context context, onOrientationChanged onOrientationChanged){
		super(context);
		this.mListener = onOrientationChanged;
		// The listener is assigned before init so that the initial orientation is delivered during
		// construction.
		init(context);
	}

	public interface onOrientationChanged{
		public void onScreenChange(int screenOrientation);
	}
	
	/**
	 * This only stops notifications; the sensor keeps reporting until the listener is disabled.
	 */
	public void removeOnOrientationChanged(){
		mListener = null;
	}
	
	private void init(Context context){
		// The application context is stored rather than the one passed in, so the detector does
		// not hold on to an activity.
		this.context = context.getApplicationContext();
		oldOrientation = Util.getOrientation(context);
		if(mListener != null)
			mListener.onScreenChange(oldOrientation);
	}
	
	@Override
	public void onOrientationChanged(int newOrientation){
		// Ignore sensor changes while system auto-rotation is off
		if(Util.getSystemOrientation(context) == 0){
			return;
		}
		checkOrientationChanged(newOrientation);
	}
	
	private void checkOrientationChanged(int newOrientation){
		int orien = 0;
		// Portrait
		if(isOrientation0(newOrientation)){
			orien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		// Reverse landscape
		else if(isOrientation90(newOrientation)){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
				orien = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
		}
		// Upside down
		else if(isOrientation180(newOrientation)){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
				orien = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
			else{
				orien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}
		// Landscape
		else if(isOrientation270(newOrientation)){
			orien = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		else{
			// Angles between windows, such as 45, and the -1 the base class reports when the
			// device lies flat, match nothing and are ignored here.
			return;
		}
		// Remember the new orientation and notify
		if(orien != oldOrientation){
			oldOrientation = orien;
			if(mListener != null)
				mListener.onScreenChange(orien);
		}
	}

	private boolean isOrientation0(int newOrientation){
		// Window bounds are exclusive, so 10 and 350 belong to no window; only the portrait window
		// also includes 0.
		boolean flag = (newOrientation >= 0 && newOrientation < 10) || newOrientation > 350;
		return flag;
	}
	private boolean isOrientation180(int newOrientation){
		boolean flag = newOrientation < 190 && newOrientation > 170;
		return  flag;
	}
	private boolean isOrientation270(int newOrientation){
		boolean flag = newOrientation < 280 && newOrientation > 260;
		return flag;
	}
	private boolean isOrientation90(int newOrientation){
		boolean flag = newOrientation < 100 && newOrientation > 80;
		return  flag;
	}
}
