/*
 * Runs a foreground service that feeds the screen to the native engine as share frames.
 * onStartCommand builds a MediaProjection once from the consent held in ScreenGlobalRef.
 * startCapture then mirrors the screen through a virtual display into an ImageReader, whose images
 * are handled on a dedicated HandlerThread. Images that pass a time gate are repacked by sendFrame
 * into ARGB ints and pushed through RTCEngineNative.putMediaData. Size, density, frame interval
 * and notification text all come from ScreenGlobalRef, and onDestroy releases the display, reader,
 * projection and thread in that order.
 */
package com.sr.hj.rtc.api.impl.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.sdk.RTCEngineNative;
import com.sr.hj.rtc.util.LoggerUtil;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 录屏服务：用授权结果（ScreenGlobalRef）创建 MediaProjection，把屏幕画面按 ARGB 送入引擎的共享流。
 */
public class ScreenCaptureService extends Service {
    private static final String TAG = "ScreenCaptureService";
    private static final int NOTIFICATION_ID = 0x5352;
    /**
     * The list is static, so listeners added before the service starts still hear the capture
     * size, and the copy-on-write list lets startCapture iterate over it while others add.
     */
    private static final List<IScreenCaptureListener> sListeners = new CopyOnWriteArrayList<>();

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private HandlerThread mCaptureThread;
    /**
     * Holds the elapsedRealtime of the last frame sent; it starts at 0, so the first image
     * normally passes the gate.
     */
    private long mLastFrameTime;

    public static void addScreenCaptureListener(IScreenCaptureListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        // Creates the projection only once. A repeated start command, or one with no consent data
        // in ScreenGlobalRef, just reposts the notification and logs.
        if (mMediaProjection == null && ScreenGlobalRef.INSTANCE.getData() != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mMediaProjection = manager.getMediaProjection(ScreenGlobalRef.INSTANCE.getResultCode(), ScreenGlobalRef.INSTANCE.getData());
            if (mMediaProjection != null) {
                startCapture();
            }
        }
        LoggerUtil.printLog(TAG, "onStartCommand...mediaProjection:" + mMediaProjection);
        // With START_NOT_STICKY, the system does not restart this service on its own if the
        // process is killed.
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(ScreenGlobalRef.INSTANCE.getChannelId(),
                    ScreenGlobalRef.INSTANCE.getChannelName(), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, ScreenGlobalRef.INSTANCE.getChannelId());
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(ScreenGlobalRef.INSTANCE.getSmallIcon())
                .setContentTitle(ScreenGlobalRef.INSTANCE.getTitleText())
                .setContentText(ScreenGlobalRef.INSTANCE.getContentText())
                .build();
    }

    private void startCapture() {
        final int width = ScreenGlobalRef.INSTANCE.getWidth();
        final int height = ScreenGlobalRef.INSTANCE.getHeight();
        // Converts the density scale to dpi using DENSITY_DEFAULT of 160, so a density of 2.75
        // gives 440; the cast truncates any fraction.
        int dpi = (int) (DisplayMetrics.DENSITY_DEFAULT * ScreenGlobalRef.INSTANCE.getDensity());
        mCaptureThread = new HandlerThread("ScreenCapture");
        mCaptureThread.start();
        Handler handler = new Handler(mCaptureThread.getLooper());
        // The reader holds at most 2 images, and acquireLatestImage below skips older ones, so
        // slow handling still sees the newest frame.
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            // One frame per ScreenGlobalRef.seconds milliseconds reaches the engine.
            long now = SystemClock.elapsedRealtime();
            // Gate example: if getSeconds() returns 66 and the last send was at 1000, an image at
            // 1050 is dropped and one at 1066 is sent.
            if (now - mLastFrameTime >= ScreenGlobalRef.INSTANCE.getSeconds()) {
                mLastFrameTime = now;
                sendFrame(image);
            }
            // Every acquired image is closed whether or not it was sent, which frees its slot in
            // the reader for new frames.
            image.close();
        }, handler);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("SRScreenCapture", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, handler);
        // Listeners get the configured size, while sendFrame reads each image's own size.
        for (IScreenCaptureListener listener : sListeners) {
            listener.onScreenSize(width, height);
        }
    }

    private void sendFrame(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // The strides matter because rows may be padded: at width 720 with a row stride of 2944,
        // row 1 starts at byte 2944, not 2880.
        int pixelStride = plane.getPixelStride();
        int rowStride = plane.getRowStride();
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int offset = row * rowStride + col * pixelStride;
                int r = buffer.get(offset) & 0xff;
                int g = buffer.get(offset + 1) & 0xff;
                int b = buffer.get(offset + 2) & 0xff;
                int a = buffer.get(offset + 3) & 0xff;
                // RGBA_8888 stores bytes as R, G, B, A; masking with 0xff undoes sign extension,
                // so r=0x12, g=0x34, b=0x56 and a=0xff pack to 0xff123456.
                argb[row * width + col] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        SRVideoFormat videoFmt = new SRVideoFormat();
        videoFmt.setWidth(width);
        videoFmt.setHeight(height);
        videoFmt.setType(SRVideoType.ARGB.getValue());
        SRAudioFormat audioFmt = new SRAudioFormat();
        audioFmt.setType(SRAudioType.PCM.getValue());
        SRMediaFormat format = new SRMediaFormat();
        format.setMediaType(SRMediaType.Share.getValue());
        format.setVideoFmt(videoFmt);
        format.setAudioFmt(audioFmt);
        // The timestamp is wall-clock milliseconds, unlike the elapsedRealtime clock that gates
        // frames.
        format.setTimestamp(System.currentTimeMillis());
        // Passes the count of ints rather than bytes: 921600 for a 720 by 1280 frame.
        RTCEngineNative.INSTANCE.putMediaData(argb, argb.length, format);
    }

    /**
     * The display goes first so nothing renders into the reader as it closes; each field is
     * nulled, so a second teardown skips it.
     */
    @Override
    public void onDestroy() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mCaptureThread != null) {
            mCaptureThread.quitSafely();
            mCaptureThread = null;
        }
        stopForeground(true);
        super.onDestroy();
    }
}
