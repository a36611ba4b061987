/*
 * Captures images from an Activity window, from a single View, or from the last NV21 camera frame
 * handed in through setYuv, and either writes them to image files or returns them as Base64 text.
 * Window and view captures use the view's drawing cache, or a shared Canvas that draws the view
 * into a new RGB_565 bitmap. Camera frames are compressed to JPEG, decoded back to a Bitmap and
 * copied through an identity Matrix. They are then saved either under the fixed /sdcard/DCIM/ path
 * with a fixed name, or in a DCIM folder under BaseConfiguration.rootFilesPath with a timestamp
 * name and inserted into MediaStore. All state is static, so setYuv must run before any
 * getSnapshotPath call, and the canvas and mPathName are reused from call to call.
 */
package com.sr.galmevel.rtcvideo.business.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenratia.galmevel.base.util.BaseUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.SM4Utils;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.TimeToolUtil;
import org.fenratia.pub.PubLogUtil;

public class ShotScreen {

    private static SRLog log = new SRLog("ShotScreen");

    /**
     * The frame size and buffer are set only by setYuv and read by every getSnapshotPath overload;
     * until setYuv runs, mYUV is null and snapshots return an empty string.
     */
    private static int mWidth;
    private static int mHeight;
    private static String mPicName = "LocalScreenShot";
    /**
     * Holds the path of the most recent save from either save method, and that method returns it;
     * each save overwrites it.
     */
    private static String mPathName = "";
    private static byte[] mYUV;

    private static String mSdcardPath = "/sdcard/DCIM/";
    private static String mBitmapSuffixJPG = ".JPG";
    private static String mBitmapSuffixPNG = ".png";
    private static String mBitmapSuffixWEBP = ".webp";
    /**
     * Picks the encoder in writeBitmap on its own, apart from the type argument that picks the
     * file suffix, so a file's suffix and content agree only while both select the same format.
     */
    private static int mBitmapFormat = 1;// 0:jpg; 1:png; 2:webp

    /**
     * 识别码，保存图片文件格式（0以文件保存，1以base64格式保存）
     */
    public static final int SNAPSHOT_TYPE_PATH = 0;
    /**
     * Type codes for getSnapshotPath(int); any value other than SNAPSHOT_TYPE_BASE64_DATA gets the
     * file path back.
     */
    public static final int SNAPSHOT_TYPE_BASE64_DATA = 1;

    /**
     * 截取当前屏幕快照
     */
    public static Bitmap takeScreenShot(Activity activity, int mScreenType, boolean mScreenType_full) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // Rotation is read only so it can be logged below.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // getDrawingCache can return null; viewW and viewH then become 0, which fails the size
        // check below, so null is returned.
        Bitmap b1 = view.getDrawingCache();//当对全屏截屏时，这个b1其实在部分虚拟手机上就已经包含了NavigationBar
        if (b1 != null) {
            b1.setHasAlpha(false);
            b1.prepareToDraw();
        }
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int viewW = b1 != null ? b1.getWidth() : 0;
        int viewH = b1 != null ? b1.getHeight() : 0;

        log.E("onConfigurationChanged...saveBitmap..viewW:" + viewW + " viewH:" + viewH + "  width:" + width
                + " height: " + height + " rotation: " + rotation);
        Bitmap bitmap = null;
        // A bitmap is returned only when the cached image is at least as large as the display
        // metrics in both dimensions. For example, a 1080x2340 cache against 1080x2200 metrics
        // passes, while a cache 1 pixel narrower gives null.
        if (viewH >= height && viewW >= width) {//做一层非法判断
            int ll = (height - 0) % 2;
            int m = width % 2;
            // The result is taken from b1 before the cache is destroyed and b1 is recycled below.
            bitmap = Bitmap.createBitmap(b1);
        }
        view.destroyDrawingCache();
        if (b1 != null && !b1.isRecycled()) {
            b1.recycle();
        }
        return bitmap;
    }

    /**
     * Returns null for a null view, or when no drawing cache could be built, turning the cache
     * back off in that case too.
     */
    public static Bitmap takeScreenShotView(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();//当对全屏截屏时，这个b1其实在部分虚拟手机上就已经包含了NavigationBar
        if (b1 == null) {
            view.setDrawingCacheEnabled(false);
            return null;
        }
        log.E("takeScreenShotView....b1" + "getWidth:" + b1.getWidth() + "  getHeight:" + b1.getHeight());
        if (b1 != null) {
            b1.setHasAlpha(false);
            b1.prepareToDraw();
        }
        Bitmap bitmap = Bitmap.createBitmap(b1);
        // The cache is switched off and destroyed only after createBitmap has taken the image from
        // b1.
        view.setDrawingCacheEnabled(false);//当用完后，需要将cache关掉
        view.destroyDrawingCache();//销毁掉cache
        if (b1 != null && !b1.isRecycled()) {
            b1.recycle();
        }
        log.E("takeScreenShotView....getWidth:" + bitmap.getWidth() + "  getHeight:" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * One Canvas is shared by captureFromView and screenShotFromView. Each call binds it to that
     * call's new bitmap and then unbinds it with setBitmap(null), so no bitmap stays attached
     * between calls.
     */
    private static Canvas canvas = null;

    public static Bitmap captureFromView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap newBitmap = null;
        // On Android 12 (S) and later the output is a third of the view size, and below that it is
        // half. For example, a 1080x1920 view gives 360x640 or 540x960, and integer division
        // truncates odd sizes. The view must be laid out and at least 3 (or 2) pixels in each
        // dimension, since Bitmap.createBitmap rejects a zero width or height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            newBitmap = Bitmap.createBitmap(view.getWidth() / 3, view.getHeight() / 3, Bitmap.Config.RGB_565);
        } else {
            newBitmap = Bitmap.createBitmap(view.getWidth() / 2, view.getHeight() / 2, Bitmap.Config.RGB_565);
        }

        if (canvas == null) {
            canvas = new Canvas(newBitmap);
        } else {
            canvas.setBitmap(newBitmap);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The scale matches the divisor above, so the whole view fits the reduced bitmap;
            // 0.33333334f is the float closest to one third.
            canvas.scale(0.33333334f, 0.33333334f);
        } else {
            canvas.scale(0.5f, 0.5f);
        }
        view.draw(canvas);
        canvas.setBitmap(null);

        return newBitmap;
    }

    /**
     * 将View绘制到Bitmap上，剪切掉状态栏区域
     */
    private static Bitmap screenShotFromView(Context activity, View view) {
        if (view == null) {
            return null;
        }
        // 目标bitmap
        // get status bar height
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);

        int width = view.getWidth();
        int height = view.getHeight();

        // The bitmap keeps the view's full width and height; RGB_565 stores no alpha.
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                (Bitmap.Config.RGB_565));
        // new一个临时的canvas，然后把view画在这个canvas上
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        } else {
            canvas.setBitmap(bitmap);
        }
        // 剪切掉 statusBarHeight
        canvas.clipRect(0, statusBarHeight, width, height);
        canvas.scale(1.0f, 1.0f);
        view.draw(canvas);
        canvas.setBitmap(null);

        return bitmap;
    }

    /**
     * 保存图片到磁盘指定目录，在SDCard根目录下创建（shotScreen）文件夹
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        try {
            // Writes a PNG to getSDPath()/shotScreen/fileName, creating the folder when it is
            // missing. The quality value 90 has no effect on PNG. Errors are only printed, and the
            // caller is not told.
            String fileName_dir = BaseUtil.getSDPath() + "/shotScreen/";

            File file = new File(fileName_dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(fileName_dir + "/" + fileName);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    private static String getScreenshotPNGPath(Context activity, View view) {
        Bitmap bitmap = screenShotFromView(activity, view);
        // The time string from getCurrentData_yyyyMMddHHmmss becomes the file's base name in the
        // DCIM folder chosen by getDCIM.
        String data = TimeToolUtil.getInstance().getCurrentData_yyyyMMddHHmmss();

        String picPath = saveBitmapToGallery(data, bitmap, activity);
        return picPath;
    }

    /**
     * 得到YUV分辨率，用作后面生成bitmap
     *
     * @param yuv
     * @param width
     * @param height
     */
    public static void setYuv(byte[] yuv, int width, int height) {
        // The array reference is stored, not copied, so later changes to the caller's buffer show
        // up in the next snapshot. width and height must describe the buffer: a 640x480 NV21 frame
        // holds 640*480*3/2 = 460800 bytes.
        mYUV = yuv;
        mWidth = width;
        mHeight = height;
    }

    public static String getSnapshotPath() {
        // Saves the stored frame to /sdcard/DCIM/LocalScreenShot.png and returns that path. It
        // returns "" when no frame is set or the save failed.
        String picPath = getYuvImageFromCamera(SNAPSHOT_TYPE_PATH, mYUV, mWidth, mHeight);
        return picPath;
    }

    public static String getSnapshotPath(int type) {
        String picPath = getYuvImageFromCamera(type, mYUV, mWidth, mHeight);
        return picPath;
    }


    public static String getSnapshotPath(Context activity) {
        // Unlike the other overloads, this saves into the getDCIM folder under a time-based name
        // and inserts it into MediaStore.
        String picPath = getYuvImageFromCamera(activity, SNAPSHOT_TYPE_PATH, mYUV, mWidth, mHeight);
        return picPath;
    }

    public static String getScreenshotPath(Context activity, View view) {
        String picPath = getScreenshotPNGPath(activity, view);
        return picPath;
    }


    /**
     * Converts the NV21 data to a bitmap by compressing the whole frame to JPEG at quality 80 and
     * decoding the bytes back. Any exception is logged and leaves picPath as "".
     */
    private static String getYuvImageFromCamera(int type, byte[] data, int width, int height) {
        String picPath = "";
        Bitmap bitmap = null;
        try {
            if (data != null && data.length > 0) {
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
                bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                picPath = rotateMyBitmap(bitmap);

                stream.close();
                PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图....." + "picPath:" + picPath);
            } else {
                log.E("getYuvImageFromCamera...data is null ！！,return。");
                return "";
            }
        } catch (final Exception e) {
            log.E("getYuvImageFromCamera...获取本地视频截图....." + "Exception:"
                    + e.getMessage());
            PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图....." + "Exception:"
                    + e.getMessage());
        }

        // For the Base64 type, the decoded bitmap is encoded even when saving it failed. bitmap is
        // still null if the exception came before decoding.
        if (type == SNAPSHOT_TYPE_PATH) {
            return picPath;
        } else if (type == SNAPSHOT_TYPE_BASE64_DATA) {
            String picPathBase64 = SM4Utils.encodeToBase64(bitmap);
            return picPathBase64;
        }

        return picPath;
    }

    /**
     * Same conversion as the overload above, but the result goes to the gallery folder and a path
     * is always returned, never Base64.
     */
    private static String getYuvImageFromCamera(Context context, int type, byte[] data, int width, int height) {
        String picPath = "";
        try {
            if (data != null && data.length > 0) {
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
                Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                picPath = rotateMyBitmap(context, bitmap);

                stream.close();
                PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图....." + "picPath:" + picPath);
            } else {
                log.E("getYuvImageFromCamera...data is null ！！,return。");
                return "";
            }
        } catch (final Exception e) {
            log.E("getYuvImageFromCamera...获取本地视频截图....." + "Exception:"
                    + e.getMessage());
            PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图....." + "Exception:"
                    + e.getMessage());
        }
        return picPath;
    }

    private static String rotateMyBitmap(Bitmap bmp) {
        if (bmp == null) {
            return "";
        }
        PubLogUtil.writeToFile("", "rotateMyBitmap...旋转图片角度.....");
        Matrix matrix = new Matrix();
        int degree = 0;
        // With degree 0 the matrix is the identity, so bm keeps bmp's size and orientation. A
        // degree of 90 would make createBitmap fit the rotated bounds, turning 640x480 into
        // 480x640.
        matrix.postRotate(degree);
        log.E("rotateMyBitmap...width:" + bmp.getWidth() + "  height:" + bmp.getHeight());
        Bitmap bm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // The fixed name mPicName means each snapshot replaces the previous file.
        return saveBitmap(mPicName, bm);
    }

    private static String rotateMyBitmap(Context context, Bitmap bmp) {
        if (bmp == null) {
            return "";
        }
        PubLogUtil.writeToFile("", "rotateMyBitmap...旋转图片角度.....");
        Matrix matrix = new Matrix();
        int degree = 0;
        matrix.postRotate(degree);
        log.E("rotateMyBitmap...width:" + bmp.getWidth() + "  height:" + bmp.getHeight());
        Bitmap bm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        String data = TimeToolUtil.getInstance().getCurrentData_yyyyMMddHHmmss();

        return saveBitmapToGallery(data, bm, context);
    }

    private static String saveBitmap(String pathName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }

        // Type 1 picks the .png suffix, which matches the PNG content only while mBitmapFormat is
        // also 1.
        String picPath = saveBitmap(1, pathName, bitmap);

        return picPath;
    }

    private static String saveBitmapToGallery(String pathName, Bitmap bitmap, Context activity) {
        if (bitmap == null) {
            return "";
        }
        String picPath = saveBitmapToGallery(1, bitmap, pathName, activity);

        return picPath;
    }

    /**
     * 保存bitmap到SD卡/
     */
    private static String saveBitmap(int type, String pathName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        try {
            // Type 0 gives .JPG, 1 gives .png, and any other value gives .webp.
            if (type == 0) {
                mPathName = mSdcardPath + pathName + mBitmapSuffixJPG;
            } else if (type == 1) {
                mPathName = mSdcardPath + pathName + mBitmapSuffixPNG;
            } else {
                mPathName = mSdcardPath + pathName + mBitmapSuffixWEBP;
            }
            File file = new File(mPathName);
            log.E("saveBitmap...图片路径：" + file.getPath());
            // An existing file is deleted and created again. createNewFile throws when
            // /sdcard/DCIM/ does not exist, and that lands in the catch, which returns "".
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            writeBitmap(bitmap, file);
            PubLogUtil.writeToFile("", "saveBitmap...保存图片到SD卡中.....pathName:" + mPathName);
        } catch (IOException e) {
            log.E("saveBitmap...保存图片时出错：" + e.getMessage());
            PubLogUtil.writeToFile("", "saveBitmap...保存图片时出错：" + e.getMessage());
            return "";
        }
        // The path is returned only when writing did not throw; an empty string means the write
        // failed.
        return mPathName;
    }

    /** Writes bitmap to file in mBitmapFormat; the stream is closed even when writing throws. */
    private static void writeBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream outStream = new FileOutputStream(file);
        try {
            if (mBitmapFormat == 0) {
                // Quality 100 matters only for JPEG and WEBP; PNG output is lossless at any value.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } else if (mBitmapFormat == 1) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outStream);
            }
            outStream.flush();
        } finally {
            outStream.close();
        }
    }

    private static String saveBitmapToGallery(int type, Bitmap bitmap, String pathName, Context activity) {

        // If getDCIM returns "", dcim_file is an empty path, so the File built from it below
        // resolves shotname against the default working directory.
        String dcim_dir = getDCIM();
        File dcim_file = new File(dcim_dir);
        if (!dcim_file.exists()) {
            dcim_file.mkdir();
        }

        if (bitmap == null) {
            return "";
        }
        try {
            String shotname = "";
            if (type == 0) {
                shotname = pathName + mBitmapSuffixJPG;
            } else if (type == 1) {
                shotname = pathName + mBitmapSuffixPNG;
            } else {
                shotname = pathName + mBitmapSuffixWEBP;
            }
            File file = new File(dcim_file, shotname);
            // mPathName is set before writing, so this method returns the path even when
            // writeBitmap throws and the catch below runs. Unlike saveBitmap(int, ...), a failed
            // write is not reported as "".
            mPathName = file.getPath();
            writeBitmap(bitmap, file);
            PubLogUtil.writeToFile("", "saveBitmapToGallery...保存图片到SD卡中.....pathName:" + mPathName);

            try {
                // Inserts the written file into the system image store under shotname. Its
                // FileNotFoundException is caught here, so the method still returns the file path.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), shotname, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            log.E("saveBitmapToGallery...保存图片时出错：" + e.getMessage());
            PubLogUtil.writeToFile("", "saveBitmapToGallery...保存图片时出错：" + e.getMessage());
        }
        return mPathName;
    }

    /**
     * Prefers an existing lowercase dcim folder under rootFilesPath, and otherwise uses uppercase
     * DCIM, creating it if needed. mkdir creates only the last level, so rootFilesPath must
     * already exist, or "" is returned.
     */
    private static String getDCIM() {
        String base_path = BaseConfiguration.rootFilesPath + "/dcim/";
        File file1 = new File(base_path);
        if (file1.exists()) {
            return base_path;
        } else {
            base_path = BaseConfiguration.rootFilesPath + "/DCIM/";
            File file2 = new File(base_path);
            if (file2.exists()) {
                return base_path;
            } else {
                if (file2.mkdir()) {
                    return base_path;
                } else {
                    return "";
                }
            }
        }
    }
}
