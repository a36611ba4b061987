/*
 * Shows a vertical list of video rows and keeps the one shared player in `PlayerManager` tied to a
 * row that is still on screen. `RecyclerNormalAdapter` binds the rows from `dataList`. Two
 * listeners watch the list: one releases the current player when its row's view is recycled, the
 * other releases it when its play position scrolls outside the first-to-last visible range, unless
 * it is full screen. Stopping the activity also releases it. A back press goes to the manager
 * first.
 */
package com.fenratia.videoplayer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.log.Logs;
import com.fenratia.videoplayer.media.widget.PlayerManager;
import com.fenratia.videoplayer.media.widget.PlayerView;
import com.fenratia.videoplayer.ui.activity.base.CompatHomeKeyActivity;
import com.fenratia.videoplayer.ui.adapter.RecyclerNormalAdapter;
import com.fenratia.videoplayer.ui.holder.RecyclerItemNormalHolder;
import com.fenratia.videoplayer.ui.model.VideoModel;
import com.fenratia.videoplayer.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AutoPlayRecyclerViewActivity extends CompatHomeKeyActivity {
  Logs log = new Logs(AutoPlayRecyclerViewActivity.class.getName());
  RecyclerView videoList;
  List<VideoModel> dataList = new ArrayList<>();
  boolean mFull = false;
  LinearLayoutManager linearLayoutManager;

  /**
   * Builds a plain explicit intent with no extras, so every launch shows the same list.
   */
  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, AutoPlayRecyclerViewActivity.class);
    return intent;
  }

  public static void intentTo(Context context) {
    context.startActivity(newIntent(context));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    //启用内容转场动画
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Window features must be requested before `setContentView`, which is why this block runs
      // ahead of `super.onCreate` and the layout.
      getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
      getWindow().setEnterTransition(new Explode());
      getWindow().setExitTransition(new Explode());
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recycler_view);
    videoList = findViewById(R.id.list_item_recycler);
    int dp = Util.getScreenHeight(this) / 2;
    Util.dp2px(AutoPlayRecyclerViewActivity.this, 180);
    int dp1 = Util.getScreenWidth(this) / 2;
    Util.dp2px(AutoPlayRecyclerViewActivity.this, 180);

    RecyclerNormalAdapter adapter = new RecyclerNormalAdapter(this, dataList);
    linearLayoutManager = new LinearLayoutManager(this);
    videoList.setLayoutManager(linearLayoutManager);
    videoList.setAdapter(adapter);
    videoList.setRecyclerListener(new RecyclerView.RecyclerListener() {
      // This cast assumes every holder the adapter creates is a `RecyclerItemNormalHolder`. Any
      // other holder type here throws `ClassCastException`.
      @Override public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        log.E("onViewRecycled():");
        RecyclerItemNormalHolder recyclerItemNormalHolder = (RecyclerItemNormalHolder) holder;
        PlayerView player = recyclerItemNormalHolder.playerView;
        // The release happens only when the recycled row owns the manager's current player.
        // Recycling other rows leaves playback alone.
        if (player == PlayerManager.instance().getCurrentVideoPlayer()) {
          PlayerManager.instance().releaseVideoPlayer();
        }
      }
    });
    videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int firstVisibleItem, lastVisibleItem;

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.e("", "wwww   fir");
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both positions are re-read on every scroll step. With no items laid out, both are
        // `RecyclerView.NO_POSITION` (-1).
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        Log.e("", "wwww   firstVisibleItem::" + firstVisibleItem + "   lastVisibleItem:"
            + lastVisibleItem + "  dx:" + dx + "  dy:" + dy);
        PlayerView player = PlayerManager.instance().getCurrentVideoPlayer();
        if (player == null) return;
        // Example: rows 3 to 6 are visible and the player reports position 1. Since 1 < 3, it is
        // released unless full screen. A negative position means nothing is playing, so nothing
        // happens.
        int playPosition = player.getPlayPosition();
        //大于等于0说明有播放
        if (playPosition >= 0) {
          //播放项滑出可见范围且非全屏时释放播放器
          if ((playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
            if (!player.isFullScreen()) {
              PlayerManager.instance().releaseVideoPlayer();
            }
          }
        }
      }
    });
  }

  /**
   * `mFull` is true only while the new configuration is landscape, and is recomputed on every
   * configuration change this activity handles.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
      mFull = false;
    } else {
      mFull = true;
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public void onBackPressed() {
    // If the manager reports that it handled the press, the activity stays open.
    if (PlayerManager.instance().onBackPressd()) return;
    super.onBackPressed();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onStop() {
    super.onStop();
    // Releasing here stops playback whenever the list leaves the screen, including when another
    // activity covers it.
    PlayerManager.instance().releaseVideoPlayer();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
