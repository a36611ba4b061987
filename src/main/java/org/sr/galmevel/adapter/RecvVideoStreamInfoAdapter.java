/*
 * Lists received video stream statistics, one row per entry. Each row shows the sender's name,
 * looked up by the stream id through SRVideoPresenter, along with the bit rate, width*height,
 * frame rate and the id itself. updateRecvVideoStreamInfo only swaps the list reference, so rows
 * change on the next getView.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;

public class RecvVideoStreamInfoAdapter extends BaseAdapter {
    SRLog log = new SRLog(RecvVideoStreamInfoAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
	private LayoutInflater inflater;
	private Context mContext;
	private List<RVideoRecvStats> videoStreamInfoList;
	
	public RecvVideoStreamInfoAdapter(Context context,List<RVideoRecvStats> list) {
		this.mContext = context.getApplicationContext();
		this.videoStreamInfoList = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	public void updateRecvVideoStreamInfo(List<RVideoRecvStats> list){
		this.videoStreamInfoList = list;
	}
	
	@Override
	public int getCount() {
		return (videoStreamInfoList == null)?0:videoStreamInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end, or a null list, gives null rather than an exception.
		if((videoStreamInfoList != null) && (videoStreamInfoList.size() > position)){
			return this.videoStreamInfoList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (conView == null) {
			conView = inflater.inflate(R.layout.galmevel_receive_video_item,
					null);
			mHolder = new ViewHolder();
			mHolder.video_termname = (TextView) conView.findViewById(R.id.video_termname);
			mHolder.video_bit_rate_h264 = (TextView) conView.findViewById(R.id.video_bit_rate_h264);
			mHolder.video_clarity_h264 = (TextView) conView.findViewById(R.id.video_clarity_h264);
			mHolder.video_frame_rate = (TextView) conView.findViewById(R.id.video_frame_rate);
			mHolder.video_terminal_id = (TextView) conView.findViewById(R.id.video_terminal_id);
			mHolder.share_termname = (TextView) conView.findViewById(R.id.share_termname);
			// The share name view is hidden when the row is inflated and this adapter never shows
			// it.
			mHolder.share_termname.setVisibility(View.GONE);

			conView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) conView.getTag();
		}
		// A null entry, or any exception, leaves the row with the values of whatever record the
		// recycled view showed before.
		try {
			if(videoStreamInfoList != null){
				RVideoRecvStats videoRecvStats =  videoStreamInfoList.get(position);
				if(videoRecvStats != null){
					MemberInfo memberInfoBySuid = SRVideoPresenter.getInstance().getMemberInfoBySuid(videoRecvStats.getId());
					// When no member matches the stream id, the name view is cleared.
					if(memberInfoBySuid != null) {
						mHolder.video_termname.setText(memberInfoBySuid.getUserName());
					} else {
						mHolder.video_termname.setText("");
					}
					mHolder.video_bit_rate_h264.setText(""+videoRecvStats.getBitRate());
					// A stream of width 1280 and height 720 shows as "1280*720".
					mHolder.video_clarity_h264.setText(videoRecvStats.getWidth()+"*"+videoRecvStats.getHeight());
					mHolder.video_frame_rate.setText(""+videoRecvStats.getFps());
					mHolder.video_terminal_id.setText(""+videoRecvStats.getId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return conView;
	}

	/**
	 * Caches one row's text views, found once when the row is inflated.
	 */
	static class ViewHolder {
		 TextView video_termname;
		 TextView video_bit_rate_h264;
		 TextView video_clarity_h264;
		 TextView video_frame_rate;
		 TextView video_terminal_id;

		 TextView share_termname;
	}
}
