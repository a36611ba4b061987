/*
 * Dialog for choosing which of a participant's camera sources to use. Box platforms get a centered
 * grid, and other platforms get a bottom list with a cancel button. The constructor takes the
 * user's source list, and keeps videoInfo as lockId only when it belongs to that same user; both
 * adapters receive these values. Picking a source calls onSelectCamera with the current user. On
 * box it is followed at once by onCancel, while the list version leaves closing to the listener.
 * updateSelectRUserInfo swaps in a new user and calls onCancel when fewer than two sources remain.
 */
package org.sr.galmevel.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.CameraSelectMoreAdapter;
import org.sr.galmevel.adapter.TvCameraSelectMoreAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class MoreCameraSelectDialog extends Dialog {
    private Context mContext;
    SRLog log = new SRLog(MoreCameraSelectDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ClickListenerInterface clickListener;
    private RecyclerView cameraRecyclerView;
    private List<RDeviceInfo> sourceInfos;
    private CameraSelectMoreAdapter mAdapter;
    private View view = null;
    /**
     * Given to the adapters; null when no videoInfo was passed or it belongs to a different user.
     */
    private RUserVideoInfo lockId = null;
    private RUserInfo rUserInfo = null;
    private RecyclerView tvCameraRecyclerView;
    private TvCameraSelectMoreAdapter mTvAdapter;

    public MoreCameraSelectDialog(Context context, int themeResId, RUserInfo userInfo, RUserVideoInfo videoInfo) {
        super(context, themeResId);
        mContext = context.getApplicationContext();
        rUserInfo = userInfo;
        // With a null user, lockId and sourceInfos both stay null.
        if (rUserInfo != null) {
            if (videoInfo != null && videoInfo.getUserid() == userInfo.getUserId()) {
                lockId = videoInfo;
            } else {
                this.lockId = null;
            }
            sourceInfos = rUserInfo.getListVideoInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Box layout is centered, wraps its content and closes on outside touch; the other layouts get
     * their size and position from onConfigurationChanged.
     */
    private void init() {
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_tv_more_camera_select_dialog, null);
            findviewTVList(view);
            setContentView(view);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
            // 设置点击外围解散
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_more_camera_select_layout, null);
            findviewList(view);
            setContentView(view);
            onConfigurationChanged();
        }
    }

    private void findviewTVList(View view) {
        tvCameraRecyclerView = (RecyclerView) view.findViewById(R.id.cameraRecyclerView);
        if (mTvAdapter == null) {
            mTvAdapter = new TvCameraSelectMoreAdapter(mContext, sourceInfos, lockId);
        }
        // One column per source puts every source in a single row, for example 3 sources give 3
        // columns. With no sources the count stays 0, which GridLayoutManager rejects with an
        // exception.
        int spanCount = 0;
        if (sourceInfos != null) {
            spanCount = sourceInfos.size();
        }


        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        //设置增加或删除条目的动画
        tvCameraRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tvCameraRecyclerView.setLayoutManager(mLayoutManager);
        tvCameraRecyclerView.setAdapter(mTvAdapter);
        mTvAdapter.setItemListener(new TvCameraSelectMoreAdapter.onCameraSelectListener() {
            @Override
            public void onClickItem(RDeviceInfo rDeviceInfo) {
                // Null items are ignored, so the listener always gets a device.
                if (rDeviceInfo == null) {
                    return;
                }
                if (clickListener != null) {
                    // On box, a selection also triggers onCancel straight away, so choosing a
                    // source closes the flow in one step.
                    clickListener.onSelectCamera(rUserInfo, rDeviceInfo);
                    clickListener.onCancel();
                }
            }

        });

    }


    private void findviewList(View view) {
        cameraRecyclerView = (RecyclerView) view.findViewById(R.id.cameraRecyclerView);

        if (mAdapter == null) {
            mAdapter = new CameraSelectMoreAdapter(mContext, sourceInfos, lockId);

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cameraRecyclerView.setLayoutManager(linearLayoutManager);
        cameraRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemListener(new CameraSelectMoreAdapter.onCameraSelectListener() {
            @Override
            public void onClickItem(RDeviceInfo rDeviceInfo) {
                if (rDeviceInfo == null) {
                    return;
                }
                if (clickListener != null) {
                    // Unlike the box grid, only the selection is reported here; closing waits for
                    // the cancel text or for the listener.
                    clickListener.onSelectCamera(rUserInfo, rDeviceInfo);
                }
            }
        });
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });

    }

    /**
     * Returns 0 when no user is set.
     */
    public int getCurrentSelectUserId() {
        if (rUserInfo == null) {
            return 0;
        } else {
            return rUserInfo.getUserId();
        }
    }

    /**
     * A null argument is ignored and the previous user and sources are kept.
     */
    public void updateSelectRUserInfo(RUserInfo userInfo) {

        if (userInfo == null) {
            return;
        }

        rUserInfo = userInfo;

        if (rUserInfo.getListVideoInfo() != null) {

            // Example: 2 or more sources refresh the adapter; 1 source, 0 sources or a null list
            // set sourceInfos to null, call onCancel and leave the adapters untouched.
            if (rUserInfo.getListVideoInfo().size() > 1) {
                sourceInfos = rUserInfo.getListVideoInfo();
            } else {
                sourceInfos = null;
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        } else {
            sourceInfos = null;
            if (clickListener != null) {
                clickListener.onCancel();
            }
        }
        if (sourceInfos == null) {
            return;
        }
        // Needs the dialog to have been created, because the adapter for the current platform is
        // only built in onCreate.
        if (PlatFormTypeUtil.isBox()) {
            mTvAdapter.updateSelectSRSourceInfoList(sourceInfos);
            mTvAdapter.notifyDataSetChanged();

        } else {
            mAdapter.updateSelectSRSourceInfoList(sourceInfos);
            mAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Applies TYPE_SYSTEM_ERROR only when the RomUtils ROM check passes and the API level is at
     * most KITKAT; otherwise the window type is left as it is.
     */
    public void setWindowType() {
        if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
    }

    /**
     * On pad, back dismisses but outside touch does not; on phone, neither back nor outside touch
     * dismisses, so the cancel text or a selection must close it. Box platforms are left as init
     * set them.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {

            if (CommonUtils.isPad()) {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.y = ToolsVideoUtil.getBottomDistance(mContext);
                wl.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 设置显示位置
                wl.gravity = Gravity.BOTTOM;
                wl.dimAmount = 0.6f;
                window.setAttributes(wl);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 设置点击外围解散
                setCancelable(true);
                setCanceledOnTouchOutside(false);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.BOTTOM;
                wl.dimAmount = 0.3f;
                window.setAttributes(wl);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 设置点击外围不可解散
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }

    /**
     * onCancel is also called by the dialog itself when an update leaves fewer than two sources,
     * not only on user cancel.
     */
    public interface ClickListenerInterface {
        void onSelectCamera(RUserInfo userInfo, RDeviceInfo deviceInfo);

        void onCancel();
    }


}
