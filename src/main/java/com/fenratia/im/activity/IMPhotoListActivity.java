/*
 * Lets the user choose one image from the local albums, publishes its path through EventBusHander
 * under im_selector_image_path, and then closes. AlbumHelper finds the albums; its callback posts
 * the bucket list to mHandler, which stores it in imagesBucketList and builds the adapter in
 * updateImageList. The first tap on an album scans its photos, caches them in the bucket's
 * allPhoto, sets isScanPhoto, and opens a SelectPicPopupWindow; later taps reuse the cache. The
 * adapter is told about scroll state, and onDestroy releases the adapter, the popup, the list and
 * the loader cache.
 */
package com.fenratia.im.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.adapter.AlbumListAdapter;
import com.fenratia.im.view.SelectPicPopupWindow;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

/**
 * 图片列表
 */
public class IMPhotoListActivity extends SRBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, Observer {
    SRLog log = new SRLog(IMPhotoListActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Message code mHandler uses to carry a freshly scanned bucket list.
     */
    private final static int UPDATE_IMAGE_LIST = 0x1;
    private ListView albumList;
    private AlbumListAdapter mAdapter;
    private ImageLoader mImageLoader;
    /**
     * Replaced wholesale by the handler message and set to null in onDestroy; updateImageList
     * treats null or empty as no photos.
     */
    private List<ImageBucket> imagesBucketList = new ArrayList<>();
    private TextView no_photo_txt;
    private SelectPicPopupWindow picPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_photos);
        // Forces the window to fill the screen in both directions, whatever size the theme gives
        // it.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        if (CommonUtils.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        findview();
        findviewList();
    }

    private void searchPhoto() {
        try {
            // Without mounted external storage there is nothing to scan: the method logs and
            // returns, the adapter is never built, and no_photo_txt keeps the visibility the
            // layout gives it.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                log.E("AlbumHelper....没有扫描到图片");
                return;
            }
            AlbumHelper.getInstance().getAllAlbumFromLocalStorage(IMPhotoListActivity.this.getApplicationContext(),
                    new AlbumHelper.AlbumListCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageBucket> bucketList) {
                            AlbumHelper.getInstance().cancelTask();
                            log.E("AlbumHelper....onSuccess...size:" + bucketList.size());
                            // The list goes through mHandler instead of being applied here, so the
                            // adapter is built on the thread that owns the handler.
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_IMAGE_LIST, bucketList));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findview() {
        // Reuses the shared title bar. The back arrow is hidden, the title is set to the album
        // label, and the right button becomes a rounded Cancel button that closes the screen
        // through onClick.
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        TextView tvoRight_menu = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);
        btnBack.setVisibility(View.GONE);
        tvTxt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvTxt.setText(getResources().getString(R.string.sr_im_album));
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.im_size_14sp));
        tvoRight_menu.setText(getResources().getString(R.string.sr_im_cancel));
        tvoRight_menu.setTextColor(getResources().getColor(R.color.im_white));
        tvoRight_menu.setBackgroundResource(R.drawable.im_bg_round5_solidmaincolor_stroke0);
        // The padding is converted from dp so the Cancel button keeps its size across screen
        // densities: 5dp top and bottom, 14dp on each side.
        int paddingVertical = DisplayUtil.dip2px(5f);
        int paddingLatal = DisplayUtil.dip2px(14f);
        tvoRight_menu.setPadding(paddingLatal, paddingVertical, paddingLatal, paddingVertical);
        tvoRight_menu.setOnClickListener(this);
    }

    private void findviewList() {
        no_photo_txt = (TextView) findViewById(R.id.no_photo_txt);
        albumList = (ListView) findViewById(R.id.list);
        albumList.setBackgroundColor(getResources().getColor(R.color.im_white));
        albumList.setDivider(getResources().getDrawable(R.color.im_white));
        int imSpacingValue = getResources().getDimensionPixelOffset(R.dimen.im_dimen_2);
        albumList.setDividerHeight(imSpacingValue);
        albumList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        albumList.setOnScrollListener(this);
        // Scanning starts only after the list view and its scroll listener are set up, because the
        // result fills that list.
        searchPhoto();
    }

    private void updateImageList() {
        // A null or empty result shows no_photo_txt. The adapter is still installed, so the list
        // simply has no rows.
        if (imagesBucketList != null && imagesBucketList.size() > 0) {
            no_photo_txt.setVisibility(View.GONE);
        } else {
            no_photo_txt.setVisibility(View.VISIBLE);
        }
        // Each adapter gets a new ImageLoader. The same loader is handed to every popup opened
        // from this list, and its cache is cleared in onDestroy.
        mImageLoader = new ImageLoader();
        mAdapter = new AlbumListAdapter(this, imagesBucketList, true, mImageLoader);
        albumList.setAdapter(mAdapter);
        mAdapter.onAlbumItemListener(new AlbumListAdapter.onAlbumItemListener() {
            @Override
            public void onAlbumItem(final ImageBucket imageBucket) {
                if(imageBucket == null){
                    return;
                }
                // isScanPhoto and allPhoto act as a per-bucket cache, so only the first tap on an
                // album scans its photos.
                if(!imageBucket.isScanPhoto){
                    AlbumHelper.getInstance().getAlbumPhotosFromLocalStorage(IMPhotoListActivity.this.getApplicationContext(),
                            imageBucket,
                            new AlbumHelper.AlbumPhotosCallback() {
                                @Override
                                public void onSuccess(ArrayList<ImageItem> list) {
                                    imageBucket.isScanPhoto = true;
                                    if(imageBucket.allPhoto == null){
                                        imageBucket.allPhoto = new ArrayList<>();
                                    }
                                    // Appends the scanned photos to the cache that the else branch
                                    // reads on later taps.
                                    imageBucket.allPhoto.addAll(list);
                                    AlbumHelper.getInstance().cancelTask();
                                    openSelectPicPopupWindow(imageBucket.bucketName,list,mImageLoader) ;
                                }
                            });
                }else{
                    openSelectPicPopupWindow(imageBucket.bucketName,imageBucket.allPhoto,mImageLoader) ;
                }
            }
        });
    }

    private void openSelectPicPopupWindow(String bucketName,ArrayList<ImageItem> allPhoto,ImageLoader mImageLoader){
        // Any popup still open is dismissed first, so at most one popup exists at a time.
        closePicPopupWindow();
        picPopupWindow = new SelectPicPopupWindow(IMPhotoListActivity.this, bucketName ,allPhoto,mImageLoader);
        picPopupWindow.showPopupWindow();
        picPopupWindow.setClicklistener(new SelectPicPopupWindow.ClickListenerInterface() {
            @Override
            public void onDismiss() {
                closePicPopupWindow() ;
            }

            @Override
            public void requestSendShare() {

            }

            @Override
            public void finishShareView() {

            }

            @Override
            public void selectPicture(List<ImageItem> selectImgList) {
                // Only the first selected image is used, so the popup must report at least one
                // item.
                ImageItem item = selectImgList.get(0) ;
                String path = item.getImagePath() ;
                EventBusHander. getInstance().handMessageEvent("im_selector_image_path",path);
                finish();
            }
        });
    }

    private void closePicPopupWindow(){
        // Does nothing when no popup exists, which lets onDismiss, openSelectPicPopupWindow and
        // onDestroy all call it.
        if (picPopupWindow == null){
            return;
        }
        if (picPopupWindow!= null || picPopupWindow.isShowing()){
            picPopupWindow.dismiss();
            // Clearing the field makes openSelectPicPopupWindow build a fresh popup next time.
            picPopupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBtn) {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_IMAGE_LIST:
                    // msg.obj is the ArrayList from searchPhoto's callback. It replaces the
                    // previous list rather than being merged into it.
                    imagesBucketList = (List<ImageBucket>) msg.obj;
                    updateImageList();
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // When scrolling stops, the adapter is told so and the whole list is redrawn. In any
            // other state it is told the list is moving.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 滚动停止后刷新图片
                if (mAdapter != null) {
                    mAdapter.onScrollStateChanged(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                if (mAdapter != null) {
                    mAdapter.onScrollStateChanged(false);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter first lets the list drop its views before the data and the image
        // cache behind them are cleared.
        if (albumList != null) {
            albumList.setAdapter(null);
        }
        closePicPopupWindow();
        if (imagesBucketList != null) {
            imagesBucketList.clear();
            imagesBucketList = null;
        }
        if (mImageLoader != null) {
            mImageLoader.clearCache();
            mImageLoader = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation; nothing is rebuilt here.
        log.E("AlbumPhotoListActivity....onConfigurationChanged....系统横竖屏切换了..orientation:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
