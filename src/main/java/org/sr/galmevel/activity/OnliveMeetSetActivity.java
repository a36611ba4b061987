/*
 * Runs the live-broadcast meeting setup screen. initView makes the window full size, sets up the
 * title and wires the onBtnLive button. initData reads meeting details from the intent extras and
 * hands them, with the root view, to the shared BaseOnliveViewImpl instance that owns the form. A
 * tap on the live button asks that instance to start the broadcast and closes the screen only on
 * success. onDestroy clears the instance and drops the reference, and a "finish" event also closes
 * the screen.
 */
package org.sr.galmevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.view.live.BaseOnliveViewImpl;
import org.sr.galmevel.view.live.IBaseOnliveView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * 直播会议设置界面
 */
public class OnliveMeetSetActivity extends BaseActivity implements View.OnClickListener {

    SRLog log = new SRLog(OnliveMeetSetActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Obtained from BaseOnliveViewImpl.getInstance in initData. It may be null, so most uses check
     * it first.
     */
    private IBaseOnliveView baseOnliveViewImpl;

    /**
     * These defaults are kept only when there are no extras. Bundle.getString returns null for a
     * missing key, so the strings can become null, while chairUserId falls back to 0.
     */
    private String masterName = "";
    private String subject = "";
    private String userName = "";
    private boolean isRecordState = false;
    private int chairUserId = 0;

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
        return R.layout.galmevel_onlive_layout;
    }

    @Override
    public void initView() {
        // Stretches the window to fill the screen in both directions, overriding whatever size the
        // theme gives it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        findTitleView();
        findViewById(R.id.onBtnLive).setOnClickListener(this);
    }

    private void findTitleView() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_layout).findViewById(R.id.rightLayout);

        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText(getResources().getString(R.string.galmevel_onlive_meeting));
        tvContent.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        TextView tvBtn = (TextView) findViewById(R.id.title_layout).findViewById(R.id.tvBtn);
        tvBtn.setVisibility(View.GONE);
        // The back layout gets its own listener that only finishes, so a tap here does not reach
        // the backLayout branch in onClick.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                subject = bundle.getString("subject");
                masterName = bundle.getString("masterName");
                userName = bundle.getString("userName");
                isRecordState = bundle.getBoolean("recordState", false);
                chairUserId = bundle.getInt("chairUserId");
            }
        }
        // The first child of the content frame is the root of the inflated layout. findview
        // searches it for the form widgets.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        baseOnliveViewImpl = BaseOnliveViewImpl.getInstance();
        if (baseOnliveViewImpl != null) {
            // init receives the meeting data first, then findview binds the widgets, with this
            // activity passed as the listener.
            baseOnliveViewImpl.init(OnliveMeetSetActivity.this, masterName, subject, userName, isRecordState, chairUserId);
            baseOnliveViewImpl.findview(rootView, OnliveMeetSetActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.backLayout) {
                SystemUtils.hideKeyboard(this);
                if (baseOnliveViewImpl != null) {
                    baseOnliveViewImpl.disableEditViewFocusable();
                }
                finish();
                return;
            }
            if (v.getId() == R.id.onBtnLive || v.getId() == R.id.tvBtn) {
                // onLive reports whether the broadcast was started. On false the screen stays open
                // and nothing else happens. If baseOnliveViewImpl is null here, the exception is
                // caught below.
                boolean isSuccess = baseOnliveViewImpl.onLive(this);
                log.E("OnliveMeetSetActivity....onConfigurationChanged....isSuccess:" + isSuccess);
                if (isSuccess) {
                    // Hides the keyboard and removes focus from the edit fields before closing,
                    // the same steps as the back branch above.
                    SystemUtils.hideKeyboard(this);
                    if (baseOnliveViewImpl != null) {
                        baseOnliveViewImpl.disableEditViewFocusable();
                    }
                    finish();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearData();
    }

    private void clearData() {
        // overridePendingTransition(0, 0) suppresses the exit animation.
        overridePendingTransition(0, 0);
        if (baseOnliveViewImpl != null) {
            baseOnliveViewImpl.clear();
        }
        // Dropping the reference makes later onConfigurationChanged calls skip the cleared
        // instance.
        baseOnliveViewImpl = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (baseOnliveViewImpl != null) {
            baseOnliveViewImpl.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Reacts only to the "finish" endpoint under the message handle. The isFinishing check avoids
     * finishing twice. Exceptions, such as from a null handle, are printed and ignored.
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
