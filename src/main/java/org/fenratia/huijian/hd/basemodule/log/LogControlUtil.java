/*
 * Selects log files by modification time, splits the large ones and packs them into size-bounded
 * zip archives for upload, and also prunes the log directories by size and by age.
 * getLogUploadEntryFromPushServer turns a push message into a LogUploadEntry. The three-argument
 * getAndsplitAndZipLogFile derives limits from that entry and passes them to the six-argument one,
 * which runs getTimeFile, then splitFiles, then zipFiles on one working directory. getTimeFile
 * copies matching logs into filePath/timeFile, splitFiles replaces oversized copies there with
 * pieces, and zipFiles writes archives into timeFile/tempZip and returns that path. getTimeFile
 * and zipFiles return an empty string for an unusable or empty directory rather than throwing.
 */
package org.fenratia.huijian.hd.basemodule.log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.FileSizeUtil;
import org.fenratia.pub.PubLogUtil;

public class LogControlUtil {

    /**
     * The full class name, used as the tag on every log line written here.
     */
    static String TAG = LogControlUtil.class.getName();

    /**
     * Reads content.params and content.isForce from the message's "data" string. Returns null when
     * the message is empty, has no "data" key, or fails JSON parsing; the exception is printed and
     * swallowed. When params do not map to an entry, a default is built: zipMax 100, with a window
     * from today 00:00:00 to tomorrow 00:00:00.
     */
    public static LogUploadEntry getLogUploadEntryFromPushServer(String wsJson) {
        LogUploadEntry logUploadEntry = null;
        if (StringUtil.isEmptyOrNull(wsJson)) {
            LogPrint.e(TAG, "uploadLogFromPushServer()：wsJson is null,so return");
            return logUploadEntry;
        }
        try {
            JSONObject json = new JSONObject(wsJson);
            if (json.has("data")) {
                String scheduleJson = json.getString("data");
                String params = JsonUtil.getJsonData(scheduleJson, "content", "params");
                String isForce = JsonUtil.getJsonData(scheduleJson, "content", "isForce");
                logUploadEntry = GsonUtil.gsonToBean(params, LogUploadEntry.class);
                if (logUploadEntry == null) {
                    LogPrint.e(TAG, "uploadLogFromPushServer()：logEntry is null,logEntry = new LogUploadEntry() ");
                    logUploadEntry = new LogUploadEntry();
                    logUploadEntry.setZipMax(100L);
                    logUploadEntry.setStartTime(DateUtil.getCurrentDate_yyyyMMdd() + " 00:00:00");
                    //+1天
                    logUploadEntry.setEndTime(DateUtil.getTomorrowDay_yyyyMMdd() + " 00:00:00");
                }
                // Runs for both a parsed and a defaulted entry, so the isForce from the message
                // overwrites whatever Gson set from params.
                logUploadEntry.setIsForce(isForce);
                LogPrint.e(TAG, "uploadLogFromPushServer()：isForce:" + isForce + " logEntry:" + logUploadEntry.toString());
            } else {
                return logUploadEntry;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logUploadEntry;
    }

    //超过了大小，则删除文件夹中的最旧文件
    public static void delFileByFilesMaxSize() {
        // Each directory gets its own limit, in whatever unit delFileByFilesSize uses. ui gets
        // 2048, sr gets 1024, and crash, cs and transport get 100 each, so ui may keep twice the
        // volume of sr.
        LogPrint.e(TAG, "delFileByFilesMaxSize():************************start");
        //ui ，一旦超过了上限,则删除文件夹中的最旧文件
        double ui_max = 2 * 1024;
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_ui, ui_max);

        //sr ，一旦超过了上限,则删除文件夹中的最旧文件
        double sr_max = 1 * 1024;
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_sr, sr_max);

        //crash,一旦超过了上限,则删除文件夹中的最旧文件
        double crash_max = 100;
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_crash, crash_max);

        //cs,一旦超过了上限,则删除文件夹中的最旧文件
        double cs_max = 100;
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_cs, cs_max);

        //transport,一旦超过了上限,则删除文件夹中的最旧文件
        double transport_max = 100;
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_transport, transport_max);

        LogPrint.e(TAG, "delFileByFilesMaxSize():************************end");
    }

    //超过 7天， 则删除文件
    public static void delFileBySaveMaxTime() {
        LogPrint.e(TAG, "delFileBySaveMaxTime():************************start");
        // 60*60*24*7 = 604800, the number of seconds in seven days. It is computed in int and fits
        // without overflow. The same value is used for all five directories.
        long time_7 = 60 * 60 * 24 * 7;

        //删除ui 超过7天，则删除文件夹中的最旧文件
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_ui, time_7);

        //删除sr 超过7天，则删除文件夹中的最旧文件
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_sr, time_7);

        //删除crash 超过7天，则删除文件夹中的最旧文件
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_crash, time_7);

        //删除cs 超过7天，则删除文件夹中的最旧文件
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_cs, time_7);

        //删除transport 超过7天，则删除文件夹中的最旧文件
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_transport, time_7);
        LogPrint.e(TAG, "delFileBySaveMaxTime():************************end");
    }

    /**
     * A null entry yields "" and nothing is copied or zipped. Otherwise zipMax is taken as
     * megabytes. Start and end times are taken from the entry unchanged, and getTimeFile
     * substitutes today's window for an empty or null value.
     */
    public static String getAndsplitAndZipLogFile(String ftpfilePath, String userId, LogUploadEntry logUploadEntry) {
        if (logUploadEntry == null) {
            LogPrint.e(TAG, "getAndsplitAndZipLogFile():logUploadEntry is null,don't uploadlog,so return !!!");
            return "";
        }
        long unZipMaxSizeMB = 100L;
        if (logUploadEntry != null) {
            unZipMaxSizeMB = logUploadEntry.getZipMax();
        }
        //开始时间
        String startTime = "";
        if (logUploadEntry != null) {
            startTime = logUploadEntry.getStartTime();
        } else {
            //开始时间:当前日期0点 ：yyyy-MM-dd 00:00:00
            startTime = DateUtil.getCurrentDate_yyyyMMdd() + " 00:00:00";
        }
        //截止时间
        String endTime = "";
        if (logUploadEntry != null) {
            endTime = logUploadEntry.getEndTime();
        } else {
            //截止时间:当前日期+1天0点：yyyy-MM-dd 00:00:00
            endTime = DateUtil.getTomorrowDay_yyyyMMdd() + " 00:00:00";
        }
        LogPrint.e(TAG, "getAndsplitAndZipLogFile():startTime:" + startTime + " endTime:" + endTime + " unZipMaxSizeMB:" + unZipMaxSizeMB + "MB");
        // 1024L forces long arithmetic, so 100 MB becomes 104857600 bytes before conversion with
        // SIZETYPE_KB. zipFiles also measures each file with SIZETYPE_KB, so both sides of its
        // comparisons stay in one unit.
        double unZipMaxSizeB = FileSizeUtil.FormetFileSize(unZipMaxSizeMB * 1024L * 1024L, FileSizeUtil.SIZETYPE_KB);
        //字节，多少KB
        long unSplitKB = 1024 * 4;

        // unSplitKB is 4096, which splitFiles multiplies by 1024 to get a 4194304-byte split
        // threshold.
        return getAndsplitAndZipLogFile(ftpfilePath, userId, startTime, endTime, unSplitKB, unZipMaxSizeB);

    }

    //得到指定时间的log文件
    //userId用于截取日志的标识
    public static String getAndsplitAndZipLogFile(String ftpfilePath, String userId, String startTime, String endTime, long unSplitKB, double unZipMaxSizeB) {
        // Returns the tempZip path that zipFiles produces, or "" when the time selection or the
        // zipping finds nothing to work on.
        String timeFile = getTimeFile(ftpfilePath, startTime, endTime);
        String zipPath = splitAndZipLogFile(timeFile, userId, unSplitKB, unZipMaxSizeB);
        return zipPath;
    }

    private static String splitAndZipLogFile(String timeFile, String userId, long unSplitKB, double unZipMaxSizeB) {
        // Splitting must come first. zipFiles then groups the smaller pieces instead of an
        // oversized original, and both steps touch only the copies in timeFile, never the source
        // logs.
        splitFiles(timeFile, unSplitKB, ".log");
        LogPrint.e(TAG, "delFileByFileTime(1):读取文件列表，开始压缩文件：" + timeFile);
        return zipFiles(timeFile, unZipMaxSizeB, ".log", userId);
    }

    /**
     * Greedy grouping in sorted order. A .log at or over the limit is zipped alone. Smaller files
     * join a pending group that is zipped once its summed size reaches the limit, or when the last
     * file has joined. Example with a limit of 100 and sizes 40, 70, 150 and 30: [40, 70] is
     * zipped at a sum of 110, then 150 alone, then [30] as the final group.
     */
    private static String zipFiles(String targetPath, double unZipMaxSizeB, String fileSuffix, String userId) {
        PubLogUtil.writeToFile(TAG, "zipFiles(1):读取文件列表，开始压缩文件：" + targetPath);
        // Archives go into a tempZip subfolder of the directory being zipped. Through
        // getAndsplitAndZipLogFile that directory is timeFile, which getTimeFile passes to
        // deleteDirWithFile at the start of each run.
        String zipTempPath = targetPath + "/tempZip";
        File rootFile = new File(targetPath);
        File[] flist = rootFile.listFiles();
        if (flist != null && flist.length > 0) {
            // The order from sortFileByLogName, which depends on userId, decides which files end
            // up sharing an archive.
            ArrayList<File> fileList = FileSizeUtil.sortFileByLogName(flist, userId);
            if (fileList != null && fileList.size() > 0) {
                List<String> file_list = new ArrayList<>();
                double single_sum_size = 0;
                LogPrint.e(TAG, "zipFiles(遍历文件):  zipMaxSizeB:" + unZipMaxSizeB);
                for (int i = 0; i < fileList.size(); i++) {
                    File file_i = fileList.get(i);
                    String file_i_path = file_i.getPath();

                    if (!file_i_path.endsWith(fileSuffix)) {
                        LogPrint.e(TAG, "zipFiles(遍历文件):for:!!!file_i_path.endsWith(fileSuffix):" + fileSuffix + ", continue.....");
                        continue;
                    }

                    double file_i_size = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), FileSizeUtil.SIZETYPE_KB);
                    //文件大小大于最大值，则单独压缩，并不删除原文件
                    if (file_i_size >= unZipMaxSizeB) {
                        //如果 这个文件比较大，则最好单独压缩
                        LogPrint.e(TAG, "zipFiles(遍历文件，压缩单个文件)::");
                        // An oversized file never joins the pending group, so the running sum is
                        // left unchanged.
                        FileSizeUtil.zipFile(zipTempPath, file_i_path, fileSuffix);
                        //文件列表的 最后一个文件，仍有未压缩的文件组
                        if (i >= fileList.size() - 1 && !file_list.isEmpty()) {
                            String[] zipList = file_list.toArray(new String[file_list.size()]);
                            FileSizeUtil.zipFile(zipTempPath, zipList, fileSuffix);
                        }
                    } else {
                        file_list.add(file_i_path);
                        single_sum_size += file_i_size;

                        // The group closes only once the sum reaches the limit. A group can
                        // therefore exceed the limit by up to one file's size, as the 40 + 70 =
                        // 110 case shows.
                        if (single_sum_size >= unZipMaxSizeB) {
                            String[] zipList = file_list.toArray(new String[file_list.size()]);
                            file_list.clear();
                            FileSizeUtil.zipFile(zipTempPath, zipList, fileSuffix);
                            single_sum_size = 0;
                        } else {
                            //文件列表的 最后一个文件  并且已经添加
                            if (i >= fileList.size() - 1) {
                                // The last file joined without reaching the limit, so the
                                // remainder is zipped as a final, smaller archive.
                                String[] zipList = file_list.toArray(new String[file_list.size()]);
                                FileSizeUtil.zipFile(zipTempPath, zipList, fileSuffix);
                            }
                        }
                    }
                }

                LogPrint.e(TAG, "zipFiles(遍历文件):for:......end,,zipOutPath：" + zipTempPath);
                File zipOutFileList = new File(zipTempPath);
                // This listing only feeds the size log. The tempZip path is returned whether or
                // not any archive was written.
                File[] zipOutFiles = zipOutFileList.listFiles();

                if (zipOutFiles != null && zipOutFiles.length > 0) {
                    for (int j = 0; j < zipOutFiles.length; j++) {
                        File file_i = zipOutFiles[j];
                        double file_i_size = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), FileSizeUtil.SIZETYPE_B);
                        double file_i_sizeKB = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), FileSizeUtil.SIZETYPE_KB);
                        double file_i_sizeMB = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), FileSizeUtil.SIZETYPE_MB);
                        PubLogUtil.writeToFile(TAG, "zipFiles(遍历文件):压缩文件：" + file_i.getName() + " >>>>.size:B:" + file_i_size + " K:" + file_i_sizeKB + " M:" + file_i_sizeMB);
                    }
                } else {
                    LogPrint.e(TAG, "zipFiles(1):zipOutFiles is null or length <= 0，so return !!!");
                }
            } else {
                LogPrint.e(TAG, "zipFiles(1):file_newList is null or size <= 0，so return !!!");
                return "";
            }
        } else {
            LogPrint.e(TAG, "zipFiles(1):f_newlist is null or length <= 0，so return !!!");
            return "";
        }
        return zipTempPath;
    }

    //***********************读取原始文件，按照设定值，拆分文件*************************************
    private static void splitFiles(String root_old, long unSplitKB, String fileSuffix) {
        // Each .log above unSplitKB*1024 bytes is split into pieces and the original is deleted,
        // so zipFiles does not pack the same data twice. The file list is read once before the
        // loop, so pieces created during it are not revisited. A file exactly at the threshold
        // stays whole, because the size test is strict.
        LogPrint.e(TAG, "splitFiles(0):读取原始文件，按照设定值 拆文件，删除拆分成小文件的原文件：" + root_old);
        File rootFile_old = new File(root_old);
        File[] flist_old = rootFile_old.listFiles();
        if (flist_old != null && flist_old.length > 0) {
            ArrayList<File> fileList = FileSizeUtil.sortFileByTime(flist_old);
            if (fileList != null && fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    File file_i = fileList.get(i);
                    String file_i_path = file_i.getPath();

                    if (!file_i_path.endsWith(fileSuffix)) {
                        LogPrint.e(TAG, "splitFiles(0):for:!!!file_i_path.endsWith(fileSuffix):" + fileSuffix + ", continue.....");
                        continue;
                    }

                    //文件的大小 字节
                    double file_i_size = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), FileSizeUtil.SIZETYPE_B);
                    // long arithmetic: 4096 KB gives 4194304 bytes, matching the SIZETYPE_B size
                    // read just above.
                    long unSplitB = 1024 * unSplitKB;
                    //文件大于拆文件必须的文件大小

                    if (file_i_size > unSplitB) {
                        //如果 这个文件比较大，则拆分成小的
                        FileSizeUtil.splitFile(file_i_path, unSplitB, fileSuffix);

                        //删除这个原始文件
                        FileSizeUtil.deleteFile(file_i_path);
                    }
                }
            } else {
                LogPrint.e(TAG, "splitFiles(0):fileList is null or size <= 0，so return !!!");
            }
        } else {
            LogPrint.e(TAG, "splitFiles(0):flist is null or length <= 0，so return !!!");
        }
    }

    /**
     * Copies the .log files in filePath whose modification time falls in the window into
     * filePath/timeFile and returns that folder's path. It returns "" for an empty path, a
     * reversed window, or a directory with no entries. Subfolders are not searched.
     */
    private static String getTimeFile(String filePath, String startTime, String endTime) {
        LogPrint.e(TAG, "getTimeFile():获取指定时间的log文件");
        if (StringUtil.isEmptyOrNull(filePath)) {
            LogPrint.e(TAG, "getTimeFile():filePath is null,so return null !!!");
            return "";
        }
        if (StringUtil.isEmptyOrNull(startTime)) {
            //开始时间:当前日期0点 ：yyyy-MM-dd 00:00:00
            startTime = DateUtil.getCurrentDate_yyyyMMdd() + " 00:00:00";
        }
        if (StringUtil.isEmptyOrNull(endTime)) {
            //截止时间:当前日期+1天0点：yyyy-MM-dd 00:00:00
            endTime = DateUtil.getTomorrowDay_yyyyMMdd() + " 00:00:00";
        }
        LogPrint.e(TAG, "getTimeFile():filePath:" + filePath + " startTime:" + startTime + " -- endTime:" + endTime);

        // These values are compared with File.lastModified, which is in milliseconds since the
        // epoch, so the parsed times must be on that same scale.
        long startTimeLong = DateUtil.getTime_yyyyMMdd_HHmmssToLong(startTime);
        long endTimeLong = DateUtil.getTime_yyyyMMdd_HHmmssToLong(endTime);
        LogPrint.e(TAG, "getTimeFile():: startTimeLong:" + startTimeLong + " endTimeLong:" + endTimeLong);

        // Equal start and end are allowed and match only files modified at exactly that instant.
        if (startTimeLong > endTimeLong) {
            LogPrint.e(TAG, "getTimeFile():filePath:" + filePath + "startTimeLong > endTimeLong,so return null !!!");
            return "";
        }
        File rootFile = new File(filePath);
        // The listing is taken before timeFile is recreated. An old timeFile folder may still
        // appear in it, but it fails the .log test.
        File[] flist = rootFile.listFiles();
        if (flist != null && flist.length > 0) {
            //时间段文件夹
            String timeFilePath = filePath + "/timeFile";
            File timeFile = new File(timeFilePath);
            if (timeFile.exists()) {
                FileSizeUtil.deleteDirWithFile(timeFile);
            }
            // mkdirs runs only when the folder is missing after the delete call.
            if (!timeFile.exists()) {
                LogPrint.e(TAG, "getTimeFile():timeFile：创建文件夹");
                timeFile.mkdirs();
            }

            ArrayList<File> fileList = FileSizeUtil.sortFileByTime(flist);
            if (fileList != null && fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    File file_i = fileList.get(i);
                    String file_i_path = file_i.getPath();

                    long file_i_time = file_i.lastModified();
                    // Both bounds are inclusive. With the default window, a file modified at today
                    // 00:00:00 or tomorrow 00:00:00 is copied.
                    if (file_i_path.endsWith(".log") && file_i_time >= startTimeLong && file_i_time <= endTimeLong) {

                        //目标文件
                        String filename = file_i.getName();
                        String des_path = timeFilePath + "/" + filename;
                        File desFile = new File(des_path);
                        try {
                            // A failed copy is printed and skipped, and the other matches are
                            // still copied, so the folder may hold fewer files than matched.
                            FileSizeUtil.copyFileUsingFileChannels(file_i, desFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returned even when nothing matched, leaving an empty folder for the split and
                // zip steps.
                return timeFilePath;
            } else {
                LogPrint.e(TAG, "getTimeFile():fileList is null or size <= 0，so return !!!");
                return "";
            }
        } else {
            LogPrint.e(TAG, "getTimeFile():flist is null or length <= 0，so return !!!");
            return "";
        }
    }
}
