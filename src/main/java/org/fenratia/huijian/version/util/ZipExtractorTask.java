/*
 * Extracts every file entry of a ZIP archive into an output directory and reports progress,
 * completion or errors through an optional listener, and also offers a standalone file copy. unZip
 * stores the listener and runs unzip synchronously on the caller's thread. unzip first sums the
 * archive's uncompressed sizes, then writes each entry through copy and turns the running byte
 * total into a percentage. copyFile is static and shares no state with the extraction path.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ZipExtractorTask {

    private static final SRLog log = new SRLog(
            ZipExtractorTask.class.getName(), 0);
    private final String TAG = "ZipExtractorTask";
    private final File mInput;
    private final File mOutput;
    private final Context mContext;
    private boolean mReplaceAll;

    /**
     * The output directory is created here, as soon as the task is built and not when extraction
     * starts; if mkdirs fails, this is only logged and a later write fails instead.
     */
    public ZipExtractorTask(String in, String out, Context ctx, boolean replaceAll) {
        mInput = new File(in);
        mOutput = new File(out);
        if (!mOutput.exists()) {
            if (!mOutput.mkdirs()) {
                Log.e(TAG, ("Failed to make directories:" + mOutput.getAbsolutePath()));
            }
        }
        mContext = ctx;
        mReplaceAll = replaceAll;
    }

    /**
     * Progress values are whole percentages computed from uncompressed bytes; an error callback
     * may come after progress or completion callbacks.
     */
    public interface onZipListener {
        void setOnUnZipComplete();

        void setOnUnZiping(int Progress);

        void setOnUnZipError(Exception e);
    }

    private onZipListener mListener = null;

    /**
     * 设置解压各种状态监听
     * @param listener
     */
    public void setOnZipListener(onZipListener listener) {
        this.mListener = listener;
    }


    /**
     * Blocks until the whole archive has been processed and replaces any listener set earlier.
     */
    public void unZip(onZipListener listener) {
        this.mListener = listener;
        unzip();

    }

    /**
     * Returns the number of bytes written so far, including when an error stops extraction partway
     * through.
     */
    private long unzip() {
        long extractedSize = 0L;
        ZipFile zip = null;
        try {
			log.E("解压。。。。。unzip()");
			if(mInput!=null){
				log.E("解压。。。。。unzip()。。。mInput："+mInput);
			}else{
				log.E("解压。。。。。unzip()。。。mInput is null !!!");
			}
            zip = new ZipFile(mInput);
            // A full first pass over the entries gives the total that the percentages and the
            // completion check are measured against.
            long originalSize = getOriginalSize(zip);
            target:
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();

                // Directory entries are skipped; the folders they name are still created when a
                // file inside them is written.
                if (entry.isDirectory()) {
                    continue target;
                }
                File target = new File(mOutput, entry.getName());
                // 跳过会解压到目标目录之外的条目
                if (!target.getCanonicalPath().startsWith(mOutput.getCanonicalPath() + File.separator)) {
                    continue target;
                }
                if (!target.getParentFile().exists()) {
                    Log.e(TAG, "make=" + target.getParentFile().getAbsolutePath());
                    target.getParentFile().mkdirs();
                }
                if (target.exists()) {
                    Context localContext = mContext;

                }
                // FileOutputStream truncates an existing target, so files already on disk are
                // overwritten.
                ProgressReportingOutputStream stream = new ProgressReportingOutputStream(
                        target);

                long copied;
                // copy closes both streams itself, and the extra close in finally still runs if
                // copy throws.
                try {
                    copied = copy(zip.getInputStream(entry), stream);
                } finally {
                    stream.close();
                }
                // A result of -1 means copy failed; the partial file is deleted, and the
                // IOException is caught below and passed to setOnUnZipError.
                if (copied < 0) {
                    target.delete();
                    throw new IOException("Failed to extract " + entry.getName());
                }
                extractedSize += copied;

                if (mListener != null) {
                    // For example, after 3000 of 12000 bytes this reports 100*3000/12000 = 25;
                    // when the totals match it reports exactly 100.
                    if (originalSize != extractedSize) {
                        mListener.setOnUnZiping((int) (100 * extractedSize / originalSize));
                    } else {

                        mListener.setOnUnZiping(100);
                    }

                }

            }
            log.E("install------"+originalSize + "   " + extractedSize );
            // Completion is reported only when the extracted total equals the first-pass total, so
            // skipped entries or entries of unknown size mean no completion callback.
            if (originalSize == extractedSize) {

                if (mListener != null) {

                    mListener.setOnUnZipComplete();
                }

            }

        } catch (ZipException ex) {
            log.E("解压。。。。。ZipException");
            ex.printStackTrace();
            if (mListener != null) {
                mListener.setOnUnZipError(ex);
            }
        } catch (IOException ex) {
            log.E("解压。。。。。IOException");
            ex.printStackTrace();
            if (mListener != null) {
                mListener.setOnUnZipError(ex);
            }
        } finally {
            // The archive is closed on every path, and a failure to close is reported as an error
            // even after a completion callback.
            if (zip != null) {
                try {
					log.E("解压。。。。。完成");
                    zip.close();
                } catch (IOException cz_ex) {
					log.E("解压。。。。。finally");
                    cz_ex.printStackTrace();
                    if (mListener != null) {
                        mListener.setOnUnZipError(cz_ex);
                    }
                }
            }
        }
        return extractedSize;
    }

    /**
     * Entries whose uncompressed size is unknown report -1 and are left out of the total.
     */
    private long getOriginalSize(ZipFile file) {
        Enumeration<? extends ZipEntry> entries = file.entries();
        long originalSize = 0L;
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getSize() >= 0L) {
                originalSize += entry.getSize();
            }
        }
        return originalSize;
    }

    /**
     * Copies until end of stream, then closes both streams. A read or write failure is logged, and
     * -1 is returned.
     */
    private int copy(InputStream input, OutputStream output) {
        // Reads and writes go in chunks of at most 8192 bytes; count holds the running byte total.
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, 8192);
        BufferedOutputStream out = new BufferedOutputStream(output, 8192);
        int count = 0;
        int n = 0;
        try {
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }

            out.flush();
        } catch (IOException e) {
            log.E("解压。。copy。。。。。IOException");
            e.printStackTrace();
            // -1 signals failure to the caller, even if some bytes were already written.
            count = -1;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                log.E("解压。。copy。。。。111。IOException");
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                log.E("解压。。copy。。。。2222。IOException");
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * write only forwards to FileOutputStream, so this behaves like a plain file stream.
     */
    private static final class ProgressReportingOutputStream extends
            FileOutputStream {

        public ProgressReportingOutputStream(File file)
                throws FileNotFoundException {
            super(file);
        }

        public void write(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            super.write(buffer, byteOffset, byteCount);
        }
    }




 
    /**
     * Returns false for a null or empty path or an I/O failure; the destination is created or
     * truncated before any bytes are copied.
     */
    public static boolean copyFile(String fromFile, String tofile) {

        if ((StringUtil.isEmptyOrNull(fromFile) || StringUtil.isEmptyOrNull(tofile))) {
            return false;
        }
        FileChannel fci = null;
        FileChannel fco = null;
        try {
            fci = new FileInputStream(fromFile).getChannel(); //源文件
            fco = new FileOutputStream(tofile).getChannel(); //复制到
            // transferTo is repeated until the source length taken at this moment has been copied.
            long size = fci.size();
            long transferLen = 0L;
            // transferTo can move fewer bytes than asked for, so the loop keeps going from the
            // current offset; a zero result ends it early, and true is still returned.
            while (transferLen < size) {
                long n = fci.transferTo(transferLen, size - transferLen, fco);
                if (n <= 0) {
                    break;
                }
                transferLen += n;
            }
            log.E("copyFile（）:"+transferLen+" fromFile:"+fromFile+"   tofile"+tofile);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally{
            try {
                if (fci != null) {
                    fci.close();
                }
                if (fco != null) {
                    fco.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
