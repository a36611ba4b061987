/*
 * Opens the ResponseShareDialog activity with a message, a display time and a user id. It can also
 * bring the app's own launcher activity to the front. The three share-request methods build the
 * same intent from the application context returned by EnContext.get(); they differ in being
 * static or instance methods and in whether the launch depends on a setting. comeBackApp finds the
 * app's launcher activity through the package manager and starts it.
 */
package org.sr.galmevel.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.activity.ResponseShareDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RequestShareUtil {
	private SRLog log = new SRLog(RequestShareUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

	public void startRequestShare(Context context, String title, String message, int userId, int showLen) {
		Intent intent = new Intent(EnContext.get(), ResponseShareDialog.class);
		// The dialog gets one "message" extra: the title and the message joined with a newline.
		// For example, "Share" and "Please share" become "Share\nPlease share".
		intent.putExtra("message", title + "\n" + message);
		intent.putExtra("time", showLen);
		intent.putExtra("userId", userId);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context and not from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EnContext.get().startActivity(intent);
	}

	/**
	 * 全屏通知
	 */
	public boolean sendNotificationFullScreen(Context context, String title, String message, int userId, int showLen) {
		Intent intent = new Intent(EnContext.get(), ResponseShareDialog.class);
		intent.putExtra("message", title + "\n" + message);
 		intent.putExtra("time", showLen);
		intent.putExtra("userId", userId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The dialog is launched only when isCheckBack is set, and the return value reports
		// whether it was launched.
		if (BaseConfiguration.isCheckBack) {
			EnContext.get().startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 静态方法
	 * @param title
	 * @param message
	 * @param userId
	 * @param showLen
	 */
	public static void requestShare(String title, String message, int userId, int showLen) {
		Intent intent = new Intent(EnContext.get(), ResponseShareDialog.class);
		intent.putExtra("message", title + "\n" + message);
		intent.putExtra("time", showLen);
		intent.putExtra("userId", userId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EnContext.get().startActivity(intent);
	}

	/**
	 * 返回应用
	 */
	public boolean comeBackApp() {
		log.E("【悬浮窗】returnToCurrentApplication....返回应用");
		// Both lookups use the app's own package name, so getPackageContext returns the
		// application context and never reaches createPackageContext.
		Context packageContext = getPackageContext(EnContext.get(), EnContext.get().getPackageName());
		Intent applicationIntent = getAppOpenIntentByPackageName(EnContext.get(), EnContext.get().getPackageName());
		// If either the context or the launcher intent is missing, nothing is started and false is
		// returned.
		if (packageContext == null || applicationIntent == null) {
			return false;
		}
		packageContext.startActivity(applicationIntent);

		return true;
	}

	/**
	 * 获得第三方应用的上下文
	 *
	 * @param context        上下文
	 * @param mPackageName   包名
	 */
	private Context getPackageContext(Context context, String mPackageName) {
		log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文");
		Context pvContext = null;
		// The package's own context is reused directly. Any other package needs
		// createPackageContext, and that method returns null if the package is not found.
		if (context.getPackageName().equals(mPackageName)) {
			pvContext = context;
		} else {
			try {
				//此处包名必须为第三方应用的包名，否则报错
				pvContext = context.createPackageContext(mPackageName, Context.CONTEXT_IGNORE_SECURITY
					| Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文NameNotFoundException:" + e.getMessage());
			}
		}
		return pvContext;
	}

	/**
	 * 通过包名找到APP启动页打开
	 */
	private Intent getAppOpenIntentByPackageName(Context context, String packageName) {
		log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页packageName:" + packageName);
		final PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Lists the launcher activities of installed apps. The first entry whose package matches
		// supplies the activity class.
		List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 1);
		String className = null;
		for (int i = 0; i < appList.size(); i++) {
			ResolveInfo info = appList.get(i);
			String pn = info.activityInfo.packageName;
			if (pn.equals(packageName)) {
				className = info.activityInfo.name;
				log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页mainActivity:" + className);
				break;
			}
		}
		// Returns null when no launcher activity belongs to the package, which makes comeBackApp
		// return false.
		if (StringUtil.isEmptyOrNull(className)) {
			return null;
		}
		// Naming the component explicitly makes the launcher intent open only this package's
		// launcher activity.
		mainIntent.setComponent(new ComponentName(packageName, className));
		return mainIntent;
	}
}
