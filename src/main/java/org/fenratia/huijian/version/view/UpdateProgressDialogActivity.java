/*
 * Full-screen activity that shows the download percentage of an app update as text and a progress
 * bar. Its starting intent supplies the initial percent and an updateStatus, and status 2 locks
 * the screen open. After that it follows download_progress events received over EventBus on the
 * main thread. A progress of 0 closes it, as does the background button. While alive it keeps the
 * static VersionConfigure.isFinish flag true, and it sets VersionConfigure.isHome false when it
 * closes itself. It unregisters from EventBus in both finish() and onDestroy(), guarded so the
 * second call does nothing.
 */
package org.fenratia.huijian.version.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.version.R;
import org.fenratia.pub.PubLogUtil;

public class UpdateProgressDialogActivity extends SRBaseActivity implements View.OnClickListener{

    private TextView t_progress_num;
    private ProgressBar progressBar;
    private Button btn_background;
    SRLog log = new SRLog(UpdateProgressDialogActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Percent from 0 to 100, read from the intent extra "download_precent" (default 0) and then
     * replaced by each progress event.
     */
    private int download_precent = 0;
    /**
     * From the intent extra "updateStatus" (default 0); only the value 2 changes behaviour.
     */
    private int updateStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only once; finish() or onDestroy() unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Shared static flag, true from here until onDestroy sets it back to false.
        VersionConfigure.isFinish = true;
        Window window = getWindow();
        // Lets the screen appear over the lock screen, dismiss the keyguard, wake the display and
        // stay on while the download runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Android requires requestWindowFeature before setContentView; called after, it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sr_update_progress_view);

        // Touches outside the window do not close it; only the button, the back key or a progress
        // event of 0 can.
        setFinishOnTouchOutside(false);
        // Makes the window match its parent in both directions, centered.
        updateActivityWH(window);
        Intent intent = getIntent();
        if (intent != null){
            download_precent = intent.getIntExtra("download_precent",0);
            updateStatus = intent.getIntExtra("updateStatus",0);

        }
        PubLogUtil.writeToFile("","UpdateProgressDialogActivity....onCreate....download_precent:"+download_precent+"  updateStatus:"+updateStatus);
        findView();

    }

    private void findView() {
        t_progress_num = (TextView) findViewById(R.id.t_progress_num);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        btn_background = (Button)findViewById(R.id.btn_background);
        btn_background.setOnClickListener(this);
        // status 2 hides the background button and blocks the back key
        if (updateStatus == 2){
            btn_background.setVisibility(View.INVISIBLE);
        }else{
            btn_background.setVisibility(View.VISIBLE);
        }
        // Shows the starting percent at once instead of waiting for the first event.
        setCurrentProgressNum(download_precent);
    }

    /**
     * Writes the number as text, so 42 becomes "42%", and moves the bar to the same value. Either
     * view is skipped while it is still null.
     */
    public void setCurrentProgressNum(int num) {
        if (t_progress_num != null)
        t_progress_num.setText(num + "%");
        if (progressBar != null)
            progressBar.setProgress(num);
    }

    private void updateActivityWH(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_background){
            // Clears the shared isHome flag before closing.
            VersionConfigure.isHome = false;
            UpdateProgressDialogActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (updateStatus != 2){
            super.onBackPressed();
        }

    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        String handle = messageEvent.getHandle();
        String endpint = messageEvent.getEndpoint();
        int progress = messageEvent.getMessageInt();
        try {
            log.E("UpdateProgressDialogActivity.....Event.......handle:"+handle+"  endpint:"+endpint+"  progress:"+progress);
            // A null handle or endpoint makes the string switch throw a NullPointerException,
            // which the catch below prints, so such events are dropped.
            switch (handle) {
                case "sr:huijian:event:message": {
                    switch (endpint) {
                        case "download_progress":
                            download_precent = progress;
                            setCurrentProgressNum(download_precent);
                            // Only a progress of exactly 0 closes the screen; any other value just
                            // updates the display.
                            if (download_precent == 0){
                                VersionConfigure.isHome = false;
                                UpdateProgressDialogActivity.this.finish();
                                PubLogUtil.writeToFile("","UpdateProgressDialogActivity......Event......finish");
                            }

                            break;
                    }
                }
                // Endpoints other than download_progress match no inner case and end here without
                // effect.
                break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Unregistering as soon as finishing starts stops progress events from reaching a closing
        // screen; the check lets onDestroy repeat this harmlessly.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PubLogUtil.writeToFile("","UpdateProgressDialogActivity......finish()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag that onCreate set.
        VersionConfigure.isFinish = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PubLogUtil.writeToFile("","UpdateProgressDialogActivity......onDestroy()");
    }

}
