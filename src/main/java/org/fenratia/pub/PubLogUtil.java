/*
 * Moves log-file writes off the caller's thread: writeToFile joins a tag and message into one
 * string, posts it to a handler on a dedicated HandlerThread, and that thread splits the string
 * and hands both parts to SRLogToWrite. initWriteLogToFile copies the file-logging flag into
 * BaseConfigure, prepares LogToFile, installs the crash handler when enabled, and then replaces
 * any existing thread and handler. The static workHandler and mHT are shared by all callers, and
 * writeToFile starts initialisation itself while the handler is still null. isWritePresion
 * separately reads a permission request result.
 */
package org.fenratia.pub;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.fenratia.galmevel.base.contant.BaseConfigure;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.LogToFile;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.log.SRLogToWrite;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.log.LogContants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PubLogUtil {
    static SRLog log = new SRLog(PubLogUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The worker ignores any message whose what differs from this code.
     */
    private static final int WRITE_LOG_MESSAGE = 10;

    /**
     * Null until createWriteHandlerThread runs; writeToFile treats null as not yet initialised.
     */
    private static Handler workHandler;

    static HandlerThread mHT = null;

    /**
     * 初始化日志写入SDK
     */
    public static void initWriteLogToFile(Context ctx) {
        // The context is only checked for null here; later steps fetch their context from
        // EnContext.
        if (ctx == null) {
            return;
        }
        initWriteToFile(BaseConfiguration.isLogFile);
    }

    private static void initWriteToFile(boolean isLogFile) {
        BaseConfigure.isLogFile = isLogFile;
        BaseConfigure.isLogFilePermission = true;
        if (BaseConfigure.isLogFile) {
            try {
                // A failure to prepare the log file is printed and initialisation continues, so
                // the worker thread is still created.
                LogToFile.init(LogContants.logFileAbsolutePath_ui);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (BaseConfiguration.isCrashLogFile) {
           initCrash();
        }
        createWriteHandlerThread();
    }

    /**
     * Synchronized so concurrent initialisations cannot interleave. The old thread is quit first;
     * a Looper stops without processing its pending messages, so log lines still queued at that
     * moment are never written.
     */
    private static synchronized void createWriteHandlerThread() {
        if (mHT != null) {
            mHT.quit();
            mHT = null;
        }
        mHT = new HandlerThread("writeLogThread");
        mHT.start();
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        workHandler = new Handler(mHT.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WRITE_LOG_MESSAGE) {
                    String obj = (String) msg.obj;
                    if (!StringUtil.isEmptyOrNull(obj)) {
                        // 消息内容格式为 tag + "TAG" + 日志内容
                        String[] arrayData = obj.split("TAG", 2);
                        if (arrayData != null) {
                            if (arrayData.length > 0) {
                                if (arrayData.length >= 2) {
                                    SRLogToWrite.writeToFile(arrayData[0], arrayData[1]);
                                } else {
                                    // Reached only when the string has no separator; the whole
                                    // text is written under this class's name.
                                    SRLogToWrite.writeToFile(PubLogUtil.class.getSimpleName(), arrayData[0]);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    public static void deadTestLog(String log) {
    }

    public static void writeToFile(String tag, String logContent) {
        // Every call goes to the normal log first, whether or not file logging is on.
        log.E(tag + ">>>>> " + logContent);
        if (!BaseConfiguration.isLogFile) {
            log.I( "PubLogUtil......writeToFile.....不写log文件......");
            return;
        }
        try {
            if (workHandler != null && BaseConfiguration.isLogFile) {
                Message msg = Message.obtain();
                msg.what = WRITE_LOG_MESSAGE;
                msg.obj = tag + "TAG" + logContent;
                if (workHandler != null) {
                    workHandler.sendMessage(msg);
                }
            } else if ((workHandler == null && BaseConfiguration.isLogFile)) {
                // The current line is not queued in this branch; initialisation is started and
                // only later calls reach the file.
                log.I( "PubLogUtil......重新初始化....initWriteLogToFile....");
                initWriteLogToFile(EnContext.get());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for request code 100 when the first permission is WRITE_EXTERNAL_STORAGE and its
     * first result is granted; later entries are ignored. Example: code 100, permissions
     * [WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE], results [GRANTED, DENIED] gives true. Both
     * arrays must be non-null.
     */
    public static boolean isWritePresion(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (permissions.length > 0) {

                    String permission = permissions[0];
                    if (!TextUtils.isEmpty(permission)) {
                        if (permission != null && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Registers the crash handler for the crash-log path with the context from EnContext; a
     * RuntimeException during setup is printed and does not stop initWriteToFile.
     */
    public static void initCrash() {
        try {
            CrashHandlerExceptionHandler cwnh = CrashHandlerExceptionHandler.getInstance(LogContants.logFileAbsolutePath_crash);
            cwnh.init(EnContext.get());

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }
}
