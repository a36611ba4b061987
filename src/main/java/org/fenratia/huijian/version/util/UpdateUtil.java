/*
 * Resolves and creates directories under BaseConfiguration.rootFilesPath, writes a Bitmap there as
 * JPEG, and deletes old directories or app data through the recursive deleteDir. Both saveFile
 * overloads show a toast and return null when external storage is missing or reports less than
 * 1024*1024 (1,048,576) available. Their other failure paths also return null instead of throwing.
 * On a 4cPro platform, child paths containing "update4cPro.zip" are redirected to the external
 * storage root.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.fenratia.galmevel.base.util.BaseUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.R;

public class UpdateUtil {
    private static final SRLog log = new SRLog(UpdateUtil.class.getName());
    public static String saveFile(Context context, String childPath) {
        String filePath;
        try {
            if (BaseUtil.checkSDCard()) {
                //SD卡剩余空间
                long space = BaseUtil.getAvailableExternalMemorySize();
                if (space < 1024*1024) {
                    Toast.makeText(context, context.getResources().getString(R.string.sr_no_space_sdcard), Toast.LENGTH_SHORT).show();
                    return null;
                }
            } else {//未找到sd卡
                Toast.makeText(context, context.getResources().getString(R.string.sr_no_sdcard), Toast.LENGTH_SHORT).show();
                return null;
            }
            filePath = BaseConfiguration.rootFilesPath + childPath;
            if (filePath == null) {
                return null;
            }
            File xmlFile = new File(filePath);
            if (!xmlFile.exists()) {
                // The result of mkdirs is not checked, so the absolute path is returned even if
                // the directory could not be created.
                xmlFile.mkdirs();
            }
            filePath = xmlFile.getAbsolutePath();
            log.E("saveFile()=====:-----filePath:"+filePath);
        } catch (Exception e) {
            filePath = null;
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 保存图片到sd卡<br>
     */
    public static String saveFile(Context context, String childPath, final Bitmap content, String filename) {
        String filePath;
        try {
            if (BaseUtil.checkSDCard()) {
                //SD卡剩余空间
                long space = BaseUtil.getAvailableExternalMemorySize();
                if (space < 1024 * 1024) {
                    Toast.makeText(context, context.getResources().getString(R.string.sr_no_space_sdcard), Toast.LENGTH_SHORT).show();
                    return null;
                }
            } else {//未找到sd卡
                Toast.makeText(context, context.getResources().getString(R.string.sr_no_sdcard), Toast.LENGTH_SHORT).show();
                return null;
            }
            filePath = BaseConfiguration.rootFilesPath + childPath;
            // On 4cPro, this file's directory is the external storage root itself, and childPath
            // is dropped.
            if(PlatFormTypeUtil.is4cPro()&& childPath.contains("update4cPro.zip")){
                filePath =  Environment.getExternalStorageDirectory().getPath();
            }
            log.E("saveFile.......dirPath: "+ filePath);
            if (filePath == null) {
                return null;
            }
            File xmlFile = new File(filePath);
            if (!xmlFile.exists()) {
                xmlFile.mkdirs();
            }
            // An empty or null name returns null, but only after the directory above has been
            // created.
            if (filename == null || filename.equals("")) {
                return null;
            }
            // For example, directory /x/y and filename a.jpg give /x/y/a.jpg.
            filePath = xmlFile.getAbsolutePath() + "/" + filename;
            log.E("saveFile():-getAbsolutePath----filePath:"+filePath + "   bitmap:"+content);
            if (content != null) {
                File file = new File(filePath);
                log.E("saveFile():-getAbsolutePath----exists:"+file.exists());
                // An existing file is only logged; FileOutputStream then truncates and overwrites
                // it.
                if(file.exists()){
                    log.E("saveFile():-getAbsolutePath----apk已经存在了...");
                }
                // The stream is closed by try-with-resources. JPEG quality is 80, and a write
                // failure returns null. With a null content, the path is returned and nothing is
                // written.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    content.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                } catch (Exception e) {
                    filePath = null;
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            filePath = null;
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 删除老的目录
     */
    public static void deleteOldFile(String childPath){
        try {
            String filePath = BaseConfiguration.rootFilesPath + childPath;
            if (PlatFormTypeUtil.is4cPro() && childPath.contains("update4cPro.zip")) {
                // Unlike saveFile, childPath is appended to the storage root here, so the path
                // deleted is root + childPath.
                filePath = Environment.getExternalStorageDirectory().getPath() + childPath;
            }
            if(StringUtil.isEmptyOrNull(filePath)){
                return;
            }
            log.E("saveFile.......删除老的目录.. dirPath="+ filePath);
            File file = new File(filePath);
            deleteDir(file);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes each directory itself along with its contents. The external cache is deleted only
     * while storage is mounted. A failure inside one directory stops that directory, but the
     * following ones are still tried.
     */
    public static void clearAppData(Context context) {
        try {
            deleteDir(context.getCacheDir());
            deleteDir(context.getFilesDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sdcard是否存在
                deleteDir(context.getExternalCacheDir());
            }
            deleteDir(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It returns false at
     * the first child that cannot be deleted and leaves the remaining children in place. A plain
     * file skips the loop and is deleted directly, and null returns false.
     */
    private static boolean deleteDir(File dir) {
        boolean success = false;
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                success = deleteDir(new File(dir, aChildren));
                log.E("saveFile::deleteDir....child:" + aChildren + "     success:" + success);
                if (!success)
                    return false;
            }
        }
        return dir != null && dir.delete();
    }
}
