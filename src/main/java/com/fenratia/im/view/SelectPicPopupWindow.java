/*
 * Shows a full-screen photo picker popup for one album. The constructor inflates the layout, binds
 * the title bar and confirm views in findview, and then builds the photo grid in loadPictureData.
 * The list alreadySelectImg is shared with the grid adapter, and the adapter's selection callback
 * refreshes the "selected N" label. Confirm, back and cancel clicks are passed to the
 * ClickListenerInterface set by setClicklistener. A MessageEvent with endpoint "im_select_picture"
 * marks one photo as selected. dismiss unregisters from EventBus, and the dismiss listener
 * detaches the adapter and clears AlbumHelper's items.
 */
package com.fenratia.im.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.adapter.SelectPhotoAdapter;
import com.fenratia.im.util.OnMultiClickListener;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

public class SelectPicPopupWindow extends PopupWindow {
    SRLog log = new SRLog(SelectPicPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);

    private TextView btn_ok;
    private ClickListenerInterface clickListener;
    private SelectPhotoAdapter myGridViewAdapter;
    private Activity activity;

    private String bucketName; // 相册名称
    private ArrayList<ImageItem> photos; //相册列表
    private RecyclerView gridView;
    /**
     * Holds the photos chosen so far. The same list object goes to every adapter built in
     * loadPictureData, so choices survive a grid rebuild. The confirm button hands this list to
     * selectPicture.
     */
    private List<ImageItem> alreadySelectImg = new ArrayList<ImageItem>();

    private TextView tvTxt;
    private TextView tvContent;
    private TextView tvBtn;

    private TextView btnSelect;
    private ImageLoader mImageLoader;

    public SelectPicPopupWindow(Activity activity, String bucketName, ArrayList<ImageItem> photos, ImageLoader mImageLoader) {
        // EventBus rejects a second registration of the same subscriber, so it registers only if
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.activity = activity;
        this.bucketName = bucketName;
        this.photos = photos;
        this.mImageLoader = mImageLoader;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.im_album_list, null);

        this.setContentView(view);

        // findview must run before loadPictureData, which needs gridView and tvTxt. It also needs
        // activity, which is set above, for resources.
        findview(view);
        loadPictureData(true);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 点击窗口外部时窗口不消失
        this.setOutsideTouchable(false);
        // PopupWindow calls this from inside dismiss(), before the EventBus unregister in the
        // overridden dismiss.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                log.E("选择图片界面关闭了....");
                if (gridView != null) {
                    // Detaching the adapter lets the grid release its item views once the popup is
                    // gone.
                    gridView.setAdapter(null);
                }
                AlbumHelper.getInstance().clearImageItem();
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }


    /**
     * The title bar views are looked up inside the included title_layout. Back, cancel and confirm
     * each get their own click listener, which dispatches on the view id.
     */
    private void findview(View convertView) {
        LinearLayout back = (LinearLayout) convertView.findViewById(R.id.title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) convertView.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        tvTxt = (TextView) convertView.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        tvContent = (TextView) convertView.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        tvBtn = (TextView) convertView.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);

        gridView = (RecyclerView) convertView.findViewById(R.id.gridView);
        // Tablets get the album background color, and other devices get white.
        if (CommonUtils.isPad()) {
            gridView.setBackgroundColor(activity.getResources().getColor(R.color.im_album_color));// gridView的颜色
        } else {
            gridView.setBackgroundColor(activity.getResources().getColor(R.color.im_white));// gridView的颜色
        }
        btnSelect = (TextView) convertView.findViewById(R.id.btnSelect);

        btn_ok = (TextView) convertView.findViewById(R.id.btn_ok);
        btnBack.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvBtn.setText(activity.getResources().getString(R.string.sr_im_cancel));
        tvBtn.setTextColor(activity.getResources().getColor(R.color.im_white));
        int pad5dp = DisplayUtil.dip2px(5);
        int pad14dp = DisplayUtil.dip2px(14);
        tvBtn.setPadding(pad14dp, pad5dp, pad14dp, pad5dp);
        tvBtn.setOnClickListener(new onClickListener());
        back.setOnClickListener(new onClickListener());
        btn_ok.setOnClickListener(new onClickListener());

        // The label starts at "0" because nothing is selected yet.
        setCurrentBtnStatus();
    }

    /**
     * 显示数据
     */
    private void loadPictureData(boolean is_init) {
        if (tvTxt != null)
            tvTxt.setText(bucketName);
        // Column count follows orientation, for example 4 on a portrait phone and 9 on a landscape
        // tablet (see getItemCount).
        gridView.setLayoutManager(new GridLayoutManager(activity, getItemCount()));
        gridView.setHasFixedSize(true);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A new adapter is built on each call over the same photos and alreadySelectImg lists, so
        // a rebuild keeps the current selection.
        myGridViewAdapter = new SelectPhotoAdapter(activity, photos, alreadySelectImg, true, mImageLoader);
        gridView.setAdapter(myGridViewAdapter);
        // Each selection change in the adapter re-runs setCurrentBtnStatus to update the count
        // label and confirm button.
        myGridViewAdapter.onSelectPhotoListener(new SelectPhotoAdapter.onSelectPhotoListener() {
            @Override
            public void onSelectPhoto(List<ImageItem> selectImgs) {
                setCurrentBtnStatus();
            }
        });
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // When scrolling stops, the adapter is told scrolling has ended and is redrawn in
            // full. While dragging or flinging, it is only told that scrolling is in progress.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (myGridViewAdapter != null) {
                            myGridViewAdapter.onScrollStateChanged(true);
                            myGridViewAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        if (myGridViewAdapter != null) {
                            myGridViewAdapter.onScrollStateChanged(false);
                        }
                        break;
                }
            }
        });
    }

    private int getSpaceSize() {
        if (CommonUtils.isPad()) {
            return 7;
        }
        return 14;
    }

    /**
     * Acts as a toggle: it shows the popup at the bottom of btn_ok's window, or dismisses it if it
     * is already showing. Because width and height are MATCH_PARENT, the popup covers the whole
     * window.
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {
            showAtLocation(btn_ok, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 按钮点击的回调接口
     */
    public interface ClickListenerInterface {

        public void requestSendShare();

        /**
         * Receives the popup's own selection list object, not a separate list.
         */
        public void selectPicture(List<ImageItem> selectImgs);

        public void finishShareView();

        /**
         * 当前界面消失
         */
        public void onDismiss();
    }

    /**
     * Without a listener, every button click is ignored, including confirm.
     */
    public void setClicklistener(
            ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }


    public void updateSendBtn(boolean isVisible) {

    }

    /**
     * Builds the label as prefix + count + suffix; for example, 3 selected photos give prefix +
     * "3" + suffix. While btn_ok is enabled, its background switches between the active selector
     * and the disabled look depending on whether anything is selected. It is left enabled in both
     * cases.
     */
    private void setCurrentBtnStatus() {
        String prefix = activity.getResources().getString(R.string.sr_im_already_select_photo);
        String suffix = activity.getResources().getString(R.string.sr_im_already_select_photo_num);
        String txt = "";
        if (alreadySelectImg != null && alreadySelectImg.size() > 0) {
            log.E("SelectPicPopupWindow......已经选中的size:" + alreadySelectImg.size() + "   isEnabled:" + btn_ok.isEnabled());
            if (btn_ok.isEnabled()) {
                btn_ok.setEnabled(true);
                btn_ok.setTextColor(activity.getResources().getColor(R.color.im_white));
                btn_ok.setBackgroundResource(R.drawable.im_head_cancel_selector);
            }
            txt = prefix + alreadySelectImg.size() + suffix;
        } else {
            log.E("SelectPicPopupWindow......当前没有选中图片...isEnabled:" + btn_ok.isEnabled());
            if (btn_ok.isEnabled()) {
                btn_ok.setEnabled(true);
                btn_ok.setTextColor(activity.getResources().getColor(R.color.im_white));
                btn_ok.setBackgroundResource(R.drawable.im_invite_bt_disabled);
            }
            txt = prefix + "0" + suffix;
        }
        btnSelect.setText(txt);
    }


    /**
     * Rebuilds the grid so the column count matches the new orientation. The shared selection list
     * keeps earlier picks, and any exception is only printed.
     */
    public void onConfigurationChanged() {
        try {
            myGridViewAdapter = null;
            loadPictureData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class onClickListener extends OnMultiClickListener {

        @Override
        public void onMultiClick(View v) {

            int id = v.getId();
            // Confirm does something only when at least one photo is selected. It calls
            // selectPicture and then finishShareView, in that order.
            if (id == R.id.btn_ok) {
                if (clickListener == null) {
                    return;
                }
                if (alreadySelectImg != null && alreadySelectImg.size() > 0) {
                    clickListener.selectPicture(alreadySelectImg);
                    clickListener.finishShareView();
                } else {
                    log.E(".......还没选择图片");
                }
            } else if (id == R.id.backLayout) {
                if (clickListener != null)
                    clickListener.onDismiss();
            } else if (id == R.id.tvBtn) {
                if (clickListener != null)
                    clickListener.finishShareView();
            }

        }
    }

    /**
     * Landscape means width is strictly greater than height, so a square screen gets the portrait
     * count of 4.
     */
    private int getItemCount() {
        if (DisplayUtil.getScreenWidthPixels(activity) > DisplayUtil.getScreenHeightPixels(activity)) {
            if (CommonUtils.isPad()) {
                return 9;
            }
            return 7;
        } else {
            return 4;
        }

    }


    /**
     * Runs on the main thread. It reacts only to handle "sr:huijian:event:message" with endpoint
     * "im_select_picture", whose message is a photo index. For example, "2" selects photos[2] and
     * clears every other photo. An index outside the list leaves nothing selected. A non-numeric
     * message or a null endpoint throws, and the catch below only prints the exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            if ("sr:huijian:event:message".equals(handle)) {
                String endpoint = event.getEndpoint();
                String message = event.getMessage();
                log.E("SelectPicPopupWindow........Event......handle:" + handle + "  endpoint:" + endpoint + " message:" + message);
                switch (endpoint) {
                    case "im_select_picture":
                        log.E("SelectPicPopupWindow........来图片选择好了:" + message);
                        int posi = Integer.parseInt(message);
                        for (int i = 0; i < photos.size(); i++) {
                            if (i == posi) {
                                photos.get(posi).setSelected(true);
                            } else {
                                photos.get(i).setSelected(false);
                            }
                        }
                        myGridViewAdapter.notifyDataSetChanged();
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.dismiss() runs the dismiss listener first, and then the subscription is removed so no
     * more events reach this popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
