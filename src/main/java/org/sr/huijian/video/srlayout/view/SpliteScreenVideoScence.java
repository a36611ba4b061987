/*
 * Inflates one of several split-screen video layouts, chosen by platform, page number and audience
 * role, and hands the result out through getSpliteVideoScence. The View itself only holds that
 * inflated tree; callers attach rootView where it is needed.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.video.srlayout.R;

public class SpliteScreenVideoScence extends View {


    private SRLog log = new SRLog(SpliteScreenVideoScence.class.getName(), BaseAppConfigure.LOG_LEVE);

    private LayoutInflater inflater = null;
    private View rootView = null;
    /**
     * Set only by the three-argument constructor; the XML constructors leave page at 0 and
     * isAudience false.
     */
    private boolean isAudience;
    private int page;

    public SpliteScreenVideoScence(Context context, int page, boolean isAudience) {
        super(context);
        this.page = page;
        this.isAudience = isAudience;
        init(context);
    }

    /**
     * With those defaults, mobile gets the first-page layout and other platforms get the main
     * layout.
     */
    public SpliteScreenVideoScence(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpliteScreenVideoScence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * On mobile, page 0 for a non-audience user gets the first-page layout and every other case
     * gets the main layout; on other platforms, audience users get the box layout and everyone
     * else the main layout. With a null root, the inflated root keeps no parent layout params.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        if (PlatFormTypeUtil.isMobile()) {
            if (page == 0) {
                if (isAudience) {
                    rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout, null);
                } else {
                    rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_first_page_layout, null);
                }
            } else {
                rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout, null);
            }

        } else {
            if (isAudience) {
                rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout_box, null);
                // In the box layout, the close control and its tip start invisible.
                ImageView close = (ImageView) rootView.findViewById(R.id.srlayout_cas_show_hide);
                if (close != null) {
                    close.setVisibility(View.INVISIBLE);
                }
                // A click posts cas_share_release_small_window with false through EventBusHander.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusHander
                                .getInstance().handMessageEvent("cas_share_release_small_window", false);

                    }
                });
                TextView tip = (TextView) rootView.findViewById(R.id.srlayout_cas_show_hide_tip);
                if (tip != null) {
                    tip.setVisibility(View.INVISIBLE);
                }
            } else {
                rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout, null);
            }
        }

    }


    /**
     * Returns the same tree on every call; it is built once, during construction.
     */
    public View getSpliteVideoScence() {
        return rootView;
    }
}
