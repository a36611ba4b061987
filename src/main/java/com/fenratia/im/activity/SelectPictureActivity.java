/*
 * Shows one local image full-screen so the user can confirm or dismiss it. onCreate reads a file
 * path and a position from the launching intent, then findView decodes that path into the zoomable
 * view. Tapping the image or the back icon only closes the screen. Tapping the ok icon first posts
 * the position as text under "im_select_picture" and then closes. Every close goes through the
 * overridden finish, which turns off the exit animation.
 */
package com.fenratia.im.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.im.R;
import com.fenratia.im.widget.imageview.MultiTouchZoomableImageView;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;

public class SelectPictureActivity extends AppCompatActivity implements View.OnClickListener {
    SRLog log = new SRLog(SelectPictureActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    private MultiTouchZoomableImageView imageView;
    private ImageView ivBack,ivOk;
    private int position;
    private String image_path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        // getData must run before findView, because findView decodes image_path and would
        // otherwise get a path that has not been read yet.
        getData();
        findView();
    }

    private void getData() {
        image_path = getIntent().getStringExtra(IMAppConfigure.im_image_path);
        // Without a "position" extra this defaults to 0, so confirming would then report "0".
        position = getIntent().getIntExtra("position",0);
    }

    private void findView() {

        imageView = (MultiTouchZoomableImageView) findViewById(R.id.iv_image_detail);
        ivOk = (ImageView) findViewById(R.id.iv_ok);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        imageView.setOnClickListener(this);
        ivOk.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // The file is decoded at full size on the main thread; if decodeFile returns null, the
        // view is given a null bitmap.
        Bitmap myBitmap = BitmapFactory.decodeFile(image_path);
        imageView.setImageBitmap(myBitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_image_detail ||
                v.getId() == R.id.iv_back) {
            finish();
        }else if (v.getId() == R.id.iv_ok) {
            // The position is sent as text, so position 3 becomes "3". It is posted before finish
            // runs.
            EventBusHander.getInstance().handMessageEvent(
                    "im_select_picture", String.valueOf(position));
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes every close immediate, on each onClick path alike.
        overridePendingTransition(0, 0);
    }
}
