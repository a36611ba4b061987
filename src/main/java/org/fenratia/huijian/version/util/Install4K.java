/*
 * Installs an APK through a root shell in one of two ways. clientInstall runs pm install and
 * restarts the app on a zero exit value. copy2SystemApp4k remounts /system writable, copies native
 * libraries through copyLib2SystemLib4K, copies the APK with cat, remounts read-only, and reboots
 * when the shell reports success. Each method writes its commands into one su process through a
 * PrintWriter, closes it, and then reads the exit value from waitFor. Progress and completion are
 * reported to the DownLoadDialogUtil singleton, and paths taken from arguments pass through
 * shellQuote before reaching the shell.
 */
package org.fenratia.huijian.version.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class Install4K {
    private static String TAG = Install4K.class.getSimpleName();

    /**
     * The dialog is told the install finished before the shell runs. The result is true only when
     * the shell exits with zero and its error output contains neither "Failure" nor "Failed".
     */
    public static boolean clientInstall(final int progress, String apkPath, int platForm) {
        PubLogUtil.writeToFile(TAG, "install---clientInstall():--clientInstall--apkPath-" + apkPath + " ==platform: " + platForm);
        PubLogUtil.writeToFile(TAG, "install---clientInstall():-install---apkPath-" + apkPath);
        boolean installflag = false;
        Process process = null;
        // The dialog is driven with this fixed value, not with the progress argument.
        int progressT = 100;
        try {
            DownLoadDialogUtil.getInstance().onInstalling(progressT);
            DownLoadDialogUtil.getInstance().onInstallComplete(true);
            // 获取ROOT权限，即打开一个带su的shell。
            process = Runtime.getRuntime().exec("su");
            PrintWriter pw = new PrintWriter(process.getOutputStream());
            PubLogUtil.writeToFile(TAG, "clientInstall....apkPath: " + apkPath);
            // Gives every user read access to the APK path before pm install is issued on it.
            pw.println("chmod -R 644 " + shellQuote(apkPath));
            PubLogUtil.writeToFile(TAG, "install 安裝路徑 " + apkPath);
            // pm install -r replaces an installed package and keeps its data, and -d allows a
            // lower version code.
            pw.println("pm install -r -d " + shellQuote(apkPath));
            pw.flush();
            // Closing the writer ends the shell's input, so su exits after the two commands.
            // Without it, waitFor would block.
            pw.close();
            PubLogUtil.writeToFile(TAG, "安装完成，准备重启");
            PubLogUtil.writeToFile(TAG, "install---clientInstall():-install-11---" + progressT);
            int value = process.waitFor();
            PubLogUtil.writeToFile(TAG, "install开始安装。。。value：" + value);
            // The error stream is read only after the shell has exited. Its lines are joined with
            // no separator, so "Failure [X]" followed by "done" becomes "Failure [X]done" for the
            // check below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line = "";
            String msg = "";
            while ((line = reader.readLine()) != null) {
                msg += line;
            }
            PubLogUtil.writeToFile(TAG, "install--安装是否成功-msg: " + msg);

            if (value != 0 || msg.contains("Failure") || msg.contains("Failed")) {
                installflag = false;
            } else {
                installflag = true;
            }
            PubLogUtil.writeToFile(TAG, "install----clientInstall():-install-22--startApp-" + value + " platform: " + platForm);
            // Only a zero exit value restarts the app. Any other value reports failure to the
            // dialog.
            if (value == 0) {
                // The restart depends only on value. A zero exit whose error output contains
                // "Failure" still restarts the app, while the method returns false.
                ApkController.startApp(platForm);
            } else {
                DownLoadDialogUtil.getInstance().onInstallComplete(false);
            }
            return installflag;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from exec, waitFor or reading the stream return false, and no further
            // dialog call is made.
            return false;
        } finally {
            if (process != null) {
                // Runs on every path, including returns and exceptions, so the su process is
                // always reclaimed.
                process.destroy();
            }
        }
    }

    /**
     * 系统安装版本使用静默安装
     */
    public static boolean copy2SystemApp4k(final int progress, String apkPath, String packageName, String fromPath) {
        Process process = null;
        boolean installed = false;
        int progressT = progress;
        try {
            process = Runtime.getRuntime().exec("su");
            PrintWriter pw = new PrintWriter(process.getOutputStream());
            pw.println("mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system");

            String cmdrr = "chmod -R 755 /system/priv-app/FenraTiaLaunch/";
            PubLogUtil.writeToFile(TAG, "install4k: 系统安装版本使用静默安装：开始安装：获取权限：" + cmdrr);
            pw.println(cmdrr);

            PubLogUtil.writeToFile(TAG, "install4k: 系统安装版本使用静默安装：准备进行lib安装 ： " + fromPath);

            // On false the helper has already reported failure to the dialog. finally destroys the
            // shell, and installed stays false, so there is no reboot.
            if (!copyLib2SystemLib4K(progressT, pw, fromPath)) {
                return false;
            }
            PubLogUtil.writeToFile(TAG, "install4k: 系统安装版本使用静默安装：lib完毕");
            // The steps taken inside copyLib2SystemLib4K are not carried back, so this starts from
            // the caller's progress again. It adds 10 only at 80 or below: 80 becomes 90, and 85
            // stays 85.
            if (progressT < 90 && progressT <= 80) {
                progressT += 10;
            }
            DownLoadDialogUtil.getInstance().onInstalling(progressT);

            // The redirect overwrites the file named packageName in the target directory, in
            // place.
            String cmd = "cat " + shellQuote(apkPath) + " > " + shellQuote("/system/priv-app/FenraTiaLaunch/" + packageName);
            PubLogUtil.writeToFile(TAG, "install4k:" + cmd);
            pw.println(cmd);

            pw.println("chmod 644 " + shellQuote("/system/priv-app/FenraTiaLaunch/" + packageName) + " -R");
            pw.println("mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system");

            // Success is shown before waitFor, so the dialog reports completion whatever the
            // shell's exit value turns out to be.
            DownLoadDialogUtil.getInstance().onInstalling(100);
            DownLoadDialogUtil.getInstance().onInstallComplete(true);
            PubLogUtil.writeToFile(TAG, "install4k---clientInstall():-install-11---exit");
            pw.flush();
            pw.close();
            PubLogUtil.writeToFile(TAG, "install4k(): 系统安装版本使用静默安装：退出：2222");
            int value = process.waitFor();
            PubLogUtil.writeToFile(TAG, "install4k(): 系统安装版本使用静默安装：process.waitFor：" + value);
            // This value decides both the return value and whether finally issues the reboot.
            installed = PermissionTool.returnResult(value);
            return installed;
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG, "install4k(): 系统安装版本使用静默安装：异常信息：" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
            // The reboot is issued from finally, only after a successful result.
            if (installed) {
                try {
                    PubLogUtil.writeToFile(TAG, "install4k(): 系统安装版本使用静默安装：重启：reboot");
                    // The return value is computed before finally runs. The reboot is therefore
                    // started through a separate su -c after the install shell is destroyed, and
                    // before control returns to the caller.
                    String cmd = "su -c \"/system/bin/reboot\"";
                    Runtime.getRuntime().exec(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one cat command per entry of fromPath into the caller's shell writer, without
     * flushing or waiting, so the copies run only when the caller's shell reads its input. It
     * returns true once all commands are written. It returns false, after
     * onInstallComplete(false), for an empty or null fromPath, a path that is not an existing
     * directory, or an exception. Progress example: 30 becomes 40, then each entry adds 2 twice,
     * so three entries report 42, 44, 46, 48, 50 and 52.
     */
    public static boolean copyLib2SystemLib4K(int progress, PrintWriter pw, String fromPath) {
        PubLogUtil.writeToFile(TAG, "copyLib2SystemLib(): 系统安装版本使用静默安装：lib：fromPath：" + (StringUtil.isEmptyOrNull(fromPath) ? " " : fromPath));
        try {
            String cmd;
            if (StringUtil.isEmptyOrNull(fromPath)) {
                PubLogUtil.writeToFile(TAG, "install():----copyLib2SystemLib1--3333--false");
                DownLoadDialogUtil.getInstance().onInstallComplete(false);
                return false;
            }
            int progressT = progress;
            if (progressT < 50 && progressT <= 30) {
                progressT += 10;
            }
            File f = new File(fromPath);
            if (f.exists() && f.isDirectory()) { //判断是文件还是目录
                File[] files = f.listFiles();

                PubLogUtil.writeToFile(TAG, "copyLib2SystemLib(): 系统安装版本使用静默安装：lib：循环copy so：");
                for (int i = 0; i < files.length; i++) {
                    progressT += 2;
                    DownLoadDialogUtil.getInstance().onInstalling(progressT);
                    String fName = files[i].getName();
                    // Entry names are appended directly, so fromPath must end with a separator, as
                    // in "/sdcard/lib/" + "a.so".
                    String fileSoAbsPath = fromPath + fName;
                    PubLogUtil.writeToFile(TAG, "install():----copyLib2SystemLib1-" + fileSoAbsPath);
                    // Every entry is written under lib/arm with its own name, whatever its type.
                    String toPath = "/system/priv-app/FenraTiaLaunch/lib/arm/" + fName;
                    cmd = "cat " + shellQuote(fileSoAbsPath) + " > " + shellQuote(toPath);
                    PubLogUtil.writeToFile(TAG, "copy2SystemApp::" + cmd);
                    PubLogUtil.writeToFile(TAG, "copyLib2SystemLib(): 系统安装版本使用静默安装：lib：循环copy so，cmd：" + cmd);
                    pw.println(cmd);
                    String cmdrr = "chmod 777 " + toPath + " -R";
                    PubLogUtil.writeToFile(TAG, "copy2SystemApp" + cmdrr);

                    progressT += 2;
                    DownLoadDialogUtil.getInstance().onInstalling(progressT);
                }
                return true;
            } else {
                PubLogUtil.writeToFile(TAG, "install():----copyLib2SystemLib1--11--false");
                DownLoadDialogUtil.getInstance().onInstallComplete(false);
                return false;
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG, "copyLib2SystemLib(): 系统安装版本使用静默安装：lib：循环copy so，异常信息：" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after an exception in the try block.
        PubLogUtil.writeToFile(TAG, "install():----copyLib2SystemLib1--2222222--false");
        DownLoadDialogUtil.getInstance().onInstallComplete(false);
        return false;
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so the shell sees one literal word. For example, a'b becomes 'a'\''b', and
     * null becomes 'null' through String.valueOf.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
