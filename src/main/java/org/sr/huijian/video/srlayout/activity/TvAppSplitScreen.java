/*
 * Shows the same auxiliary-screen layout as TVAppAuxiliaryScreen, but as a RelativeLayout that can
 * sit inside another view tree instead of filling its own display. The layout is inflated and the
 * background applied once, in the constructor. The background rules match the Presentation
 * version: box platforms only, with isShanxiGov taking precedence over the saved background index.
 */
package org.sr.huijian.video.srlayout.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.video.srlayout.R;

public class TvAppSplitScreen extends RelativeLayout {

	private final String TAG = TvAppSplitScreen.class.getName();
	private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

	private Context outerContext = null;
    private boolean isShanxiGov;

	public TvAppSplitScreen(Context outerContext) {
		super(outerContext);
		this.outerContext = outerContext;
        // The flag must be set before initView, because setBackgroundBg reads it during
        // construction.
        isShanxiGov = PlatFormTypeUtil.isShanxiGov();
        initView(outerContext);
	}

	private void initView(Context outerContext) {
		// With attachToRoot true the inflated views become children of this view, so findViewById
		// in setBackgroundBg can reach them.
		LayoutInflater.from(outerContext).inflate(R.layout.sr_layout_tv_app_auxiliary_screen, this, true);
        setBackgroundBg();
	}

	/**
	 * 设置背景
	 */
	private void setBackgroundBg(){
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.tv_rl_bg);
		// On platforms that are not boxes, the inflated layout keeps its own background.
		if (PlatFormTypeUtil.isBox()) {
			if (rl != null && rl != null) {
				// When isShanxiGov is set, both the background and the logo are replaced.
				if(isShanxiGov){
                    ImageView img = (ImageView) findViewById(R.id.img_logo);
                    if (rl != null) {
                        rl.setBackgroundResource(R.drawable.m_tv_layout_theme_bg_shanxi_gov);
                    }
                    img.setImageResource(R.drawable.m_icon_logo_shanxi_gov);
                }else {
                    // The saved index is read only at construction, so a later change needs a new
                    // instance. Indexes 0 to 3 map as in the Presentation version, and other
                    // values leave the background.
                    int srcId = MeetingSpUtil.getInstance().getMeetingBackGround(outerContext);
                    switch (srcId) {
                        case 0:
                            rl.setBackground(outerContext.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_default));
                            break;
                        case 1:
                            rl.setBackground(outerContext.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_one));
                            break;
                        case 2:
                            rl.setBackground(outerContext.getResources().getDrawable(R.drawable.sr_srlayout__tv_theme_bg_two));
                            break;
                        case 3:
                            rl.setBackgroundColor(outerContext.getResources().getColor(R.color.sr_srlayout_color_08193C));
                            break;
                        default:
                            break;
                    }
                }
			}
		}
	}
}
