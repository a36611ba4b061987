/*
 * Packs folders into zip archives, and deletes files and folder trees, reporting each deletion
 * with the integer codes FILE_DEL_SUCCESS, FILE_DEL_FAIL and FILE_UN_EXIST. ZipFolder walks a
 * source path through ZipFiles. The two zipFile overloads walk folders through zip, which places
 * every entry under a fixed root name, "logs" or "dmp". clearFile routes through DeleteFolder to
 * either deleteFile or the recursive deleteDirectory, and their codes are passed back to the
 * caller.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class LogZipUtil {
    static SRLog log = new SRLog(LogZipUtil.class.getName(), BaseAppConfigure.LOG_LEVE);



    public static final int FILE_DEL_SUCCESS = 100;//删除文件成功
    public static final int FILE_DEL_FAIL = 101;//删除文件失败
    public static final int FILE_UN_EXIST = 103;//文件不存在


    /**
     * <p/>
     * Description:将目录压缩成zip文件
     * </p>
     */
    public static String ZipFolder(String srcPath, String zipPath, String zipName) throws Exception {
        // mkdir creates only the last path level, so zipPath's parent must already exist for the
        // FileOutputStream below to open.
        File zipit = new File(zipPath);
        if (!zipit.exists()) {
            zipit.mkdir();
        }
        String zipFileName = zipPath + "/" + zipName;
        ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(zipFileName));
        try {
            File sourceFile = new File(srcPath);
            // Splitting the path into parent and name lets the walk start from the folder itself;
            // for example, srcPath /a/logs starts with folderPath "/a/" and filePath "logs".
            ZipFiles(sourceFile.getParent() + File.separator, sourceFile.getName(), zipout);
            zipout.finish();
        } finally {
            zipout.close();
        }
        return zipFileName;
    }

    /**
     * <p/>
     * Description:将文件加入到Zip压缩包中
     * </p>
     */
    private static void ZipFiles(String folderPath, String filePath, ZipOutputStream zipOut) throws Exception {
        if (zipOut == null) {
            return;
        }
        File file = new File(folderPath + filePath);
        if (file.isFile()) {
            // Entry names are the file's own name only, not its path: for /a/logs/x.txt the
            // recursion passes folderPath "/a/logs/" and filePath "x.txt", so the entry is
            // "x.txt". Two files with the same name in different subfolders would produce a
            // duplicate entry, which ZipOutputStream rejects with a ZipException.
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOut.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                //将压缩文件写入到缓冲区中
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }
            } finally {
                inputStream.close();
            }
            zipOut.closeEntry();
        } else {
            String fileList[] = file.list();
            // 如果没有子文件, 则添加进去即可
            if (fileList.length <= 0) {
                // An empty folder is stored as an entry whose name ends in the separator, so it
                // still appears in the archive.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }
            // 如果有子文件, 遍历子文件
            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(folderPath + filePath + "/", fileList[i], zipOut);
            }
        }
    }

    /**
     * <p/>
     * Description:压缩log文件
     * </p>
     *
     * @return 返回zip文件的全名
     */
    public static String zipFile(String srcFileString, String zipFileString, String outZipFileString
            , String srcFileDmpString) {
        // 创建zip
        File zipFile = new File(zipFileString);
        if (!zipFile.exists()) {
            zipFile.mkdir();
        }
        log.E("zipFile..........exists:" + zipFile.exists() + "    zipFileString:" + zipFileString
                + "  srcFileString:" + srcFileString + "  suffix:" + outZipFileString + "  dmpPath:" + srcFileDmpString);

        // 创建文件
        File srcFile = new File(srcFileString);
        // Missing source folders are created empty, so zip below sees a directory to list rather
        // than trying to open a missing file.
        if (!srcFile.exists()) {
            srcFile.mkdir();
        }
        File srcDmpFile = new File(srcFileDmpString);
        if (!srcDmpFile.exists()) {
            srcDmpFile.mkdir();
        }
        try {
            String zipPathName = zipFileString + File.separator + outZipFileString;
            log.E("zipFile..........zipPathName:" + zipPathName);
            // Entries go under the fixed roots "logs" and "dmp", so the archive layout does not
            // depend on the source paths.
            ZipOutputStream out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipPathName), new CRC32()));
            try {
                zip(out, "logs", srcFile);
                zip(out, "dmp", srcDmpFile);
                out.flush();
            } finally {
                out.close();
            }
            // Any I/O failure while writing ends in the catch below, and the method returns ""
            // instead of the path.
            return zipPathName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Packs only the dmp folder, under the "dmp" root, into zipFileString/suffix.
     */
    public static String zipFile(String zipFileString, String suffix, String srcFileDmpString) {
        // 创建zip
        File zipFile = new File(zipFileString);
        if (!zipFile.exists()) {
            zipFile.mkdir();
        }
        log.E("zipFile..........exists:" + zipFile.exists() + "    zipFileString:" + zipFileString
                + "  suffix:" + suffix + "  dmpPath:" + srcFileDmpString);

        File srcDmpFile = new File(srcFileDmpString);
        if (!srcDmpFile.exists()) {
            srcDmpFile.mkdir();
        }
        try {
            String zipPathName = zipFileString + File.separator + suffix;
            log.E("zipFile..........zipPathName:" + zipPathName);
            ZipOutputStream out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipPathName), new CRC32()));
            try {
                zip(out, "dmp", srcDmpFile);
                out.flush();
            } finally {
                out.close();
            }
            return zipPathName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * <p>
     * Description:压缩文件并且去除文件的路径 防止压缩后源文件被带出
     * </p>
     *
     * @param out          zip输出流
     * @param baseFileName 基础文件名称
     * @param file         待压缩文件
     */
    private static void zip(ZipOutputStream out, String baseFileName, File file)
            throws IOException {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // 压缩目录需要特殊处理 需要在目录前加 /
            String fileName = baseFileName + File.separator;
            // The folder entry's name ends in the separator, and each child is named under it, for
            // example "logs/" followed by "logs/a.txt".
            out.putNextEntry(new ZipEntry(fileName));
            for (File fileTmp : listFiles) {
                zip(out, fileName + fileTmp.getName(), fileTmp);
            }
        } else {
            out.putNextEntry(new ZipEntry(baseFileName));
            FileInputStream in = new FileInputStream(file);
            try {
                int i = 0;
                byte[] buf = new byte[1024];
                while ((i = in.read(buf)) != -1) {
                    out.write(buf, 0, i);
                }
                out.flush();
            } finally {
                in.close();
            }
        }
    }

    /**
     * <p/>
     * Description:清除文件夹内所有文件
     * </p>
     */
    public static int clearFile(String path) {
        if (StringUtil.isEmptyOrNull(path)) {
            return FILE_UN_EXIST;
        }
        int msg = DeleteFolder(path);
        return msg;
    }

    /**
     * <p>
     * Description:删除文件或目录
     * </p>
     */
    private static int DeleteFolder(String sPath) {
        File file = new File(sPath);
        if (!file.exists()) { // 判断是否待删除目录是否存在
            log.E("DeleteFolder...............00");
            return FILE_UN_EXIST;
        }
        if (file.isFile()) {
            return deleteFile(sPath);
        } else {
            return deleteDirectory(sPath);
        }
    }

    /**
     * <p>
     * Description:删除目录及目录下的文件
     * </p>
     */
    private static int deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        // msg starts as FILE_UN_EXIST, so an empty directory returns 103 even when its own delete
        // succeeds; an empty subdirectory therefore stops its parent's loop below.
        int msg = FILE_UN_EXIST;
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            log.E("DeleteFolder...............22");
            return FILE_UN_EXIST;
        }
        File[] files = dirFile.listFiles();
        int count = files.length;
        log.E("DeleteFolder...............count:" + count);
        // 删除文件夹下的文件(包括子目录), 最后一个文件不删除
        for (int i = 0; i < count; i++) {
            if (files[i].isFile()) {
                // Example: with three plain files, the first two are deleted and the third stays
                // on disk yet is counted as FILE_DEL_SUCCESS; dirFile.delete below then returns
                // false for the non-empty folder while 100 is still returned.
                if (i != count - 1) {
                    msg = deleteFile(files[i].getAbsolutePath());
                } else {
                    msg = FILE_DEL_SUCCESS;
                }
                if (msg != FILE_DEL_SUCCESS) {
                    break;
                }
            } else {
                // 递规删除目录中的子目录下
                msg = deleteDirectory(files[i].getAbsolutePath());
                // Any code other than success stops the walk, and the remaining entries are left
                // untouched.
                if (msg != FILE_DEL_SUCCESS) {
                    break;
                }
            }
        }
        // 删除当前目录
        boolean isc = dirFile.delete();
        log.E("DeleteFolder...............33...msg:" + msg + "  isc:" + isc);
        return msg;
    }

    /**
     * <p>
     * Description:删除指定文件对象
     * </p>
     */
    public static void deleteFile(File file) {
        if (file == null) return;
        // Unlike the private String overload, this one returns nothing, so callers cannot tell
        // whether the delete happened.
        if (file.isFile() && file.exists()) {
            System.gc(); // 回收
            file.delete();
        }
    }

    /**
     * <p>
     * Description:删除文件
     * </p>
     */
    private static int deleteFile(String fileName) {
        File file = new File(fileName);
        // A directory or a missing path gives FILE_UN_EXIST without any delete attempt.
        if (file.isFile() && file.exists()) {
            System.gc(); // 回收
            boolean ic = file.delete();
            if (ic) {
                return FILE_DEL_SUCCESS;
            } else {
                return FILE_DEL_FAIL;
            }
        } else {
            return FILE_UN_EXIST;
        }
    }
}
