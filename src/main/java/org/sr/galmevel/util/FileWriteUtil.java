/*
 * Appends raw video callback frames to files under a fixed directory, keeping at most one output
 * stream open in the shared singleton. The singleton remembers the term, format and flag of the
 * stream it last opened. When a frame arrives with a different combination, the old stream is
 * closed and an append-mode file named from those three values is opened, so frames of one kind
 * collect in one file. Each frame's main buffer and any U and V planes are written back to back.
 */
package org.sr.galmevel.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;

/**
 * 视频回调数据写文件
 */

public class FileWriteUtil {
    private static FileWriteUtil instance;
    SRLog log = new SRLog(FileWriteUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private FileOutputStream outputStream;
    /**
     * All three keys start at -1, so the first frame always opens a stream.
     */
    private int term = -1;
    private int format = -1;
    private int flag = -1;
    private String path = "/sdcard/h264/";
    private String fileName = "";
    public static synchronized FileWriteUtil getInstance() {
        if(instance == null){
            instance = new FileWriteUtil();
        }
        return instance;
    }

    /**
     * Returns at once on a null or empty buffer or a non-positive buff_len. Exceptions are
     * printed, and the frame is dropped.
     */
    public void writeFile (RenderEntry entry, int term, byte[] buffer, int buff_len) {
        if (buff_len <= 0 ||  buffer == null || buffer.length <= 0) {
            return ;
        }

        try {

            // Example: frames for term 3, format 7, flag 1 and then term 3, format 7, flag 2 close
            // the first file and open term_3_m_7_f_2_callback.h265.
            if(outputStream == null || this.term != term || this.format != entry.getFormat() || this.flag != entry.getFlag()) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
                File file = new File(path);
                if(!file.isDirectory() || !file.exists()) {
                    file.mkdirs();
                }

                this.term = term;
                this.format = entry.getFormat();
                this.flag = entry.getFlag();
                // Only format picks the extension: 10 or 0 give .yuv, 7 gives .h265, and any other
                // value gives .h264.
                if(this.format == 10 || this.format == 0){
                    fileName = "term_" + term + "_m_" + format + "_f_" + flag + "_callback" +".yuv";
                }else{
                    if(this.format == 7){
                        fileName = "term_" + term + "_m_" + format + "_f_" + flag + "_callback" +".h265";
                    }else{
                        fileName = "term_" + term + "_m_" + format + "_f_" + flag + "_callback" +".h264";
                    }
                }
                File filename = new File(file, fileName);
                if(!filename.exists()) {
                    filename.createNewFile();
                }
                // Because the file is opened in append mode, returning to an earlier combination
                // adds to its existing file.
                outputStream = new FileOutputStream(filename, true);
            }

            if(this.term == term && this.format == entry.getFormat() && this.flag == entry.getFlag()) {
                try {
                    outputStream.write(buffer, 0, buffer.length);
                    if (entry.getU() != null) {
                        outputStream.write(entry.getU(), 0, entry.getU().length);
                    }
                    if (entry.getV() != null) {
                        outputStream.write(entry.getV(), 0, entry.getV().length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
