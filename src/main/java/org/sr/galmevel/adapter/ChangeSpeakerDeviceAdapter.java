/*
 * Lists audio output routes (Bluetooth, wired headset, speakerphone, earpiece) with a check mark
 * on the chosen one. getView sets each row's name and icon from the route type, and for Bluetooth
 * it shows a loading animation while the connection state is CONNECTING. Touching a row makes it
 * the chosen route and redraws the list so the check mark moves. The owner pushes new routes,
 * Bluetooth name, chosen route and Bluetooth state through updateChangeSpeakerDeviceData and
 * setBluetoothLoadingStatus, and these take effect on the next redraw.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChangeSpeakerDeviceAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Routes in display order; positions in getView index straight into this list.
     */
    private List<RConstants.eRPlayoutType> speakerQueue;
    /**
     * Device name shown on the Bluetooth row; empty or null falls back to a generic Bluetooth
     * earphone label.
     */
    private String bluetoothName;
    /**
     * Route whose row gets the selected icon; also changed by touching a row.
     */
    private RConstants.eRPlayoutType currentSelectType;
    private SRLog log = new SRLog(ChangeSpeakerDeviceAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Starts as DISCONNECTING, so the Bluetooth row shows its static icon until CONNECTING is set.
     */
    private RConstants.eRBluetoothState isBluetoothStatus = RConstants.eRBluetoothState.DISCONNECTING; //蓝牙状态


    public ChangeSpeakerDeviceAdapter(Context context, List<RConstants.eRPlayoutType> speakerQueue, String bluetoothName, RConstants.eRPlayoutType currentSelectType) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.speakerQueue = speakerQueue;
        this.bluetoothName = bluetoothName;
        this.currentSelectType = currentSelectType;
    }

    @Override
    public int getCount() {
        return speakerQueue == null ? 0 : speakerQueue.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position past its end gives null instead of throwing.
        if (speakerQueue != null && speakerQueue.size() > position) {
            return speakerQueue.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView icon;
        TextView deviceName;
        ImageView cb_select;
        private RelativeLayout item;
    }

    /**
     * Replaces all three values together without notifying; the caller triggers the redraw.
     */
    public void updateChangeSpeakerDeviceData(List<RConstants.eRPlayoutType> speakerQueue, String bluetoothName, RConstants.eRPlayoutType currentSelectType) {
        this.speakerQueue = speakerQueue;
        this.bluetoothName = bluetoothName;
        this.currentSelectType = currentSelectType;
    }

    /**
     * Only CONNECTING changes the display; any other state shows the normal Bluetooth icon.
     */
    public void setBluetoothLoadingStatus(RConstants.eRBluetoothState eRBluetoothState) {
        this.isBluetoothStatus = eRBluetoothState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.galmevel_change_speaker_item_layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.cb_select = (ImageView) convertView.findViewById(R.id.cb_select);
            holder.deviceName = (TextView) convertView.findViewById(R.id.deviceName);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RConstants.eRPlayoutType type = speakerQueue.get(position);
        log.E("FFFFFF::getView.....type=" + type + "  position=" + position + "   isBluetoothStatus:" + isBluetoothStatus);
        // Stops any loading animation a recycled Bluetooth row left running, so a row for another
        // route does not keep spinning.
        holder.icon.clearAnimation();
        if (type == RConstants.eRPlayoutType.Bluetooth) {
            holder.deviceName.setText(StringUtil.isEmptyOrNull(bluetoothName) ? EnContext.get().getString(R.string.galmevel_earphone_bluetooth) : bluetoothName);
            // While connecting, the loading drawable is set first and then animated; once the
            // state changes, the next redraw puts back the static icon.
            if (isBluetoothStatus == RConstants.eRBluetoothState.CONNECTING) {
                holder.icon.setBackgroundResource(R.drawable.galmevel_switch_audio_loading);
                SRVideoPubUntil.getInstance().startLoadingAnimation(EnContext.get(), holder.icon);
            } else {
                holder.icon.setBackgroundResource(R.drawable.m_bearphone_select);
            }
        } else if (type == RConstants.eRPlayoutType.WiredHeadset) {
            holder.deviceName.setText(EnContext.get().getResources().getString(R.string.galmevel_earphone));
            holder.icon.setBackgroundResource(R.drawable.m_earphone_select);
        } else if (type == RConstants.eRPlayoutType.Speakerphone) {
            holder.deviceName.setText(EnContext.get().getResources().getString(R.string.galmevel_speak_on));
            holder.icon.setBackgroundResource(R.drawable.m_speaker_open_select);
        } else if (type == RConstants.eRPlayoutType.Earpiece) {
            holder.deviceName.setText(EnContext.get().getResources().getString(R.string.galmevel_speak_off));
            holder.icon.setBackgroundResource(R.drawable.m_speaker_close_select);
        }
        // Routes are enum values, so == identifies the chosen row.
        if (currentSelectType == type) {
            holder.cb_select.setBackgroundResource(R.drawable.galmevel_alert_select_icon);
        } else {
            holder.cb_select.setBackgroundResource(R.drawable.galmevel_alert_unselect_icon);
        }
        // The listener runs on every touch event, so the selection already changes when the finger
        // goes down; returning false leaves the event unconsumed for the row's other handlers.
        holder.item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                currentSelectType = type;
                // Redraws all rows so the old check mark is cleared and the touched row shows it.
                notifyDataSetChanged();
                return false;
            }
        });

        return convertView;
    }
}
