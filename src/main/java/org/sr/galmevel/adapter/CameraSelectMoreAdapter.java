/*
 * Shows a RecyclerView list of camera devices for the user to pick one, marking the device that
 * matches the current video selection. Each row shows the device name followed by its id, a
 * selected or unselected icon, and a background that depends on whether it is the last row. A tap
 * passes that row's device to the listener set through setItemListener. The device list can be
 * replaced with updateSelectSRSourceInfoList, and redraws come from the caller notifying the
 * adapter.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;

public class CameraSelectMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Current selection; only its first video id is compared, and null leaves every row
     * unselected.
     */
    private RUserVideoInfo lockId = null;
    private onCameraSelectListener mlistener;
    private List<RDeviceInfo> sourceInfos;
    public CameraSelectMoreAdapter(Context context, List<RDeviceInfo> sourceInfos, RUserVideoInfo lockId) {
        this.mContext = context.getApplicationContext();
        this.sourceInfos = sourceInfos;
        this.lockId = lockId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_video_camera_item, parent, false);
        CameraViewHolder holder = new CameraViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((CameraViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return sourceInfos != null ? sourceInfos.size() : 0;
    }

    public class CameraViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout item;
        private TextView camera_select_lock;
        private ImageView camera_select_img;

        public CameraViewHolder(View itemView) {
            super(itemView);
            item = (FrameLayout) itemView.findViewById(R.id.camera_select_item_layout);
            camera_select_lock = (TextView) itemView.findViewById(R.id.camera_select_lock);
            camera_select_img = (ImageView) itemView.findViewById(R.id.camera_select_img);
        }

        /**
         * Binds the device at this position; a null entry returns early and leaves the recycled
         * row's previous text and icons in place.
         */
        public void setData(final int position) {
            final RDeviceInfo dVideo = sourceInfos.get(position);
            if (dVideo == null) {
                return;
            }
            String videoName = dVideo.getVideoName();
            // The label is the name with the id appended, so "Cam" with id 2 shows as "Cam2".
            videoName = videoName + dVideo.getVideoId();
            camera_select_lock.setText(videoName);
            if (lockId != null) {
                // A row is marked selected when its id matches the first id in the selection's
                // video id list.
                if (lockId.getVideoid().get(0) == dVideo.getVideoId()) {
                    camera_select_img.setImageResource(R.drawable.galmevel_alert_select_icon);
                } else {
                    camera_select_img.setImageResource(R.drawable.galmevel_alert_unselect_icon);
                }
            } else {
                camera_select_img.setImageResource(R.drawable.galmevel_alert_unselect_icon);
            }

            int count = getItemCount();
            //最后一个Item
            if (position == count - 1) {
                item.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
            } else {
                item.setBackgroundResource(R.drawable.galmevel_dialog_middle_selector);
            }


            // The device captured at bind time is what the listener receives for this row.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mlistener != null){
                        mlistener.onClickItem(dVideo);
                    }
                }
            });
        }
    }

    /**
     * Does not notify the adapter; the caller has to refresh it for new rows to appear.
     */
    public void updateSelectSRSourceInfoList(List<RDeviceInfo> sourceInfos){
        this.sourceInfos = sourceInfos;
    }

    public void setItemListener(onCameraSelectListener listener) {
        this.mlistener = listener;
    }

    public interface onCameraSelectListener{
        void onClickItem(RDeviceInfo sourceInfo);
    }
}
