/*
 * A full-screen photo picker popup that shows one album's images in a grid and lets the user share
 * the chosen ones. The constructor inflates the layout and binds the views and buttons in
 * findview, then builds the grid in loadPictureData, which needs the views findview assigned. The
 * selection lives in the SRVideoPresenter singleton: the adapter pushes each change there, and
 * setCurrentBtnStatus reads it back to refresh the count label and the share button. Button taps
 * and dismissal are passed to the host through ClickListenerInterface.
 */
package org.sr.galmevel.view.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import com.fenratia.im.util.OnMultiClickListener;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.SelectPhotoAdapter;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.SpaceItemDecoration;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

/**
 * The popup keeps the application context for resource lookups but inflates its layout with the
 * caller's context.
 */
public class SelectPicPopupWindow extends PopupWindow {
    SRLog log = new SRLog(SelectPicPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context activity;
    private TextView tvBtn, tvTxt, tvContent, btnShare, btnSelect;
    private RecyclerView gridView;
    private String bucketName;
    private ArrayList<ImageItem> photos = null;
    /**
     * findview replaces this list with the presenter's selection before loadPictureData hands it
     * to the adapter, so the grid starts with the current selection.
     */
    private List<ImageItem> alreadySelectImg = new ArrayList<ImageItem>();
    private ClickListenerInterface clickListener;
    private SelectPhotoAdapter myGridViewAdapter;
    private ImageLoader mImageLoader;
    /**
     * The scroll listener is kept so a rebuild can detach it before adding a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public SelectPicPopupWindow(Context ctx, String bucketName, ArrayList<ImageItem> photos, ImageLoader mImageLoader) {
        super();
        activity = ctx.getApplicationContext();
        this.bucketName = bucketName;
        this.photos = photos;
        this.mImageLoader = mImageLoader;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.galmevel_album_list, null);
        setContentView(contentView);
        findview(contentView);
        loadPictureData(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体不能点击外部，手动点击关闭，布局会拉伸。MATCH_PARENT效果就差了
        setOutsideTouchable(false);
        setAnimationStyle(R.style.galmevel_ActionBottomDialogAnimation);
        // Dismissal detaches the adapter, clears the image items cached by AlbumHelper and then
        // notifies the host.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                log.E("选择图片界面关闭了....");
                if (gridView != null) {
                    gridView.setAdapter(null);
                }
                AlbumHelper.getInstance().clearImageItem();
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }

    private void findview(View contentView) {
        LinearLayout backLayout = (LinearLayout) contentView.findViewById(R.id.title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) contentView.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        tvTxt = (TextView) contentView.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        tvContent = (TextView) contentView.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        tvBtn = (TextView) contentView.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);
        gridView = (RecyclerView) contentView.findViewById(R.id.gridView);
        // Pads get a light grey grid background and other devices get a white one.
        if (CommonUtils.isPad()) {
            gridView.setBackgroundColor(activity.getResources().getColor(R.color.galmevel_video_color_FAFAFA));
        } else {
            gridView.setBackgroundColor(activity.getResources().getColor(R.color.galmevel_white));
        }
        btnSelect = (TextView) contentView.findViewById(R.id.btnSelect);
        btnShare = (TextView) contentView.findViewById(R.id.btnShare);
        btnBack.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        // The title button becomes a padded "cancel" pill, 14dp across and 5dp tall; tapping it
        // asks the host to close the share view.
        tvBtn.setText(activity.getResources().getString(R.string.galmevel_cancel));
        tvBtn.setTextColor(activity.getResources().getColor(R.color.galmevel_white));
        tvBtn.setBackgroundResource(R.drawable.galmevel_head_cancel_selector);
        int y = DisplayUtil.dip2px(5);
        int x = DisplayUtil.dip2px(14);
        tvBtn.setPadding(x, y, x, y);
        tvBtn.setOnClickListener(new onClickListener());
        backLayout.setOnClickListener(new onClickListener());
        btnShare.setOnClickListener(new onClickListener());
        // Sets the share button and the count label from the presenter's current selection before
        // any photo is tapped.
        setCurrentBtnStatus();
    }

    /**
     * The decoration is added only on the first build, since decorations accumulate on the
     * RecyclerView and a rebuild with true would double the spacing.
     */
    private void loadPictureData(boolean addItemDecoration) {
        if (tvTxt != null) {
            tvTxt.setText(bucketName);
        }

        // The column count follows the current screen shape, so a rebuild after rotation picks up
        // the new width.
        gridView.setLayoutManager(new GridLayoutManager(activity, getItemCount()));
        gridView.setHasFixedSize(true);
        if (addItemDecoration) {
            gridView.addItemDecoration(new SpaceItemDecoration(getSpaceSize()));
        }
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myGridViewAdapter = new SelectPhotoAdapter(activity, photos, alreadySelectImg, true, true, mImageLoader);
        gridView.setAdapter(myGridViewAdapter);
        myGridViewAdapter.onSelectPhotoListener(new SelectPhotoAdapter.onSelectPhotoListener() {
            @Override
            public void onSelectPhoto(List<ImageItem> selectImageItems) {
                // 将已经选中的图片放到presenter中
                SRVideoPresenter.getInstance().setSelectPhotos(selectImageItems);
                // Each selection change re-reads the presenter, so the label and the share button
                // follow the latest count.
                setCurrentBtnStatus();
            }
        });
        // Without this removal, every rebuild would stack one more listener on the same grid.
        if (scrollListener != null) {
            gridView.removeOnScrollListener(scrollListener);
        }
        gridView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 图片会变色,是因为recycleview的复用机制，绑定无用的view，这时选择图片啥也不干，就是没选中时让其正常显示，而不是置灰
                    if (myGridViewAdapter != null) {
                        // While the grid scrolls the adapter is told scrolling is active; once it
                        // settles, it is told scrolling stopped and rebinds every visible cell.
                        myGridViewAdapter.onScrollStateChanged(true);
                        myGridViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (myGridViewAdapter != null) {
                        myGridViewAdapter.onScrollStateChanged(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Passes the item spacing to SpaceItemDecoration: 7 on a pad and 14 elsewhere.
     */
    private int getSpaceSize() {
        if (CommonUtils.isPad()) {
            return 7;
        }
        return 14;
    }

    /**
     * Works as a toggle: the first call shows the popup at the bottom centre of the window that
     * holds btnShare, and a call while it is showing dismisses it.
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {
            // 在底部居中显示popupwindow
            showAtLocation(btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Share, back and cancel taps all land here and are routed by view id; if no host listener is
     * set, none of them does anything, not even the empty-selection toast.
     */
    private class onClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.btnShare) {
                if (clickListener != null) {
                    List<ImageItem> mList = SRVideoPresenter.getInstance().getSelectPhotos();
                    // Sharing with nothing selected shows a toast and returns early, so the share
                    // view stays open.
                    if (mList == null || mList.size() <= 0) {
                        ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_no_select_pic));
                        return;
                    }
                    // The share path is chosen by ShareUtils.isOtherShare(); either way the host
                    // is then asked to close the share view.
                    boolean flag = ShareUtils.isOtherShare();
                    if (flag) {
                        clickListener.requestSendShare();
                    } else {
                        clickListener.startShare();
                    }
                    clickListener.finishShareView();
                }
            } else if (id == R.id.backLayout) {
                // Back only notifies the host; this popup does not dismiss itself here.
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            } else if (id == R.id.tvBtn) {
                if (clickListener != null) {
                    clickListener.finishShareView();
                }
            }
        }
    }

    /**
     * Holds a single host listener; a later call replaces the earlier one.
     */
    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListenerInterface {
        public void startShare();

        public void requestSendShare();

        public void finishShareView();

        public void onDismiss();
    }

    // 设置按钮的状态
    private void setCurrentBtnStatus() {
        // Rebinds the field to the presenter's list on every call, so the count always reflects
        // the presenter.
        alreadySelectImg = SRVideoPresenter.getInstance().getSelectPhotos();
        String alreadySelect = activity.getResources().getString(R.string.galmevel_already_select_photo);
        String currentSelect = "";
        if (alreadySelectImg != null && alreadySelectImg.size() > 0) {
            log.E("SelectPicPopupWindow......已经选中的size:" + alreadySelectImg.size() + "   isEnabled:" + btnShare.isEnabled());
            btnShare.setEnabled(true);
            // The label is the prefix string, the count and the suffix string joined; with 3
            // photos it reads prefix + "3" + suffix, and the share button is enabled.
            currentSelect = alreadySelect + alreadySelectImg.size() +
                    activity.getResources().getString(R.string.galmevel_already_select_all_photo_num);
        } else {
            log.E("SelectPicPopupWindow......当前没有选中图片...isEnabled:" + btnShare.isEnabled());
            btnShare.setEnabled(false);
            // With a null or empty selection the count reads "0" and sharing is disabled.
            currentSelect = alreadySelect + "0" + activity.getResources().getString(R.string.galmevel_already_select_all_photo_num);
        }
        btnSelect.setText(currentSelect);
    }

    public void updateSendBtn(boolean enabled) {
        if (btnShare == null) {
            return;
        }
        btnShare.setEnabled(!enabled);
    }

    /**
     * Meant to be called after a rotation: the grid is rebuilt with a new adapter and column
     * count, but no second decoration, and any exception is only printed.
     */
    public void onConfigurationChanged() {
        try {
            myGridViewAdapter = null;
            loadPictureData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Columns are chosen by screen shape: landscape (width greater than height) gives 9 on a pad
     * and 7 elsewhere, and portrait gives 4 on any device.
     */
    private int getItemCount() {
        if (DisplayUtil.getScreenWidthPixels(activity) > DisplayUtil.getScreenHeightPixels(activity)) {
            // 横屏
            if (CommonUtils.isPad()) {
                return 9;
            }
            return 7;
        }
        return 4;
    }
}
