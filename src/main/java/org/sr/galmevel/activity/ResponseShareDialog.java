package org.sr.galmevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Timer;
import java.util.TimerTask;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * Asks whether to agree to a user's share request. It counts down from the "time" extra and
 * refuses once the count reaches 0. State is static so isFinish() can close the open dialog from
 * elsewhere.
 */
public class ResponseShareDialog extends SRBaseActivity {
    private String msg;
    private final static SRLog log = new SRLog(ResponseShareDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Ensures at most one reply per dialog. Reset in onDestroy for the next instance.
     */
    private static boolean isHandle=false;
    private static Activity activity;
    private static Timer mTimer;
    private static int mTime = 10;
    private int mUserId = 0;
    private static final int DISMISS_DIALOG = 100;
    private static TimerTask timerTask;

    /**
     * Returns true if no dialog exists or it is already closing. Otherwise it marks the dialog
     * handled and closes it, so no reply is sent, not even the refusal from onDestroy, and returns
     * false.
     */
    public static boolean isFinish(){
        if(activity==null){
            return true;
        }
        boolean finish= activity.isFinishing();
        if(!finish){
            isHandle=true;
            mTime=0;
            activity.finish();
            cancelTimer();
        }
        return finish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.E("ResponseShareDialog....onCreate.......");
        EventBus.getDefault().register(this);
        // Static reference used by isFinish(). Cleared in onDestroy.
        activity = this;
        Window window = getWindow();
        // Lets the dialog appear over the lock screen and wake the display.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.galmevel_simple_double_dialog);
        updateActivityWH(window);
        Intent intent = getIntent();
        if (intent!=null) {
            msg = intent.getStringExtra("message");
            // The timer ticks at 0 s, 1 s, 2 s… and decrements first. With time 10, the tenth tick
            // (about 9 s in) posts 0 and triggers the refusal. With time missing (0), the first
            // tick posts -1 and refuses immediately.
            mTime=intent.getIntExtra("time",0);
            mUserId=intent.getIntExtra("userId", 0);
        }
        log.E("ResponseShareDialog....onCreate....... mTime:"+ mTime+"  mUserId:"+mUserId +"  msg:"+msg);
        init();
    }

    private void init(){
         TextView mText = findViewById(R.id.show_txt);
         Button mCancel = findViewById(R.id.btn_cancel);
         Button mSure = findViewById(R.id.btn_sure);
        mCancel.setOnClickListener(new clickListener());
        mSure.setOnClickListener(new clickListener());
        // The "message" extra must be present, because contains() is called on it.
        if(msg.contains(getResources().getString(R.string.galmevel_reply_share))){
            mCancel.setText(getResources().getString(R.string.galmevel_refused));
            mSure.setText(getResources().getString(R.string.galmevel_agree_to_share));
        }else {
            mCancel.setText(getResources().getString(R.string.galmevel_cancel));
            mSure.setText(getResources().getString(R.string.galmevel_sure));
        }
        mText.setText(msg);
        binderTimer();
    }

    /**
     * Any previous timer is cancelled first, so only one countdown drives the shared static mTime.
     * Ticks run on the Timer thread and reach the UI thread through mHandler.
     */
    private void binderTimer(){
        cancelTimer();
        mTimer = new Timer();
        timerTask=new TimerTask() {
            @Override
            public void run() {
                mTime--;
                Message msg = mHandler.obtainMessage();
                msg.what = DISMISS_DIALOG;
                msg.arg1 = mTime;
                mHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(timerTask,0, 1000);
    }

    /**
     * Starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK. A null context
     * is ignored.
     */
    public static void startActivity(Context context,String message,int time,int userId) {
        if (context == null) {
            return;
        }
        Intent activity = new Intent(context.getApplicationContext(), ResponseShareDialog.class);
        activity.putExtra("message", message);
        activity.putExtra("time", time);
        activity.putExtra("userId",userId);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(activity);
    }

    /**
     * Can be called repeatedly; once the fields are null, later calls do nothing.
     */
    private static void cancelTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer.purge();
            mTimer=null;
        }
        if(timerTask!=null) {
            timerTask.cancel();
            timerTask=null;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If the dialog is destroyed before any reply, a refusal is sent first. The static state is
     * then reset so the next dialog starts unhandled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!isHandle){
            log.E("ResponseShareDialog........onDestroy..异常退出，还未处理呢....");
            refusedResponseShare ();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        log.E("ResponseShareDialog........onDestroy.." +isFinishing()+"  mTime:"+mTime);
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler=null;
        cancelTimer();
         isHandle=false;
        activity=null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateActivityWH(getWindow());
    }

    public void updateActivityWH(Window window) {
        if (!PlatFormTypeUtil.isBox()) {
            if(CommonUtils.isPad()) {
                WindowManager.LayoutParams params = ToolsVideoUtil.getPadAlertDialogWH(this, window.getAttributes());
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.6f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置的框外的区域是否模糊
                setFinishOnTouchOutside(false);
            }else{
                WindowManager.LayoutParams params = ToolsVideoUtil.getMobileAlertDialogWH(this, window.getAttributes());
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.3f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置的框外的区域是否模糊
                setFinishOnTouchOutside(false);
            }
        }
    }

    /**
     * Every tick at or below 0 calls refusedResponseShare, but isHandle lets only the first one
     * send a reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==DISMISS_DIALOG){
                if(msg.arg1<=0){
                    log.E("ResponseShareDialog......10秒超时未处理的,默认做”拒绝”处理................");
                    refusedResponseShare ();
                }
            }
        }
    };

    /**
     * Sends a refusal at most once per dialog.
     */
    private void refusedResponseShare(){
        log.E("ResponseShareDialog.............拒绝....mTime:"+mTime+"   isHandle:"+isHandle);
        if(isHandle){
            return;
        }
        isHandle=true;
        onfinish(mUserId, false);
    }

    /**
     * The countdown is stopped before replying so no further ticks arrive. The reply goes to the
     * presenter, "reply_apply_sharing" is posted with the agree flag, and the dialog closes.
     */
    private void onfinish(int userId, boolean isAgree) {
        mTime=0;
        cancelTimer();
        SRVideoPresenter.getInstance().rspUserShareApply(userId, isAgree);
        EventBusHander.getInstance().handMessageEvent("reply_apply_sharing", isAgree);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            int handleid = -1;
            switch (handle) {
                case "sr:huijian:event:message":
                    handleid = 0;
                    break;
            }
            if (handleid == 0) {
                switch (endpoint) {
                    // Refuses the presenter's current request ID if it is non-zero. isHandle stays
                    // false here, so onDestroy also sends a refusal for mUserId.
                    case "share_dialog_close":
                        log.E("share_dialog_close  00000000000");
                        if(SRVideoPresenter.getInstance().getRequestId() != 0) {
                            log.E("share_dialog_close  11111111111111");
                            SRVideoPresenter.getInstance().rspUserShareApply(SRVideoPresenter.getInstance().getRequestId(), false);
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    case "show_label_screen_share_request":
                        refusedResponseShare();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Agree and refuse share the isHandle guard, so repeated taps send only one reply.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v.getId() ==  R.id.btn_sure){
                log.E("ResponseShareDialog.............同意....mTime:"+mTime+"   isHandle:"+isHandle);
                if(isHandle){
                    return;
                }
                isHandle=true;
                onfinish(mUserId, true);
            }else if(v.getId() == R.id.btn_cancel){
                refusedResponseShare ();
            }
        }
    }
}
