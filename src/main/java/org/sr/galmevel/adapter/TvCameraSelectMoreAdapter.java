/*
 * Lists camera sources as selectable rows, each showing the source name followed by its id, with a
 * selected or unselected marker. The list and the locked video are given at construction, and
 * setData marks the row whose video id equals the first video id of the locked entry. Tapping a
 * row passes that row's RDeviceInfo to the listener registered through setItemListener, if one is
 * set.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;

/**
 * select camera adapter
 */
public class TvCameraSelectMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RDeviceInfo> sourceInfos;
    private onCameraSelectListener mlistener;
    SRLog log = new SRLog(TvCameraSelectMoreAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Locked video whose first video id decides which row is drawn as selected; null marks no row.
     */
    private RUserVideoInfo lockId = null;

    public TvCameraSelectMoreAdapter(Context context, List<RDeviceInfo> sourceInfos, RUserVideoInfo lockId) {
        this.mContext = context;
        this.sourceInfos = sourceInfos;
        this.lockId = lockId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R
                .layout.galmevel_tv_more_camera_select_item, parent, false);

        return new CameraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TvCameraSelectMoreAdapter.CameraViewHolder) holder).setData(position);
    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than failing.
        return sourceInfos != null ? sourceInfos.size() : 0;
    }


    public class CameraViewHolder extends RecyclerView.ViewHolder {
        private ImageView tv_camera_select_img;
        private TextView tv_camera_select_txt;
        private LinearLayout select_item;

        public CameraViewHolder(View view) {
            super(view);
            select_item = (LinearLayout) view.findViewById(R.id.select_item);
            tv_camera_select_img = (ImageView) view.findViewById(R.id.tv_camera_select_img);
            tv_camera_select_txt = (TextView) view.findViewById(R.id.tv_camera_select_txt);
        }

        public void setData(int position) {
            // The row is read straight from the current list, so after
            // updateSelectSRSourceInfoList a rebound position reads the replacement list.
            final RDeviceInfo sourceInfo = sourceInfos.get(position);
            if (sourceInfo == null) return;
            // Name and id are joined with no separator, so a source named Cam with id 2 shows as
            // Cam2.
            tv_camera_select_txt.setText(sourceInfo.getVideoName() + sourceInfo.getVideoId());
            // Only the first entry of the locked video id list is compared, so that list must hold
            // at least one entry whenever lockId is non-null.
            if (lockId !=null && lockId.getVideoid().get(0) == sourceInfo.getVideoId()) {
                tv_camera_select_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_single_selected));
            } else {
                tv_camera_select_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_single_unselected));
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            select_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null) {
                        mlistener.onClickItem(sourceInfo);
                    }
                }
            });
        }
    }

    /**
     * Only swaps the list reference; row count and contents follow it the next time the view asks
     * for them.
     */
    public void updateSelectSRSourceInfoList(List<RDeviceInfo> sourceInfos) {
        this.sourceInfos = sourceInfos;
    }

    public interface onCameraSelectListener {
        public void onClickItem(RDeviceInfo sourceInfo);
    }

    public void setItemListener(onCameraSelectListener l) {
        this.mlistener = l;
    }

}
