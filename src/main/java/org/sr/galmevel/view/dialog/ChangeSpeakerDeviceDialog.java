/*
 * Shows the available audio playout routes in a list and reports the user's pick through
 * ClickListenerInterface. The constructor and each update store the route list, Bluetooth name and
 * selected route, then run getFilterAudioDeviceList, which drops Earpiece whenever a Bluetooth or
 * WiredHeadset route is present. onCreate builds the adapter from that filtered list. Each click
 * re-runs the filter and indexes into its result, so the click lookup stays in step with the data
 * given to the adapter. Update calls made before onCreate only change fields, which init then
 * reads.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.ChangeSpeakerDeviceAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ChangeSpeakerDeviceDialog extends Dialog {
    SRLog log = new SRLog(ChangeSpeakerDeviceDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private ChangeSpeakerDeviceAdapter mAdapter;
    private ClickListenerInterface clickListener;
    /**
     * Raw route list from the caller; may be null. Each update replaces the reference rather than
     * editing it.
     */
    private List<RConstants.eRPlayoutType> speakerQueue;
    /**
     * Reused buffer created on the first filtering call, then cleared and refilled on later ones,
     * so anyone holding it sees the newest filtered contents.
     */
    private List<RConstants.eRPlayoutType> newAudioDeviceList;
    private String bluetoothName;
    /**
     * This default is overwritten by every constructor call; it only matters through
     * updateBluetoothConnectState.
     */
    private RConstants.eRBluetoothState isBluetoothStatus = RConstants.eRBluetoothState.DISCONNECTING;
    private RConstants.eRPlayoutType currentSelectType; //当前选中的语音播放类型

    public ChangeSpeakerDeviceDialog(Context context, int themeResId, List<RConstants.eRPlayoutType> speakerQueue, String bluetoothName, RConstants.eRBluetoothState isBluetoothStatus, RConstants.eRPlayoutType currentSelectType) {
        super(context, themeResId);
        this.mContext = context;
        this.speakerQueue = speakerQueue;
        this.bluetoothName = bluetoothName;
        this.currentSelectType = currentSelectType;
        this.isBluetoothStatus = isBluetoothStatus;
        // The result is discarded here, but the call fills newAudioDeviceList and logs the route
        // list before the view exists.
        getFilterAudioDeviceList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.galmevel_change_speaker_layout, null);
        setContentView(contentView);
        // This is null when speakerQueue is null. When filtering applies, it is the shared
        // newAudioDeviceList, which later updates clear and refill in place. The click handler
        // reads positions from the current filtered list.
        final List<RConstants.eRPlayoutType> audioDeviceList = getFilterAudioDeviceList();
        ListView speakerList = (ListView) contentView.findViewById(R.id.speaker_list);
        mAdapter = new ChangeSpeakerDeviceAdapter(mContext, audioDeviceList, bluetoothName, currentSelectType);
        // Passes the stored Bluetooth state at build time, so a state set before onCreate still
        // reaches the adapter.
        mAdapter.setBluetoothLoadingStatus(isBluetoothStatus);
        speakerList.setAdapter(mAdapter);
        speakerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RConstants.eRPlayoutType type;
                // Filtering again maps the position against the current speakerQueue. Example:
                // [Earpiece, Speakerphone, Bluetooth] filters to [Speakerphone, Bluetooth], so
                // position 1 gives Bluetooth.
                List<RConstants.eRPlayoutType> currentDeviceList = getFilterAudioDeviceList();
                if (currentDeviceList == null) {
                    // With no route list at all, a click falls back to Speakerphone.
                    type = RConstants.eRPlayoutType.Speakerphone;
                } else {
                    type = currentDeviceList.get(position);
                }
                log.E("FFFFFF::onItemClick...点击了....position:" + position + "  type:" + type);
                if (clickListener != null) {
                    // The handler never calls dismiss() itself; closing is left to the listener,
                    // and onDismiss is reported right after the route is set.
                    clickListener.onSetDevice(type);
                    clickListener.onDismiss();
                }
            }
        });
        // Window sizing runs only after setContentView so the window already has its content.
        onConfigurationChanged();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                // Reports every dismissal, including back press and outside touch, not only list
                // clicks.
                if (clickListener != null) {
                    clickListener.onDismiss();
                }

            }
        });
    }

    /**
     * Box platforms keep the theme's window settings. Pads get a helper-given width and a 0.6 dim,
     * other devices a narrower width and a 0.3 dim. Both paths make the dialog cancelable by
     * touching outside. The method is public so the host can call it again after a configuration
     * change.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                int width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                lp.width = width; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.6f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // Takes 120 pixels off the helper width; for example, 1000 becomes 880.
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext) - 120; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.3f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * 过滤掉听筒模式
     */
    private List<RConstants.eRPlayoutType> getFilterAudioDeviceList() {
        // Returns the shared filtered list when an external route is present, and otherwise the
        // caller's speakerQueue unchanged, which may be null or empty. Example: [Earpiece,
        // WiredHeadset] returns [WiredHeadset], while [Earpiece, Speakerphone] is returned as
        // given.
        if (isCircumscribedDevice(RConstants.eRPlayoutType.Bluetooth)
                || isCircumscribedDevice(RConstants.eRPlayoutType.WiredHeadset)) {
            log.E("FFFFFF::当前有外接设备.....");
            if (speakerQueue != null && speakerQueue.size() > 0) {
                if (newAudioDeviceList == null) {
                    newAudioDeviceList = new ArrayList<>();
                } else {
                    newAudioDeviceList.clear();
                }
                // Keeps the source order and any duplicates; only Earpiece entries are skipped.
                for (RConstants.eRPlayoutType audioObjct : speakerQueue) {
                    if (audioObjct != RConstants.eRPlayoutType.Earpiece) {
                        newAudioDeviceList.add(audioObjct);
                    }
                }
                log.E("FFFFFF::过滤后的设备列表....." + GsonUtil.gsonString(newAudioDeviceList));
                return newAudioDeviceList;
            } else {
                return speakerQueue;
            }
        }
        log.E("FFFFFF::沒有外接设备....." + GsonUtil.gsonString(speakerQueue));
        return speakerQueue;
    }

    /**
     * Linear scan that stops at the first match and returns false for a null or empty list.
     */
    private boolean isCircumscribedDevice(RConstants.eRPlayoutType type) {
        boolean isState = false;
        if (speakerQueue != null && speakerQueue.size() > 0) {
            for (RConstants.eRPlayoutType audioObjct : speakerQueue) {
                if (type == audioObjct) {
                    isState = true;
                    break;
                }
            }
        }
        return isState;
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces all three values and filters again. The Bluetooth state is left alone;
     * updateBluetoothConnectState changes it.
     */
    public void updateChangeSpeakerDeviceDialog(List<RConstants.eRPlayoutType> speakerQueue, String bluetoothName, RConstants.eRPlayoutType currentSelectType) {
        log.E("FFFFFF::updateChangeSpeakerDeviceDialog....更新...." + GsonUtil.gsonString(speakerQueue)
                + "  bluetoothName;" + bluetoothName + "  currentSelectType:" + currentSelectType);
        this.speakerQueue = speakerQueue;
        this.bluetoothName = bluetoothName;
        this.currentSelectType = currentSelectType;
        List<RConstants.eRPlayoutType> audioDeviceList = getFilterAudioDeviceList();
        // Before onCreate there is no adapter, so only the fields change and init picks them up
        // later.
        if (mAdapter != null) {
            mAdapter.updateChangeSpeakerDeviceData(audioDeviceList, bluetoothName, currentSelectType);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateBluetoothConnectState(RConstants.eRBluetoothState bluetoothState) {
        isBluetoothStatus = bluetoothState;
        if (mAdapter != null) {
            mAdapter.setBluetoothLoadingStatus(bluetoothState);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback pair used for both the route choice and every dismissal.
     */
    public interface ClickListenerInterface {

        public void onDismiss();

        public void onSetDevice(RConstants.eRPlayoutType type);
    }
}
