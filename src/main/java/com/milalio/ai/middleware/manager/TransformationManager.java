/*
 * Loads OpenCV once, then perspective-transforms Bitmaps or raw NV21 frames by converting each to
 * a Mat, transforming it and converting back. The static Context and NV21 converter are set on
 * first access and shared by later calls.
 */
package com.milalio.ai.middleware.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.milalio.ai.middleware.manager.calibration.ImageUtils;
import com.milalio.ai.middleware.manager.calibration.NV21ToBitmap;
import com.milalio.ai.middleware.manager.calibration.PerspectiveTransformation;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;

public class TransformationManager{
    private final String TAG = "TransformationManager";

    /**
     * Set to true only by the loader callback on success; it stays false while an asynchronous
     * load is pending or after one fails.
     */
    private static boolean Loaded = false;

    private static TransformationManager transManager = null;
    private static NV21ToBitmap nv21ToBitmap = null;
    private static Context mContext = null;

    /**
     * Built when the instance is constructed, so it sees the context that getTransformationManager
     * stores just before.
     */
    private BaseLoaderCallback openCVLoaderCallback = new BaseLoaderCallback(mContext) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case BaseLoaderCallback.SUCCESS:
                    Loaded = true;
                    break;
                default:
                    Log.e(TAG, "Failed to load OpenCV.");
                    super.onManagerConnected(status);
                    break;
            }
        }
    };

    private TransformationManager(){
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            // Without the packaged library, loading goes through the OpenCV Manager and finishes
            // later in the callback, so isLoaded can still be false right after construction.
            OpenCVLoader.initAsync("3.0.0", mContext, openCVLoaderCallback);
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            // The bundled library is already loaded, so the callback is invoked directly and sets
            // Loaded synchronously.
            openCVLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Only the first caller's context is kept; later calls return the existing instance and ignore
     * ctx.
     */
    public static TransformationManager getTransformationManager(Context ctx){
        if(transManager != null){
            return transManager;
        }else{
            mContext = ctx;
            nv21ToBitmap = new NV21ToBitmap(ctx);
            transManager = new TransformationManager();
            return transManager;
        }
    }

    public synchronized Bitmap Transformation(Bitmap bmp){
        nv21ToBitmap = new NV21ToBitmap(mContext);
        Mat mat = ImageUtils.bitmapToMat(bmp);
        return ImageUtils.matToBitmap(new PerspectiveTransformation().transform(mat));
    }
    public synchronized Bitmap Transformation(byte[] nv21Bytes, int width, int height){
        Mat mat = ImageUtils.bitmapToMat(nv21ToBitmap.nv21ToBitmap(nv21Bytes, width, height));
        return ImageUtils.matToBitmap(new PerspectiveTransformation().transform(mat));
    }

    public boolean isLoaded() {
        return Loaded;
    }
}
