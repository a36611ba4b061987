/*
 * Collects log files, optionally zips them, and uploads them one at a time by multipart POST to
 * host + "/upload/log", reporting through a RouterCallBack. onUploadLog resets the shared
 * filePaths list and isComplete flag, then picks one of three collectors: a whole-directory zip,
 * split zips driven by a LogUploadEntry, or raw files filtered by suffix. The zip collectors run
 * on the ISingleThreadExecutor thread. onUploadLogs sends only the head of filePaths; after a
 * reply coded "200", continueUpLoad removes that path and calls onUploadLogs again, until the
 * empty list yields result 200 or error 7, depending on isComplete.
 */
package org.fenratia.huijian.business.service;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srdeveloper.LogBean;
import org.fenratia.huijian.hd.basemodule.log.LogContants;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import org.fenratia.huijian.hd.basemodule.log.LogUploadEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.contant.SRDeveloperBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.LogZipUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;

public class SRDeveloperBusinessServiceImpl implements
        ISRDeveloperBusinessService {
    SRLog log = new SRLog(SRDeveloperBusinessConfigure.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context context;
    /**
     * params and headers are reused across uploads; each onUploadLogs call overwrites token,
     * clientType and Content-Disposition, and all other entries stay.
     */
    HashMap<String, String> params = new HashMap();
    HashMap<String, String> headers = new HashMap();
    /**
     * Shared by the collectors and the upload chain: created on first use, cleared at the start of
     * each request, and shortened by one path after each successful upload.
     */
    private ArrayList<String> filePaths;
    /**
     * Set true by the last successful response. When the list runs empty it chooses the outcome:
     * one file uploaded gives true, and the next empty pass reports 200; if nothing was collected
     * it stays false and error 7 is reported.
     */
    private boolean isComplete = false;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Passing a null entry means that, when isZipLog is set, the whole-directory zip path is
     * taken.
     */
    @Override
    public void onUploadLog(final String host, final String token, final String logPath, final String houzui, final RouterCallBack callBack) {
        onUploadLog(host, token, logPath, houzui, null, callBack);
    }

    @Override
    public void onUploadLog(final String host, final String token, final String logPath, final String houzui, final LogUploadEntry logUploadEntry, final RouterCallBack callBack) {
        log.E("onUploadLog()logUploadEntry is null:" + (logUploadEntry == null));
        // Only failures thrown on the calling thread reach this catch and become error 4; work
        // queued on the executor reports through its own paths.
        try {
            if (filePaths == null) {
                filePaths = new ArrayList<>();
            } else {
                filePaths.clear();
            }
            isComplete = false;

            // isZipLog picks zipping; a non-null logUploadEntry then picks the split variant.
            if (SRDeveloperBusinessConfigure.isZipLog) {
                if (logUploadEntry != null) {
                    onUpLoadZipLog1(host, token, logPath, logUploadEntry, callBack);
                } else {
                    onUpLoadZipLog(host, token, logPath, callBack);
                }
            } else {
                onUpLoadFileLog(host, token, logPath, houzui, callBack);
            }
        } catch (Exception e) {
            if (callBack != null)
                callBack.onRouterCallBackError(new RouterError(4, ""));
        }
    }

    /**
     * 函数功能描述:压缩日志内容并上传
     *
     */
    private void onUpLoadZipLog(final String host, final String token, final String logPath, final RouterCallBack callBack) {
        // Both paths are rooted at BaseConfiguration.rootFilesPath, and the dmp folder is passed
        // to the zipper together with the log directory.
        final String dirPath = BaseConfiguration.rootFilesPath + logPath;

        final String dmpPath = BaseConfiguration.rootFilesPath + "/dmp";
        log.E("onUploadLog.....压缩..........dirPath:" + dirPath + "    dmpPath:" + dmpPath);
        if (StringUtil.isEmptyOrNull(dirPath)) {
            if (callBack != null)
                callBack.onRouterCallBackError(new RouterError(0, ""));
            return;
        }
        log.E("onUploadLog.....压缩.......showProgress:");
        // Error code 1 is sent before the background work starts, alongside the showProgress log;
        // callers see it before any upload outcome.
        if (callBack != null)
            callBack.onRouterCallBackError(new RouterError(1, ""));
        // 开启子线程异步执行日志压缩和上传日志
        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The formatter is created inside run, so no SimpleDateFormat instance is shared
                // between threads, and each zip name carries the current time to the second.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date curDate = new Date(System.currentTimeMillis());
                String downloadCurTime = formatter.format(curDate);
                // If zipFile returns an empty path, onUploadLogs finds it at the head of the list
                // and reports error 0.
                String filePath = LogZipUtil.zipFile(dirPath, BaseConfiguration.rootFilesPath + "/huijian", "hjlogs" +
                        downloadCurTime + ".zip", dmpPath);
                filePaths.add(filePath);
                onUploadLogs(host, token, filePaths, callBack);
            }
        });
    }

    private void onUpLoadZipLog1(final String host, final String token, final String logPath, final LogUploadEntry logUploadEntry, final RouterCallBack callBack) {

        final String logP = BaseConfiguration.rootFilesPath + logPath;

        final String dmpPath = BaseConfiguration.rootFilesPath + "/dmp";
        log.E("onUpLoadZipLog1.....拆分压缩..........dirPath:" + logP + "    dmpPath:" + dmpPath);
        if (StringUtil.isEmptyOrNull(logP)) {
            if (callBack != null)
                callBack.onRouterCallBackError(new RouterError(0, ""));
            return;
        }
        log.E("onUpLoadZipLog1.....拆分压缩.......showProgress:");
        if (callBack != null)
            callBack.onRouterCallBackError(new RouterError(1, ""));
        // 开启子线程异步执行日志压缩和上传日志
        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The order of these calls (UI logs, engine logs, crash logs) sets the upload
                // order, because onUploadLogs always takes the head of filePaths.
                getZipLogs(LogContants.logFileAbsolutePath_ui, "log_", logUploadEntry);
                getZipLogs(LogContants.logFileAbsolutePath_sr, "srengine_log-", logUploadEntry);
                getZipLogs(LogContants.logFileAbsolutePath_crash, "CrashLog-", logUploadEntry);
                onUploadLogs(host, token, filePaths, callBack);
            }
        });
    }

    /**
     * Each source directory is handed to LogControlUtil with its file-name prefix; every entry in
     * the directory it returns is queued without filtering. An empty source path, or a result that
     * lists no files, adds nothing.
     */
    private void getZipLogs(String currentRequestLogPath, String curLogPath, LogUploadEntry logUploadEntry) {
        log.E("zipLogToUpload...压缩..........logPath:" + currentRequestLogPath);
        if (StringUtil.isEmptyOrNull(currentRequestLogPath)) {
            log.E("zipLogToUpload...压缩..........logPath is null,so return..." );
            return;
        }
        final String zipLogFile = LogControlUtil.getAndsplitAndZipLogFile(currentRequestLogPath,
                curLogPath, logUploadEntry);
        File dealZipLogFile = new File(zipLogFile);
        File[] files = dealZipLogFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String filePath = files[i].getPath();
                filePaths.add(filePath);
            }
        } else {
            log.E("zipLogToUpload1(): zip lengtj <= 0");
        }
    }

    /**
     * 函数功能描述:上传日志文件内容
     *
     */
    private void onUpLoadFileLog(String host, final String token, final String logPath, final String houzui, final RouterCallBack callBack) {

        // Raw logs are read from the "sr" subfolder of logPath. When that directory does not
        // exist, the method returns without calling callBack.
        String dirPath = BaseConfiguration.rootFilesPath + logPath + "/sr";
        log.E("DevelopOptionActivity...............dirPath:" + dirPath);
        if (StringUtil.isEmptyOrNull(dirPath)) return;
        File file = new File(dirPath);
        if (file == null || !file.exists()) {
            return;
        }
        if (filePaths == null)
            filePaths = new ArrayList<String>();

        // Collection and the start of the upload run synchronously on the caller's thread.
        collectLogFiles(file, houzui);

        onUploadLogs(host, token, filePaths, callBack);

    }

    /**
     * Walks subdirectories depth-first. With houzui ".log", "a.log" at any depth is queued, while
     * "a.txt" is skipped; a directory whose listFiles returns null adds nothing.
     */
    private void collectLogFiles(File dir, String houzui) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(houzui)) {
                filePaths.add(f.getAbsolutePath());
            } else if (f.isDirectory()) {
                collectLogFiles(f, houzui);
            }
        }
    }

    /**
     * The checks run in order: token (error 5), then host (error 6), then the head file (error 0).
     * Params are written before the host is checked.
     */
    public void onUploadLogs(final String host, final String token, final ArrayList<String> filePaths, final RouterCallBack callBack) {
        if (params == null)
            params = new HashMap<String, String>();
        if (StringUtil.isEmptyOrNull(token)) {
            if (callBack != null)
                callBack.onRouterCallBackError(new RouterError(5, ""));
            return;
        }
        params.put("token", token);
        params.put("clientType", "android");// 设备标志参数

        if (headers == null)
            headers = new HashMap<String, String>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        if (StringUtil.isEmptyOrNull(host)) {
            if (callBack != null)
                callBack.onRouterCallBackError(new RouterError(6, ""));
            return;
        }
        // Only the first path is sent per call; the rest wait for continueUpLoad after a success.
        if (filePaths != null && filePaths.size() > 0) {

            log.E("onUploadLog.....onUploadLogs.....domain:" + host + "  size:" + filePaths.size());
            // A blank or missing head file stops the whole chain, so the remaining queued files
            // are not tried.
            final String filename = filePaths.get(0);
            if (StringUtil.isEmptyOrNull(filename)) {
                if (callBack != null)
                    callBack.onRouterCallBackError(new RouterError(0, ""));
                return;
            }
            final File file = new File(filename);
            if (file == null || !file.exists()) {
                if (callBack != null)
                    callBack.onRouterCallBackError(new RouterError(0, ""));
                return;
            }
            log.E("onUpLoadLog::uploadLogs...." + host + "/upload/log"
                    + "  params:  " + params.keySet() + "  headers:  " + headers + "    getName:" + Thread.currentThread().getName());
            try {
                final String filePath = file.getAbsolutePath();
                // The file goes in the multipart field "sdkLog", with the token and the "android"
                // client type as form parameters.
                OkHttpUtils.post()
                        .url(host + "/upload/log")
                        .params(params)
                        .headers(headers)
                        .addFile("sdkLog", filePath, file)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                log.E("onUpLoadLog::onError...........getMessage:" + e.getMessage());
                                // On a transport error the file is deleted only in zip mode, so
                                // raw logs remain on disk; the exception message travels with
                                // error 3.
                                isComplete = false;
                                if (SRDeveloperBusinessConfigure.isZipLog)
                                    LogZipUtil.deleteFile(file);

                                if (callBack != null)
                                    callBack.onRouterCallBackError(new RouterError(3, e.getMessage()));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                log.E("onUpLoadLog::onResponse...........response:" + response + "  id:" + id + "    getName:" + Thread.currentThread().getName());
                                // Success requires the reply's code to equal the string "200". The
                                // file is then deleted in both modes, and continueUpLoad advances
                                // the chain.
                                LogBean logBean = GsonUtil.gsonToBean(response, LogBean.class);
                                if (logBean != null && logBean.code != null && logBean.code.equals("200")) {
                                    isComplete = true;
                                    LogZipUtil.deleteFile(file);
                                    continueUpLoad(host, token, filePath, callBack);
                                } else {
                                    // A server errorCode takes precedence over code, each parsed
                                    // as an int. If the reply does not parse into a LogBean, no
                                    // callback is made.
                                    isComplete = false;
                                    if (logBean != null) {
                                        if (logBean.errorCode != null) {
                                            if (callBack != null)
                                                callBack.onRouterCallBackError(new RouterError(Integer.parseInt(logBean.errorCode), ""));
                                        } else if (logBean.code != null) {
                                            if (callBack != null)
                                                callBack.onRouterCallBackError(new RouterError(Integer.parseInt(logBean.code), ""));
                                        } else {
                                            if (callBack != null)
                                                callBack.onRouterCallBackError(new RouterError(3, ""));
                                        }
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.onRouterCallBackError(new RouterError(3, e.getMessage()));
            }
        } else {
            // Reached when filePaths is null or empty, including after the last successful upload
            // has been removed.
            log.E("onUploadLog.....onUploadLogs.....isComplete:" + isComplete);
            if (isComplete) {
                if (callBack != null)
                    callBack.onRouterCallBackResult(context, 200, "");
            } else {
                if (callBack != null)
                    callBack.onRouterCallBackError(new RouterError(7, ""));
            }
        }
    }

    /**
     * Example: with [a.zip, b.zip], success on a.zip removes it and uploads b.zip; success there
     * removes b.zip, and onUploadLogs sees an empty list with isComplete true, so it reports 200.
     */
    private void continueUpLoad(String domain, String token, String filename, RouterCallBack callBack) {
        if (StringUtil.isEmptyOrNull(filename)) return;
        if (filePaths != null && filePaths.size() > 0) {
            try {
                for (String filePath : filePaths) {
                    if (StringUtil.isEmptyOrNull(filePath)) continue;
                    if (filePath.equals(filename)) {
                        log.E("onUploadLog...remove.......filename:" + filename);
                        // The loop breaks right after remove, because continuing a for-each over
                        // an ArrayList after a structural change would throw
                        // ConcurrentModificationException.
                        filePaths.remove(filePath);
                        break;
                    }
                }
                // Called even when the removal left the list empty, so the final result or error 7
                // is reported there.
                onUploadLogs(domain, token, filePaths, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handerMessage(String endpoint, String data) {
    }

}
