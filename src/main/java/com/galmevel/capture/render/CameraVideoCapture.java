/*
 * Opens a Camera2 device and streams every frame to two targets: a SurfaceTexture, whose
 * frame-available callback asks each registered GLSurfaceView to render, and a YUV ImageReader,
 * whose images are turned into bytes and sent to CameraCaptureListener's preview callback.
 * startCapture first picks the preview size and texture in init, then initCamera2 opens the camera
 * on a background HandlerThread. onOpened builds the request and session in initPreviewRequest,
 * and onConfigured starts the repeating preview. releaseCamera closes the session, device and
 * reader and stops the thread, and switchCamera releases and restarts with a new id. Camera type,
 * rotation, data size and open, preview and switch flags are shared through the CameraInterface
 * singleton and CameraEntry statics.
 */
package com.galmevel.capture.render;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import com.galmevel.capture.constant.CameraEntry;
import com.galmevel.capture.service.VideoServiceListener;
import com.galmevel.capture.util.ImageToYUVUtil;
import com.galmevel.capture.util.PreviewFrameUtil;
import com.galmevel.capture.util.TextureUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CameraVideoCapture implements SurfaceTexture.OnFrameAvailableListener, CameraCaptureListener.CameraVideoListener {

    private VideoServiceListener mVideoServiceListener;
    private SRLog log = new SRLog(CameraVideoCapture.class.getName(), CameraEntry.LOG_LEVE);
    private Context mContext;
    private CameraDevice mCameraDevice;
    /**
     * Chosen by getMatchingSize, or CameraEntry.CaptureSize when that yields null; it sizes both
     * the texture buffer and the ImageReader, so the two targets receive frames of the same size.
     */
    private Size mPreviewSize = null;
    private Handler mBackgroundHandler; //后台线程handler，与摄像头打交道
    private CameraCaptureSession mCaptureSession;  //获取预览状态
    private ImageReader mImageReader;                //获取yuv的对象
    private Surface mPreviewSurface;
    private CaptureRequest.Builder mPreviewRequestBuilder; //获取预览的请求

    private CaptureRequest mPreviewRequest;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Compared as a string with the Camera2 id list and passed to openCamera; set by startCapture
     * and switchCamera.
     */
    private int mCameraId = 0;
    private GLSurfaceView glSurfaceView;
    private List<GLSurfaceView> glSurfaceViewList;

    private Point mPreSize;

    private HandlerThread mBackgroundThread;
    private int mClientType = 0;

    /**
     * Registering with the CameraCaptureListener singleton makes this object receive its preview
     * and switch callbacks for as long as the singleton holds it.
     */
    public CameraVideoCapture(Context context) {
        log.E("new CameraVideoCapture");
        this.mContext = context;
        CameraCaptureListener.getInstance().addCameraVideoListener(this);
    }

    /**
     * Must run before initCamera2, because initCamera2 reads mPreviewSize to size the ImageReader.
     */
    private void init() {
        mPreviewSize = getMatchingSize();
        if(mPreviewSize == null){
            mPreviewSize = new Size(CameraEntry.CaptureSize.width, CameraEntry.CaptureSize.height);
        }
        log.E("init()====width:" + CameraEntry.CaptureSize.width + " height:" + CameraEntry.CaptureSize.height + "  getWidth:" + mPreviewSize.getWidth() + "   getHeight:" + mPreviewSize.getHeight());
        mSurfaceTexture = TextureUtil.getSurfaceTexture();
        // The buffer size is set before the Surface is created, so the camera writes frames at the
        // chosen preview size rather than the texture's default.
        mSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        // init also runs from releaseCamera(true) and again from startCapture, so the Surface
        // wrapping the previous texture is released before it is replaced.
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
        }
        mPreviewSurface = new Surface(mSurfaceTexture);
    }

    /**
     * If there is no CameraManager or no camera id equal to mCameraId, the previous mPreviewSize
     * is returned unchanged, which may be null on the first call. For mCameraId 1, only the id
     * string "1" is examined.
     */
    private Size getMatchingSize() {
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        if(manager == null){
            return mPreviewSize;
        }
        try {
            String[] camId = manager.getCameraIdList();
            // Only the camera matching mCameraId is considered, so the size returned is the one
            // for the camera being opened.
            for (String cameraId : camId) {
                if (!cameraId.equals(Integer.toString(mCameraId))) {
                    continue;
                }
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                StreamConfigurationMap scaler = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // YUV_420_888 output sizes are used as the candidate list, matching the format
                // frames are read in.
                Size sizes[] = Objects.requireNonNull(scaler).getOutputSizes(ImageFormat.YUV_420_888);
                // The first YUV size that PreviewFrameUtil accepts against CaptureSize wins. If
                // none does, the flag stays false and the ranged fallback below is used.
                boolean isPropPreviewSize = false;
                for (int k = 0; k < sizes.length; k++) {
                    Size size = sizes[k];
                    isPropPreviewSize = PreviewFrameUtil.isPropPreviewSize(size, CameraEntry.CaptureSize.width, CameraEntry.CaptureSize.height);
                    if (isPropPreviewSize) {
                        mPreviewSize = size;
                        break;
                    }
                }
                if (!isPropPreviewSize) {
                    // The fallback passes the height bounds from minPreviewHeight and
                    // maxPreviewHeight, which are 360 and 480.
                    mPreviewSize = PreviewFrameUtil.getPropPreviewSize(sizes, minPreviewHeight, maxPreviewHeight);
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return mPreviewSize;
    }

    public void setVideoServiceListener(VideoServiceListener videoServiceListener) {
        this.mVideoServiceListener = videoServiceListener;
    }

    /**
     * 获取最优的尺寸
     *
     * @param choices          可选的尺寸集合
     */
    private Size getOptimalSize(Size[] choices, int textureViewWidth, int textureViewHeigh) {
        // Keeps only sizes strictly larger than the view in both dimensions. For a portrait view,
        // the comparison is swapped, because camera sizes are landscape. Of those sizes, it
        // returns the one with the smallest area, otherwise choices[0]. For a 1280x720 view with
        // options 1920x1080, 1280x720 and 1600x900, 1280x720 is dropped because it is not strictly
        // larger, and 1600x900 wins. An empty array throws on choices[0].
        List<Size> bigSize = new ArrayList<>();
        for (Size option : choices) {
            if (textureViewWidth > textureViewHeigh) {
                if (option.getWidth() > textureViewWidth && option.getHeight() > textureViewHeigh) {
                    bigSize.add(option);
                }
            } else {
                if (option.getWidth() > textureViewHeigh && option.getHeight() > textureViewWidth) {
                    bigSize.add(option);
                }
            }

        }
        if (bigSize.size() > 0) {

            return Collections.min(bigSize, new Comparator<Size>() {
                @Override
                public int compare(Size size, Size t1) {
                    return Long.signum(size.getWidth() * size.getHeight() -
                            t1.getWidth() * t1.getHeight());
                }
            });
        } else {
            return choices[0];
        }
    }

    private void startBackgroundThread() {
        // A thread is created only when either field is null, so repeated calls reuse the running
        // thread. stopBackgroundThread nulls both fields so that the next call starts a fresh
        // thread.
        if (mBackgroundThread == null || mBackgroundHandler == null) {
            onLogs("startBackgroundThread");
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
    }

    public void setClientType(int clientType){
        this.mClientType = clientType;
    }

    /**
     * 初始化Camera2
     */
    private boolean initCamera2() {
        // Returns true as soon as openCamera is issued. The device opens asynchronously in
        // onOpened, so true does not mean the camera is ready. false comes only from
        // CameraAccessException.
        onLogs("CameraVideoCapture=====initCamera2===mCameraId:" + mCameraId);
        startBackgroundThread();
        try {
            CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            onLogs("preview=====" + " size: " + mPreviewSize.getWidth() + "*" + mPreviewSize.getHeight());
            // maxImages is 2, so acquireLatestImage can discard one stale frame while the newest
            // is held.
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);

            Objects.requireNonNull(cameraManager).openCamera(Integer.toString(mCameraId), new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // If releaseCamera has already nulled the reader before the open completes,
                    // the new device is closed at once instead of being kept with no output.
                    if (mImageReader == null) {
                        camera.close();
                        return;
                    }
                    mCameraDevice = camera;
                    initPreviewRequest();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Both disconnection and error release without re-running init, and they run
                    // on the background thread itself.
                    releaseCamera(false);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    releaseCamera(false);
                }
            }, mBackgroundHandler);
            return true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onResume() {
        // The view list is fetched fresh from CameraInterface each time, so views added after
        // capture started are also resumed.
        glSurfaceViewList = CameraInterface.getInstance().getCreateGLSurfaceView();
        if (glSurfaceViewList != null && glSurfaceViewList.size() > 0) {
            int size = glSurfaceViewList.size();
            for (int i = 0; i < size; i++) {
                glSurfaceView = glSurfaceViewList.get(i);
                if (glSurfaceView != null) {
                    onLogs("VideoCapture...onResume()...i:" + i);
                    glSurfaceView.onResume();
                }
            }
        }
    }

    public void onPause() {
        glSurfaceViewList = CameraInterface.getInstance().getCreateGLSurfaceView();
        if (glSurfaceViewList != null && glSurfaceViewList.size() > 0) {
            int size = glSurfaceViewList.size();
            for (int i = 0; i < size; i++) {
                glSurfaceView = glSurfaceViewList.get(i);
                if (glSurfaceView != null) {
                    onLogs("VideoCapture...onPause()...i:" + i);
                    glSurfaceView.onPause();
                }
            }
        }
    }

    private void resetRotation() {
        // Writes back the same rotation value, so that any work CameraInterface does in
        // setRotation is triggered again for the new camera.
        int rotation = CameraInterface.getInstance().getRotation();
        CameraInterface.getInstance().setRotation(rotation);
    }

    public void switchCamera(int mCameraId, boolean isBox) {
        // The parameter shadows the field, so this.mCameraId is written explicitly.
        this.mCameraId = mCameraId;
        log.E("20210601====switchCamera: " + this.mCameraId);
        // The switch flags are raised before restarting so that startCapture fires onSwitchCamera.
        // onConfigured lowers them once the new session is running.
        CameraEntry.isSwitch = true;
        CameraInterface.getInstance().setSwitch(true);

        // Passing true clears TextureUtil and re-runs init for a new texture. startCapture then
        // runs init once more.
        releaseCamera(true);   //释放摄像头资源
        resetRotation();
        startCapture(mCameraId, isBox); //重新开启摄像头资源:预览、请求拍摄
        // Only client types 7 and 5 are told that capture restarted.
        if (mClientType == 7 || mClientType == 5) {
            if (mVideoServiceListener != null) {
                mVideoServiceListener.onStartCaptureListener(true);
            }
        }
    }

    /**
     * 关闭相机采集
     */
    public boolean stopCapture() {
        // Returns false only if releaseCamera throws.
        try {
            releaseCamera(false);//释放摄像头资源
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开启采集
     */

    public boolean startCapture(int mCameraType, boolean isBox) {
        // Order matters here: init sets the size and Surface, and initCamera2 uses them. The open
        // result is published to CameraInterface before the data size is set.
        onLogs("CameraVideoCapture===startCapture=====mCameraType:" + mCameraType + "===isBox:" + isBox);
        mCameraId = mCameraType;
        init();
        CameraInterface.getInstance().setCameraType(mCameraType);
        CameraInterface.getInstance().setBox(isBox);
        CameraEntry.CaptrueRenderCode.isCode = true;
        boolean mOpen = initCamera2();
        CameraInterface.getInstance().isOpenCamera(mOpen);
        if (CameraEntry.isSwitch) {
            CameraCaptureListener.getInstance().onSwitchCamera();
        }
        int mw = mPreviewSize == null ? CameraEntry.CaptureSize.width : mPreviewSize.getWidth();
        int mh = mPreviewSize == null ? CameraEntry.CaptureSize.height : mPreviewSize.getHeight();
        // The dimensions are swapped: x is the height and y is the width. A 640x480 preview gives
        // x=480, y=640 to setDataSize.
        mPreSize = new Point(mh, mw);
        onLogs("2021...CameraVideoCapture===startCapture=====mPreSize.x:" + mPreSize.x + "    mPreSize.y:" + mPreSize.y);
        CameraInterface.getInstance().setDataSize(mPreSize);
        return mOpen;
    }

    /**
     * 初始化预览请求
     */
    private void initPreviewRequest() {
        // Runs on the background thread from onOpened. The session is created with the same two
        // Surfaces the request targets, because a request may only target outputs configured in
        // its session.
        try {
            //设置回调图片及处理子线程
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    try {
                        // acquireLatestImage drops any older queued image, so a slow consumer gets
                        // the newest frame instead of a backlog.
                        Image mImage = imageReader.acquireLatestImage();
                        if (mImage != null) {
                            if (mImage.getPlanes() != null) {
                                int width = mImage.getWidth();
                                int height = mImage.getHeight();

                                byte[] onePreviewData = ImageToYUVUtil.getImageToBytes(mImage, CameraEntry.getCameraCaptrueType());
                                try {
                                    // Rotation and camera type are read per frame, so a change
                                    // made elsewhere applies from the next image. A
                                    // CameraRotation.sdkRotation override takes precedence over
                                    // the camera's rotation.
                                    int mRotation = CameraInterface.getInstance().getRotation();
                                    int mCameraType = CameraInterface.getInstance().getCameraType();
                                    CameraCaptureListener.getInstance().onPreviewCallback(onePreviewData, width, height, mCameraType, getSdkRotation(mRotation));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // Closing returns the buffer to the reader. With maxImages of 2,
                            // unclosed images would soon stop new frames from arriving.
                            mImage.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, mBackgroundHandler);

            onLogs("20210601==CameraVideoCapture=11===getSurfaceTexture:" + mPreviewSurface);
            if (mPreviewSurface == null) {
                mPreviewSurface = new Surface(mSurfaceTexture);
            }
            //创建CaptureRequestBuilder，TEMPLATE_PREVIEW比表示预览请求
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            //设置Surface作为预览数据的显示界面
            mPreviewRequestBuilder.addTarget(mPreviewSurface);
            //设置预览回调
            mPreviewRequestBuilder.addTarget(mImageReader.getSurface());


            //创建相机捕获会话，第一个参数是捕获Surface列表，第二个参数是CameraCaptureSession的状态回调接口，当它创建好后会回调onConfigured方法，第三个参数用来确定Callback在哪个线程执行，为null的话就在当前线程执行
            mCameraDevice.createCaptureSession(Arrays.asList(mPreviewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {


                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mCaptureSession = session;
                    // Setting this flag to false here ends the switch that switchCamera began.
                    CameraEntry.isSwitch = false;
                    // Autofocus and exposure modes are set on the builder before build, and later
                    // builder changes do not affect mPreviewRequest.
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    mPreviewRequest = mPreviewRequestBuilder.build();
                    try {
                        // No capture callback is passed, so frames reach code only through the two
                        // Surfaces. isPreviewing becomes true only if the request is accepted.
                        mCaptureSession.setRepeatingRequest(mPreviewRequest, null, mBackgroundHandler);
                        CameraInterface.getInstance().isPreviewing(true);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    // This runs even when setRepeatingRequest threw, so the switch flag is cleared
                    // either way.
                    CameraInterface.getInstance().setSwitch(false);
                }


                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // On failure this only logs, so the preview flag stays false from
                    // releaseCamera.
                    onLogs("ConfigureFailed. session: mCaptureSession");
                }
            }, mBackgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private int getSdkRotation(int mRotation) {
        // -1 means no override. With sdkRotation at 90, every frame reports 90 whatever the camera
        // rotation is.
        if (CameraEntry.CameraRotation.sdkRotation != -1) {
            return CameraEntry.CameraRotation.sdkRotation;
        }
        return mRotation;
    }

    public void releaseCamera(boolean isSwitch) {
        onLogs("releaseCamera");
        // The flags are cleared first, so CameraInterface reports the camera closed even while the
        // closing below is still under way.
        CameraInterface.getInstance().isOpenCamera(false);
        CameraInterface.getInstance().isPreviewing(false);
        // The session is closed before its device and the reader after both, and each field is
        // nulled so a second release does nothing.
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (isSwitch) {
            TextureUtil.getInstance().clear();
            init();
        }
        // This is also reached from onDisconnected and onError on the background thread, which
        // stopBackgroundThread handles by skipping the join.
        stopBackgroundThread();
    }

    private void stopBackgroundThread() {
        onLogs("stopBackgroundThread");
        if (mBackgroundThread != null) {
            // quitSafely lets messages already queued, such as a pending image callback, finish
            // before the looper stops.
            mBackgroundThread.quitSafely();
            try {
                // 在后台线程自身上调用时不能等待自己结束
                if (Thread.currentThread() != mBackgroundThread) {
                    mBackgroundThread.join();
                }
                // The fields are nulled only after a successful join or self-call. An interrupt
                // leaves them set, so startBackgroundThread would keep reusing the quit thread.
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 每产生一帧的时候回调
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // When rendering is switched off, frames still fill the texture, but no view is asked to
        // draw them.
        if (!CameraEntry.CaptrueRenderCode.isRender) {
            return;
        }
        glSurfaceViewList = CameraInterface.getInstance().getCreateGLSurfaceView();
        if (glSurfaceViewList != null && glSurfaceViewList.size() > 0) {
            int size = glSurfaceViewList.size();
            for (int i = 0; i < size; i++) {
                glSurfaceView = glSurfaceViewList.get(i);
                if (glSurfaceView != null) {
                    glSurfaceView.requestRender();//会触发opengl的渲染事件、渲染线程持续做opengl拾取纹理并绘制的操作。
                }
            }
        }
    }

    @Override
    public void onPreviewCallback(byte[] data, int width, int height, int cameraType, int rotation) {

    }

    /**
     * Logcat gets the prefixed text, while the service listener receives the bare message.
     */
    private void onLogs(String logs) {
        log.E("20210601====" + logs);
        if (mVideoServiceListener != null) {
            mVideoServiceListener.onLogs(logs);
        }

    }

    /**
     * The height bounds used by getMatchingSize when no size matches CaptureSize.
     */
    int minPreviewHeight = 360;
    int maxPreviewHeight = 480;

    @Override
    public void onSwitchCamera() {

    }
}
