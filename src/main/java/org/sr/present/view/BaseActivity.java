/*
 * Base for the app's activities. onCreate runs a fixed setup and then calls the IBaseActivity
 * hooks getLayoutId, attachView, initView, initData and initListener in that order, so subclasses
 * only fill in those hooks. It registers the activity with BaseAppManager, with network and sensor
 * observers and optionally with EventBus; onDestroy undoes each registration. It also applies the
 * chosen app language and pins the font scale to 1, so text size ignores the system setting.
 */
package org.sr.present.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.ui.BaseAppManager;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.receiver.NetChangeObserver;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;
import com.fenratia.galmevel.base.util.receiver.SensorEventObserver;
import com.fenratia.galmevel.base.util.receiver.SensorEventReceiver;

import org.sr.skin.SkinBaseActivity;
import org.greenrobot.eventbus.EventBus;
import org.fenratia.huijian.hd.basemodule.statusbarutil.StatusBarUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public abstract class BaseActivity extends SkinBaseActivity implements IBaseActivity {

    /**
     * Set to this during onCreate and null before that.
     */
    protected Context mContext;

    /**
     * Forwards network events to onNetworkConnected and onNetworkDisConnected; unregistered and
     * cleared in onDestroy.
     */
    protected NetChangeObserver mNetChangeObserver=null;

    private SensorEventObserver mSensorEventObserver=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The interface's onCreate hook runs before super.onCreate, so a subclass can act before
        // the window and the skin base class initialise.
        onCreate();
        super.onCreate(savedInstanceState);


        // Box devices get no title bar and full screen. requestWindowFeature must come before
        // setContentView below, or Android throws.
        if(PlatFormTypeUtil.isBox()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (isRequestLandScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        StatusBarUtil.setImmersiveStatusBar(this, isStatusDark(), setStatusColor());

        mContext = this;
        BaseAppManager.getInstance().addActivity(this);
        SensorEventRealization();
        netChangeRealization();
        setContentView(getLayoutId());
        attachView();
        // Registered after the content view exists and before initView and initData, so events
        // posted during initialisation reach this activity. EventBus rejects a subscriber class
        // with no @Subscribe methods, so only subclasses that declare them should return true.
        if (isRegisterEventBus()){
            EventBus.getDefault().register(this);//注册eventBus
        }
        initView();
        initData();
        initListener();
    }

    protected void netChangeRealization() {
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetBean type) {
                super.onNetConnected(type);
                BaseActivity.this.onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                BaseActivity.this.onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    protected void SensorEventRealization() {
        mSensorEventObserver = new SensorEventObserver() {
            @Override
            public void onSensorEvent(boolean mIsNear) {
                super.onSensorEvent(mIsNear);
                BaseActivity.this.onSensorEventChange(mIsNear);
            }
        };
        SensorEventReceiver.registerObserver(mSensorEventObserver);
    }

    @Override
    public boolean isRequestLandScreen() {
        // Landscape is forced on tablets and box devices.
        return CommonUtils.isPad() || PlatFormTypeUtil.isBox();
    }


    @Override
    public boolean isNetworkSate() {
        return NetStateReceiver.isNetworkAvailable();
    }

    @Override
    public NetBean getNetType() {
        return NetStateReceiver.getNetType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseAppManager.getInstance().removeActivity(this);
        if (mSensorEventObserver!=null){
            SensorEventReceiver.removeRegisterObserver(mSensorEventObserver);
            mSensorEventObserver =null;
        }
        if (mNetChangeObserver!=null){
            NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
            mNetChangeObserver =null;
        }
        // Checking isRegistered keeps unregister from throwing if registration never happened.
        if (isRegisterEventBus()) {
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);//取消注册eventBus
            }
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Keeps only the override's uiMode and takes every other field from the base context's
            // current configuration.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.e("BaseActivity", "attachBaseContext()");
        // Wraps the incoming context with the chosen language before the framework uses it.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContextX(newBase));
        MultiLanguageUtil.getInstance().setConfiguration(newBase);
    }


    /**
     * 界面初始化操作
     */
    protected void attachView() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources() is called for its side effect of resetting a non-default font scale.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1 is replaced by a default configuration, so a system font
        // size of 1.3 still renders text at scale 1.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*********************************************以下是抽象类的功能***********************************/
    @Override
    public boolean isStatusDark() {
        return false;
    }

    @Override
    public int setStatusColor() {
        return 0;
    }
}
