/*
 * One process-wide store of camera state shared by the capture service and the renderers. It holds
 * the registered preview views, the selected camera type, rotations the SDK gave per camera,
 * screen rotation, frame rate, the open, previewing, box and switch flags, and the preview data
 * size. Most setters only store a value. setCameraType and setCameraRotation also keep
 * CameraEntry.CameraRotation.sdkRotation in step with the selected camera.
 */
package com.galmevel.capture.render;

import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.SparseIntArray;

import com.galmevel.capture.constant.CameraEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 相机状态与本地预览视图的登记处
 */
public class CameraInterface {
    private static final CameraInterface sInstance = new CameraInterface();

    /**
     * Copy-on-write, so render threads and the UI can add or remove views while others iterate the
     * list.
     */
    private final List<GLSurfaceView> mGLSurfaceViews = new CopyOnWriteArrayList<>();
    /**
     * Rotation per camera type, filled by setCameraRotation. A type with no entry reads as -1.
     */
    private final SparseIntArray mCameraRotations = new SparseIntArray();
    /**
     * Starts on the front camera, type value 1.
     */
    private int mCameraType = CameraEntry.Type.FRONT_CAMERA.getValue();
    private int mRotation = 0;
    private int mPreviewFrameRate = 0;
    private boolean mBox;
    private boolean mOpenCamera;
    private boolean mPreviewing;
    private boolean mSwitch;
    private Point mDataSize;

    public static CameraInterface getInstance() {
        return sInstance;
    }

    /**
     * Returns the live list, not a copy; changes made through it change the registry.
     */
    public List<GLSurfaceView> getCreateGLSurfaceView() {
        return mGLSurfaceViews;
    }

    public void addGLSurfaceView(GLSurfaceView view) {
        // Null views and views already registered are skipped.
        if (view != null && !mGLSurfaceViews.contains(view)) {
            mGLSurfaceViews.add(view);
        }
    }

    public void removeGLSurfaceView(GLSurfaceView view) {
        mGLSurfaceViews.remove(view);
    }

    public void clearGLSurfaceView() {
        mGLSurfaceViews.clear();
    }

    public int getCameraType() {
        return mCameraType;
    }

    /**
     * Also selects the rotation the SDK gave for this camera, if any.
     */
    public void setCameraType(int cameraType) {
        mCameraType = cameraType;
        // After setCameraRotation(0, 90), setCameraType(0) makes sdkRotation 90. setCameraType(1)
        // with no stored entry makes it -1.
        CameraEntry.CameraRotation.sdkRotation = mCameraRotations.get(cameraType, -1);
    }

    public void setCameraRotation(int cameraType, int rotation) {
        mCameraRotations.put(cameraType, rotation);
        // A rotation for a camera that is not selected is only stored. It takes effect once
        // setCameraType selects that camera.
        if (cameraType == mCameraType) {
            CameraEntry.CameraRotation.sdkRotation = rotation;
        }
    }

    /**
     * Screen rotation as a Surface.ROTATION_* quarter-turn count.
     */
    public int getRotation() {
        return mRotation;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    public int getPreviewFrameRate() {
        return mPreviewFrameRate;
    }

    public void setPreviewFrameRate(int frameRate) {
        mPreviewFrameRate = frameRate;
    }

    public boolean isBox() {
        return mBox;
    }

    public void setBox(boolean box) {
        mBox = box;
    }

    /**
     * This overload, which takes a value, stores the open flag; the no-argument form reads it
     * back.
     */
    public void isOpenCamera(boolean openCamera) {
        mOpenCamera = openCamera;
    }

    public boolean isOpenCamera() {
        return mOpenCamera;
    }

    /**
     * Same pattern: the boolean overload stores the previewing flag, and the no-argument form
     * reads it.
     */
    public void isPreviewing(boolean previewing) {
        mPreviewing = previewing;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public void setSwitch(boolean isSwitch) {
        mSwitch = isSwitch;
    }

    /**
     * x is the frame height and y the frame width.
     */
    public void setDataSize(Point dataSize) {
        mDataSize = dataSize;
    }

    /**
     * Null until setDataSize is first called.
     */
    public Point getDataSize() {
        return mDataSize;
    }
}
