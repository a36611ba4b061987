/*
 * Captures one photo with the device camera app and returns its absolute path to the caller.
 * onCreate either asks for the camera permission under request code 2 or goes straight to
 * takePicture. takePicture creates a JPEG file, passes its URI to the capture intent and records
 * the file in the shared ImagePicker singleton. The path is saved in onSaveInstanceState and
 * restored in onCreate, because onActivityResult reads the file back from ImagePicker to build a
 * GLImage. That image becomes the only selected image, and its path is returned under
 * "extra_result_items".
 */
package com.fenratia.im.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.fenratia.im.R;
import com.fenratia.im.imagepicker.GLImage;
import com.fenratia.im.imagepicker.ImagePicker;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class ImageTakeActivity extends AppCompatActivity{

    SRLog log = new SRLog(ImageTakeActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ImagePicker imagePicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_take);
        imagePicker = ImagePicker.getInstance();
        // The singleton can lose its file if the process is recreated while the camera app is in
        // front. The saved path puts it back so onActivityResult can still find the photo.
        if (savedInstanceState != null && imagePicker.getTakeImageFile() == null) {
            String takeImagePath = savedInstanceState.getString("take_image_file");
            if (takeImagePath != null) {
                imagePicker.setTakeImageFile(new File(takeImagePath));
            }
        }
        // Runs only on first creation. On recreation the capture is already in progress, and
        // starting it again would open a second camera session.
        if (savedInstanceState == null) {
            if (!checkPermission(Manifest.permission.CAMERA)) {//检测是否有相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                takePicture();
            }
        }
    }

    public boolean checkPermission(String permissionName) {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, permissionName);//return true:已经拥有权限
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 matches the requestPermissions call in onCreate. An empty grantResults array,
        // which happens when the request is interrupted, is treated as a denial and the activity
        // finishes.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastCommom.getInstance().showCenterText(this,"\u6743\u9650\u88ab\u6253\u5f00,\u53ef\u4ee5\u53bb\u62cd\u7167\u4e86");
                // Starts a fresh instance of this activity for result 1001. Its onCreate now finds
                // the permission granted and goes straight to takePicture.
                Intent takePictureIntent1 = new Intent(this, ImageTakeActivity.class);
                startActivityForResult(takePictureIntent1, 1001);
            } else {
                ToastCommom.getInstance().showCenterText(this,"\u6743\u9650\u88ab\u7981\u6b62\uff0c\u65e0\u6cd5\u6253\u5f00\u76f8\u673a"); // 退出或是关闭应用
                finish();
            }
        }
    }

    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        File photoFile = null;
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Uses DCIM/camera under external storage when SystemUtils reports a card, otherwise
            // the data directory.
            File file = SystemUtils.existSDCard() ? new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/") : Environment.getDataDirectory();
            // Can return null, in which case the check below finishes the activity without
            // launching the camera.
            photoFile = SystemUtils.createFile(file, "IMG_", ".jpg");
            // 创建临时文件
            if (photoFile != null) {
                    //Android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority must equal the FileProvider authority declared for this
                        // package (package name plus ".generic.file.provider"). If it does not
                        // match, getUriForFile throws IllegalArgumentException.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".generic.file.provider", photoFile));
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
            }
        }
        // If createFile returned null or no camera app resolved, nothing is started and this
        // activity finishes.
        if (photoFile == null) {
            finish();
            return;
        }
        // Stored before the launch so onSaveInstanceState and onActivityResult can both reach the
        // file while the camera app is running.
        imagePicker.setTakeImageFile(photoFile);
        startActivityForResult(takePictureIntent, 1001);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when no capture file exists yet, and onCreate then has nothing to
        // restore.
        if (imagePicker != null && imagePicker.getTakeImageFile() != null) {
            outState.putString("take_image_file", imagePicker.getTakeImageFile().getAbsolutePath());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.E("........\u62cd\u7167....requestCode:"+requestCode);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                SystemUtils.galleryAddPic(this,imagePicker.getTakeImageFile());
                GLImage item;
                item = GLImage.Builder.newBuilder().setAddTime(DateUtil.getNow_millisecond())
                        .setPath(imagePicker.getTakeImageFile().getAbsolutePath())
                        .setMimeType("image/jpeg")
                        .build();
                // Clearing first guarantees that index 0, read when the result is built below, is
                // this photo.
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(item, true);
                Intent intent = new Intent();
                log.E("........\u62cd\u7167....requestCode:"+imagePicker.getSelectedImages());
                intent.putExtra("extra_result_items", ((GLImage) imagePicker.getSelectedImages().get(0)).getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
            // For any other result code no result is set, so the caller receives RESULT_CANCELED.
            finish();
        } else if (requestCode == 1002) { //选择
            // A successful result forwards the incoming data unchanged to this activity's caller.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
            finish();
        }
    }


}
