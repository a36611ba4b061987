/*
 * Feeds a start-code-delimited video file from the app assets into the video layout as render
 * data. startReadFileThread stores the context and the two services, then starts a reader thread.
 * readFile splits the asset at 00 00 00 01 start codes, found by a KMP search, and queues each
 * unit as an Object[] frame. A single codecThread then calls pollRender every 33 ms and hands the
 * next frame to onRenderTest once per selected stream. The singleton's queue, isRender flag and
 * codec field are shared by these threads, and stopReadFile ends playback by clearing the last
 * two.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.os.Handler;

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;

public class FileUtil {
    private SRLog log = new SRLog(FileUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static volatile FileUtil fileUtil;
    /**
     * Despite its name, this is the queue capacity of 600 entries, not a frame rate; the pace of
     * playback comes from time, the 33 ms sleep between polls.
     */
    private int renderFps = 600;
    private BlockingQueue<Object> mRendList = new ArrayBlockingQueue<Object>(renderFps);
    private Object[] queue = null;
    private Object[] obj = null;
    int count = 0;
    RenderEntry renderEntry = null;
    List<RSelectOptionsExtender> selectStreams = null;
    RSelectOptionsExtender selectVideo = null;
    RTermVideoOptionsExtender selectExtender = null;
    Handler mHandler = null;

    private volatile boolean isRender = true;
    private int time = 33;

    private String FileName = "test_540.264";
    private int Video_Width = 960;
    private int Video_Height = 540;
    private volatile codecThread codec = null;
    private Context mContext;
    private IRtcLayoutBusinessService isrLayoutBusinessService = null;
    private ISRVideoUILayoutService isrVideoUILayoutService = null;
    private Thread mDecodeThread;

    public static FileUtil getInstance() {
        if (fileUtil == null) {
            synchronized (FileUtil.class) {
                if (fileUtil == null)
                    fileUtil = new FileUtil();
            }
        }
        return fileUtil;
    }

    public int getRenderFps() {
        return renderFps;
    }

    public BlockingQueue<Object> getRendList() {
        return mRendList;
    }

    /**
     * Packs one frame as [id, bytes, offset, length, width, height], and pollRender reads these
     * exact indexes, so the two must change together. offer does not block: once the 600-slot
     * queue is full, further frames are dropped.
     */
    public void putRenderCallBack(int i, byte[] bArr, int offset, int length, int width, int height) {
        queue = new Object[]{i, bArr, offset, length, width, height};
        mRendList.offer(queue);
        queue = null;
    }

    public void pollRender(IRtcLayoutBusinessService business,ISRVideoUILayoutService uiLayoutService) {
        // Re-offering the polled frame puts it back at the tail, so the queued units cycle in
        // order and the file replays without end instead of being consumed.
        obj = (Object[]) mRendList.poll();
        mRendList.offer(obj);
        if (obj != null) {
            count++;
            int renderW = (int) obj[4];
            int renderH = (int) obj[5];
            selectStreams = business.getSdkSelectStreams();
            int size = selectStreams != null ? selectStreams.size() : 0;
            for (int i = 0; i < size; i++) {
                selectVideo = selectStreams.get(i);
                if (selectVideo != null) {
                    // One RenderEntry is reused across streams and calls, so onRenderTest receives
                    // the same object each time with its fields overwritten; a stream without an
                    // extender keeps the previous stream's ids.
                    if (renderEntry == null) {
                        renderEntry = new RenderEntry();
                    }
                    selectExtender = selectVideo.getTermsrcid();
                    if (selectExtender != null) {
                        renderEntry.setTermId(selectExtender.getTermid());
                        renderEntry.setVideoId(selectExtender.getVideoid());
                    }
                    renderEntry.setY((byte[]) obj[1]);
                    renderEntry.setOffset((int) obj[2]);
                    renderEntry.setLength((int) obj[3]);
                    renderEntry.setWidth((int) obj[4]);
                    renderEntry.setHeight((int) obj[5]);
                    if (uiLayoutService != null) {
                        uiLayoutService.onRenderTest(renderEntry);
                    }
                }
            }
        }
        if (mRendList.size() > renderFps) {
            obj = (Object[]) mRendList.poll();
            mRendList.clear();
            mRendList.offer(obj);
        }
        obj = null;
    }


    /**
     * Reads the whole asset into memory, then queues each unit with id 100 and the given width and
     * height. It returns false only when the asset cannot be opened or read; an empty asset queues
     * nothing and still returns true.
     */
    public boolean readFile(final Context context, String name, int width, int height) {
        byte[] SOF_HEADER = {0x00, 0x00, 0x00, 0x01};
        InputStream is = null;

        try {
            is = context.getAssets().open(name);
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
        byte[] dataBuffer = null;
        try {
            dataBuffer = getInstance().getBytes(is);
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        int bufferLen = dataBuffer.length;

        // split the stream into NAL units at each start code
        int offset = 0;
        while (bufferLen != 0) {
            if (offset >= bufferLen) {
                break;
            }
            // Searching from offset + 2 skips the start code at the current offset, so the match
            // is the start of the next unit. For example, start codes at 0 and 20 queue bytes
            // 0..19 first, with each unit keeping its own leading start code. With no later match,
            // len becomes bufferLen and the tail becomes the last unit.
            int len = FileUtil.getInstance().KMPMatch(SOF_HEADER, dataBuffer, offset + 2, bufferLen);
            if (len == -1) {
                len = bufferLen;
            }
            ByteBuffer buffer = ByteBuffer.allocate(len - offset);
            buffer.put(dataBuffer, offset, len - offset);
            putRenderCallBack(100, buffer.array(), 0, buffer.array().length, width, height);
            offset = len;
            buffer.clear();
        }
        return true;
    }


    /**
     * Byte 4 is the first byte after a 4-byte start code. The first branch keeps its low five
     * bits, so 0x67 gives 7 and true; the other branch takes bits 1–6, so 0x40 gives 0x20 and
     * true.
     */
    public boolean isTestIdir(int codeType, byte[] dataBuffer) {
        if (codeType == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue()) {
            return ((((((dataBuffer)[4] & 0xff) & 0x1f))) == 0x7) ? true : false;
        } else
            return ((((((dataBuffer)[4] & 0xff) & 0x7e)) >> 1) == 0x20) ? true : false;
    }

    public byte[] getBytes(InputStream is) throws IOException {

        int len;
        int size = 1024;
        byte[] dataBuffer;

        // A ByteArrayInputStream reports its whole remaining length through available(), so it is
        // read in one call. Any other stream is copied in 1024-byte chunks until read returns -1.
        if (is instanceof ByteArrayInputStream) {

            size = is.available();
            dataBuffer = new byte[size];
            len = is.read(dataBuffer, 0, size);
        } else {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            dataBuffer = new byte[size];
            while ((len = is.read(dataBuffer, 0, size)) != -1) {

                bos.write(dataBuffer, 0, len);
            }

            dataBuffer = bos.toByteArray();
        }
        return dataBuffer;
    }


    /**
     * Returns the index where the first full match of pattern starts within bytes[start, remain),
     * or -1 if there is none; remain is an exclusive end index, not a count. With 00 00 00 01, a
     * match completing at i = 23 has j = 4 and returns 20.
     */
    public int KMPMatch(byte[] pattern, byte[] bytes, int start, int remain) {

        int[] lsp = computeLspTable(pattern);


        int j = 0;

        for (int i = start; i < remain; i++) {

            while (j > 0 && bytes[i] != pattern[j]) {
                j = lsp[j - 1];
            }

            if (bytes[i] == pattern[j]) {
                j++;
            }

            if (j == pattern.length) {
                return i - (j - 1);
            }
        }
        return -1;
    }

    /**
     * lsp[i] is the length of the longest proper prefix of pattern[0..i] that is also its suffix.
     * For 00 00 00 01 the table is [0, 1, 2, 0], so a fourth 00 in the data keeps three zeros
     * matched instead of restarting.
     */
    private int[] computeLspTable(byte[] pattern) {

        int[] lsp = new int[pattern.length];
        lsp[0] = 0;
        for (int i = 1; i < pattern.length; i++) {
            int j = lsp[i - 1];
            while (j > 0 && pattern[i] != pattern[j]) {
                j = lsp[j - 1];
            }
            if (pattern[i] == pattern[j]) {
                j++;
            }
            lsp[i] = j;
        }
        return lsp;
    }
    /**
     * Each call starts a new reader thread that queues the whole file again, while a codecThread
     * is started only if none is current.
     */
    public void startReadFileThread(Context context,Handler handler,IRtcLayoutBusinessService business,ISRVideoUILayoutService layoutService) {
        mHandler = handler;
        mContext = context;
        isrLayoutBusinessService = business;
        isrVideoUILayoutService = layoutService;
        mDecodeThread = new Thread(new readFileThread());
        mDecodeThread.start();
    }

    /**
     * Clearing codec as well as isRender ends the running loop through its codec == this check and
     * lets the next start create a fresh codecThread. Frames already queued stay in the queue.
     */
    public void stopReadFile() {
        isRender = false;
        codec = null;
    }

    private class readFileThread implements Runnable {
        @Override
        public void run() {
            try {
                isRender = true;
                    if (getInstance().readFile(mContext, FileName, Video_Width, Video_Height)) {
                        codecThreadStart();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void codecThreadStart() {
        if (codec == null) {
            codec = new codecThread();
            codec.start();
        }
    }

    class codecThread extends Thread {
        @Override
        public void run() {
            try {
                // The codec == this test also retires this thread once codec points to another
                // codecThread or to null.
                while (isRender && codec == this) {
                    getInstance().pollRender(isrLayoutBusinessService,isrVideoUILayoutService);
                    sleep(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
