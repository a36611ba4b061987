/*
 * Hosts the screen-share settings page. initView prepares the title bar, reads the isOtherShare
 * flag from the Intent and inserts the view built by ShareSetView into share_set_layout. The
 * activity takes EventBus messages on the main thread: the finish endpoint closes the page, and
 * update_share_properties with a ShareConfigChange refreshes ShareSetView after reading the
 * current RScreenConfig from SRVideoPresenter. On destroy it releases ShareSetView and clears the
 * container.
 */
package org.sr.galmevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.view.share.ShareSetView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class ShareSetActivity extends BaseActivity{

    SRLog log = new SRLog(ShareSetActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Created in initView and set to null in onDestroy, so every other use checks for null first.
     */
    private ShareSetView mShareSetView;

    /**
     * Read from the launching Intent; it stays false when the extra is absent or the Intent is
     * null.
     */
    private boolean isOtherShare = false;
    private LinearLayout share_set_layout;

    /**
     * All title controls are looked up inside the included R.id.title layout. The center text and
     * right area are removed with GONE, which leaves only the back control and the title text.
     */
    private void findTitleView(){
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout)findViewById(R.id.title).findViewById(R.id.rightLayout);

        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText(getResources().getString(R.string.galmevel_share_set));
        tvContent.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only logs the new orientation; the base class handles the rest of the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log.E("ShareSetActivity....onConfigurationChanged....系统横竖屏切换了..orientation:"+newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Base cleanup runs first. ShareSetView then gets its own onDestroy, the reference is
        // cleared and the container's children are detached. share_set_layout must have been set
        // in initView, or the last line throws.
        super.onDestroy();
        if(null != mShareSetView){
            mShareSetView.onDestroy();
        }
        mShareSetView = null;
        share_set_layout.removeAllViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_share_set_layout;
    }

    @Override
    public void initView() {

        findTitleView();

        share_set_layout = (LinearLayout)findViewById(R.id.share_set_layout);

        Intent intent = getIntent();
        if (intent != null) {
            isOtherShare = intent.getBooleanExtra("isOtherShare", false);
        }

        // An already-held ShareSetView is reused; otherwise one is created. Its onCreateView
        // result is added to the container each time initView runs.
        if (null == mShareSetView) {
            mShareSetView = new ShareSetView();
        }
        share_set_layout.addView(mShareSetView.onCreateView(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        // Only the handle sr:huijian:event:message is acted on; the endpoint then picks the
        // action.
        if(null == event){
            return;
        }
        try{
            String handle = event.getHandle();
            String applyChairState = event.getEndpoint();

            // A null handle or endpoint makes the string switch throw NullPointerException. The
            // catch below prints the stack trace and goes on.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (applyChairState){
                        case "finish":
                            log.E("ShareSetActivity.......finish_view....isFinishing="+isFinishing());
                            // Skipped when the activity is already finishing, so repeated finish
                            // messages are harmless.
                            if(!isFinishing()){
                                finish();
                            }
                            break;
                        case "update_share_properties":
                            Object object = event.getObject();
                            // A missing payload, or one that is not a ShareConfigChange, is
                            // ignored.
                            if(null == object){
                                return;
                            }
                            if(object instanceof ShareConfigChange){
                                ShareConfigChange shareConfigChange = (ShareConfigChange)object;
                                // The config is read fresh from SRVideoPresenter. In all three
                                // branches its values are only logged, and the refresh itself is
                                // done by ShareSetView.updateShareConfig.
                                RScreenConfig mScreenConfig = SRVideoPresenter.getInstance().getShareConfig();
                                log.E("OnRecvConfSharePropertiesChange::ShareSetActivity.......mScreenConfig="+ GsonUtil.gsonString(mScreenConfig));
                                if(null != shareConfigChange && shareConfigChange == ShareConfigChange.SHARE_TIME){
                                    // If no config is available, the log shows the defaults: a
                                    // time limit of 0, no watermark, and Share_ChairAllow for the
                                    // share power.
                                    int shareLimitTimes = 0;
                                    if (mScreenConfig != null) {
                                        shareLimitTimes = mScreenConfig.getShareLimitTimes();
                                    }
                                    log.E("OnRecvConfSharePropertiesChange::ShareSetActivity....修改共享时长...shareLimitTimes="+shareLimitTimes);
                                    if(null != mShareSetView){
                                        mShareSetView.updateShareConfig();
                                    }
                                }else if(null != shareConfigChange && shareConfigChange == ShareConfigChange.SHARE_MARK){
                                    boolean isWaterMark = false;
                                    if (mScreenConfig != null) {
                                        isWaterMark = mScreenConfig.isWaterMark();
                                    }
                                    log.E("OnRecvConfSharePropertiesChange::ShareSetActivity....修改共享水印...isWaterMark:"+isWaterMark);
                                    if(null != mShareSetView){
                                        mShareSetView.updateShareConfig();
                                    }
                                }else if(null != shareConfigChange && shareConfigChange == ShareConfigChange.SHARE_CONFIG){
                                    RConstants.eRScreenSharePower sharePower = RConstants.eRScreenSharePower.Share_ChairAllow;
                                    if(null != mScreenConfig){
                                        sharePower = mScreenConfig.getSharePower();
                                    }
                                    log.E("OnRecvConfSharePropertiesChange::ShareSetActivity....修改配置...sharePower:"+sharePower);
                                    if(null != mShareSetView){
                                        mShareSetView.updateShareConfig();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorEventChange(boolean isLandscape) {

    }

    @Override
    public boolean isRegisterEventBus() {
        // Returns true, unlike the other screens here, so that the @Subscribe handler above can
        // receive messages.
        return true;
    }
}
