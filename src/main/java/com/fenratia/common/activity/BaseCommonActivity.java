/*
 * Base screen for the living module that wraps each subclass layout in a shared title-bar frame
 * styled by client type. setTheme reads app id, token, client type and app name from the launching
 * intent and picks a TV or mobile theme; onCreate then builds the frame and shows the title bar
 * only for the mobile type, and onResume requests landscape where needed. Layouts passed to
 * setContentView land inside the layout_content container, while the title helpers work on views
 * in the frame. It also copies battery values into Config's static fields and offers two bitmap
 * scaling helpers.
 */
package com.fenratia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.common.Config;
import com.fenratia.common.Contant;
import com.fenratia.common.R;
import com.fenratia.common.receiver.BatteryReceiver;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.statusbarutil.StatusBarUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class BaseCommonActivity extends SRBaseActivity implements BatteryReceiver.BatteryListener {
    private final static SRLog log = new SRLog(BaseCommonActivity.class.getName());

    private String mActivityName = "";
    private String mAppId = "";
    private String mToken = "";
    /**
     * Starts as the mobile type; setTheme replaces it from the clientType extra, and onCreate,
     * onResume and the getters all branch on it.
     */
    private int mClientType = Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE;
    private String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before any content view is set, which requestWindowFeature
        // requires.
        if (PlatFormTypeUtil.isTouchEdition() || PlatFormTypeUtil.isTV()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Goes through super so this class's override, which looks up layout_content, is not used
        // before that container exists.
        super.setContentView(R.layout.m_common_base_activity);
        // Pads and other devices get different status bar colours.
        if (CommonUtils.isPad()) {
            StatusBarUtil.setImmersiveStatusBar(this, true, Color.parseColor("#ffffff"));
        } else {
            StatusBarUtil.setImmersiveStatusBar(this, true, Color.parseColor("#e9ebee"));
        }
        // The bar starts hidden and is shown again below only for the mobile type; the left button
        // always triggers back navigation.
        setTitleBarVisible(false);
        setLeftButton("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // mClientType holds the value setTheme read if it has run, otherwise the mobile default;
        // types other than 0 and 2 leave the bar hidden.
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            // 直播TV端没有title的样式
        } else if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE) {
            setTitleBarVisible(true);
            setLeftButtonEnable(true);
            setTitleBarHeight();
            setTitleLineVisible(true);
            if (CommonUtils.isPad()) {
                setTitleBarBgColor(getResources().getColor(R.color.m_white));
            } else {
                setTitleBarBgColor(getResources().getColor(R.color.sr_live_title_color));
            }
            setLeftButtonStyle(R.drawable.live_back_selector);
            setBarTitleStyle(R.style.BTextView_Title_Mobile1);
        }
    }

    /**
     * Each call re-reads the intent extras: a missing clientType falls back to mobile, while
     * missing string extras become null. For client types other than mobile and TV, super.setTheme
     * is never called here.
     */
    @Override
    public void setTheme(int resid) {
        log.E("setTheme() :");
        Intent intent = getIntent();
        if (intent != null) {
            mAppId = intent.getStringExtra(Contant.SRParm.appId);
            mToken = intent.getStringExtra(Contant.SRParm.token);
            mClientType = intent.getIntExtra(Contant.SRParm.clientType, Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE);
            appName = intent.getStringExtra(Contant.SRParm.appName);
        }
        log.E("setTheme() mClientType:" + mClientType + "  mAppId:" + mAppId + "  appName:" + appName);
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            setTvTheme();
        } else if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE) {
            super.setTheme(R.style.AppThemeMobile);
        }
    }

    /**
     * Saved background value 0 uses the default TV theme, 1 to 3 pick their numbered themes, and
     * any other value matches no case and applies none.
     */
    private void setTvTheme() {
        int bgSkinType = MeetingSpUtil.getInstance().getMeetingBackGround(this);
        if (bgSkinType != 0) {
            switch (bgSkinType) {
                case 1:
                    super.setTheme(R.style.AppThemeTVOne);
                    break;
                case 2:
                    super.setTheme(R.style.AppThemeTVTwo);
                    break;
                case 3:
                    super.setTheme(R.style.AppThemeTVThree);
                    break;
            }
        } else {
            super.setTheme(R.style.AppThemeTV);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Orientation is requested before super.onResume so it is in place as the screen resumes.
        setScreenOrientation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared battery values to full and not charging; the receiver is unregistered
        // only if one exists, since unregistering one that was never registered throws.
        Config.QUANAITY = 100;
        Config.QUANAITY_powerType = 0;
        if (mBatteryReceiver != null) {
            unregisterReceiver(mBatteryReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touch-downs no view consumed: hides the focused view's soft keyboard, and
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown forced.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (BaseCommonActivity.this.getCurrentFocus() != null && BaseCommonActivity.this.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(BaseCommonActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Subclass layouts are inflated without a parent and added to layout_content filling both
     * directions, so their root layout params are replaced. The base frame must already be set, as
     * onCreate does, or the container lookup returns null.
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View childView = inflater.inflate(layoutResID, null);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        contentLayout.addView(childView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * TV always requests landscape, skipping the call when it is already requested. On mobile,
     * pads request landscape unless isPadNanOpi is true; phones keep their declared orientation.
     */
    private void setScreenOrientation() {
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE) {
            if (CommonUtils.isPad()) {
                if (!PlatFormTypeUtil.isPadNanOpi()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    /*****
     * 获取终端类型
     *********/
    public int getClientType() {
        return mClientType;
    }

    /*****
     * 获取appId
     *********/
    public String getAppId() {
        return mAppId;
    }

    /*****
     * 获取token
     *********/
    public String getToken() {
        return mToken;
    }

    /*****
     * 获Activity name
     *********/
    public String getActivityName() {
        return mActivityName;
    }

    /*****
     * 获取appName
     *********/
    public String getAppName() {
        return appName;
    }

    /*******************************************
     * 设置title背景颜色
     *****************************************/
    public void setTitleBarBgColor(int color) {
        findViewById(R.id.titleBarLayout).setBackgroundColor(color);
    }

    /*******************************************
     * 设置title是否显示
     *****************************************/
    public void setTitleBarVisible(boolean b) {
        findViewById(R.id.titleBarLayout).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarBg(int bgId) {
        findViewById(R.id.titleBarLayout).setBackgroundResource(bgId);
    }

    /**
     * Applies sr_live_height only when the bar already has layout params; the cast expects the bar
     * to sit inside a LinearLayout.
     */
    public void setTitleBarHeight() {
        View view = findViewById(R.id.titleBarLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {

            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sr_live_height);
            view.setLayoutParams(layoutParams);
        }
    }

    /*******************************************
     * 设置title下是否显示线
     *****************************************/
    public void setTitleLineVisible(boolean b) {
        findViewById(R.id.line).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左边按钮是否显示
     */
    public void setLeftButtonEnable(boolean b) {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左边按钮
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButton(int text, View.OnClickListener listener) {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setOnClickListener(listener);
    }

    /**
     * 设置左边按钮
     */
    public void setLeftButtonStyle(int styleId) {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setImageResource(styleId);
    }

    /**
     * 设置右边按钮是否显示
     */
    public void setRightButtonEnable(boolean b) {
        Button rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右边按钮
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        Button rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮
     */
    public void setRightButton(int text, View.OnClickListener listener) {
        // Here text is a string resource id resolved before display.
        Button rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setText(getResources().getString(text));
        rightButton.setOnClickListener(listener);
    }

    public void setBarTitle(String title) {
        TextView baseTitle = (TextView) findViewById(R.id.base_title);
        baseTitle.setText(title);
    }

    public void setBarTitleStyle(int style) {
        TextView baseTitle = (TextView) findViewById(R.id.base_title);
        baseTitle.setTextAppearance(this, style);
    }

    /*************************
     * 监听电池
     *********************************/

    private BatteryReceiver mBatteryReceiver;

    /**
     * Resets the shared values to full and not charging, then registers for battery-change
     * broadcasts; the third argument limits delivery to broadcasters holding the named permission.
     * The listener is attached after registration.
     */
    private void registerReceiver() {
        Config.QUANAITY = 100;
        Config.QUANAITY_powerType = 0;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new BatteryReceiver();
        registerReceiver(mBatteryReceiver, filter, "org.fenratia.huijian.custom.permission", null);
        mBatteryReceiver.setQuantityListener(this);
    }


    @Override
    public void onBatteryListener(int QUANAITY, int QUANAITY_powerType) {
        log.E("onListener.quantity..QUANAITY:" + QUANAITY + "  : " + Config.QUANAITY + "  powerType:" + QUANAITY_powerType);
        Config.QUANAITY = QUANAITY;
        Config.QUANAITY_powerType = QUANAITY_powerType;
    }

    public Bitmap zoomImg(int iconId, int newWidth, int newHeight) {
        Bitmap bm;
        // Above API 21 the drawable is drawn at its intrinsic size into an ARGB_8888 bitmap, which
        // also handles non-bitmap drawables but needs a positive intrinsic size; older versions
        // decode the resource, which gives null for non-bitmap resources, and then null is
        // returned unscaled.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)// API 22
        {
            Drawable drawable = this.getDrawable(iconId);
            bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bm = BitmapFactory.decodeResource(getResources(), iconId);
        }

        if (bm != null) {
            log.E(" bm isn't null");
            return zoomImg(bm, newWidth, newHeight);
        }
        return null;
    }

    /**
     * Each axis scales independently, so the aspect ratio is not kept: 200x100 to 50x50 gives
     * factors 0.25 and 0.5. The source must be non-null, and the result is a new filtered bitmap.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

}
