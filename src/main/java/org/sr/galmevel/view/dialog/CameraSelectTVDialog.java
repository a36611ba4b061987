/*
 * Shows the box camera chooser: a dialog sized from the screen and the camera count, holding a
 * RecyclerView backed by MoreCameraTvListAdapter. The constructor stores the list and the current
 * camera identity, and onCreate builds the layout and the adapter from them. A tapped item updates
 * the highlight through updateData, then calls the registered listener's changeCameraType and
 * onCancel in that order. CameraPopupWindowUtil also calls updateData to refresh the list while
 * the dialog is open.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.MoreCameraTvListAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class CameraSelectTVDialog extends Dialog {
    SRLog log = new SRLog(CameraSelectTVDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private MoreCameraTvListAdapter mTvAdapter;
    private RecyclerView partivipant_control_list;
    private List<CamerasEntry> cameraList = null;
    private int popupHeight;
    private Activity activity;
    private ClickListenerInterface clickListener;
    /**
     * These values reach the adapter only when it is first created; later changes go through
     * updateData.
     */
    private int currentCameraType = 0;
    private int currentDeviceId = 0;
    private String currentUniqueId = "";

    public CameraSelectTVDialog(Activity activity, int themeResId, List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
        super(activity, themeResId);
        this.activity = activity;
        this.cameraList = cameraList;
        this.currentCameraType = currentCameraType;
        this.currentDeviceId = currentDeviceId;
        this.currentUniqueId = currentUniqueId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout work runs at first show, so the list and current identity must be passed to the
        // constructor before show() is called.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.galmevel_tv_more_camera_dialog_v2, null);
        setContentView(view);
        int screenWidth = DisplayUtil.getScreenWidthPixels(activity);
        int screenHeight = DisplayUtil.getScreenHeightPixels(activity);
        // 获得dialog的window窗口
        Window window = getWindow();
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int itemWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero when the list is null, which gives the smallest layout.
        int num = 0;
        if (cameraList != null) {
            num = cameraList.size();
        }
        // In portrait the width is a quarter of the screen. The earlier screenWidth - 80 value is
        // replaced by the assignment below.
        if (screenWidth < screenHeight) {
            lp.width = screenWidth - 80;
            itemWidth = screenWidth / 4;
        } else {
            // In landscape, exactly three cameras take a third of the width (1920 px gives 640);
            // four or more keep WRAP_CONTENT; fewer than three take a quarter (480).
            if (num >= 3) {
                if (num < 4) {
                    itemWidth = screenWidth / 3;
                }
            } else {
                itemWidth = screenWidth / 4;
            }
        }
        // The window width always ends up equal to the item width chosen above.
        lp.width = itemWidth;
        // 将属性设置给窗体
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCancelable(true);// 可以用“返回键”取消
        setCanceledOnTouchOutside(true);
        findviewTVList(view, num, itemWidth);
    }

    private void findviewTVList(View view, int cameraNum, int itemWidth) {
        partivipant_control_list = (RecyclerView) view.findViewById(R.id.camera_more_list);
        LinearLayout camera_layout = (LinearLayout) view.findViewById(R.id.camera_layout);
        // Created once per dialog, so a later layout pass keeps the same adapter and its current
        // selection.
        if (mTvAdapter == null) {
            log.E("sdkUsbCamera==findviewTVList===currentCameraType:" + currentCameraType + " currentDeviceId: " + currentDeviceId + " currentUniqueId:" + currentUniqueId);
            mTvAdapter = new MoreCameraTvListAdapter(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
        }
        ViewGroup.LayoutParams layoutParams = camera_layout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = itemWidth;
        camera_layout.setLayoutParams(layoutParams);
        int orientation = GridLayoutManager.HORIZONTAL;
        int spanCount = 1;
        // Up to four cameras sit in one horizontal row. Five or more switch to a vertical grid
        // with five columns.
        if (cameraNum >= 5) {
            orientation = GridLayoutManager.VERTICAL;
            spanCount = 5;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount, orientation, false);
        partivipant_control_list.setItemAnimator(new DefaultItemAnimator());
        partivipant_control_list.setLayoutManager(layoutManager);
        partivipant_control_list.setAdapter(mTvAdapter);
        mTvAdapter.setItemListener(new MoreCameraTvListAdapter.onControlListener() {
            @Override
            public void onClickItem(CamerasEntry sdkUsbCamera) {
                if (sdkUsbCamera != null) {
                    // The highlight moves to the tapped camera before the listener runs. A null
                    // entry skips this step and is still forwarded.
                    updateData(cameraList, sdkUsbCamera.getCameraType(), sdkUsbCamera.getDevceId(), sdkUsbCamera.getUniqueId());
                    log.E("sdkUsbCamera=setItemListener===" + sdkUsbCamera.toString());
                }
                if (clickListener != null) {
                    clickListener.changeCameraType(sdkUsbCamera);
                    // onCancel follows every selection, so CameraPopupWindowUtil closes the dialog
                    // right after the camera change has been sent.
                    clickListener.onCancel();
                }
            }
        });
    }

    /**
     * Also called by CameraPopupWindowUtil from the UI thread. It has no effect on the view until
     * onCreate has built the adapter.
     */
    public void updateData(List<CamerasEntry> cameraList, int sdkCameraType, int sdkCameraDeviceId, String uniqueId) {
        this.cameraList = cameraList;
        if (mTvAdapter != null) {
            // The width is reset to a quarter of the screen here, even when init chose a third or
            // WRAP_CONTENT.
            mTvAdapter.setItemWidth(getItemWidth());
            log.E("sdkUsbCamera==updateData==currentDeviceId:" + sdkCameraDeviceId + " = =currentCameraType: " + sdkCameraType + " currentUniqueId: " + uniqueId);
            mTvAdapter.changeList(cameraList, sdkCameraType, sdkCameraDeviceId, uniqueId);
            mTvAdapter.notifyDataSetChanged();
        }
    }

    public void setWindowType() {
        // Applied only on Huawei ROMs running Android KitKat or earlier; elsewhere the window type
        // stays unchanged.
        if (RomUtils.checkIsHuaweiRom() && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
    }

    /**
     * 得到itemWidth
     */
    private int getItemWidth() {
        int screenWidth = DisplayUtil.getScreenWidthPixels(activity);
        int width = screenWidth / 4;
        return width;
    }

    /**
     * changeCameraType may receive null, and onCancel is called after each item tap as well as by
     * cancel paths the listener's owner handles.
     */
    public interface ClickListenerInterface {
        void changeCameraType(CamerasEntry sdkUsbCamera);

        void onCancel();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }
}
