/*
 * Shared limits and directories for log files, grouped by log kind under
 * BaseConfiguration.rootFilesPath; interface fields are implicitly public, static and final.
 */
package org.fenratia.huijian.hd.basemodule.log;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

public interface LogContants {
    long SingleLogMaxSize = 10;

    long LogCanWriteOnMinSize = 10;//最小剩余磁盘空间
    long unZipMaxSizeMB = 100;
    long splitMaxSizeKB = 1024 * 4;
    /**
     * 60*60*24*7 = 604800 seconds, that is seven days.
     */
    long LogSaveMaxTime = 60 * 60 * 24 * 7;//秒为单位

    long LogSaveMaxSize_ui = 1024*2;//ui日志
    long LogSaveMaxSize_sr = 1024*1;//sr日志
    long LogSaveMaxSize_crash = 100;//crash日志
    long LogSaveMaxSize_cs = 100;//cs日志
    long LogSaveMaxSize_transport = 100;//transport日志

    /**
     * Each path is the root plus "/logs/" and the kind name, for example root + "/logs/ui".
     */
    String logFileAbsolutePath_ui= BaseConfiguration.rootFilesPath+"/logs/ui";//ui
    String logFileAbsolutePath_crash= BaseConfiguration.rootFilesPath+"/logs/crash";//crash
    String logFileAbsolutePath_sr= BaseConfiguration.rootFilesPath+"/logs/sr";//sr
    String logFileAbsolutePath_cs= BaseConfiguration.rootFilesPath+"/logs/cs";//cs
    String logFileAbsolutePath_transport= BaseConfiguration.rootFilesPath+"/logs/transport";//transport

}
