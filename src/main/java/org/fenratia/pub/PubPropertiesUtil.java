/*
 * Keeps licence data as key=value properties in a file under the external storage root, and adds
 * general file and permission helpers. getProperty and putProperty reload that file into one
 * static Properties object on each call; load adds and overwrites entries but never removes them,
 * so keys read earlier stay in memory and are written back by the next putProperty. putProperty
 * creates the file through createLicenseFile when it is missing, then stores the whole table over
 * it. The other helpers work on any given path: writing a string, parsing key=value text into a
 * map, and reading a file by lines, in full or from a fixed offset.
 */
package org.fenratia.pub;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PubPropertiesUtil {
    private static SRLog log = new SRLog(PubPropertiesUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Shared by every call in the process and never cleared; each method's load-then-read or
     * load-then-store sequence is not atomic across threads.
     */
    private static Properties props = new Properties();
    // 存储授权信息的文件的路径在sd卡路径根目录下
    public static String licencePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AuthorizeLicense.AUTHORIZE_LICENSE_FILE_PATH;

    /**
     * 读取配置文件信息
     *
     * @param key
     * @return
     */
    public static String getProperty(String key) {
        // Reloads the file first; if it is missing, the exception is caught and the lookup uses
        // whatever earlier loads left in props, so the result is null only when no load ever
        // supplied the key.
        try {
            FileInputStream fis = new FileInputStream(licencePath);
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String value = props.getProperty(key);
        return value;
    }

    public static String getProperty(String key, String defaultValue) {
        // Same reload as getProperty(key); defaultValue is returned when neither the file nor
        // earlier loads hold the key.
        try {
            FileInputStream fis = new FileInputStream(licencePath);
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String value = props.getProperty(key, defaultValue);
        return value;
    }

    /**
     * 添加信息，并写入到文件中
     *
     * @param key
     * @param value
     */
    public static void putProperty(String key, String value) {
        // Loads the file before setting, so keys already on disk survive the rewrite; a missing
        // file is first created empty.
        try {
            File licenceFile = new File(licencePath);
            if (!licenceFile.exists()) {
                log.E("putProperty...licence.properties如果不存在，创建一个");
                createLicenseFile(licencePath);
            }
            FileInputStream fis = new FileInputStream(licencePath);
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Properties is a Hashtable, so a null key or value throws NullPointerException here.
        props.setProperty(key, value);

        // store rewrites the whole file from props, so entries left from earlier loads are written
        // too; a failure here is rethrown as RuntimeException, unlike the read failures above.
        try {
            FileOutputStream fos = new FileOutputStream(licencePath);
            props.store(fos, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the stream opened by the latest createLicenseFile call; each call replaces the
     * reference.
     */
    private static BufferedOutputStream outputStream = null;

    /**
     * Deletes any existing file at s, then opening a FileOutputStream creates it again with zero
     * length, so previous content is lost. Failures are only printed, which can leave no file at
     * the path.
     */
    public static void createLicenseFile(String s) {
        File licenceFile = new File(s);
        if (licenceFile.exists())
            licenceFile.delete();
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(licenceFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将秘钥信息写入到本地文件中
     *
     * @param content
     * @param fileName
     * @return
     */
    public static boolean writeLicenceContentToLocalFile(String content, String fileName) {
        // Stays true once the writer opens and content is written; null content still leaves an
        // empty file and returns true, while an IOException returns false.
        boolean flag = false;
        FileWriter filerWriter = null;
        try {
            File licenceFile = new File(fileName);
            if (!licenceFile.exists()) {
                log.E("putProperty...licence.properties如果不存在，创建一个");
                createLicenseFile(fileName);
            }
            // append is false, so the file is truncated before writing.
            filerWriter = new FileWriter(new File(fileName), false);
            if (content != null) {
                filerWriter.write(content);
            }
            flag = true;
        } catch (IOException e) {
            flag = false;
            e.printStackTrace();
        } finally {
            if (filerWriter != null) {
                try {
                    // Runs in finally, so the writer is flushed and closed even after a write
                    // error.
                    filerWriter.flush();
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * 对秘钥文件解析
     *
     * @param info
     * @return
     */
    public static Map<String, String> dealMessageAfterDecrypt(String info) {
        // Returns an empty map for null or empty input; an exception while parsing is printed and
        // the pairs collected so far are returned.
        Map<String, String> ret = new HashMap<String, String>();
        try {
            if (!StringUtil.isEmptyOrNull(info)) {
                String key = "";
                String value = "";
                String temp = info;
                // Splits on LF or CRLF, so text with either line ending parses the same.
                String[] s = temp.split("\\r?\\n");
                for (int i = 0; i < s.length; i++) {
                    temp = s[i];
                    if (!StringUtil.isEmptyOrNull(temp) && temp.contains("=")) {
                        // Splits at the first '=' only, so "COUNT=5=6" gives key "COUNT" and value
                        // "5=6"; spaces are not trimmed, and a later line with the same key
                        // replaces the earlier value.
                        key = temp.substring(0, temp.indexOf("="));
                        value = temp.substring(temp.indexOf("=") + 1, temp.length());
                    } else {
                        // Empty lines and lines without '=' are skipped.
                        continue;
                    }
                    if (StringUtil.isEmptyOrNull(value)) {
                        value = "";
                    }
                    ret.put(key, value);
                    // Every parsed pair, values included, goes to the error log.
                    log.E("dealMessageAfterDecrypt...key:" + key + "  value:" + value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 以行为单位读取文件，常用于读面向行的格式化文件
     * @param fileName
     */
    public static List<String> readFileByLines(String fileName) {
        // Returns lines without their terminators; a missing or unreadable file gives an empty
        // list, or the lines read before the error.
        List<String> list = new ArrayList<String>();
        File file = new File(fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                list.add(tempString);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 随机读取文件内容
     * @param fileName
     */
    public static void readFileByRandomAccess(String fileName) {
        // Prints the bytes to standard output and returns nothing.
        RandomAccessFile randomFile = null;
        try {
            log.E("随机读取一段文件内容：");
            // 打开一个随机访问文件流，按只读方式
            randomFile = new RandomAccessFile(fileName, "r");
            // 文件长度，字节数
            long fileLength = randomFile.length();
            // 读文件的起始位置
            int beginIndex = (fileLength > 4) ? 4 : 0;
            // 将读文件的开始位置移到beginIndex位置。
            randomFile.seek(beginIndex);
            // Files longer than 4 bytes are read from offset 4, shorter ones from 0; a 25-byte
            // file then comes in chunks of 10, 10 and 1 bytes, and writing only byteread bytes
            // keeps stale buffer bytes out of the last chunk.
            byte[] bytes = new byte[10];
            int byteread = 0;
            // 一次读10个字节，如果文件内容不足10个字节，则读剩下的字节。
            // 将一次读取的字节数赋给byteread
            while ((byteread = randomFile.read(bytes)) != -1) {
                System.out.write(bytes, 0, byteread);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 功能是将文件中的内容全部读取到一个字符串中
     *
     * @param fileName
     * @return
     */
    public static String readFileAll(String fileName) {
        // Returns an empty string for a missing file, otherwise the file's bytes decoded as UTF-8.
        String encoding = "UTF-8";
        File file = new File(fileName);
        if (!file.exists()) {
            return "";
        }
        Long filelength = file.length();
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return new String(filecontent, encoding);
        } catch (UnsupportedEncodingException e) {
            log.E("The OS does not support " + encoding);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Collects each of five permissions not yet granted and asks for them in a single request.
     * WRITE_EXTERNAL_STORAGE is checked first, so when missing it always leads the list, and the
     * later check for it only adds an entry not already there.
     */
    protected void judgePermission(Activity ctx) {
        String[] str = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<String>();

        // All missing permissions go in one request, with code 100 when write storage leads it and
        // 200 otherwise. isWritePresion in PubLogUtil recognises only 100.
        if (ContextCompat.checkSelfPermission(ctx, str[0]) != PackageManager.PERMISSION_GRANTED) {
            missing.add(str[0]);
        }
        str = new String[]{Manifest.permission.READ_PHONE_STATE};
        if (ContextCompat.checkSelfPermission(ctx, str[0]) != PackageManager.PERMISSION_GRANTED) {
            missing.add(str[0]);
        }
        str = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (ContextCompat.checkSelfPermission(ctx, str[0]) != PackageManager.PERMISSION_GRANTED) {
            missing.add(str[0]);
        }
        str = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(ctx, str[0]) != PackageManager.PERMISSION_GRANTED) {
            missing.add(str[0]);
        }
        str = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(ctx, str[0]) != PackageManager.PERMISSION_GRANTED) {
            missing.add(str[0]);
        }
        str = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(ctx, str[0]) != PackageManager.PERMISSION_GRANTED && !missing.contains(str[0])) {
            missing.add(str[0]);
        }
        // Nothing is requested when all are granted. Example: with only READ_PHONE_STATE and
        // ACCESS_FINE_LOCATION missing, the request is [READ_PHONE_STATE, ACCESS_FINE_LOCATION]
        // with code 200.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(ctx, missing.toArray(new String[0]),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(missing.get(0)) ? 100 : 200);
        }
    }

    /**
     * 授权信息的配置文件信息
     */
    public static class AuthorizeLicense {
        /* 文件名称 */
        final static String AUTHORIZE_LICENSE_FILE_PATH = "/hj.licence";
        /** 证书内容 */
        public final static String AUTHORIZE_LICENSE_CONTENT = "CONTENT";
        /**
         * These and the following names are keys within the licence data, while
         * AUTHORIZE_LICENSE_FILE_PATH is appended to the external storage root to form
         * licencePath.
         */
        public final static String AUTHORIZE_LICENSE_FAC_NUMBER = "FAC_NUMBER";
        public final static String AUTHORIZE_LICENSE_COUNT = "COUNT";
        /* 授权有效期开始时间 */
        public final static String AUTHORIZE_LICENSE_START_TIME = "START_TIME";
        /* 最终过期的授权时间 */
        public final static String AUTHORIZE_LICENSE_EXPIRE_TIME = "EXPIRE_TIME";
        /* cpuId */
        public final static String AUTHORIZE_LICENSE_CPU_ID = "CPU_ID";
        /* diskId */
        public final static String AUTHORIZE_LICENSE_DISK_ID = "DISK_ID";
        /* URL */
        public final static String AUTHORIZE_LICENSE__URL = "URL";
        /* uu_Id */
        public final static String AUTHORIZE_LICENSE_UU_ID = "UU_ID";
        /* 默认String值 */
        public final static String AUTHORIZE_LICENSE_DEFAULT_STRING = "";
        /* 系统类型 */
        public final static String AUTHORIZE_LICENSE_SYSTEM_TYPE = "SYSTEM_TYPE";
    }
}
