/*
 * Capture size and render flags are written to static CameraEntry fields and to the
 * CameraInterface singleton. Mirror and clarity go to CapturePreferenceUtil. startCapture
 * registers this object with CameraCaptureListener before opening, so frames come back through
 * onPreviewCallback and reach the single VideoServiceListener. The android.hardware.Camera path
 * previews into TextureUtil's shared SurfaceTexture, which CameraRender draws. releaseCamera
 * clears the open and previewing flags and frees that camera.
 */
package com.galmevel.capture.service;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;

import com.galmevel.capture.constant.CameraEntry;
import com.galmevel.capture.render.CameraCaptureListener;
import com.galmevel.capture.render.CameraInterface;
import com.galmevel.capture.render.CameraVideoCapture;
import com.galmevel.capture.util.CapturePreferenceUtil;
import com.galmevel.capture.util.TextureUtil;

import java.io.IOException;
import java.util.List;

/**
 * 相机采集服务：CameraEntry.isCamera2 为 true 时用 Camera2（CameraVideoCapture），否则用
 * android.hardware.Camera。帧经 CameraCaptureListener 分发，再转给 VideoServiceListener。
 */
public class VideoServiceImpl implements VideoService, CameraCaptureListener.CameraVideoListener {
    private static final String KEY_MIRROR = "isCameraMirror";
    private static final String KEY_CLARITY = "isCameraClarity";

    private final Context mContext;
    private final int mPlatformType;
    private VideoServiceListener mListener;
    private CameraVideoCapture mCameraVideoCapture;
    private Camera mCamera;
    private int mDeviceType;
    /**
     * The default frame rate. openCamera applies it, and setCaptureFps replaces it.
     */
    private int mFps = 15;

    public VideoServiceImpl(Context context) {
        this(context, 0);
    }

    public VideoServiceImpl(Context context, int platformType) {
        mContext = context;
        mPlatformType = platformType;
        // Preferences are initialised in the constructor so setMirror and isMirror work before any
        // capture starts.
        CapturePreferenceUtil.initialize(context);
    }

    @Override
    public void setMirror(Context context, boolean isMirror) {
        CapturePreferenceUtil.writeBooleanValue(KEY_MIRROR, isMirror);
    }

    @Override
    public boolean isMirror(Context context) {
        // Reads true when no mirror value has been stored.
        return CapturePreferenceUtil.readBooleanValue(KEY_MIRROR, true);
    }

    @Override
    public void setClarity(Context context, boolean isClarity) {
        CapturePreferenceUtil.writeBooleanValue(KEY_CLARITY, isClarity);
    }

    @Override
    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    @Override
    public void setCaptureSize(int width, int height) {
        // Writes shared static fields. The Camera path reads them in nearestSize at the next
        // openCamera, so an open camera keeps its size.
        CameraEntry.CaptureSize.width = width;
        CameraEntry.CaptureSize.height = height;
    }

    @Override
    public void setCaptureFps(int fps) {
        mFps = fps;
        // In the Camera path, mFps only takes effect on the next openCamera.
        CameraInterface.getInstance().setPreviewFrameRate(fps);
    }

    @Override
    public void addVideoServiceListener(VideoServiceListener listener) {
        // Replaces any earlier listener. It is also handed to an existing Camera2 capture so both
        // paths report to the same listener.
        mListener = listener;
        if (mCameraVideoCapture != null) {
            mCameraVideoCapture.setVideoServiceListener(listener);
        }
    }

    @Override
    public void removeVideoServiceListener() {
        mListener = null;
        // Also unregisters from the dispatcher. Frames stop reaching this service until
        // startCapture registers it again.
        CameraCaptureListener.getInstance().removeCameraVideoListener(this);
        if (mCameraVideoCapture != null) {
            mCameraVideoCapture.setVideoServiceListener(null);
        }
    }

    @Override
    public boolean startCapture(int cameraType, boolean isBox) {
        // Registration comes before opening so the first frames are dispatched here. Duplicates
        // are ignored, so repeated starts register once.
        CameraCaptureListener.getInstance().addCameraVideoListener(this);
        boolean result;
        if (CameraEntry.isCamera2()) {
            // The Camera2 capture is created once and reused; later starts only refresh its
            // listener.
            if (mCameraVideoCapture == null) {
                mCameraVideoCapture = new CameraVideoCapture(mContext);
                mCameraVideoCapture.setClientType(mPlatformType);
            }
            mCameraVideoCapture.setVideoServiceListener(mListener);
            result = mCameraVideoCapture.startCapture(cameraType, isBox);
        } else {
            result = openCamera(cameraType, isBox);
        }
        // The listener hears the result for both success and failure.
        if (mListener != null) {
            mListener.onStartCaptureListener(result);
        }
        return result;
    }

    @Override
    public boolean stopCapture() {
        boolean result;
        // mCameraVideoCapture exists only after a Camera2 start. Without it the result is true.
        // releaseCamera then runs either way and does nothing to the camera when mCamera is null.
        if (mCameraVideoCapture != null) {
            result = mCameraVideoCapture.stopCapture();
        } else {
            result = true;
        }
        releaseCamera();
        if (mListener != null) {
            mListener.onStopCaptureListener(result);
        }
        return result;
    }

    @Override
    public void switchCamera(int cameraType, boolean isBox) {
        // The switch is delegated only when a Camera2 capture exists and Camera2 mode is still
        // set.
        if (mCameraVideoCapture != null && CameraEntry.isCamera2()) {
            mCameraVideoCapture.switchCamera(cameraType, isBox);
            return;
        }
        // The switch flags are raised in both CameraEntry and CameraInterface for the reopen and
        // lowered afterwards. Listeners hear onSwitchCamera after the reopen attempt.
        CameraEntry.isSwitch = true;
        CameraInterface.getInstance().setSwitch(true);
        releaseCamera();
        openCamera(cameraType, isBox);
        CameraCaptureListener.getInstance().onSwitchCamera();
        CameraEntry.isSwitch = false;
        CameraInterface.getInstance().setSwitch(false);
    }

    @Override
    public void resetCameraRender(boolean isRender) {
        CameraEntry.CaptrueRenderCode.isRender = isRender;
    }

    /**
     * Opens the camera whose facing matches the type (other types are camera indexes), previews
     * NV21 frames at the capture size nearest to CameraEntry.CaptureSize into the shared texture.
     */
    private boolean openCamera(final int cameraType, boolean isBox) {
        try {
            // findCameraIndex turns the camera type into the index that Camera.open expects.
            mCamera = Camera.open(findCameraIndex(cameraType));
            Camera.Parameters parameters = mCamera.getParameters();
            // With a 1280x720 target, supported sizes 1920x1080 (distance 1000), 1280x720 (0) and
            // 640x480 (880) give 1280x720. On a tie the earlier size stays, because the comparison
            // is strict.
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewFrameRate(mFps);
            mCamera.setParameters(parameters);
            // setPreviewTexture can throw IOException, which the catch below handles.
            mCamera.setPreviewTexture(TextureUtil.getSurfaceTexture());
            // Read back after setParameters, since frames carry the size the driver accepted. It
            // is final so the callback lambda can capture it.
            final Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            // Rotation is worked out on every frame, so a change to sdkRotation or screen rotation
            // applies without reopening.
            mCamera.setPreviewCallback((data, camera) -> CameraCaptureListener.getInstance()
                    .onPreviewCallback(data, previewSize.width, previewSize.height, cameraType, getRotation()));
            mCamera.startPreview();
            CameraInterface.getInstance().setCameraType(cameraType);
            CameraInterface.getInstance().setBox(isBox);
            CameraInterface.getInstance().isOpenCamera(true);
            CameraInterface.getInstance().isPreviewing(true);
            // Stored as (height, width), matching setDataSize's x-is-height rule.
            CameraInterface.getInstance().setDataSize(new Point(previewSize.height, previewSize.width));
            // isCode is set only after the preview has started.
            CameraEntry.CaptrueRenderCode.isCode = true;
            return true;
        } catch (RuntimeException | IOException e) {
            onLogs("openCamera failed: " + e.getMessage());
            releaseCamera();
            return false;
        }
    }

    private void releaseCamera() {
        // The flags are cleared even when no camera is open.
        CameraInterface.getInstance().isOpenCamera(false);
        CameraInterface.getInstance().isPreviewing(false);
        if (mCamera != null) {
            // The callback is removed before stopping so no frame is delivered to a camera being
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private static int findCameraIndex(int cameraType) {
        int facing;
        // Front and back map to the first camera with that facing. Any other type, such as 2, is
        // used directly as an index, and so is a type whose facing is not found; for example back
        // (0) then opens index 0.
        if (cameraType == CameraEntry.Type.FRONT_CAMERA.getValue()) {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else if (cameraType == CameraEntry.Type.BACK_CAMERA.getValue()) {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            return cameraType;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return cameraType;
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        // A null list leaves the preview size unset; so does an empty one, since best stays null.
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (best == null || distance(size) < distance(best)) {
                best = size;
            }
        }
        return best;
    }

    private static int distance(Camera.Size size) {
        // Sum of the width and height differences from CameraEntry.CaptureSize, in pixels.
        return Math.abs(size.width - CameraEntry.CaptureSize.width) + Math.abs(size.height - CameraEntry.CaptureSize.height);
    }

    private static int getRotation() {
        // An SDK rotation, when set (not -1), wins over the screen rotation in CameraInterface.
        if (CameraEntry.CameraRotation.sdkRotation != -1) {
            return CameraEntry.CameraRotation.sdkRotation;
        }
        return CameraInterface.getInstance().getRotation();
    }

    /**
     * Log lines are dropped when no listener is set.
     */
    private void onLogs(String logs) {
        if (mListener != null) {
            mListener.onLogs(logs);
        }
    }

    @Override
    public void onPreviewCallback(byte[] data, int width, int height, int cameraType, int rotation) {
        if (mListener != null) {
            // Both listener overloads get each frame. The second also gets whether rotation is
            // non-zero and the mirror preference, which is read from preferences on every frame.
            mListener.onPreviewCallback(data, width, height, rotation);
            mListener.onPreviewCallback(data, width, height, rotation != 0, rotation, isMirror(mContext));
        }
    }

    @Override
    public void onSwitchCamera() {
        if (mListener != null) {
            mListener.onSwitchCamera();
        }
    }
}
