/*
 * Derives file-name parts, MIME types and readable size strings from plain strings, and creates
 * the app's two local IM folders on disk. The name helpers each find the last '.' or '/' with
 * lastIndexOf and cut around it. getMimeType builds on getExtensionName, and the one-argument
 * formatFileSize delegates to the two-argument one with Auto. Only createImageFile touches the
 * file system, and it relies on BaseConfiguration.rootFilesPath being set before it is called.
 */
package com.fenratia.im.util;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;
import java.util.Locale;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class FileUtil {

    private static final String TAG = "FileUtil";
    static SRLog log = new SRLog(FileUtil.class.getName(), 0);

    /**
     * 文件大小单位
     */
    public enum SizeUnit {
        /**
         * Auto is not a real unit: formatFileSize replaces it with Byte through TB by magnitude
         * before formatting.
         */
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto,
    }

    /**
     * 是否含有扩展名
     *
     * @param fileName 文件名
     * @return 是否含有扩展名
     */
    public static boolean hasExtentsion(String fileName) {
        // A dot as the last character does not count, so "a." gives false while "a.b" gives true.
        int point = fileName.lastIndexOf('.');
        return point > -1 && point < fileName.length() - 1;
    }

    /**
     * 获取扩展名
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        // Returns "" for null or empty input and for names whose last dot is absent or final, e.g.
        // "report.pdf" gives "pdf" and "archive.tar.gz" gives "gz".
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 获取文件名(带扩展名)
     *
     * @param filePath
     * @return
     */
    public static String getFileNameFromPath(String filePath) {
        if ((filePath != null) && (filePath.length() > 0)) {
            int dot = filePath.lastIndexOf('/');
            // With a trailing slash the whole input comes back unchanged, e.g. "/a/b/" stays
            // "/a/b/" while "/a/b.txt" gives "b.txt".
            if ((dot > -1) && (dot < (filePath.length() - 1))) {
                return filePath.substring(dot + 1);
            }
        }
        return filePath;
    }

    /**
     * 文件名(去除扩展名)
     *
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Cuts before the last dot, so "a.b.txt" gives "a.b" and ".hidden" gives ""; with no
            // dot the input is returned as is.
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 获取Mime类型
     *
     * @param fileName 文件名
     * @return Mime类型
     */
    public static String getMimeType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The name is lowercased so the lookup matches "PHOTO.JPG" as well as "photo.jpg"; with no
        // extension mimeType stays null.
        String ext = getExtensionName(fileName.toLowerCase());
        String mimeType = null;
        if (!TextUtils.isEmpty(ext)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        Log.i(TAG, "url:" + fileName + " type:" + mimeType);
        // When the platform table has no entry, names ending in "aac" still get "audio/aac"; other
        // unknown types return null.
        if(StringUtil.isEmptyOrNull(mimeType) && fileName.endsWith("aac")){
            mimeType = "audio/aac";
        }
        return mimeType;
    }

    /**
     * 文件转换大小
     *
     * @param fileSize 文件大小
     * @return 文件大小(可读形式)
     */
    public static String formatFileSize(long fileSize) {
        return formatFileSize(fileSize, SizeUnit.Auto);
    }

    /**
     * 文件转换大小
     *
     * @param fileSize 文件大小
     * @param sizeUnit 大小单位, 若Auto类型的单位, 转换结果由文件大小决定
     * @return 文件大小(可读形式)
     */
    public static String formatFileSize(long fileSize, SizeUnit sizeUnit) {
        if (fileSize < 0) {
            return "未知大小";
        }

        SizeUnit unit = sizeUnit;
        if (sizeUnit == SizeUnit.Auto) {
            // Thresholds are powers of 1024, so 1536 picks KB and prints "1.50KB"; the TB bound
            // needs the L suffix because 1024 to the fourth power does not fit in an int.
            double absSize = fileSize;
            if (absSize < 1024) {
                unit = SizeUnit.Byte;
            } else if (absSize < 1024 * 1024) {
                unit = SizeUnit.KB;
            } else if (absSize < 1024 * 1024 * 1024) {
                unit = SizeUnit.MB;
            } else if (absSize < 1024 * 1024 * 1024 * 1024L) {
                unit = SizeUnit.GB;
            } else {
                unit = SizeUnit.TB;
            }
        }

        switch (unit) {
            case Byte:
                return fileSize + "B";
            case KB:
                // Locale.US keeps the decimal separator a dot whatever the device language.
                return String.format(Locale.US, "%.2fKB", (double) fileSize / 1024);
            case MB:
                return String.format(Locale.US, "%.2fMB", (double) fileSize / (1024 * 1024));
            case GB:
                return String.format(Locale.US, "%.2fGB", (double) fileSize / (1024 * 1024 * 1024));
            case TB:
                return String.format(Locale.US, "%.2fTB", (double) fileSize / (1024 * 1024 * 1024 * 1024L));
            default:
                break;
        }

        return fileSize + "B";
    }

    public static void createImageFile(){
        // Each of the two folders under rootFilesPath is created only when missing; mkdirs also
        // makes any missing parent folders.
        File avatarFile = new File(BaseConfiguration.rootFilesPath + "/huijian/IMImage/");
        if (!avatarFile.exists()) {
            log.E("srIMImage该文件夹不存在");
            avatarFile.mkdirs();
            log.E("文件夹srIMImage 创建成功");
        } else {
            log.E("该文件夹srIMImage存在");
        }

        File localFile=new File(BaseConfiguration.rootFilesPath + "/srIMFile/");
        if (!localFile.exists()) {
            log.E("srIMFile该文件夹不存在");
            localFile.mkdirs();
            log.E("srIMFile该文件夹 创建成功");
        } else {
            log.E("srIMFile该文件夹存在");
        }
    }
}
