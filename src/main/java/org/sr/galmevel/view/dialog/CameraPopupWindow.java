/*
 * Shows a popup listing the available cameras side by side so the user can switch between them.
 * Box platforms get the TV layout with MoreCameraTvListAdapter, and others get the mobile layout
 * with MoreCameraListAdapter. It overrides BasePopupWindow's size and content hooks, using the
 * activity, camera list and current-camera fields that class holds. Picking an item refreshes the
 * list to mark that camera, tells the listener about it, then calls onCancel. showPopupWindow
 * shows the popup when hidden and dismisses it when already showing.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.galmevel.capture.util.CapturePreferenceUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.MoreCameraListAdapter;
import org.sr.galmevel.adapter.MoreCameraTvListAdapter;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * @描述 选择身资源decice相机
 */
public class CameraPopupWindow extends BasePopupWindow {

    private final static SRLog log = new SRLog(CameraPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    private MoreCameraListAdapter mAdapter;
    private ClickListenerInterface clickListener;
    //电视版本
    private MoreCameraTvListAdapter mTvAdapter;

    /**
     * Both branches set the same flags, so the popup is always focusable and closes on an outside
     * touch.
     */
    public CameraPopupWindow(Activity context, List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
        super(context, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
        if (PlatFormTypeUtil.isBox() || !CommonUtils.isPad(context)) {
            this.setFocusable(true);
            this.setOutsideTouchable(true);
        } else {
            this.setFocusable(true);
            this.setOutsideTouchable(true);
        }
        /**设置弹窗动画**/
        if (PlatFormTypeUtil.isBox()) {
            this.setAnimationStyle(R.style.galmevel_popwin_anim_fade_in_out_style);
        } else {
            this.setAnimationStyle(R.style.galmevel_custom_dialog);
        }
        // Every dismissal, whatever its cause, reports onCancel to the listener.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                log.E("MoreSetupPopupWindow....Dismiss....");
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    /**
     * Every platform gets WRAP_CONTENT.
     */
    @Override
    protected int initHeight() {
        if (PlatFormTypeUtil.isBox()) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (CommonUtils.isPad(activity)) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * A box wraps its content, while pads and phones take the dialog width from ToolsVideoUtil.
     */
    @Override
    protected int initWidth() {
        if (PlatFormTypeUtil.isBox()) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (CommonUtils.isPad(activity)) {
            return ToolsVideoUtil.getMobileDialogWidth(activity);
        } else {
            return ToolsVideoUtil.getMobileDialogWidth(activity);
        }
    }

    @Override
    protected View initContentView() {
        final View view;
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(activity).inflate(R.layout.galmevel_tv_more_camera_dialog_v2, null, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.galmevel_more_camera_dialog, null, false);
        }
        // Measured with UNSPECIFIED specs so the content has a measured size before the popup is
        // shown.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        findview(view);
        return view;
    }

    private void findview(View view) {
        if (PlatFormTypeUtil.isBox()) {
            RecyclerView tvRecyclerView;
            tvRecyclerView = view.findViewById(R.id.camera_more_list);
            log.E("usbCamera==findviewTVList===currentCameraType:" + currentCameraType + " currentDeviceId: " + currentDeviceId + " currentUniqueId：" + currentUniqueId);
            // The current type, device id and unique id let the adapter mark the camera in use.
            mTvAdapter = new MoreCameraTvListAdapter(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
            mTvAdapter.setItemWidth(getItemWidth());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            tvRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            tvRecyclerView.setLayoutManager(layoutManager);
            tvRecyclerView.setAdapter(mTvAdapter);
            mTvAdapter.setItemListener(new MoreCameraTvListAdapter.onControlListener() {
                @Override
                public void onClickItem(CamerasEntry item) {
                    // A null item skips the refresh, but the listener below still receives the
                    // null in changeCameraType.
                    if (item != null) {
                        updateData(cameraList, item.getCameraType(), item.getDevceId(), item.getUniqueId());
                        log.E("sdkUsbCamera==findviewTVList相机。。。。" + item.toString());
                    }
                    if (clickListener != null) {
                        clickListener.changeCameraType(item);
                        // The listener learns of the new camera before onCancel, just as in the
                        // mobile branch.
                        clickListener.onCancel();
                    }
                }
            });
        } else {
            RecyclerView mRecyclerView = null;
            mRecyclerView = view.findViewById(R.id.camera_more_list);
            mAdapter = new MoreCameraListAdapter(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
            if (PlatFormTypeUtil.isBox()) {
                mAdapter.setItemWidth(getItemWidth());
            } else {
                mAdapter.setItemWidth(getItemWidth());
            }
            LinearLayoutManager layoutManager;
            if (PlatFormTypeUtil.isBox()) {
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            } else {
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            }
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setItemListener(new MoreCameraListAdapter.onControlListener() {
                @Override
                public void onClickItem(CamerasEntry item) {
                    if (item != null) {
                        updateData(cameraList, item.getCameraType(), item.getDevceId(), item.getUniqueId());
                    }
                    if (clickListener != null) {
                        clickListener.changeCameraType(item);
                        clickListener.onCancel();
                    }

                }
            });
        }
    }


    /**
     * The list is always stored, and whichever adapter exists is refreshed with the new list and
     * marked camera.
     */
    public void updateData(List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
        // Only the mobile adapter gets a recomputed item width; the TV adapter keeps the one set
        // in findview.
        this.cameraList = cameraList;
        if (mAdapter != null) {
            mAdapter.setItemWidth(getItemWidth());
            mAdapter.changeList(cameraList, currentCameraType, currentDeviceId, currentUniqueId);
            mAdapter.notifyDataSetChanged();
        }
        if (mTvAdapter != null) {
            mTvAdapter.changeList(cameraList, currentCameraType, currentDeviceId, currentUniqueId);
            mTvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置dialog 按钮监听回调
     *
     * @param clicklistener
     */
    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListener = clicklistener;
    }


    public interface ClickListenerInterface {
        void onCancel();

        void changeCameraType(CamerasEntry entry);
    }

    /**
     * Box: width/4 - 200, so 1920 px gives 280, whatever the orientation. Elsewhere portrait gives
     * width - 50 (1080 gives 1030) and landscape gives width/2 (2400 gives 1200).
     */
    private int getItemWidth() {
        int widthpx = DisplayUtil.getScreenWidthPixels(activity);
        int heightpx = DisplayUtil.getScreenHeightPixels(activity);
        if (PlatFormTypeUtil.isBox()) {
            return (widthpx / 4) - 200;
        } else {
            if (widthpx < heightpx) {
                return widthpx - 50;
            } else {
                return widthpx / 2;
            }
        }
    }


    /**
     * A box centres the popup. A pad places it at the anchor view's left edge, 20 px below the
     * header height from VideoControlScene. A phone uses a fixed offset of 13 by 350.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            int headheight;
            if (PlatFormTypeUtil.isBox()) {
                this.showAtLocation(view, Gravity.CENTER, 0, 0);
            } else if (CommonUtils.isPad(activity)) {
                VideoControlScene videoControlScene = VideoControlScene.getInstance(CapturePreferenceUtil.getContext());
                headheight = videoControlScene.getHeadHeight();
                this.showAtLocation(view, Gravity.TOP | Gravity.LEFT, view.getLeft(), headheight + 20);
            } else {
                headheight = 350;
                this.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 13, headheight);
            }
        } else {
            // A second call while showing dismisses the popup, and that dismissal reports
            // onCancel.
            this.dismiss();
        }
    }
}
