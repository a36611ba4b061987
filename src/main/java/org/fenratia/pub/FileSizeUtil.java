/*
 * Measures files and folders, formats byte counts in B, KB, MB or GB, prunes folder contents by
 * count, total size or age, splits a file at line breaks, zips files through a temporary folder,
 * and renames files. Size requests run through getTotalSizeOfFilesInDir and getFileSize into a
 * FormetFileSize overload. delFileByFilesSize and delFileByFileTime reuse these measurements,
 * sortFileByTime and deleteFile. The zipFile overloads copy, delete the originals, call toZip and
 * compress, then remove the temporary folder. Every method is static and no mutable state is
 * shared.
 */
package org.fenratia.pub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.fenratia.huijian.hd.basemodule.log.LogPrint;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 文件工具类
 */
public class FileSizeUtil {
    /**
     * These four codes select the unit in the two-argument FormetFileSize and getFileOrFilesSize;
     * any other value falls to the default branch and yields 0.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    private static final String TAG = FileSizeUtil.class.getSimpleName();



    /**
     * 获取文件指定文件的指定单位的大小
     * @param filePath 文件路径
     * @param sizeType 获取大小的类型1为B,2为KB,3为MB,4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // Directories are summed recursively and anything else is measured as a single file. If
        // either throws, the error is logged and blockSize keeps 0, so a failed scan reports 0
        // rather than a partial sum.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getTotalSizeOfFilesInDir(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogPrint.e(TAG,"获取文件大小失败!");
        }
        // For example, 1572864 bytes with SIZETYPE_MB gives 1.5.
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 获取文件指定文件的大小
     *
     * @param filePath 文件路径
     * @return
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        // Same measuring path as getFileOrFilesSize, but the byte count becomes text with an
        // automatically chosen unit, and that text is also written to the error log.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getTotalSizeOfFilesInDir(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogPrint.e(TAG,"getAutoFileOrFilesSize():获取文件大小失败!");
        }
        String formetFileSize = FormetFileSize(blockSize);
        LogPrint.e(TAG,"getAutoFileOrFilesSize():获取文件大小:" + formetFileSize);
        return formetFileSize;
    }


    /**
     * 获取文件大小，文件不存在时创建该文件
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSize(File f) throws Exception {
        // A missing path is not an error here: an empty file is created at that path and 0 is
        // returned, so measuring a path that does not exist leaves an empty file behind.
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // The size comes from the file channel, without reading the content.
                size = fis.getChannel().size();
            }
        }else {
            f.createNewFile();
            LogPrint.e(TAG,"获取文件大小不存在!");
        }
        return size;
    }

    /**
     * 获取目录文件大小
     *
     * @param file 目录
     * @return
     */
    private static long getTotalSizeOfFilesInDir(File file) throws Exception {
        // listFiles returns null when the path is not a listable directory, and then the folder
        // counts as 0 bytes.
        File[] fileList = file.listFiles();
        long size = 0;
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Recursion reaches every nested level, and each regular file goes through
                    // getFileSize, so its rules apply at every depth.
                    size = size + getTotalSizeOfFilesInDir(fileList[i]);
                } else {
                    size = size + getFileSize(fileList[i]);
                }
            }
        }
        return size;
    }

    /**
     * 转换文件大小,自动
     * @param fileS 文件字节大小
     * @return
     */
    private static String FormetFileSize(long fileS) {
        // The pattern "#.00" always prints two decimals and no leading zero: 512 gives "512.00B",
        // 1536 gives "1.50KB", and half a unit would print ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled on its own so it prints "0B" rather than ".00B".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * 将文件字节大小转成指定单位的大小
     *
     * @param fileS
     * @param sizeType
     * @return
     */
    public static double FormetFileSize(long fileS, int sizeType) {
        // Rounds to two decimals by formatting with "#.00" and parsing the text back into a
        // double. For example, 1536 bytes as KB gives "1.50" and then 1.5.
        DecimalFormat df = new DecimalFormat("#.00");
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // An unknown size type leaves the result at 0.
            default:
                break;
        }
        return fileSizeLong;
    }
    /**
     * 获取文件夹中文件的个数
     *
     * @param file 文件夹
     */
    public static int getFileCount(File file) {
        // Counts direct entries only, folders included, without descending; a null file or a path
        // that cannot be listed gives 0.
        int count = 0;
        if (null != file) {
            File[] files = file.listFiles();
            if (null == files) {
                count = 0;
            } else {
	         for(int i = 0; i<files.length; i ++ ){
	            // Each entry name is logged before counting.
	            LogPrint.e(TAG,"getFileCount...文件" + i + ":" + files[i].getName());
	         }
             count = files.length;
            }
        }
        return count;
    }

    /**
     * 按文件大小从小到大排序
     */
    public static void orderByLength(String dirPath)
    {
        // requireNonNull throws a NullPointerException when dirPath is not a listable directory.
        // Arrays.asList returns a list view backed by the array, so sorting it reorders the array
        // itself.
        File[] files = new File(dirPath).listFiles();
        List<File> flist = Arrays.asList(Objects.requireNonNull(files));
        Collections.sort(flist, new Comparator<File>()
        {
            @Override
            public boolean equals(Object obj)
            {
                return true;
            }

            @Override
            public int compare(File file, File newFile)
            {
                // Orders by length ascending; the long comparison is mapped to -1, 0 or 1 because
                // compare must return an int.
                if (file.length() - newFile.length() > 0)
                    return 1;
                else if (file.length() == newFile.length())
                    return 0;
                else
                    return -1;
            }
        });

        // Logs the sorted entries from smallest to largest, skipping folders.
        for (File f : flist)
        {
            if (f.isDirectory())
                continue;
            LogPrint.e(TAG,f.getName() + ":" + f.length());
        }
    }
    /**
     * 按文件名称排序,文件夹排在文件前面，只排序文件名称，跟路径无关
     *
     * @param filePath
     */
    public static void orderByName(String filePath) {
        // Follows the same null rule as orderByLength, and the sorted list is again a view over
        // the array.
        File[] files = new File(filePath).listFiles();
        List<File> fileList = Arrays.asList(Objects.requireNonNull(files));
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Folders come before files. Within the same kind, names are compared with
                // String.compareTo, which is case sensitive and ignores the parent path.
                if (o1.isDirectory() && o2.isFile())
                    return -1;
                if (o1.isFile() && o2.isDirectory())
                    return 1;
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    /**
     * 按文件最后修改时间排序,并删除较旧的文件，只保留最新的10份文件
     */
    public static void orderByDateAndDelete(String filePath) {
        try {
            // Keeps the ten most recently modified entries and deletes the older ones.
            LogPrint.e(TAG,"orderByDateAndDelete...按日期排序，并删除文件...filePath:" + filePath);
            File[] files = new File(filePath).listFiles();
            if (files != null) {
                // With ten or fewer entries nothing is deleted.
                if (files.length < 11) {//少于11份文件时不删除
                    return;
                }
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public boolean equals(Object obj) {
                        return true;
                    }

                    @Override
                    public int compare(File o1, File o2) {
                        // Sorts ascending by lastModified, so the oldest entry is at index 0 and
                        // the newest at the end.
                        if (o1.lastModified() - o2.lastModified() > 0)
                            return 1;
                        if (o1.lastModified() == o2.lastModified())
                            return 0;
                        return -1;
                    }
                });
                // Deletion starts at index length - 11 and walks down to 0, leaving the last ten
                // indices untouched; with 15 entries, indices 4 through 0 are deleted. The logged
                // delete result is false for folders that still hold files, since File.delete only
                // removes empty folders.
                for (int i = files.length - 11;i>-1; i--) {
                    LogPrint.e(TAG,"orderByDate...fileName:" + files[i].getName());
                    LogPrint.e(TAG,"orderByDate...文件是否被删除：" + files[i].delete());
                }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
     * 删除文件夹下的文件
     *
     * @param filePath
     */

    public static void cursiveDeleteFile(String filePath) {
        try {
            // Removes the direct children of the folder. File.delete only removes empty folders,
            // so subfolders with content stay, and a path that cannot be listed returns at once.
            LogPrint.e(TAG,"cursiveDeleteFile...删除文件...filePath:" + filePath);
            File[] files = new File(filePath).listFiles();
            if (null == files) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * 手机获得root权限，并删除/data/ramdump/目录
     * */
    public static void getFilePermissionAndDelete() {

        try {
            // The commands are written to the standard input of the su process and the stream is
            // closed. The method does not wait for the process or read its output, and an
            // IOException from starting su is only printed.
            Process exec = Runtime.getRuntime().exec("su");
            PrintWriter printWriter =new PrintWriter(exec.getOutputStream());
            printWriter.println("chmod -R 777 /data/ramdump/");
            printWriter.println("rm -r /data/ramdump/");
            printWriter.flush();
            printWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评估log文件总大小，超出指定值就删除多余的log日志文件
     * @param maxFilesSize 每种的log的指定值
     * @param logPath log的保存路径
     * */
    public static void delFileByFilesSize(String logPath, double maxFilesSize){
        //先判断总log大小
        double totalLogSize = FileSizeUtil.getFileOrFilesSize(logPath,FileSizeUtil.SIZETYPE_MB);
        //获取指定log日志的list集合
        File[] flist = new File(logPath).listFiles();
        // The folder total is measured in MB before listing. An empty or unlistable folder ends
        // the method without deleting anything.
        if (flist==null || flist.length<=0){

            LogPrint.e(TAG,"delFileByFilesSize():flist is null or length <=0 ,so return !!!");
            return;
        }

        // Nothing is deleted while the measured total is under the limit.
        if (totalLogSize < maxFilesSize){
            return;
        }else if (totalLogSize >=maxFilesSize){
            // Entries are removed in listFiles order, which File does not promise to be by age.
            // The whole folder is measured again after each deletion until the total drops below
            // maxFilesSize. For example, with a limit of 10, a total of 12 MB and a first file of
            // 3 MB, the total becomes 9 and the next check stops the loop. deleteFile skips folder
            // entries, but they still trigger a new measurement.
            for (int i = 0 ;i<flist.length;i++){
                if (totalLogSize < maxFilesSize){//删除到一定程度就停止删除
                    break;
                }
                String delFilePath  = flist[i].getAbsolutePath();
                LogPrint.e(TAG,"delFileByFilesSize():delFilePath：" + delFilePath);
                FileSizeUtil.deleteFile(delFilePath);
                totalLogSize = FileSizeUtil.getFileOrFilesSize(logPath,FileSizeUtil.SIZETYPE_MB);
            }
        }
    }
    /**
     * 评估log的时间跨度，保留指定时间的log日志文件
     * @param logPath log的保存路径
     * @param fileSaveTime 保留时间,单位为秒
     * */
    public static void delFileByFileTime(String logPath,long fileSaveTime){
        // fileSaveTime is in seconds while lastModified is in milliseconds, hence the
        // multiplications by 1000 below.
        long lastFileTime;
        long firstFileTime;
        //获取指定log文件夹下面的所有日志
        File[] flist = new File(logPath).listFiles();
        if (flist==null || flist.length<=0){
            LogPrint.e(TAG,"delFileByFileTime():flist is null or length <= 0，so return !!!");
            return;
        }
        // Sorted oldest first, so index 0 is the oldest entry and the last index the newest; the
        // window is measured back from the newest.
        ArrayList<File> fileList = sortFileByTime(flist);
        if (fileList==null || fileList.size()<=0){
            LogPrint.e(TAG,"delFileByFileTime():fileList is null or size <= 0，so return !!!");
            return;
        }
        firstFileTime = fileList.get(0).lastModified();//获取第一份日志文件的最后修改时间,单位毫秒
        lastFileTime = fileList.get(fileList.size() - 1 ).lastModified();//获取最新的日志文件最后修改时间，单位毫秒
        // When the span from the oldest to the newest entry fits inside the window, nothing is
        // deleted.
        if (lastFileTime - firstFileTime <= fileSaveTime * 1000){
            LogPrint.e(TAG,"delFileByFileTime():log save time < fileSaveTime,don't need delete fiel,so return !!!");
            return;
        }
        for (int i=0;i<fileList.size(); i++) {
            //打印排序好的log日志
            LogPrint.e(TAG,"delFileByFileTime(打印排序log):" + i + " > " + fileList.get(i).getName() + " firstFileTime:" + firstFileTime + " lastFileTime:" + lastFileTime + " fileSaveTime:" + fileSaveTime);
        }
        // eligibleNum is the highest index to delete. It stays 0 if no .log file lies inside the
        // window, and then only index 0 can be deleted.
        int eligibleNum = 0;
        //获取log日志满足保留时间的fileList下标，该下标及之前的.log文件全部删除
        for (int i = 0; i < fileList.size(); i++) {
            long fileTime = fileList.get(i).lastModified();
            String file_name = fileList.get(i).getName();
            //只有.log结尾的log日志，才进行删除的操作
            if ( !file_name.endsWith(".log")){
                LogPrint.e(TAG,"delFileByFileTime():file_name not endWith .log, continue !!!" );
                continue;
            }
            // The first .log file whose age relative to the newest entry fits the window sets the
            // cut-off. Take a three-day window and entries modified on days 0, 1, 2 and 5. Day 0
            // is five days old and day 1 is four, but day 2 is three, so eligibleNum becomes 2.
            if ((lastFileTime - fileTime) <= fileSaveTime * 1000) {//第一份在保留时间内的log
                eligibleNum = i;
                // fileSaveTime / 60 / 60 / 24 counts whole days by integer division, so 129600
                // seconds counts as 1. When DateUtil reports fewer days than that between this
                // file and the newest, the cut-off moves back by one and this file is kept.
                if (DateUtil.getDuration_day(fileTime,lastFileTime)<(fileSaveTime / 60 / 60 / 24)){//相差天数不足保留天数时，保留该份文件
                    --eligibleNum;
                }
                break;
            }
        }
        // Deletes .log files with an index up to eligibleNum, oldest first. Non-.log files are
        // skipped and never deleted, and the first .log file past the cut-off ends the method.
        for (int i = 0; i < fileList.size(); i++) {
            String file_name = fileList.get(i).getName();
            //只有.log结尾的log日志，才进行删除的操作
            if ( !file_name.endsWith(".log")){
                LogPrint.e(TAG,"delFileByFileTime(del):file_name not endWith .log, continue !!!" );
                continue;
            }
            if (i > eligibleNum){
                return;
            }
            String delFilePath  = fileList.get(i).getAbsolutePath();//将文件全路径获取
            LogPrint.e(TAG,"delFileByFilesSize(del):delFilePath：" + delFilePath);
            FileSizeUtil.deleteFile(delFilePath);//删除指定路径的文件
        }
    }
    /**
     * 分割文件，在换行符处分界
     * @param filePath 要分割的文件全路径名称
     * @param splitSize 每份的大小(字节)
     * @param type 分割后文件名称的后缀
     * @return
     */
    public static void splitFile(String filePath, long splitSize, String type) {
        // Splits the file into pieces of about splitSize bytes, moving each boundary forward to
        // the next line break. For example, a 1000-byte file with splitSize 300 gives num1 = 3
        // pieces of eachSize 333, and the first search starts at byte 133.
        try (FileInputStream fis = new FileInputStream(filePath);
             FileChannel inChannel = fis.getChannel()) {
            long fileSize = inChannel.size();//获取整个文件大小
            // Math.max keeps at least one piece when the file is smaller than splitSize, so
            // eachSize never divides by zero. A splitSize of 0 throws ArithmeticException here,
            // which the IOException catch does not handle.
            long num1 = Math.max(1, fileSize / splitSize);
            long eachSize =  fileSize / num1;
            FileOutputStream fileOutputStream;
            FileChannel outChannel;
            // The boundary search reads 200 bytes per step.
            ByteBuffer buf = ByteBuffer.allocate(Integer.valueOf(200 + ""));
            long beginPosition = 0;
            // The first search starts 200 bytes before eachSize, or at 0 when eachSize is below
            // 200.
            long endPosition = eachSize < 200 ? 0 : eachSize - 200;
            int piece =0;
            while (piece < num1) {
                piece++;
                // Every piece but the last looks for a line break; the last piece always ends at
                // fileSize.
                if (piece != num1) {
                    //从预估的分界处向后查找换行符
                    findLineEnd:
                    for (int bytesRead = inChannel.read(buf, endPosition); bytesRead != -1; bytesRead = inChannel.read(buf, endPosition)) {
                        ((Buffer) buf).flip();
                        // Each block is scanned for the first '\n' or '\r', and the boundary is
                        // set on that byte. That byte belongs to neither piece, because the next
                        // piece starts one byte after it. Without a break, the search moves 200
                        // bytes on until read returns -1 at end of file.
                        byte[] bytes = buf.array();
                        for (int i = 0; i < bytes.length; i++) {
                            if (bytes[i] == '\n'|| bytes[i] == '\r'){  //'\n'换行   '\r'回车
                                endPosition = endPosition + i;//不获取分界符
                                break findLineEnd;
                            }
                        }
                        endPosition = endPosition + 200;
                        ((Buffer) buf).clear();
                    }
                } else {
                    endPosition = fileSize ;
                }
                // Output names drop the last four characters of filePath and add "+", the piece
                // number and type. For a path ending in ".log" with type ".log", piece 2 is
                // written as "<name>+2.log".
                String logfilePath  = filePath.substring(0 , filePath.length() - 4 );
                fileOutputStream = new FileOutputStream(logfilePath + "+" + piece + type);
                try {
                    outChannel = fileOutputStream.getChannel();
                    inChannel.transferTo(beginPosition, endPosition - beginPosition, outChannel);
                    outChannel.close();
                } finally {
                    fileOutputStream.close();
                }
                // The next piece starts after the skipped separator, and its search starts
                // eachSize bytes past the current boundary. In the example, a break at byte 143
                // gives piece one bytes 0 to 142; piece two starts at 144 and its search at 476.
                beginPosition = endPosition + 1;
                endPosition = endPosition + eachSize;//向后读取固定大小

            }
            inChannel.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩文件(s)到指定文件in sRengine_log only
     * @param zipPath log压缩文件的保存路径
     * @param filePath 指定的文件全路径
     * @param logEndWithAppend 日志名称1追加的后缀
     * */
    public static void zipFile(String zipPath, String filePath,String logEndWithAppend) {
        // Works only for a non-empty path, and the length of logEndWithAppend sets both the zip
        // name and the temporary folder. For example, "x.res" with suffix ".res" is copied into a
        // folder "x" beside it and the original is deleted. The folder is then zipped into
        // zipPath/x.zip and removed.
        if(filePath != null && filePath!="" && filePath.length()>0){
            //判断文件是否符合要求
            int append_length = 0;
            if(!StringUtil.isEmptyOrNull(logEndWithAppend)){
                append_length = logEndWithAppend.length();
            }
            File file1 = new File(filePath.trim());
            String file1Name = file1.getName();//单独路径名称如2016-10-13 09-12-10.886.audio_result
            String zipFileName =file1Name.substring(0,file1Name.length()-append_length);// 文件名称2016-10-13 09-12-10.886，减去后缀名称
            String catchZipFile = filePath.substring(0, filePath.length() - append_length);//文件所在的临时目录
            File catchFileName = new File(catchZipFile);
            if (!catchFileName.exists()) {
                //目录如2016-10-13 09-12-10.000.audio_result这种的
                LogPrint.e(TAG, "zipFile():catchZipFile：创建文件夹");
                // mkdir creates only the last level; its parent is the folder that already holds
                // the source file.
                catchFileName.mkdir();
            }
            String destPath = catchZipFile + "/" + file1Name;//目录如 2016-10-13 09-12-10.886.audio_result
            File destFile = new File(destPath);
            try {
                // The copy must finish before the original is deleted; if copying throws, the
                // catch below skips the deletion and the zip step.
                copyFileUsingFileChannels(file1, destFile);
                deleteFile(filePath);
                File zipFolderName = new File(zipPath);
                if (!zipFolderName.exists()) {
                    zipFolderName.mkdirs();
                }
                final String zipPathName = zipPath + "/" + zipFileName + ".zip";//压缩文件路径名称
                // toZip closes the stream it receives through the ZipOutputStream. It wraps
                // failures in RuntimeException, which this catch does not handle.
                toZip(catchZipFile,new FileOutputStream(new File(zipPathName)));
                deleteDirWithFile(catchFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩文件(s)到指定文件(wav) in sRengine_log only
     * @param zipPath log压缩文件的保存路径
     * @param filePaths 指定的文件全路径
     * @param logEndWithAppend 日志名称1追加的后缀
     * */
    public static void zipFile(String zipPath, String[] filePaths,String logEndWithAppend) {
        // Follows the same flow as the single-file version, but only the first path sets the zip
        // name and the temporary folder. Every path, the first included, is copied there and its
        // original deleted, so all files end up in one archive named after the first.
        if(filePaths != null && filePaths.length > 0){
            //判断文件是否符合要求
            int append_length = 0;
            if(!StringUtil.isEmptyOrNull(logEndWithAppend)){
                append_length = logEndWithAppend.length();
            }
            String zipFileName ="";
            String catchZipFile ="";
            File catchFileName = null;
            for(int i=0;i<filePaths.length;i++){
                if (i==0){
                    String filePath = filePaths[i];
                    File file1 = new File(filePath.trim());
                    String file1Name = file1.getName();//单独路径名称如2016-10-13 09-12-10.886.audio_result
                    zipFileName = file1Name.substring(0, file1Name.length() - append_length);// 文件名称2016-10-13 09-12-10.886，减去后缀名称
                    catchZipFile = filePath.substring(0, filePath.length() - append_length);//文件所在的临时目录
                    catchFileName = new File(catchZipFile);
                    if (!catchFileName.exists()) {
                        //目录如2016-10-13 09-12-10.000.audio_result这种的
                        catchFileName.mkdir();
                    }
                }
                String filePath = filePaths[i];
                File file1 = new File(filePath.trim());
                String file1Name = file1.getName();//单独路径名称如2016-10-13 09-12-10.886.audio_result
                String destPath = catchZipFile + "/" + file1Name;//目录如 2016-10-13 09-12-10.886.audio_result
                File destFile = new File(destPath);
                // A failed copy is printed and the loop moves on, leaving that original in place
                // and out of the archive.
                try {
                    copyFileUsingFileChannels(file1, destFile);
                    deleteFile(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                File zipFolderName = new File(zipPath);
                if (!zipFolderName.exists()) {
                    zipFolderName.mkdirs();
                }
                final String zipPathName = zipPath + "/" + zipFileName + ".zip";//压缩文件路径名称
                toZip(catchZipFile,new FileOutputStream(new File(zipPathName)));
                deleteDirWithFile(catchFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件
     * @param source 源文件
     * @param dest 复制文件
     * @return
     */
    public static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        // Copies the whole source size in one transferFrom call, and FileOutputStream first
        // truncates an existing dest. Both channels are closed in finally, even when the copy
        // throws.
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * 压缩文件
     *
     * @param srcFileString
     *            要压缩的文件
     * @param outputStream
     *            压缩文件输出流
     * @throws RuntimeException
     *             压缩失败会抛出异常
     */
    public static void toZip(String srcFileString,OutputStream outputStream) throws RuntimeException {
        // Compresses the file or folder at srcFileString with keepDirStructure false, so every
        // file lands at the archive root under its own name. Any failure is rethrown as
        // RuntimeException, and the ZipOutputStream, with the given stream under it, is closed in
        // finally.
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(outputStream);
            File file = new File(srcFileString);
            compress(file, zos, file.getName(), false);
            long end = System.currentTimeMillis();
            System.out.println("压缩完成，耗时：" + (end - start) + " ms");
        } catch (Exception e) {
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a regular file as one entry called name, copying it in 1024-byte blocks; for a folder
     * it recurses into each child. With keepDirStructure false each child uses only its own name,
     * so folders are flattened. Empty folders get an entry ending in "/" only when structure is
     * kept.
     */
    private static void compress(File sourceFile, ZipOutputStream zos,
                                 String name, boolean keepDirStructure) throws Exception {
        byte[] buf = new byte[1024];
        if (sourceFile.isFile()) {
            // 压缩单个文件
            // 压缩后的文件名为最初的文件名
            zos.putNextEntry(new ZipEntry(name));
            // copy文件到zip输出流中
            int len;
            // The input stream is closed in finally even when writing the entry fails.
            FileInputStream in = new FileInputStream(sourceFile);
            try {
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } finally {
                in.close();
            }
        } else {
            File[] listFiles = sourceFile.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                // 需要保留原来的文件结构时,需要对空文件夹进行处理
                if (keepDirStructure) {
                    // 空文件夹的处理
                    zos.putNextEntry(new ZipEntry(name + "/"));
                    // 没有文件，不需要文件的copy
                    zos.closeEntry();
                }
            } else {
                for (File file : listFiles) {
                    // 判断是否需要保留原来的文件结构
                    if (keepDirStructure) {
                        // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                        // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                        compress(file, zos, name + "/" + file.getName(),
                                keepDirStructure);
                    } else {
                        compress(file, zos, file.getName(), keepDirStructure);
                    }

                }
            }
        }
    }

    /**
     * 删除文件
     *
     * @param filePath 文件绝对路径
     */
    public static boolean deleteFile(String filePath) {
        // Only existing regular files are deleted; folders and missing paths return false.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 文件夹全路径名称
     */
    public static void deleteDirWithFile(File pPath) {
        // Deletes depth first: files and nested folders go before pPath itself, since File.delete
        // only removes empty folders. Null, missing or non-folder arguments are ignored.
        if (pPath == null || !pPath.exists() || !pPath.isDirectory()) {
            return;
        }
        for (File file : pPath.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWithFile(file);
            }
        }
        pPath.delete();
    }

    /**
     * 按最后修改时间排序 in sRengine_log、perf_log、result_log、camera_log
     * @param files 被排序的文件
     * */
    public static ArrayList<File> sortFileByTime(File[] files){
        // Returns null for null or empty input, which delFileByFileTime checks. Otherwise it
        // copies the array into a new list sorted by lastModified ascending, leaving the array
        // unchanged.
        if (files==null||files.length<=0){
            LogPrint.e(TAG,"sortFileByTime():files is null or length <= 0，so return !!!");
            return null;
        }
        ArrayList<File> fileList = new ArrayList<>();
        Collections.addAll(fileList, files);
        Collections.sort(fileList, new Comparator<File>() {
            public int compare(File file1, File file2) {
                if (file1.lastModified() < file2.lastModified()) {
                    return -1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return fileList;
    }
    /**
     * 根据log前缀按log创建的时间升序排序(实际为从log名称中取时间排序) in sRengine_log only
     * @param files 被排序的文件
     * @param logOriginalDescription log的原始前缀名称
     * */
    public static ArrayList<File> sortFileByLogName(File[] files,String logOriginalDescription){
        // Returns null on null or empty input. Files not ending in ".log" sort before .log files
        // and compare equal among themselves. .log files are ordered earliest first by the time
        // getTimeByLogName parses from their names, and an unparsable name counts as 0.
        if (files==null||files.length<=0){
            LogPrint.e(TAG,"sortFileByLogName():files is null or length <= 0，so return !!!");
            return null;
        }
        ArrayList<File> fileList = new ArrayList<>();
        Collections.addAll(fileList, files);
        Collections.sort(fileList, new Comparator<File>() {
            public int compare(File file1, File file2) {
                String name1 = file1.getName();
                String name2 = file2.getName();
                long time1,time2;
                if (!(name1.endsWith(".log") && name2.endsWith(".log"))){//有非.log结尾的文件时不比较时间
                   return Boolean.compare(name1.endsWith(".log"), name2.endsWith(".log"));
                }
                time1 = getTimeByLogName(name1,logOriginalDescription);
                time2 = getTimeByLogName(name2,logOriginalDescription);
                if (time1 < time2) {
                    return -1;
                } else if (time1 == time2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return fileList;
    }

    /**
     * 根据log的名称获取log对应的时间 in sRengine_log、perf_log、result_log、camera_log
     *
     * @param logName           log名称
     * @param logCompleteHeader log的前缀日志名称
     * @return log名称对应的时间，单位为毫秒
     */
    public static long getTimeByLogName(String logName, String logCompleteHeader) {
        // Null or empty names give 0, and so does any name that fails to parse, since
        // ParseException is only printed.
        if (StringUtil.isEmptyOrNull(logName)) {
            return 0;
        }
        long logFileNameTime = 0;
        // The text between the header and ".log" is taken as the time; names without ".log" use
        // everything after the header.
        String logTime = logName.substring(logCompleteHeader.length(), logName.endsWith(".log")?logName.indexOf(".log"):logName.length());//获取除了前缀和.log之外的字符串
        // Names with the srengine_log- header drop every "+" and are parsed with the pattern
        // yyyy-MM-dd-HH.mm.ss-SSS.
        if (logCompleteHeader.startsWith("srengine_log-")) {//此时为sRengine日志
            logTime = logTime.replace("+", "");
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss-SSS");//因为sRengine中的log的时间精确到毫秒
            try {
                logFileNameTime = formatter.parse(logTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Other headers turn "_" into a space and "+" into "." to match yyyy-MM-dd
            // HH-mm-ss.SSS. A time without milliseconds gets ".0" appended so the pattern still
            // parses it.
            logTime = logTime.replace("_", " ");
            logTime = logTime.replace("+", ".");//替换出ss.SSS格式
            if (!logTime.contains(".")) {
                logTime = logTime + ".0";//因为下面的时间格式均为xx.xxx的格式
            }
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss.SSS");
            try {
                logFileNameTime = formatter.parse(logTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return logFileNameTime;
    }
    /**
     * 重命名文件名称
     *
     * @param oldFilePath 旧的文件绝对路径
     * @param newFilePath 新的文件绝对路径
     * @return 是否重命名成功
     */
    public static boolean renameFile(String oldFilePath, String newFilePath) {
        // Null or empty paths return false; otherwise the result of File.renameTo is returned
        // unchanged.
        if (StringUtil.isEmptyOrNull(oldFilePath)) {
            return false;
        }
        if (StringUtil.isEmptyOrNull(newFilePath)) {
            return false;
        }
        File oleFile = new File(oldFilePath);
        File newFile = new File(newFilePath);
        return oleFile.renameTo(newFile);
    }
    /**
     * 修改文件名称
     *
     * @param filePath 文件绝对路径
     * @param newFileName 新的文件名称，不包括后缀名
     * @return 更新后文件路径
     */
    public static String fixFileName(String filePath, String newFileName) {
        // Builds the new path in the same parent folder, taken up to the last "/", and keeps the
        // extension for files. For example, file "/d/a.txt" with new name "b" becomes "/d/b.txt".
        // Null is returned if the path is missing, the trimmed name is empty, or the rename fails.
        File file = new File(filePath);
        String fixFileFolderStr = "";
        if (!file.exists()) {
            return null;
        }
        newFileName = newFileName.trim();
        if ("".equals(newFileName) || newFileName == null) {
            return null;
        }
        if (file.isDirectory()) {
            fixFileFolderStr = filePath.substring(0, filePath.lastIndexOf("/"));
            fixFileFolderStr += "/" + newFileName;
        } else {
            fixFileFolderStr = filePath.substring(0, filePath.lastIndexOf("/"));
            // The extension is taken from the last "." anywhere in filePath; without a "." none is
            // added.
            fixFileFolderStr += "/" + newFileName + (filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf(".")));
        }
        File newFile = new File(fixFileFolderStr);
        try {
            if (!file.renameTo(newFile)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fixFileFolderStr;
    }
}
