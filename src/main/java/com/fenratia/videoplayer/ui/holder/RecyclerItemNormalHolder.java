/*
 * Binds one VideoModel to a list row. The constructor looks up the row's PlayerView and title
 * TextView by id once per holder. onBind, called for each position, pushes the model's URL and
 * name into the player and the label, and hands the player the row's position. A standalone
 * ImageView is also created per holder; each bind sets it to center-crop and detaches it from any
 * parent.
 */
package com.fenratia.videoplayer.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.log.Logs;
import com.fenratia.videoplayer.media.widget.PlayerView;
import com.fenratia.videoplayer.ui.model.VideoModel;

/**
 * 普通模式的 Item ViewHolder
 */

public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {
    private ImageButton videostartBtn;
	Logs log = new Logs(TAG);
	protected Context context = null;
    ImageView imageView;
    public PlayerView playerView;
    private TextView playViewTV;
    public static final String TAG = "RecyclerItemNormalHolder";
    /**
     * The inflated row must contain views with ids video_item_player and video_item_tv for the
     * casts and later calls in onBind to work.
     */
    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        imageView = new ImageView(context);
        playerView = (PlayerView)itemView.findViewById(R.id.video_item_player);
        playViewTV = (TextView)itemView.findViewById(R.id.video_item_tv);
    }

    public void onBind(int position, final VideoModel videoModel) {
    	log.E("wwwwwonBind()::position:"+position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A view may have only one parent, so any earlier parent is removed before this reused
        // view can be attached elsewhere.
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }
        // 设置视频地址、标题
        playerView.setVideoPath(videoModel.getUrl());
        playViewTV.setText(videoModel.getName());
        playerView.setTitle(videoModel.getName());
        playerView.setPlayPosition(position);
    }
}
