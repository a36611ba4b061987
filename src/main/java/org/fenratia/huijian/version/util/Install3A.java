/*
 * Installs an app update silently by feeding commands to a root shell. The shell remounts the
 * system partition writable, copies each native library and the APK into a system app folder
 * chosen by platform, then remounts again. Afterwards the code waits for the shell and judges
 * success from its exit code and its error output. copyLib2SystemLib must write its commands into
 * the same shell before the APK copy, and its -1 result aborts the install. Progress and the
 * outcome go to the DownLoadDialogUtil singleton. deleteAm10Cache works separately and removes one
 * cached package entry on AM10 devices.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Holds only static helpers, and its only state is the log tag.
 */
public class Install3A {

    private  static  String TAG = "Install3A";
    /**
     * 使用静默安装的方式安装：通过 su 将 lib 库和 apk 拷贝到系统应用目录
     *
     * @param installPrecent  当前安装进度
     * @param apkPath
     * @param libPath
     */
    public static boolean copy2SystemApp(Context context, int installPrecent , String apkPath, String apkName, String libPath) {
        // The version name is used only in the log line below.
        String versionNum = PlatFormTypeUtil.getAppVersionName( context);
        PubLogUtil.writeToFile(TAG, "copy2SystemApp(): 系统安装版本使用静默安装：" + "versionNum:" +  versionNum + " ,apkPath:" + apkPath + " libPath:" + libPath);
        PubLogUtil.writeToFile(TAG, "copy2SystemApp(): 系统安装版本使用静默安装：" + "installPrecent:" + installPrecent);
        // AM10 devices use a different target folder; the 5C check only adds a log line and keeps
        // the AM10 path.
        String toPath = "/system/app/HuijianSystemHome/";
        if (PlatFormTypeUtil.isAm10()) {
            toPath = "/system/app/Huijian4c/";
            if(PlatFormTypeUtil.is5C()){
                PubLogUtil.writeToFile(TAG, "copy2SystemApp(): 系统安装版本使用静默安装：" + "is5C:" + "apkInToPath:" + toPath);
            }
        }
        // These are declared outside the try so the finally block can destroy the shell; result
        // stays false if anything throws.
        Process process = null;
        PrintWriter pr = null;
        boolean result = false;
        try {
            // Commands printed to su's stdin run only as the shell reads them, so nothing here
            // runs in step with each println.
            process = Runtime.getRuntime().exec("su");
            pr = new PrintWriter(process.getOutputStream());
            // The remount command depends on the platform (ext4 root device on AM10, a yaffs2 MTD
            // block otherwise) and is sent again after copying.
            String mountCmd = "mount -o remount,rw -t ext4 /dev/root";
            if (!PlatFormTypeUtil.isAm10()) {
                mountCmd = "mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system";
            }
            //先挂载可读写
            pr.println(mountCmd);
            if (!PlatFormTypeUtil.isAm10()){
                pr.println("chmod -R 755 " + toPath);
            }
            //拷贝 lib 库
            int tempPercent = copyLib2SystemLib(installPrecent, pr, libPath, toPath);
            PubLogUtil.writeToFile(TAG, "copy2SystemApp(): 测试log installPrecent:" + tempPercent);
            // Returning here still runs the finally block, which reports onInstallComplete(false)
            // and destroys the shell.
            if (tempPercent < 0) {
                return false;
            }
            // Each +10 step applies only while progress is at most 80. For example, a lib result
            // of 62 becomes 72, then 82, and later steps are skipped.
            if (tempPercent <= 80) {
                tempPercent += 10;
                DownLoadDialogUtil.getInstance().onInstalling(tempPercent);
            }

            // Both paths are single-quoted, so spaces or quotes in them cannot split the command;
            // cat overwrites the target's contents in place.
            String cmd = "cat " + shellQuote(apkPath) + " > " + shellQuote(toPath + apkName);
            //安装
            PubLogUtil.writeToFile(TAG, "copy2SystemApp(): ：cmd:" + cmd);
            // The shell keeps going after a failed command and ends with exit 0, so this stderr
            // marker is what shows that the copy failed.
            pr.println(cmd + " || echo Failed >&2");
            if (tempPercent <= 80) {
                tempPercent += 10;
                DownLoadDialogUtil.getInstance().onInstalling(tempPercent);
            }
            if (!PlatFormTypeUtil.isAm10()){
                pr.println("chmod -R 755 " + toPath);
            }
            if (tempPercent <= 80) {
                tempPercent += 10;
                DownLoadDialogUtil.getInstance().onInstalling(tempPercent);
            }
            //再次执行挂载命令
            pr.println(mountCmd);
            if (tempPercent <= 80) {
                tempPercent += 10;
                DownLoadDialogUtil.getInstance().onInstalling(tempPercent);
            }
            // On AM10 the final remount is replaced by sync only when progress is exactly 100,
            // which can happen only if the lib step itself returned 100.
            if (tempPercent == 100 && PlatFormTypeUtil.isAm10()){
                mountCmd = "sync";
            }
            pr.println(mountCmd);
            // Ending the shell lets waitFor return; closing the writer also closes su's stdin.
            pr.println("exit 0");
            pr.flush();
            pr.close();
            PubLogUtil.writeToFile(TAG, "copy2SystemApp(): waitFor。。开始执行");
            int value = process.waitFor();
            PubLogUtil.writeToFile(TAG,  "copy2SystemApp。。执行完成。value：" + value);
            //读取错误输出
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line = "";
            String installMsg = "";
            // Stderr lines are joined with no separator, because they are only searched for
            // substrings.
            while ((line = reader.readLine()) != null) {
                installMsg += line;
            }
            PubLogUtil.writeToFile(TAG, "install--安装是否成功-msg: " + installMsg);
            // Failure means a non-zero exit or a "Failure" or "Failed" marker on stderr; any other
            // stderr text still counts as success.
            if (value != 0 || installMsg.contains("Failure")) {
                result = false;
            } else if (installMsg.contains("Failed")) {
                result = false;
            } else {
                result = true;
            }

        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "异常信息：" + e.getMessage());
            e.printStackTrace();
        } finally {

            PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "finally.......");
            // This block runs after success, after the early return and after exceptions.
            if (process != null) {
                PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "process 销毁：" + 2);
                process.destroy();
            }
            try {
                PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "重启：reboot 。。" + "测试重启==result:" + result + " BaseAppConfigure.isAppUpdateForAutoStart:" + true);
                // On success, progress is forced to 100 and the downloaded APK is deleted (the
                // delete result is ignored). A "version_update" event then carries the class name
                // serialized by GsonUtil.
                if (result) {
                    PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "重启：reboot 。。" + "000000000");
                    DownLoadDialogUtil.getInstance().onInstalling(100);
                    DownLoadDialogUtil.getInstance().onInstallComplete(true);
                    PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "重启：reboot 。。" + "1111111111");
                    //delete downloaded apk
                    File file = new File(apkPath);
                    file.delete();
                    PubLogUtil.writeToFile(TAG,"copy2SystemApp(): 系统安装版本使用静默安装：" + "重启：reboot 。。" + "22222222");
                    EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("Install3A"));
                }else{
                    DownLoadDialogUtil.getInstance().onInstallComplete(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes one copy command per file in fromPath into pr and returns the updated progress, or -1
     * when fromPath is empty, not a directory, or an exception occurs. Progress gains 10 once if
     * it starts at or below 30, then 4 per file. For example, a start of 20 with 5 files gives 30
     * + 20 = 50.
     */
    private static int copyLib2SystemLib(int installPrecent, PrintWriter pr, String fromPath, String toPath) {
        PubLogUtil.writeToFile(TAG,  "copyLib2SystemLib(): 系统安装版本使用静默安装：" + "lib：" + "fromPath：" + (StringUtil.isEmptyOrNull(fromPath) ? " " : fromPath));
        int tempPercent = installPrecent;
        try {
            if (StringUtil.isEmptyOrNull(fromPath)) {
                return -1;
            }
            if (tempPercent <= 30) {
                tempPercent += 10;
            }
            //循环遍历当前目录下面的所有文件
            File file = new File(fromPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // A null listing returns the progress as it is, so the install goes on with no
                // libraries copied.
                if(files == null){
                    return tempPercent;
                }
                for (int i = 0; i < files.length; i++) {
                    tempPercent += 2;
                    PubLogUtil.writeToFile(TAG, "install():----copyLib2SystemLib1-" + tempPercent);
                    DownLoadDialogUtil.getInstance().onInstalling(tempPercent);
                    String fileName = files[i].getName();
                    // The source path is built by plain concatenation, so fromPath must end with a
                    // separator.
                    String tempFromPath = fromPath + fileName;
                    String tempToPath = toPath + "lib/arm/" + fileName;
                    String cmd = "cat " + shellQuote(tempFromPath) + " > " + shellQuote(tempToPath);
                    PubLogUtil.writeToFile(TAG, "copyLib2SystemLib(): ：cmd:" + cmd);
                    pr.println(cmd + " || echo Failed >&2");
                    // Outside AM10, each copied library gets mode 644.
                    if (!PlatFormTypeUtil.isAm10()){
                        pr.println("chmod -R 644 " + shellQuote(tempToPath));
                    }
                    tempPercent += 2;
                    DownLoadDialogUtil.getInstance().onInstalling(tempPercent);
                }
            } else {
                PubLogUtil.writeToFile(TAG,"install():----copyLib2SystemLib1--11--false");
                return -1;
            }
            return  tempPercent;
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG,"copyLib2SystemLib(): 系统安装版本使用静默安装：" + "lib：循环copy so，异常信息：" + e.getMessage());
            e.printStackTrace();
        }
        PubLogUtil.writeToFile(TAG, "install():----copyLib2SystemLib1--2222222--false");
        return -1;
    }

    /**
     * Wraps value in single quotes and turns each embedded quote into '\'' (close, escaped quote,
     * reopen). For example, a'b becomes 'a'\''b', and null becomes 'null' through String.valueOf.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Does nothing outside AM10. On AM10 it deletes the first cache entry whose name contains
     * "Huijian" and then stops looking; File.delete does not remove a directory that is not empty.
     */
    public static void deleteAm10Cache(){
        if(PlatFormTypeUtil.isAm10()){
            File packageCacheFile = new File("/data/system/package_cache/1/");
            PubLogUtil.writeToFile(TAG, "deleteAm10Cache...清除AM10的应用缓存(/data/system/package_cache/1/)，确保升级成功...file:" + packageCacheFile);
            if(packageCacheFile.exists()){
                File[] files = packageCacheFile.listFiles();
                // If the directory cannot be listed, the method returns without logging.
                if (files == null) {
                    return ;
                }
                for (File _file : files) {
                    if(_file.exists()){
                        String subFileName = _file.getName();
                        if (!StringUtil.isEmptyOrNull(subFileName) && subFileName.contains("Huijian")) {
                            boolean isDeleted = _file.delete();
                            PubLogUtil.writeToFile(TAG, "copyLib2SystemLib。。。。deleteAm10Cache: subFileName：" + subFileName + "...isDeleted:" + isDeleted);
                            break;
                        }
                    }
                }
            }else{
                PubLogUtil.writeToFile(TAG, "deleteAm10Cache.../data/system/package_cache/1/...这个目录不存在");
            }

        }
    }
}
