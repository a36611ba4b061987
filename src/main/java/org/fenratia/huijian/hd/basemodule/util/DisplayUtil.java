/*
 * Converts between dp, sp and px and reads screen sizes from the default display's metrics,
 * choosing heights and sizes by platform checks, navigation bar height and aspect ratio. It also
 * finds an Activity's content and root views, detects a navigation bar view, sizes and places an
 * ImageView, and starts activities in this or another package when the float window flag in
 * BaseAppConfigure is set. Conversions use the resources of EnContext.get(), while the screen
 * readers use the WindowManager of the Context passed in. No method keeps results between calls;
 * the only static state is the logger and a fixed resource entry name.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RResolution;

public class DisplayUtil {
	private static SRLog log = new SRLog(DisplayUtil.class.getName(), 1);
	/**
	 * Resource entry name that isNavigationBarExist matches against the ids of decor view
	 * children.
	 */
	private static final String NAVIGATION = "navigationBarBackground";
	/**
	 * dp 转成 px
	 *
	 */
	public static int dip2px(float dp) {
		float density = EnContext.get().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: with
		// density 1.5, 3dp gives 4.5 + 0.5 = 5px.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * px 转 dp
	 */
	public static int px2dip(float px) {
		float density = EnContext.get().getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 5px at density 1.5 is 3.33 + 0.5, cast to 3dp.
		return (int) (px / density + 0.5f);
	}

	/**
	 * sp 转 px
	 *
	 * @param spValue
	 * @return
	 */
	public static int sp2px(float spValue) {
		// scaledDensity includes the user's font scale, so the result follows the system text size
		// setting.
		final float fontScale = EnContext.get().getResources()
				.getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 将px值转换为sp值，保证文字大小不变
	 *
	 * @param pxValue
	 * @(DisplayMetrics类中属性scaledDensity)
	 * @return
	 */
	public static float px2sp(int pxValue) {
		final float fontScale = EnContext.get().getResources()
				.getDisplayMetrics().scaledDensity;
		// Unlike the other conversions, this returns an unrounded float.
		return (pxValue / fontScale);
	}

	/**
	 * 获取屏幕分辨率
	 *
	 */
	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// One branch reads real metrics, which include the system bars; the other reads
		// getMetrics, which leaves out areas taken by system decorations such as the navigation
		// bar.
		if (PlatFormTypeUtil.isAm10()) {
			WindowManager wm = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getRealMetrics(dm);
		} else {
			WindowManager wm = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
		}
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		log.E("getScreenMetrics point分辨率："+screenWidth+"*"+screenHeight+" densityDpi:"+dm.densityDpi);
		return new Point(screenWidth, screenHeight);
	}

	public static RResolution getFullSize(Context context) {
		// setWidth and setHeight below always replace these constructor values, so the caller
		// never sees them.
		RResolution resolution = new RResolution(1920,1080);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// The starting width and height come from the app area reported by getMetrics, and the
		// steps below may replace them with the full size.
		display.getMetrics(dm);
		log.E("分辨率 getFullSize获取到的getFullSize:  " + dm.densityDpi+" density: "+dm.density);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// API 14 to 16 read the raw size by reflection, and any failure keeps the getMetrics size.
		// API 17 and later use getRealSize below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				width = (Integer) Display.class.getMethod("getRawWidth")
						.invoke(display);
				height = (Integer) Display.class.getMethod("getRawHeight")
						.invoke(display);
			} catch (Exception ignored) {
			}
		}
		// From API 17, getRealSize gives the full size including the system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(
						display, realSize);
				width = realSize.x;
				height = realSize.y;
			} catch (Exception e) {
				// If the reflective call fails, the width and height read so far are kept.
				e.printStackTrace();
			}
		}
		log.E("分辨率 getFullSize获取到的   "+width+"...." + height + " getBoradName(): "+getBoradName()+" DEVICE: "+ Build.DEVICE);
		// When both checks pass, the measured size is discarded and 3840 by 2160 is reported.
		if (ToolsUtil.is811() && PlatFormTypeUtil.isExtend()) {
			width = 3840;
			height = 2160;
		}
		resolution.setWidth(width);
		resolution.setHeight(height);
		return resolution;
	}

	public static String getBoradName(){
		return Build.BOARD;
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenWidthPixels(Context context) {
		// Uses getMetrics, so the width leaves out decorations, unlike getScreenMetrics on its
		// real-metrics branch.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕密度 density
	 *
	 * @param context
	 * @return
	 */
	public static float getdensity(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * 获取 屏幕密度 densityDpi
	 *
	 * @param context
	 * @return
	 */
	public static int getdensityDpi(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}

	/**
	 * 获取屏幕高度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenHeightPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// dm is filled twice, first with the full size including system bars (the phone values),
		// then with the app area (the real values), whatever the names suggest.
		wm.getDefaultDisplay().getRealMetrics(dm);
		int phoneWidthPixels = dm.widthPixels;
		int phoneHeightPixels = dm.heightPixels;
		WindowManager wmReal = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wmReal.getDefaultDisplay().getMetrics(dm);
		int realWidth = dm.widthPixels;
		int realHeight = dm.heightPixels;

		// Ratios are width over height and are compared to 16f/9f by exact float equality, so 1920
		// by 1080 matches but 1920 by 1032 does not.
		float realRate = ((float)realWidth) / realHeight;
		float phoneRate = ((float)phoneWidthPixels) / phoneHeightPixels;
		if(PlatFormTypeUtil.isMobile()){
			// On mobile in portrait with a navigation bar, the app height is returned when bar
			// height plus app height equals the full height; otherwise the full height minus the
			// bar is returned. With full 2340, app 2220 and bar 120, the sum is 2340, so 2220 is
			// returned. With an app height of 2200 the sum is 2320, so 2340 - 120 = 2220. One
			// brand, checked by name, always takes the subtraction.
			if(ScreenUtils.getNavigationHeight(context)>0 && (phoneHeightPixels>phoneWidthPixels || realHeight>realWidth)){
				if(Build.BRAND.equalsIgnoreCase("XIAOMI")
						|| ScreenUtils.getNavigationHeight(context) + realHeight != phoneHeightPixels){
					return phoneHeightPixels - ScreenUtils.getNavigationHeight(context);
				}
				return realHeight;
			}else {
				// Without a navigation bar, or in landscape, a 16:9 app area gives the app height;
				// anything else gives the full height.
				if(realRate == (16f/9f)){
					return realHeight;
				}else {
					return phoneHeightPixels;
				}
			}
		}else {
			// On non-mobile platforms the full height is used only when no bar is reported, the
			// app area is not 16:9 and the full size is. For example, full 1920x1080 with app
			// 1920x1032 returns 1080.
			if(ScreenUtils.getNavigationHeight(context)<=0 && realRate!=(16f/9f) && phoneRate==(16f/9f)){
				return phoneHeightPixels;
			}
			return realHeight;
		}
	}

	public static float getScreenRate(Context context) {
		Point P = DisplayUtil.getScreenMetrics(context);
		float H = P.y;
		float W = P.x;
		// Height over width from getScreenMetrics, so 1920 by 1080 gives 0.5625 and a portrait
		// screen gives a value above 1.
		return H / W;
	}

	public static boolean isLandScape(final Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 获取当前的纯视频界面
	 * @param context
	 * @return
     */
	public static View getAndroidContent(Context context) {
		if (context == null) {
			return null;
		}

		// Only a direct Activity is accepted; a ContextWrapper around an Activity is not unwrapped
		// and also gives null.
		if (context instanceof Activity) {
			return ((Activity) context).getWindow().findViewById(
					android.R.id.content);
		}
		return null;
	}
	/**
	 * 获取当前Activity中默认的跟布局ViewGroup
	 * @param context
	 * @return
     */
	public static View getActivityRootView(Context context) {
		if (context == null) {
			return null;
		}

      	if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().findViewById(
                    android.R.id.content);
            if (view instanceof ViewGroup) {
                // Returns the first child of the content frame, which is the view set with
                // setContentView; getChildAt returns null when the frame has no children.
                return ((ViewGroup) view).getChildAt(0);
            }
        }
		return null;
	}

	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		}
		if (context instanceof Activity) {
			return ((Activity) context);
		}
		return null;
	}

	public static boolean isNavigationBarExist(Activity activity) {
		ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
		if (vp != null) {
			// Only direct children of the decor view are checked. A child counts when it has an id
			// (not -1) whose resource entry name equals NAVIGATION.
			for (int i = 0; i < vp.getChildCount(); i++) {
				vp.getChildAt(i).getContext().getPackageName();
				if (vp.getChildAt(i).getId() != -1
						&& NAVIGATION.equals(activity.getResources()
						.getResourceEntryName(vp.getChildAt(i).getId()))) {
					return true;
				}
			}
		}
		return false;
	}

	public static void setViewLocation(ImageView mImageView, int bottomVieclick,int sideVieclick){
		if (mImageView != null) {
			try {
				// The offsets arrive in dp and are converted here; the right margin set below is a
				// raw 5px and is not converted.
				int locBottom = DisplayUtil.dip2px(bottomVieclick);
				int locSide = DisplayUtil.dip2px(sideVieclick);
				// The cast needs RelativeLayout params; any other class throws before anything is
				// changed, and the exception is caught below.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
				if (CommonUtils.isPad()) {
					lp.width = DisplayUtil.dip2px(55);
					lp.height = DisplayUtil.dip2px(55);
				} else {
					lp.width = DisplayUtil.dip2px(50);
					lp.height = DisplayUtil.dip2px(50);
				}
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.TRUE);
				// setMargins takes left, top, right, bottom, so the side offset is used for both
				// left and top.
				lp.setMargins(locSide, locSide, 5, locBottom);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 返回首页
	 * @param context
	 */
	public static void returnToHomeActivity(Context context,String className){
		try {
			// Does nothing while the float window flag in BaseAppConfigure is off.
			if(!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
				return;
			}
			log.E("【悬浮窗】returnToHomeActivity....返回首页1111");
			if (!StringUtil.isEmptyOrNull(className)) {
				ComponentName  cn = new ComponentName(context.getPackageName(),
						className);
				// The class name serves as both the action and the explicit component, and the
				// component picks the target. FLAG_ACTIVITY_NEW_TASK is needed because the context
				// may not be an Activity.
				Intent intent = new Intent(className);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
			log.E("【悬浮窗】returnToHomeActivity....返回首页2222");
		}catch (Exception e){
			e.printStackTrace();
			log.E("【悬浮窗】returnToHomeActivity....返回首页Exception:"+e.getMessage());
		}

	}

	/**
	 * 返回之前的应用界面
	 * @return
	 */
	public static boolean returnToCurrentApplication(Context context, String packageName){
		if(!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow){
			return false;
		}
		log.E("【悬浮窗】returnToCurrentApplication....返回应用");
		Context appContext = getPackageContext(context,packageName);
		Intent appMainIntent = getAppOpenIntentByPackageName(context,packageName);
		// Starts only when both a package context and a launcher intent were found; true means the
		// start call was made.
		if(appContext != null && appMainIntent != null){
			appContext.startActivity(appMainIntent);
			return true;
		}
		return false;
	}
	/**
	 * 获得第三方应用上下文
	 * @param packageName
	 * @return
	 */
	private static Context getPackageContext(Context context,String packageName){
		log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文");
		Context pkgContext = null;
		// For this app's own package the given context is reused. Otherwise a package context is
		// created with code loading and security checks ignored, or null is returned when the
		// package is not found.
		if (context.getPackageName().equals(packageName)) {
			pkgContext = context;
		} else {
			// 创建该包的上下文
			try {
				pkgContext = context.createPackageContext(packageName,
						Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文NameNotFoundException:"+e.getMessage());
			}

		}
		return pkgContext;
	}
	/**
	 * 根据包名获取APP 启动页
	 * @param packageName
	 *
	 * @return
	 */
	private static Intent getAppOpenIntentByPackageName(Context context,
														String packageName) {
		log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页packageName:"+packageName);
		String mainActivityname = null;

		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 设置FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED，
		// 让打开的Activity成为新Task的根应用
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Lists every launcher activity and takes the first one whose package matches; with no
		// match the method returns null.
		List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		for (int i = 0; i < list.size(); i++) {
			ResolveInfo info = list.get(i);
			if (info.activityInfo.packageName.equals(packageName)) {
				mainActivityname = info.activityInfo.name;
				log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页mainActivity:"+mainActivityname);
				break;
			}
		}
		if (StringUtil.isEmptyOrNull(mainActivityname)) {
			return null;
		}
		// The same intent, already carrying the flags, is pinned to the matched activity.
		mainIntent.setComponent(new ComponentName(packageName,mainActivityname));
		return mainIntent;
	}

	public static int dp(int x) {
		// applyDimension returns a float and the cast truncates, so with density 1.5, dp(3) gives
		// 4 while dip2px(3) gives 5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x,
				EnContext.get().getResources().getDisplayMetrics());
	}

}
