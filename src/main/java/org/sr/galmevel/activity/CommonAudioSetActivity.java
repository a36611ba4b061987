/*
 * Hosts the "more settings" screen. initView builds the title bar, adds a CommonAudioSetView into
 * share_set_layout, and wires two buttons that change the app skin. Configuration changes and
 * onDestroy are forwarded to that view. A "finish" endpoint on the event bus closes the screen.
 */
package org.sr.galmevel.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.view.BaseActivity;
import org.sr.skin.SkinCallBack;
import org.sr.skin.SkinManager;
import org.sr.skin.SkinStrategy;
import org.sr.galmevel.R;
import org.sr.galmevel.view.audio.CommonAudioSetView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

/**
 * 更多设置 界面
 */
public class CommonAudioSetActivity extends BaseActivity implements View.OnClickListener {


    SRLog log = new SRLog(CommonAudioSetActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Created in initView. The null checks in onConfigurationChanged and onDestroy cover calls
     * that arrive before it exists.
     */
    private CommonAudioSetView audioSetView;
    /**
     * Skin buttons, both routed to this activity's onClick.
     */
    private Button mChangeSkin, mDefaultSkin;


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void onSensorEventChange(boolean isRotation) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_activity_common_audio_set;
    }

    @Override
    public void initView() {
        // The title is set up before the settings view is added to its container.
        findTitleView();
        LinearLayout audioLayout = (LinearLayout) findViewById(R.id.share_set_layout);
        audioSetView = new CommonAudioSetView();
        audioLayout.addView(audioSetView.onCreateView(this));

        LinearLayout mToolLayout = (LinearLayout) findViewById(R.id.share_set_window_layout);

        mChangeSkin = (Button) findViewById(R.id.change_skin);

        mDefaultSkin = (Button) findViewById(R.id.default_skin);
        mChangeSkin.setOnClickListener(CommonAudioSetActivity.this);
        mDefaultSkin.setOnClickListener(this);
    }

    private void findTitleView() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.rightLayout);

        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText(getResources().getString(R.string.galmevel_more_set));
        tvContent.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        // Back only finishes the activity; it does not go through onClick and does not hide the
        // keyboard.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (audioSetView != null) {
            // Forwards rotation and other configuration changes so the embedded view can adjust
            // its own layout.
            audioSetView.onConfigurationChanged(newConfig);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioSetView != null) {
            audioSetView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_skin) {
            try {
                // Loads the "theme1.skin" file with the SD-card strategy. The callback only logs
                // start, success and failure, so a failed load leaves the current skin and shows
                // nothing to the user. Exceptions thrown at once are caught and logged with their
                // message.
                SkinManager.loadSkin("theme1.skin", SkinStrategy.SKIN_LOAD_SDCARD, new SkinCallBack() {

                    @Override
                    public void onStart() {
                        log.E("Skin开始换肤");
                    }

                    @Override
                    public void onSuccess() {
                        log.E("Skin换肤成功");
                    }

                    @Override
                    public void onFailed(String arg0) {
                        log.E("Skin换肤失败");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                log.E(e.getMessage() + "换肤出问题了");
            }
        } else if (id == R.id.default_skin) {
            // Switches back to the built-in default skin.
            SkinManager.setDefaultSkin();

        }
    }

    /**
     * Reacts only to the "finish" endpoint under the message handle. The isFinishing check skips a
     * second finish when the screen is already closing. A null handle throws inside the try and is
     * only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            if (handle.equals("sr:huijian:event:message")) {
                switch (endpoint) {
                    case "finish":
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
