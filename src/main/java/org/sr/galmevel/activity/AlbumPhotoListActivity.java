/*
 * Album picker screen for sharing photos. It lists the image buckets taken from SRVideoPresenter,
 * and tapping a bucket loads its photos once through AlbumHelper, then opens a
 * SelectPicPopupWindow over them. Share-permission and roll-call changes arrive as EventBus
 * messages, are posted to PhotoHandler, and update the popup's send button. The screen ends
 * through clearData or setFinishResult, which both set result code 100 with an extra and finish;
 * onDestroy then unregisters from EventBus and releases the adapter, popup, bucket list and image
 * loader.
 */
package org.sr.galmevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.AlbumListAdapter;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.popwindow.SelectPicPopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRScreenSharePower;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;
import org.fenratia.pub.PubLogUtil;

public class AlbumPhotoListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    SRLog log = new SRLog(AlbumPhotoListActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ImageLoader mImageLoader;

    private ListView albumList;
    private AlbumListAdapter mAdapter;
    private List<ImageBucket> imagesBucketList = new ArrayList<>();
    private SelectPicPopupWindow picPopupWindow;//分享选择框
    /**
     * Last known share permission. It starts as all-allowed, is refreshed only when a
     * change_share_par message is handled, and is read whenever a popup opens.
     */
    private int allow_share_actor = eRScreenSharePower.Share_AllinAllow.getValue();//设置分享的权限
    /**
     * True while roll call is active, as last reported by a change_roll_call_state event.
     */
    private boolean isRollCall = false;
    /****
     * 更改分享配置
     */
    private final int CHANGE_SHARE_PER = 200;
    /**
     * Message codes for PhotoHandler: Event posts them and handleMessage dispatches on them.
     */
    private final int CHANGE_ROLL_CALL_STATE = 201;
    /**
     * clearData sets this to null, so every later use checks it for null first.
     */
    private Handler mHandler = new PhotoHandler(this);

    /**
     * Applies share and roll-call updates on the main thread it was created on. The activity is
     * held weakly, and once it is gone the message is dropped with a log line; being an inner
     * class, the handler reads and writes the outer activity's fields directly.
     */
    private class PhotoHandler extends Handler {
        private WeakReference<AlbumPhotoListActivity> activityWeakReference;

        public PhotoHandler(AlbumPhotoListActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference == null) {
                PubLogUtil.writeToFile("", "AlbumPhotoListActivity.......photoActivity....activityWeakReference == null....");
                return;
            }
            final AlbumPhotoListActivity photoActivity = activityWeakReference.get();
            if (photoActivity == null) {
                PubLogUtil.writeToFile("", "AlbumPhotoListActivity.......photoActivity == null....");
                return;
            }

            switch (msg.what) {
                case CHANGE_SHARE_PER:
                    // A null config counts as all-allowed. Under chair-only permission the send
                    // button is updated with true and a forbid toast is shown; under all-allowed
                    // an allow toast is shown and the button is updated with false; any other
                    // power value changes nothing.
                    RScreenConfig config = SRVideoPresenter.getInstance().getShareConfig();
                    allow_share_actor = config == null ? eRScreenSharePower.Share_AllinAllow.getValue() : config.getSharePower().getValue();
                    if (allow_share_actor == eRScreenSharePower.Share_ChairAllow.getValue()) {//只有主持人允许分享
                        if (picPopupWindow != null) {
                            picPopupWindow.updateSendBtn(true);
                        }
                        final String message = getResources().getString(R.string.galmevel_forbid_par_share);
                        ToastCommom.getInstance().showCenterText(photoActivity, message);
                    } else if (allow_share_actor == eRScreenSharePower.Share_AllinAllow.getValue()) {
                        final String message = mContext.getResources().getString(R.string.galmevel_allow_par_share);
                        ToastCommom.getInstance().showCenterText(photoActivity, message);
                        if (picPopupWindow != null) {
                            picPopupWindow.updateSendBtn(false);
                        }
                    }
                    break;
                case CHANGE_ROLL_CALL_STATE:
                    // Event packs the flag from isMessageBoolean, so obj is normally a boxed
                    // Boolean; any other type is ignored.
                    if (msg.obj instanceof Boolean) {
                        isRollCall = (boolean) msg.obj;
                        if (isRollCall) {
                            if (picPopupWindow != null) {
                                picPopupWindow.updateSendBtn(true);
                            }
                        } else {
                            if (picPopupWindow != null) {
                                picPopupWindow.updateSendBtn(false);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_activity_photos;
    }

    @Override
    public void initView() {
        // Fetched before findviewList, which builds both the adapter and the empty-state text from
        // this list.
        imagesBucketList = SRVideoPresenter.getInstance().getImagesBucketList();
        // -1 is MATCH_PARENT, so the window fills both dimensions.
        getWindow().setLayout(-1, -1); // 设置布局宽高

        findview();
        findviewList();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Configures the shared title bar. The back icon is hidden, the title shows the album label,
     * and the right button becomes a cancel button padded 14dp sideways and 5dp vertically;
     * tapping it reaches onClick, which ends the screen through clearData(true).
     */
    private void findview() {
        ImageView leftImg = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView txt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView txt_content = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        TextView txt_btn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);
        leftImg.setVisibility(View.GONE);
        txt.setVisibility(View.VISIBLE);
        txt_content.setVisibility(View.INVISIBLE);
        txt.setText( getResources().getString(R.string.galmevel_album));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.galmevel_sp_21));

        txt_btn.setText( getResources().getString(R.string.galmevel_cancel));
        txt_btn.setTextColor(getResources().getColor(R.color.galmevel_white));
        txt_btn.setBackgroundResource(R.drawable.galmevel_head_cancel_selector);
        int btnH = DisplayUtil.dip2px(5);
        int btnW = DisplayUtil.dip2px(14);
        txt_btn.setPadding(btnW, btnH, btnW, btnH);
        txt_btn.setOnClickListener(this);
    }

    private void findviewList() {
        TextView no_info = (TextView) findViewById(R.id.no_photo_txt);
        // A null or empty list shows the no-photo text, but the list view is still set up below.
        if (imagesBucketList != null && imagesBucketList.size() > 0) {
            no_info.setVisibility(View.GONE);
        } else {
            no_info.setVisibility(View.VISIBLE);
        }
        albumList = (ListView) findViewById(R.id.list);
        // Pads and phones differ only in background and divider colour; both use the same 7dp
        // divider height.
        if (CommonUtils.isPad()) {
            albumList.setBackgroundColor(mContext.getResources().getColor(R.color.galmevel_video_color_FAFAFA));
            albumList.setDivider(mContext.getResources().getDrawable(R.color.galmevel_video_color_FAFAFA));
            albumList.setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
        } else {
            albumList.setBackgroundColor(mContext.getResources().getColor(R.color.galmevel_white));
            albumList.setDivider(mContext.getResources().getDrawable(R.color.galmevel_white));
            albumList.setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
        }
        albumList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Scroll state is relayed to the adapter in onScrollStateChanged.
        albumList.setOnScrollListener(this);

        mImageLoader = new ImageLoader();
        mAdapter = new AlbumListAdapter(this, imagesBucketList, true, mImageLoader);
        albumList.setAdapter(mAdapter);
        mAdapter.onAlbumItemListener(new AlbumListAdapter.onAlbumItemListener() {

            @Override
            public void onAlbumItem(final ImageBucket imageBucket) {
                if (imageBucket == null) {
                    return;
                }
                // A bucket's photos are scanned only on its first tap. The callback marks the
                // bucket scanned, appends the results to allPhoto (creating the list if needed),
                // cancels the helper task and opens the popup with the freshly loaded list. Later
                // taps reuse allPhoto directly.
                if (!imageBucket.isScanPhoto) {
                    AlbumHelper.getInstance().getAlbumPhotosFromLocalStorage(getApplicationContext(), imageBucket, new AlbumHelper.AlbumPhotosCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> imageArrayList) {
                            imageBucket.isScanPhoto = true;
                            if (imageBucket.allPhoto == null) {
                                imageBucket.allPhoto = new ArrayList<>();
                            }
                            imageBucket.allPhoto.addAll(imageArrayList);
                            AlbumHelper.getInstance().cancelTask();
                            openSelectPicPopupWindow(imageBucket.bucketName, imageArrayList, mImageLoader);
                        }
                    });
                } else {
                    openSelectPicPopupWindow(imageBucket.bucketName, imageBucket.allPhoto, mImageLoader);
                }
            }
        });
    }

    /**
     * Closes any previous popup first, so at most one is open. The send button gets true whenever
     * sharing is chair-only or roll call is active, and false only for all-allowed with no roll
     * call; an unrecognised power value leaves it untouched.
     */
    private void openSelectPicPopupWindow(String bucketName, ArrayList<ImageItem> imageArrayList, ImageLoader mImageLoader) {
        closePicPopupWindow();
        picPopupWindow = new SelectPicPopupWindow(this, bucketName, imageArrayList, mImageLoader);
        picPopupWindow.showPopupWindow();
        if (allow_share_actor == eRScreenSharePower.Share_ChairAllow.getValue()) {
            if (isRollCall) {
                picPopupWindow.updateSendBtn(true);
            } else {
                picPopupWindow.updateSendBtn(true);
            }
        } else if (allow_share_actor == eRScreenSharePower.Share_AllinAllow.getValue()) {
            if (isRollCall) {
                picPopupWindow.updateSendBtn(true);
            } else {
                picPopupWindow.updateSendBtn(false);
            }
        }
        // Popup actions map onto exits. Request and start hand back REQUEST_SHARE or START_SHARE
        // through setFinishResult, and finishShareView ends through clearData(false), the only
        // path that reports false for clearing the album.
        picPopupWindow.setClicklistener(new SelectPicPopupWindow.ClickListenerInterface() {

            public void onDismiss() {
                closePicPopupWindow();
            }

            public void requestSendShare() {
                setFinishResult("REQUEST_SHARE");
            }

            public void startShare() {
                setFinishResult("START_SHARE");
            }

            public void finishShareView() {
                clearData(false);
            }
        });
    }

    private void closePicPopupWindow() {
        DialogUtil.closePopUpWindow(picPopupWindow);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBtn) {
            clearData(true);
        }
    }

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

    public void onBackPressed() {
        // Back reports that the album should be cleared, the same as the cancel button.
        clearData(true);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default transition: no enter animation, and galmevel_activity_out as the
        // exit animation.
        overridePendingTransition(0, R.anim.galmevel_activity_out);
    }

    @Override
    public boolean isStatusDark() {
        return true;  //判断是否用暗色调
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onSensorEventChange(boolean isEvent) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, the adapter is told true and the list is redrawn; any moving state
        // tells it false without a redraw.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegisterEventBus returns true, so the activity expects to be subscribed; it is removed
        // here only if it still is.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (null != albumList) {
            // The adapter is detached before the bucket list it wraps is emptied and dropped.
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

    /**
     * Delivered on the main thread, and only the handle sr:huijian:event:message is acted on.
     * finish ends the screen through clearData(true) unless it is already finishing. The share and
     * roll-call endpoints are posted to mHandler, and the post is skipped once clearData has
     * nulled it. A null handle or endpoint makes the string switch throw NullPointerException,
     * which the catch prints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        try {
            final String handle = messageEvent.getHandle();
            final String messageEndpoint = messageEvent.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message": {
                    switch (messageEndpoint) {
                        case "finish":
                            if (!isFinishing()) {
                                clearData(true);
                            }
                            break;
                        case "change_share_par":
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(CHANGE_SHARE_PER);
                            }
                            break;
                        case "change_roll_call_state":
                            if (mHandler != null) {
                                mHandler.sendMessage(mHandler.obtainMessage(CHANGE_ROLL_CALL_STATE,
                                        messageEvent.isMessageBoolean()));
                            }
                            break;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared exit path. It drops pending handler messages and the handler itself, so no update
     * runs afterwards, and clears AlbumHelper's bucket cache and the image loader. It then returns
     * result code 100 with CLEAR_ALBUM set to back and finishes.
     */
    private void clearData(boolean back) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;

        AlbumHelper.getInstance().clearImageBucket();
        if (mImageLoader != null) {
            mImageLoader.clearCache();
            mImageLoader = null;
        }

        Intent intent = new Intent();
        intent.putExtra(ShareConfigure.CLEAR_ALBUM, back);//是否需要清除相册
        setResult(100, intent);
        finish();
    }

    /**
     * Returns result code 100 with the chosen share action (REQUEST_SHARE or START_SHARE) under
     * RESULT_ALBUM. Unlike clearData, it leaves the handler and caches for onDestroy to release.
     */
    private void setFinishResult(String tag) {
        Intent intent = new Intent();
        intent.putExtra(ShareConfigure.RESULT_ALBUM, tag);
        setResult(100, intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log.E("AlbumPhotoListActivity....onConfigurationChanged....系统横竖屏切换了..orientation:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // Forwards the configuration change to the open popup, if there is one.
        if (picPopupWindow != null) {
            picPopupWindow.onConfigurationChanged();
        }
    }
}
