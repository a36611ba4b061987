/*
 * Checks runtime permissions and audio hardware features for the RTC code. The public
 * checkPermission builds the required list from a base set plus the camera permission, adds the
 * Android 12 Bluetooth permissions on API 31 and up or on one specific device, and returns the
 * entries not granted. Each name is tested by the private checkPermission, which asks
 * Context.checkPermission for this process's pid and uid and falls back to hasPermission, so a
 * grant from either check counts. checkSelfPermission only logs the outcome.
 */
package com.sr.hj.rtc.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class SystemPermissionUtils {

    private static String TAG = SystemPermissionUtils.class.getName();

    /**
     * These are the base permissions checked on every API level; checkPermission(Context) appends
     * the camera permission to them separately.
     */
    private static final String[] PERMISSIONS = new String[] {
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS};
    private static final String CAMERA_PERMISSIONS = android.Manifest.permission.CAMERA;
    private static final String WRITE_PERMISSIONS =
            Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String BLUETOOTH_SCAN =
            Manifest.permission.BLUETOOTH_SCAN;
    private static final String BLUETOOTH_ADVERTISE =
            Manifest.permission.BLUETOOTH_ADVERTISE;
    private static final String BLUETOOTH_CONNECT =
            Manifest.permission.BLUETOOTH_CONNECT;
    /**
     * These are the Bluetooth permissions added in API 31; checkPermission(Context) appends them
     * only on that level or above, or on the single device model matched there.
     */
    private static final String[] bluetooth12 = new String[] {
            BLUETOOTH_SCAN,
            BLUETOOTH_ADVERTISE,
            BLUETOOTH_CONNECT
    };

    /**
     * On platforms that Compatibility reports as older than Lollipop, the result is true without
     * asking the PackageManager.
     */
    public static boolean hasAudioOutputFeature(Context context) {
        // FEATURE_AUDIO_OUTPUT was introduced in Lollipop.
        return !Compatibility.runningOnLollipopOrHigher()
                || context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_AUDIO_OUTPUT);
    }

    /**
     * Unlike hasAudioOutputFeature, this queries the feature on every API level.
     */
    public static boolean hasMicrophoneFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);
    }


    /**
     * 客户端这边的权限检查，以面避免未授权使用上报错
     *
     * @param context
     * @return
     */
    public static boolean checkAudioPermission(Context context) {
        return checkPermission(context, android.Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkCameraPermission(Context context) {
        return checkPermission(context, android.Manifest.permission.CAMERA);
    }

    public static boolean checkInternetPermission(Context context) {
        return checkPermission(context, Manifest.permission.INTERNET);
    }

    public static boolean checkAccessNetworkStatePermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static boolean checkAccessWifiStatePermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }


    public static boolean checkWriteExternalStoragePermission(Context context) {
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkWakeLockPermission(Context context) {
        return checkPermission(context, Manifest.permission.WAKE_LOCK);
    }

    public static boolean checkBluetoothPermission(Context context) {
        return checkPermission(context, Manifest.permission.BLUETOOTH);
    }

    public static boolean checkBluetoothConnectPermission(Context context) {
        return checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean checkModifyAudioSettingsPermission(Context context) {
        return checkPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    public static boolean checkWriteSettingPermission(Context context) {
        return checkPermission(context, Manifest.permission.WRITE_SETTINGS);
    }

    /**
     * A denial from Context.checkPermission is not final: the permission is tested again through
     * hasPermission, and that result is returned.
     */
    private static boolean checkPermission(Context context, String permission) {
        boolean isPermission = context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED ? true
                : false;
        LoggerUtil.printLog(TAG, "checkPermission:...isPermission" + isPermission);
        if (!isPermission) {
            return hasPermission(context, permission);
        }
        return isPermission;
    }


    public static List<String> checkPermission(Context context) {
        List<String> list = new ArrayList<String>();
        // Starts from the 8 base permissions plus CAMERA, which gives 9 entries.
        String[] PERMISSIONS_ARM = insert(PERMISSIONS, CAMERA_PERMISSIONS);
        // On API 31 or higher the three Bluetooth permissions are appended, which gives 12
        // entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PERMISSIONS_ARM = insert(PERMISSIONS_ARM, bluetooth12);
        } else if (SystemRomUtils.checkIsVivoRom()) {
            String model = SystemRomUtils.getSystemModel();
            if (model.equals("V2049A") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PERMISSIONS_ARM = insert(PERMISSIONS_ARM, bluetooth12);
            }
        }

        int len = PERMISSIONS_ARM.length;
        // The result keeps array order with the base permissions first; an empty list means every
        // entry is granted.
        for (int i = 0; i < len; i++) {
            String permission = PERMISSIONS_ARM[i];
            if (!checkPermission(context, permission)) {
                list.add(permission);
            }
        }

        return list;
    }

    public static void checkSelfPermission(Context context) {
        List<String> list = checkPermission(context);

        // This only logs; nothing is requested or returned.
        if (list.isEmpty()) {
            LoggerUtil.printLog(TAG, "Permission is OK");
        } else {
            for (String permission : list) {
                if (!TextUtils.isEmpty(permission)) {
                    LoggerUtil.printLog(TAG, "Permission miss : " + permission);
                }
            }
        }
    }

    /**
     * Returns a new array of src followed by insertStr and leaves src unchanged. For example, 8
     * base entries plus CAMERA give 9, and those 9 plus the three Bluetooth names give 12.
     */
    private static String[] insert(String[] src, String... insertStr) {
        int oldLen = src.length;
        int newLen = oldLen + insertStr.length;

        String[] des = new String[newLen];
        for (int i = 0; i < oldLen; i++) {
            des[i] = src[i];
        }
        for (int i = oldLen; i < newLen; i++) {
            des[i] = insertStr[i - oldLen];
        }

        return des;
    }

    /**
     * 6.0 以上的系统：targetSdk 为 23 及以上时使用系统的检查方法，否则使用支持库中的方法
     */
    public static boolean hasPermission(Context context, String permission) {
        // Stays true below API 23, where permissions are granted at install time.
        boolean isPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An app targeting API 23 or higher uses the runtime check directly.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                isPermission =
                        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? true
                                : false;
            } else {
                // An app with an older target goes through PermissionChecker, which also reflects
                // app-op denials; any result other than PERMISSION_GRANTED counts as not granted.
                isPermission = PermissionChecker.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED ? true
                        : false;
            }
        }
        LoggerUtil.printLog(TAG, "checkPermission:...result" + isPermission);
        return isPermission;
    }

}
