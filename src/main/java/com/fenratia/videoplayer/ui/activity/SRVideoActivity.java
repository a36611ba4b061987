/*
 * Plays one video or live address full screen and closes itself when playback or the live session
 * ends. Creation reads the path, title, client type and conference id from the launch intent, or
 * takes the address from a VIEW or SEND intent. It then starts the `PlayerView` and makes it
 * `PlayerManager`'s current player. Normal completion, or a "LiveStatusChangeStop" broadcast
 * carrying the same conference id, leads to a back press: after 3 seconds for a non-zero client
 * type, or right away for type 0. `onStop` releases the player and `onRestart` starts it again. On
 * phones an orientation detector, enabled from start to pause, forwards screen turns to the
 * player.
 */
package com.fenratia.videoplayer.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.log.Logs;
import com.fenratia.videoplayer.media.IjkSettings;
import com.fenratia.videoplayer.media.widget.PlayerManager;
import com.fenratia.videoplayer.media.widget.PlayerView;
import com.fenratia.videoplayer.ui.listener.ICompleteListener;
import com.fenratia.videoplayer.util.PlayerOrientationDetector;
import com.fenratia.videoplayer.util.StringUtil;
import com.fenratia.videoplayer.util.bar.StatusBarUtil;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SRVideoActivity extends AppCompatActivity implements PlayerOrientationDetector.onOrientationChanged {
  private Logs log = new Logs(" SRIJK  " + SRVideoActivity.class.getName());
  private static final String TAG = "SRVideoActivity";
  private PlayerView mPlayerView;
  private IjkSettings mSettings;
  private TextView mToastTextView;
  private TableLayout mHudView;
  private DrawerLayout mDrawerLayout;
  private ViewGroup mRightDrawer;

  private Uri mVideoUri;
  private String mVideoPath;
  private String mVideoTitle;
  /**
   * Holds the long conference id as a decimal string so it can be compared with the broadcast's
   * string "stopConfid" extra. A missing extra becomes "0".
   */
  private String currentConfid = "";
  private Handler mHandler = new Handler();
  private PlayerOrientationDetector myOrientationDetector;

  private boolean mBackPressed;
  /**
   * Static, so it is shared by all instances. `onCreate` sets it and `onDestroy` clears it.
   */
  private static boolean isOpenSRVideoActivity;
  /**
   * 客户端类型
   */
  private int mClientType = -1;
  private boolean isRegisterReceiver=false;
  /**
   * The conference id travels as a long extra under the key "currentConfid" and is read back with
   * `getLongExtra`.
   */
  public static Intent newIntent(Context context, String videoPath,long currentConfid, String videoTitle, int clientType) {
    Intent intent = new Intent(context, SRVideoActivity.class);
    intent.putExtra("videoPath", videoPath);
    intent.putExtra("videoTitle", videoTitle);
    intent.putExtra("mClientType", clientType);
    intent.putExtra("currentConfid", currentConfid);
    return intent;
  }
  /**
   * Static listener set by `intentTo`. It survives a rebuilt instance and is called only when
   * client type 0 finishes playing.
   */
  private static  ICompleteListener ilistener;
  public static void intentTo(Context context, String videoPath,long currentConfid, String videoTitle, int clientType,ICompleteListener iListener) {
    ilistener = iListener;
    context.startActivity(newIntent(context, videoPath,currentConfid, videoTitle, clientType));
  }

  /**
   * The requested `resId` is ignored and the theme depends only on the client type in the intent.
   * 2 gives `LivingThemeTV`; any other value, including a missing extra read as 0, gives
   * `LivingNoActionBarThemeTV`.
   */
  @Override public void setTheme(int resId) {
    Intent intent = getIntent();
    if (intent != null) {
      mClientType = intent.getIntExtra("mClientType", 0);
    }
    if (mClientType == 2) {
      super.setTheme(R.style.LivingThemeTV);
    } else {
      super.setTheme(R.style.LivingNoActionBarThemeTV);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isOpenSRVideoActivity=true;
    if (StringUtil.isPad(this)) {
      //pad不做横竖切换 锁定
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    StatusBarUtil.setImmersiveStatusBar(this, false, Color.BLACK);

    setContentView(R.layout.activity_myvideo);

    mSettings = new IjkSettings(this);
    mVideoPath = getIntent().getStringExtra("videoPath");
    mVideoTitle = getIntent().getStringExtra("videoTitle");
    mClientType = getIntent().getIntExtra("mClientType", 0);
    // A missing or non-long extra yields 0.
    long longConfid = getIntent().getLongExtra("currentConfid", 0);

    try {
      currentConfid = String.valueOf(longConfid);
    }
    catch (Exception e){
      e.printStackTrace();
    }

    Intent intent = getIntent();
    String intentAction = intent.getAction();
    log.E("wwww  wxhintentAction:" + intentAction + " mVideoPath:" + mVideoPath + "    mClientType:" + mClientType + "   currentConfid:" + currentConfid);
    // A VIEW intent's data string replaces the path extra. A SEND intent supplies a stream URI
    // instead. From Ice Cream Sandwich on, that URI is kept as it is.
    if (!TextUtils.isEmpty(intentAction)) {
      if (intentAction.equals("android.intent.action.VIEW")) {
        mVideoPath = intent.getDataString();
      } else if (intentAction.equals("android.intent.action.SEND")) {
        mVideoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        } else {
          // Below Ice Cream Sandwich only android.resource URIs are usable, through their path.
          // Content or unknown schemes finish the activity before any player setup.
          String scheme = mVideoUri.getScheme();
          if (TextUtils.isEmpty(scheme)) {
            log.E("Null unknown scheme\n");
            finish();
            return;
          }
          if (scheme.equals(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
            mVideoPath = mVideoUri.getPath();
          } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            log.E("Can not resolve content below Android-ICS\n");
            finish();
            return;
          } else {
            log.E("Unknown scheme " + scheme + "\n");
            finish();
            return;
          }
        }
      }
    }
    // Native libraries must be loaded before the player view plays. Profiling started here (and
    // again in onRestart) ends in onStop.
    IjkMediaPlayer.loadLibrariesOnce(null);
    // This profiling session is closed by `native_profileEnd` in `onStop`.
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    mPlayerView = (PlayerView) findViewById(R.id.video_view);
    if (mPlayerView != null) {
      mPlayerView.setClientType(mClientType);
    }
    // A path, from the extra or a VIEW intent, takes precedence over a SEND URI. For example, a
    // SEND intent that also carried "videoPath" plays the path.
    if (mVideoPath != null) {
      mPlayerView.setVideoPath(mVideoPath);
    } else if (mVideoUri != null) {
      mPlayerView.setVideoURI(mVideoUri);
    } else {
      log.E("Null Data Source\n");
      // The missing-address toast is shown only for client types 2 and 0. Other types just close.
      if (mClientType == 2 || mClientType == 0) {
        Toast.makeText(this, R.string.live_addr_null, Toast.LENGTH_SHORT).show();
      }
      finish();
      return;
    }
    // Turns a null title into an empty string, so `setTitle` never receives null.
    if (mVideoTitle == null || mVideoTitle.equals("")) {
      mVideoTitle = "";
    }
    mPlayerView.setTitle(mVideoTitle);
    mPlayerView.setOnClickBackButton(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    mPlayerView.start();

    // Registering after `start` lets the manager's back handling and release in `onStop` act on
    // this view.
    PlayerManager.instance()
        .setCurrentVideoPlayer(mPlayerView);
    // For a non-zero client type, the back press is posted on `mHandler` 3000 ms later, and
    // `onDestroy` removes it if the activity dies first. Type 0 goes back at once and then
    // notifies the listener.
    mPlayerView.setOnPlayCompleteListener(new PlayerView.CompleteListener() {
      @Override public void onPlayComplete() {
        if (mClientType != 0) {
          mHandler.postDelayed(new Runnable() {
            @Override public void run() {
              onBackPressed();
            }
          }, 3000L);
        } else {
          onBackPressed();
          if(ilistener!=null)ilistener.onKnow();
        }
      }
    });

    registerReceiver();
  }

  @Override public void onBackPressed() {
    // The view gets the press first. The log two lines down also calls `onBackPressd`, so the
    // manager receives it twice per press before the check. The activity closes only if the second
    // call returns false.
    mPlayerView.onBackPressed();
    log.E("onBackPressed 555555555");
    log.E("onBackPressed 555555555  :::::"+PlayerManager.instance().onBackPressd());
    log.E("onBackPressed 666666666");
    if (PlayerManager.instance().onBackPressd()) {
      log.E("onBackPressed 4444");

      return;
    }
    super.onBackPressed();
  }

  @Override public void finish() {
    super.finish();
    log.E("finish 1111");
  }

  @Override protected void onStop() {
    super.onStop();
    log.E("onStop 555555555");
    // Releasing here and ending the profiling session pairs with the start and
    // `native_profileBegin` in `onCreate` or `onRestart`.
    PlayerManager.instance().releaseVideoPlayer();
    IjkMediaPlayer.native_profileEnd();
  }

  /**
   * onStop released the player, so coming back opens the address again and makes the view current,
   * as onCreate does.
   */
  @Override protected void onRestart() {
    super.onRestart();
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    mPlayerView.start();
    PlayerManager.instance().setCurrentVideoPlayer(mPlayerView);
  }

  private void registerReceiver() {
    // The filter carries only the "LiveStatusChangeStop" action. The flag lets `onDestroy`
    // unregister exactly once, since unregistering a receiver that is not registered throws
    // `IllegalArgumentException`.
    final IntentFilter mWifiFilter = new IntentFilter();
    mWifiFilter.addAction("LiveStatusChangeStop");//直播状态发生变化退出
    registerReceiver(mReceiver, mWifiFilter);
    isRegisterReceiver=true;
  }

  /**
   * 直播状态变化广播
   */
  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      String action = intent.getAction();
      log.E("BroadcastReceiver......PlayerView.........action:" + action + "    mClientType:" + mClientType);
      if (action.equals("LiveStatusChangeStop")) {

        String cfid = intent.getStringExtra("stopConfid");
        log.E("BroadcastReceiver.....PlayerView..........000000000000000...... mClientType:" + mClientType + "   confid:" + cfid + "   currentConfid:" + currentConfid);
        // Both ids must be non-empty and equal. Example: `currentConfid` "12345" and `stopConfid`
        // "12345" mark playback complete. Type 1 then goes back after 3 s, and type 0 opens the
        // completion dialog instead.
        if (!StringUtil.isEmptyOrNull(currentConfid) && !StringUtil.isEmptyOrNull(cfid)) {
          if (currentConfid.equals(cfid)) {
            log.E("LivingDetailFragment....onPlayComplete..0000.");
            if (mPlayerView != null) {
              mPlayerView.onPlayComplete();
            }
            if (mClientType != 0) {
              mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                  log.E("BroadcastReceiver.....PlayerView..........onBackPressed");
                  onBackPressed();
                }
              }, 3000L);
            } else {
              log.E("BroadcastReceiver.....PlayerView..........onOpenCompleteDialog");
              if (mPlayerView == null) return;
              mPlayerView.onOpenCompleteDialog();
            }
          }
        }
      }

    }
  };

  @Override protected void onDestroy() {
    super.onDestroy();
    log.E("onDestroy  00000");
    // Cleared before unregistering, so a second pass through this method would not unregister
    // again.
    if (mReceiver != null && isRegisterReceiver) {
      isRegisterReceiver=false;
      unregisterReceiver(mReceiver);
    }
    if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    // A turn of the screen rebuilds the player, which still reports to the same listener.
    if (isFinishing()) ilistener = null;
    isOpenSRVideoActivity=false;
    //pad do not use sensor
    if (!StringUtil.isPad(SRVideoActivity.this)) {
      // The detector is created only on phones in `onStart`, so it can still be null here.
      // Removing its callback breaks the link back to this activity.
      if (myOrientationDetector == null) return;
      if (myOrientationDetector.canDetectOrientation()) {
        myOrientationDetector.disable();
      }
      myOrientationDetector.removeOnOrientationChanged();
      myOrientationDetector = null;
    }
  }

  @Override protected void onStart() {
    super.onStart();
    //pad do not use sensor
    if (!StringUtil.isPad(this)) {
      // Created once on the first start and reused after restarts. It is enabled in both `onStart`
      // and `onResume` and disabled in `onPause`.
      if (myOrientationDetector == null) {
        myOrientationDetector = new PlayerOrientationDetector(this, this);
      }
      if (myOrientationDetector.canDetectOrientation()) {
        myOrientationDetector.enable();
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    //pad do not use sensor
    if (!StringUtil.isPad(this)) {
      if (myOrientationDetector == null) return;
      if (myOrientationDetector.canDetectOrientation()) {
        myOrientationDetector.enable();
      }
    }
  }

  protected void onPause() {
    super.onPause();
    //pad do not use sensor
    if (!StringUtil.isPad(this)) {
      if (myOrientationDetector == null) return;
      if (myOrientationDetector.canDetectOrientation()) {
        myOrientationDetector.disable();
      }
    }
  }

  /**
   * Called by the detector with the new orientation, which the player uses to update its layout.
   */
  @Override public void onScreenChange(int currentOrientation) {
    if (mPlayerView != null) {
      mPlayerView.updateConfigurationChanged(currentOrientation);
    }
  }
  /**
   * Reports the shared open flag that `onCreate` sets and `onDestroy` clears.
   */
  public static boolean isOpenSRVideoActivity() {
    return isOpenSRVideoActivity;
  }
}
