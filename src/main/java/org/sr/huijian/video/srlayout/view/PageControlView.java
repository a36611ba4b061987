/*
 * Draws page indicator dots for a ScrollLayout, showing at most five and mapping the current page
 * onto one of them. setScroollLayout registers a listener that updates currentPage and redraws on
 * each screen change, and forwards move and default-position events to SceneModeEvent as true or
 * false. setPageControl rebuilds all dots from scratch on every call and draws none in browse
 * mode, for a single page, or when vertical gliding is past the first page.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.SceneModeEvent;
import org.sr.present.util.PageModeUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.video.srlayout.R;

public class PageControlView extends LinearLayout {

    String TAG = PageControlView.class.getName();
    SRLog log = new SRLog(
            PageControlView.class.getName(), 5);
    /**
     * Total pages and current index, kept in step by setPageControl and the scroll listener.
     */
    private int count = 0;
    private int currentPage = 0;
    private ScrollLayout mScrollLayout;
    private Context context;

    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public PageControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置总个数
     *
     * @param count <br>
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置current索引
     *
     * @param current <br>
     */
    public void setCurrentPage(int current) {
        this.currentPage = current;
    }

    /**
     * 设置总个数
     *
     * @param count <br>
     */
    public void setMoBileInitData(int count, int current) {
        // Needs setScroollLayout to have run first, since mScrollLayout is used here without a
        // null check.
        this.count = count;
        this.currentPage = current;
        mScrollLayout.setMoBileNum(current);
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();

    }


    public int getCurrentScreenIndex() {
        return currentPage;
    }

    /**
     * Replaces the ScrollLayout's listener; page changes redraw the dots and drag state goes to
     * SceneModeEvent.
     */
    public void setScroollLayout(ScrollLayout scroollLayout) {
        this.mScrollLayout = scroollLayout;
        mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int currentIndex) {
                log.E("20201125====分页了==newlayout...changSenceMode....PageControlView.....翻页...onScreenChange..  currentPage:"+currentPage+"  currentIndex:"+currentIndex);
                currentPage = currentIndex;
                setPageControl(count,currentPage);
            }

            @Override
            public void onMoveScreen() {
                SceneModeEvent.getInstance().isMoveSenceMode(true);
            }

            @Override
            public void onDefaultScreen() {
                SceneModeEvent.getInstance().isMoveSenceMode(false);
            }
        });
    }

    public void setPageControl(int count,int currentPage) {
        // In vertical glide mode, any page from 1 on clears the dots and returns before count and
        // currentPage are stored.
        if(BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical && currentPage >=1){
            removeAllViews();
            return;
        }
        if (PageModeUtil.isBrowseMode()){
            removeAllViews();
            return;
        }
        this.count = count;
        this.currentPage = currentPage;

        removeAllViews();
        log.E("newlayout..PageControlView...总共页数count:"+count+"  currentPage: "+currentPage);
        // Zero or one page leaves the indicator empty after removeAllViews.
        if (count <= 1)
            return;
        int showCount;
        if (count > 5) {
            showCount = 5;
        } else {
            showCount = count;
        }
        // 页数超过指示点数量时，把当前页映射到指示点位置
        int rankCurrentIndex = currentPage;
        // Pages 0 to 3 map to their own dot. From page 4 on, a page with at least two pages after
        // it takes the middle dot. Example with count 8: page 5 maps to dot 2, page 6 to dot 3,
        // page 7 to dot 4. Only a page at or beyond count falls to 0.
        if (rankCurrentIndex >= 4) {
            if (rankCurrentIndex > 2 && (count - 1 - rankCurrentIndex) >= 2) {
                rankCurrentIndex = 2;
            } else if (rankCurrentIndex == (count-2)){
                rankCurrentIndex = 3;
            }else if (rankCurrentIndex == (count-1)){
                rankCurrentIndex = 4;
            }else {
                rankCurrentIndex = 0;
            }
        }
        for (int i = 0; i < showCount; i++) {
            ImageView page = new ImageView(context);
            if (i == rankCurrentIndex) {
                page.setImageResource(R.drawable.srlayout_page_icon_selected);
            } else {
                page.setImageResource(R.drawable.srlayout_page_icon_unselected);
            }
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 10 on each side, so adjacent dots are 20 pixels apart.
            params.setMargins(10,0,10,0);//设置间距左上右下
            page.setLayoutParams(params);
            switch (i){
                case 0:
                    // Dot 0 is GONE, taking no space, unless on a box platform or with the voice
                    // scene enabled; it still counts as index 0 for the selection.
                    if (!PlatFormTypeUtil.isBox() && !BaseConfiguration.isOpenVoiceScene) {
                        page.setVisibility(GONE);
                    }
                    break;
            }
            addView(page);
        }
        log.E("PageControlView...PageControlView...总共页数getChildCount:"+getChildCount());
    }

}
