/*
 * Static helpers over Android system services, build properties and the file system. They keep no
 * state between calls, and each reads what it needs from the Context or object passed in. The
 * public keyboard-hiding methods share one private hideKeyboard that works from a view's window
 * token. isSoftShowing relies on ScreenUtils for the navigation bar height.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenratia.galmevel.base.util.EnContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device and system helpers: keyboard, processes, packages, files, screen.
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isOnePlus() {
        return "OnePlus".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The SDK the running app was built for (its target SDK). */
    public static int getCompileSdkVersion() {
        return EnContext.get().getApplicationInfo().targetSdkVersion;
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new empty file in folder, named prefix + time stamp + suffix. */
    public static File createFile(File folder, String prefix, String suffix) {
        // Creates the folder if it is missing, but only returns a File; nothing is written to
        // disk.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        // The time stamp has one-second resolution, so two calls in the same second give the same
        // name. The fixed locale keeps the digits independent of the device's locale.
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + suffix;
        return new File(folder, name);
    }

    /** Tells the media scanner about a new picture so the gallery shows it. */
    public static void galleryAddPic(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static boolean hasSimCard(TelephonyManager telephonyManager) {
        int state = telephonyManager.getSimState();
        // Absent and unknown count as no SIM. Any other state, such as PIN required or ready,
        // counts as present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static int getScreenRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns one of the Surface.ROTATION_ constants, 0 to 3 for 0 to 270 degrees.
        return windowManager.getDefaultDisplay().getRotation();
    }

    public static int getStatusBarHeight(Context context) {
        // Same lookup as ScreenUtils.getStatusBarHeight, giving 0 when the resource is missing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // hideSoftInputFromWindow needs a window token, so the decor view stands in when
            // nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, Dialog dialog) {
        View view = dialog.getCurrentFocus();
        // If the dialog has no window there is no view, and nothing is hidden.
        if (view == null && dialog.getWindow() != null) {
            view = dialog.getWindow().getDecorView();
        }
        if (view != null) {
            hideKeyboard(context, view);
        }
    }

    private static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. toggleSoftInput
            // acts on the keyboard's current state.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** Whether the soft keyboard covers part of the activity's window. */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // The covered height at the bottom, minus the navigation bar. For example, decor height
        // 2400, visible bottom 1368 and bar 132 give 900, so the keyboard is showing. With no
        // keyboard the bottom is 2268, which gives 0.
        return decor.getHeight() - rect.bottom - ScreenUtils.getNavigationHeight(activity) > 0;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // An exact match against the fully qualified class name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks the system to uninstall the package. */
    public static void isUninstallApk(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // This flag is needed to start an activity from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void killProcess(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /** Whether the device has a su binary (root). */
    public static boolean CheckRootPathSU() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            // Returns on the first of the five paths that exists.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The 5C platform takes the USB cameras that name themselves; nameless ones are dropped. */
    public static boolean isSupportedCameraBy5c(String cameraName) {
        // Whitespace-only names count as nameless, so " " gives false.
        return cameraName != null && cameraName.trim().length() > 0;
    }
}
