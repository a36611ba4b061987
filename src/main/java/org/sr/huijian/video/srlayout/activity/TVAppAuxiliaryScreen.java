/*
 * Shows a static background screen on a secondary display as a Presentation. The constructor reads
 * the platform flag once, and the background is applied in onCreate and again on every show(). On
 * box platforms the background follows isShanxiGov or the saved meeting background index; on other
 * platforms the layout's own background stays.
 */
package org.sr.huijian.video.srlayout.activity;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.video.srlayout.R;

public class TVAppAuxiliaryScreen extends Presentation {

	private final String TAG = TVAppAuxiliaryScreen.class.getName();
	private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

	private Context outerContext = null;
    private boolean isShanxiGov;

	public TVAppAuxiliaryScreen(Context outerContext, Display display) {
		super(outerContext, display);
		this.outerContext = outerContext;
        // The platform flag is read once per instance, so it stays fixed for the life of this
        // screen.
        isShanxiGov = PlatFormTypeUtil.isShanxiGov();
		log.E("TVAppAuxiliaryScreen...isShanxiGov:"+isShanxiGov);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sr_layout_tv_app_auxiliary_screen);
        // The background can only be applied after setContentView, because it looks up views from
        // the inflated layout.
        setBackgroundBg();
	}

	@Override
	public void show() {
		super.show();
		// Applying it again on each show picks up a background index saved since the last time the
		// screen was shown.
		setBackgroundBg();
	}

	@Override
	public void onDisplayChanged() {
		super.onDisplayChanged();
		log.E("onDisplayChanged===========屏幕变更");
	}

	@Override
	public void onDisplayRemoved() {
		super.onDisplayRemoved();
		log.E("onDisplayChanged===========屏幕remove");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		log.E("  SRvideoDifferentDisplay  onDisplayChanged===========dismiss");

	}

	/**
	 * 设置背景
	 */
	private void setBackgroundBg(){
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.tv_rl_bg);
		// On platforms that are not boxes, the background set in the layout file is left alone.
		if (PlatFormTypeUtil.isBox()) {
			if (rl != null && rl != null) {
                // When isShanxiGov is set, both the background and the logo are replaced, and the
                // saved index is ignored.
                if(isShanxiGov){
                    ImageView img = (ImageView) findViewById(R.id.img_logo);
                    if (rl != null) {
                        rl.setBackgroundResource(R.drawable.m_tv_layout_theme_bg_shanxi_gov);
                    }
                    img.setImageResource(R.drawable.m_icon_logo_shanxi_gov);
                }else {
                    // Indexes 0 to 2 choose a background drawable and 3 a solid colour. Any other
                    // value leaves the current background.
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
