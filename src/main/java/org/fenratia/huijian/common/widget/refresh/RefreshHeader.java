/*
 * A pull-to-refresh header view that shows a status text and a loading icon, and implements
 * IRefresh so a refresh layout can drive it through reset, pull, refreshing, complete and position
 * callbacks. The constructor inflates the layout and picks colours and the icon drawable by
 * whether the device is a pad. One shared rotation animation is started when pulling or refreshing
 * and cleared on reset or completion. onPositionChange changes the text only when the pull
 * distance crosses a threshold while the user is still touching.
 */
package org.fenratia.huijian.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;

/**
 * 刷新组件
 *
 */

public class RefreshHeader extends FrameLayout implements IRefresh {

    SRLog log = new SRLog("XXXXXXXVV:RefreshLayout____RefreshHeader:", 5);

    private TextView textView;
    private ImageView loadingIcon;
    /**
     * Loaded once in the constructor and reused by every startAnimation call.
     */
    private Animation rotate_infinite;

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotate_infinite = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        inflate(context, R.layout.refresh_header_layout, this);
        // The lookups must come after inflate, because the child views exist only once the layout
        // is inflated into this view.
        textView = (TextView) findViewById(org.sr.skin.R.id.content);
        loadingIcon = (ImageView) findViewById(R.id.loadingIcon);
        if(CommonUtils.isPad()){
            textView.setTextColor(getResources().getColor(R.color.app_color_7C85A0));
            loadingIcon.setImageDrawable(getResources().getDrawable(R.drawable.pad_pull_loading_anim));
            // On pads the icon is forced to 30 by 30, which the LayoutParams constructor takes as
            // pixels.
            LinearLayout.LayoutParams parm=new LinearLayout.LayoutParams(30, 30);
            loadingIcon.setLayoutParams(parm);
        }else{
            textView.setTextColor(getResources().getColor(R.color.app_color_ffffff));
            loadingIcon.setImageDrawable(getResources().getDrawable(R.drawable.sr_pull_loading_anim));
        }

    }

    public RefreshHeader(Context context) {
        this(context, null);
    }

    @Override
    public void reset() {
        //view处于未被拉出状态或者已经刷新完成要去除相关动画和文字
        log.E("RefreshHeader...SRVideoActivity...恢复初始状态....clearAnimation..");
        // Restores the pull prompt and leaves the icon visible but still, since complete may have
        // hidden it.
        textView.setText(getResources().getText(R.string.m_header_pull_refresh));
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();//清除动画
    }

    @Override
    public void pull() {
        //视图下拉的时候
        log.E("RefreshHeader......SRVideoActivity.....下拉刷新....startAnimation...");
        textView.setText(getResources().getText(R.string.m_header_pull_refresh));
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.startAnimation(rotate_infinite);
    }

    @Override
    public void refreshing() {
        //释放刷新开始刷新
        log.E("RefreshHeader...SRVideoActivity...刷新中.....startAnimation.");
        // The text is left as it is, so the last prompt set by onPositionChange stays shown during
        // refreshing.
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.startAnimation(rotate_infinite);
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        // 当在下拉状态且手没松开的时候才有头部变化
        log.E("RefreshHeader...SRVideoActivity...刷新......currentPos："+currentPos+"  lastPos:"+lastPos+"  refreshPos:"+refreshPos+"  isTouch:"+isTouch+"  state:"+state);
        // Both branches compare the last and current positions, so each fires once per crossing.
        // With refreshPos 100, moving from 100 to 95 crosses back below 100; moving from 185 to
        // 192 crosses the 2 * 100 - 10 = 190 release threshold.
        if (currentPos < refreshPos && lastPos >= refreshPos) {
            //此时由当前视图由刷新视图变成已经拉出一点距离了
            if (isTouch && state == State.PULL) {
                log.E("RefreshHeader..SRVideoActivity....下拉刷新....startAnimation..");
                textView.setText(getResources().getText(R.string.m_header_pull_refresh));
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.startAnimation(rotate_infinite);
            }
        } else if (currentPos > refreshPos * 2 - 10 && lastPos <= refreshPos * 2 - 10) {
            //此时由上一个页面还在没有刷新到当前在刷新的阶段了
            if (isTouch && state == State.PULL) {
                log.E("RefreshHeader...SRVideoActivity...松开刷新..startAnimation....");
                textView.setText(getResources().getText(R.string.m_header_pull_over));
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.startAnimation(rotate_infinite);
            }
        }
    }

    @Override
    public void complete(boolean isRefreshCompleted) {
        // False means the refresh failed, so the failure text is shown instead of the completed
        // text.
        if (!isRefreshCompleted) {
            //视图刷新完成了，并且需要提示刷新失败
            textView.setText(getResources().getText(R.string.m_refresh_fail));
        } else {
            //视图加载完成了，没有提示刷新失败
            textView.setText(getResources().getText(R.string.m_header_completed));
        }
        log.E("RefreshHeader...SRVideoActivity...刷新完成..clearAnimation....");
        // GONE hides the icon after its rotation stops; reset, pull and refreshing make it visible
        // again.
        loadingIcon.setVisibility(View.GONE);
        loadingIcon.clearAnimation();
    }
}
