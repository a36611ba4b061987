/*
 * Displays a message's image attachment full-screen from the local download folder. The launching
 * intent must carry a serializable file entry. findView builds the file path from the download
 * directory, the entry's id, a dot and the entry's extension. It shows the entry's name as the
 * title and decodes that file into the zoomable view. The title bar is pushed down by the
 * status-bar height. Tapping the image or the back area closes the screen with no exit animation.
 */
package com.fenratia.im.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.widget.imageview.MultiTouchZoomableImageView;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class WatchMessagePictureActivity extends SRBaseActivity implements View.OnClickListener {

    SRLog log = new SRLog(WatchMessagePictureActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    private MultiTouchZoomableImageView imageView;

    private int type;
    private RelativeLayout title_layout;
    private LinearLayout backLayout;
    private String image_path;
    private TextView tvTxt;

    private PostsBean.MetadataBean.FilesBean filesBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_message_picture);
        // getData must run first, because findView dereferences filesBean and so needs the intent
        // to have supplied it.
        getData();
        findView();
    }

    private void getData() {
        filesBean = (PostsBean.MetadataBean.FilesBean) getIntent().getSerializableExtra(IMAppConfigure.Param.im_channel_file);
    }
    private void findView() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The cast requires the title layout's parent to be a LinearLayout. A top margin equal to
        // the status-bar height places the title just below the status bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
        linearParams.topMargin = statusBarHeight;
        title_layout.setLayoutParams(linearParams);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        tvTxt = (TextView) findViewById(R.id.tvTxt);

        imageView = (MultiTouchZoomableImageView) findViewById(R.id.iv_image_detail);
        imageView.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        // Example: id "abc" and extension "png" give the download directory followed by "abc.png".
        // Nothing adds a separator, so the directory string itself must end with one.
        image_path =  IMAppConfigure.im_image_download_path +  filesBean.getId()+"."+filesBean.getExtension();
        log.E(".......获取到的图片："+image_path);
        tvTxt.setText(filesBean.getName());

        // Decoded synchronously at full size; if the file is absent or undecodable, decodeFile
        // returns null and the view gets no image.
        Bitmap myBitmap = BitmapFactory.decodeFile(image_path);
        imageView.setImageBitmap(myBitmap);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_image_detail ||
                v.getId() == R.id.backLayout) {
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes the close instant for both onClick paths.
        overridePendingTransition(0, 0);
    }
}
