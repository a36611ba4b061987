/*
 * Full-screen activity shown while a room connection is being restored. It plays a loading
 * animation, offers only an exit button and ignores the back key. The shared flag
 * PaasUiConfigure.isReconnectRoomDialog is set true on launch, creation and layout selection, and
 * cleared in finish and onDestroy, so other code can tell whether the screen is up. The screen
 * closes when the user presses exit, which posts an "exit_reconnect" event once it is destroyed.
 * It also closes when an EventBus message with endpoint "finish" or "exit_reconnect_view" arrives.
 * The layout depends on box versus mobile and on orientation, and on mobile it is rebuilt on
 * rotation.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ReconnectRoomDialog extends BaseActivity {
    SRLog log = new SRLog(ReconnectRoomDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * A null or finishing caller starts nothing and leaves the flag untouched. The flag is set
     * right after startActivity, so it reads true before the new activity has been created.
     */
    public static void startActivity(Activity context) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, ReconnectRoomDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            PaasUiConfigure.isReconnectRoomDialog = true;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onSensorEventChange(boolean isEable) {

    }
    @Override
    public void onCreate() {
        log.E("ReconnectRoomDialog::onCreate.....");
        PaasUiConfigure.isReconnectRoomDialog = true;
        // The enter transition uses the same popup animations that finish uses for leaving.
        this.overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
    }

    @Override
    public int getLayoutId() {
        PaasUiConfigure.isReconnectRoomDialog = true;
        // Box platforms always get the TV layout, whatever the orientation. Any orientation other
        // than landscape, including an undefined one, falls back to the portrait layout.
        if (PlatFormTypeUtil.isBox()) {
            return R.layout.galmevel_tv_reconnect_meet_layout;
        }
        Configuration cf = getResources().getConfiguration(); //获取设置的配置信息
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.galmevel_reconnect_meet_land_layout;
        } else if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return R.layout.galmevel_reconnect_meet_port_layout;
        }
        return R.layout.galmevel_reconnect_meet_port_layout;
    }

    @Override
    public void initView() {
        // The window is stretched to MATCH_PARENT in both directions before the views are bound.
        updateActivityWH();
        findView();
    }

    private void findView() {
        ImageView reconnectLoadImg = (ImageView) findViewById(R.id.reconnect_load_img);
        TextView loadTxt = (TextView) findViewById(R.id.load_txt);
        Button onExit = (Button) findViewById(R.id.onExit);
        // The animation starts each time findView runs, which includes again after a mobile
        // rotation when the views are new.
        SRVideoPubUntil.getInstance().startLoadingAnimation(EnContext.get(), reconnectLoadImg);
        onExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks an exit the user chose, so that onDestroy posts exit_reconnect. A close
                // triggered by an event leaves this false and posts nothing.
                isHandle = true;
                ReconnectRoomDialog.this.finish();
            }
        });
    }

    private boolean isHandle = false;

    @Override
    public void finish() {
        super.finish();
        log.E("onChannelFailover::ReconnectRoomDialog....finish");
        this.overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
        // Clearing the flag here drops it as soon as finish is requested, before onDestroy runs.
        PaasUiConfigure.isReconnectRoomDialog = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.E("onChannelFailover::ReconnectRoomDialog....onDestroy");
        PaasUiConfigure.isReconnectRoomDialog = false;
        // The event is posted after super.onDestroy, and isHandle is reset afterwards so the event
        // is posted at most once per instance.
        if (isHandle) {
            EventBusHander.getInstance().handMessageEvent("exit_reconnect", "");
        }
        isHandle = false;
    }

    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (null == event)
            return;
        try {
            // Other handles and endpoints are ignored. The isFinishing check keeps a second
            // message from calling finish twice. Exceptions thrown while handling are printed and
            // swallowed.
            switch (event.getHandle()) {
                case "sr:huijian:event:message":
                    switch (event.getEndpoint()) {
                        case "finish":
                        case "exit_reconnect_view":
                            log.E("ReconnectRoomDialog.......finish_view....isFinishing=" + isFinishing());
                            if (!isFinishing()) {
                                finish();
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateActivityWH();
        // Only mobile reloads the layout on rotation. On other platforms only the window size is
        // reapplied. findView then rebinds the new views and restarts the animation.
        if (PlatFormTypeUtil.isMobile()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setContentView(R.layout.galmevel_reconnect_meet_land_layout);
                findView();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.galmevel_reconnect_meet_port_layout);
                findView();
            }
        }
    }

    private void updateActivityWH() {
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取窗口当前的参数值
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        getWindow().setAttributes(lp);
    }

    @Override
    public void initListener() {
    }
}
