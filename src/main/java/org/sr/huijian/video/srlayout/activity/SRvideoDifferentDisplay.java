/*
 * Shows the conference video layout on a secondary display as a Presentation, and hosts the
 * reconnect overlay for that screen. onCreate finds the views, sets module id 10002 on the
 * ScrollLayout and links the page indicator to it. Layout updates, bind status, share-state
 * changes and decoded frames are passed on to the layout service from ModuleServiceUtil. Each call
 * carries the ScrollLayout and modid, so the service can keep this screen apart from others. The
 * views stay null until onCreate runs. exitConfClearDataAuxillary and the CLEAR_DATA_AUXILLIARY
 * message clear the decoder data and can tear the display down through ScreenManage.
 */
package org.sr.huijian.video.srlayout.activity;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;

import org.sr.huijian.video.srlayout.business.ModuleServiceUtil;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;

/**
 * 自定义 Presentation 用来显示在外接屏(从屏)
 */

@SuppressLint("NewApi")
public class SRvideoDifferentDisplay extends Presentation {

	/**
	 * The full class name serves as the tag for both the SRLog logger and the PubLogUtil file log
	 * in reconnectLayout.
	 */
	private final String TAG = SRvideoDifferentDisplay.class.getName();
	private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

	private Object[] sencondRendData = null;
	private Context outerContext = null;
	private ScrollLayout mScrollLayout;
	private PageControlView pageControl;
	/**
	 * Passed with every layout-service call and set on the ScrollLayout, so the service can tell
	 * which screen's layout is meant.
	 */
	private final int modid = 10002;
	private final int CLEAR_DATA = 100;

	private RelativeLayout reconnect_layout;//重连布局
	private TextView load_txt;


	/**
	 * The constructor's context is kept apart from getContext(). Layout creation passes
	 * outerContext, while the bind and bind-status calls pass the Presentation's own getContext().
	 */
	public SRvideoDifferentDisplay(Context context, Display display) {
		super(context, display);
		this.outerContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call. The indicator is linked to
		// the scroll layout only after both have been found.
		setContentView(R.layout.sr_layout_video_second_screen_main);
		mScrollLayout = (ScrollLayout) findViewById(R.id.sr_second_screen_scroollayout);
		mScrollLayout.setModId(modid);
		pageControl = (PageControlView) findViewById(R.id.sr_second_pageControl);
		// The reconnect views are looked up here; until then reconnectLayout and
		// updateReconnectLayoutNum do nothing.
		findSecondTvReconnectView();
		mScrollLayout.setOnScroll(true);
		pageControl.setScroollLayout(mScrollLayout);
		log.E("SRvideoDifferentDisplay===========onCreate");
	}

	/**
	 * 初始化界面
	 */
	private void findSecondTvReconnectView() {
		reconnect_layout = (RelativeLayout) findViewById(R.id.second_screen_reconnect_meet);
		ImageView trying_load_img = (ImageView) findViewById(R.id.second_screen_reconnect_load_img);
		load_txt = (TextView) findViewById(R.id.second_screen_load_txt);
		// The loading animation starts while the overlay is still hidden, so it is already running
		// when reconnectLayout makes the overlay visible.
		SRVideoPubUntil.getInstance().startLoadingAnimation(this.getContext(), trying_load_img);
		reconnect_layout.setVisibility(View.GONE);
	}

	@Override
	public void onDisplayChanged() {
		super.onDisplayChanged();
		log.E("onDisplayChanged===========屏幕变更");
		// Any change to the display hides the reconnect overlay.
		reconnectLayout(View.GONE);
	}

	@Override
	public void onDisplayRemoved() {
		super.onDisplayRemoved();
		log.E("onDisplayChanged===========屏幕remove");
	}

	/**
	 * This overload passes the indicator as well, so the shared helper handles the whole rebuild
	 * and page update.
	 */
	public void updateAuxillaryScreenLayout(RLayoutScreenData layoutScreenData) {
		log.E("newlayout....updateAuxillaryScreenLayout....start");
		ModuleServiceUtil.updateScreenLayout(outerContext, mScrollLayout, pageControl, modid, layoutScreenData);
	}

	public void updateAuxillaryScreenLayout(RLayout layout) {
		log.E("newlayout....updateAuxillaryScreenLayout....start");
		if (mScrollLayout != null) {
			// The page count and current page are saved before the service rebuilds the layout, so
			// they can be compared afterwards.
			int pageCurren = mScrollLayout.getChildCount();
			int currentPage = mScrollLayout.getCurScreen();
			log.E("newlayout.updateAuxillaryScreenLayout.second..开始处理布局.." +
					ModuleServiceUtil.getIsrVideoUILayoutService()+ " modid: " + modid);
			if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && outerContext != null) {
				// A label naming the caller and the current page index are passed along with the
				// layout.
				ModuleServiceUtil.getIsrVideoUILayoutService().createOrUpdateLayout("updateAuxillaryScreenLayout()",
						outerContext, mScrollLayout, layout, modid, mScrollLayout.getCurScreen());
			}

			if (pageControl != null && mScrollLayout != null) {
				log.E("newlayout.second..总页数：" + mScrollLayout.getChildCount() + " 上一次总页数page: " + pageCurren +
						" 当前页码：" + mScrollLayout.getCurScreen() + " 上一次currentPage: " + currentPage);
				// The indicator is redrawn only when the count or the page changed. For example, 2
				// pages on page 0 becoming 3 pages calls setPageControl(3, 0), while 2 pages still
				// on page 0 leaves it as it is.
				if (mScrollLayout.getChildCount() != pageCurren ||
						mScrollLayout.getCurScreen() != currentPage) {
					pageControl.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
				}
			}
		}
	}

	public void updateAuxillaryBindLayoutStatus(RLayoutOptions layoutOptions) {
		// Nothing happens when the service is missing or the options are null.
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && layoutOptions != null) {
			ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBindStatus(getContext(), modid, mScrollLayout,
					layoutOptions);
		}
	}

	public void updateAuxillaryBindLayoutStatus(SRBindLayoutSelect layoutBindSelectEntry) {

	}

	public void updateAuxillaryBindLayout(RLayoutOptions layoutOptions, WaterMarkEntry mark) {
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && layoutOptions != null) {
			// The dual-video configuration is read again from ShareUtils on every bind update and
			// passed on with the watermark.
			SRConfigureDualVideo srconfig = ShareUtils.shareConfigSwitch();
			ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBind(getContext(), mark,
					modid, mScrollLayout, ModuleServiceUtil.getIsrLayoutBusinessService(), null, srconfig, layoutOptions);
		}
	}

	/**
	 * Local preview frames come as separate Y, U and V planes and are passed on with their size;
	 * they are not checked against the registered display.
	 */
	public void onLayoutLocalPreviewRendeer(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
			ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutLocalPreviewRendeer(mScrollLayout,
					ModuleServiceUtil.getIsrLayoutBusinessService(), modid, y, u, v, width, height);
		}
	}

	public void onLayoutAuxillaryRenderCallBack(int width, int height, int dMask, int type,
												ByteBuffer y, ByteBuffer u, ByteBuffer v, int yPitch, int uPitch, int vPitch) {
		// Frames are dropped when ScreenManage has no auxiliary display registered, so a torn-down
		// screen does not render.
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null &&
				ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
			ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout,
					ModuleServiceUtil.getIsrLayoutBusinessService(), modid, width, height, dMask, type, y, u, v, yPitch, uPitch, vPitch);
		}

	}

	/**
	 * A byte-array version of the render callback with the same check on the registered display.
	 */
	public void onLayoutAuxillaryRenderCallBack(int width, int height, int dMask, int type,
												byte[] y, byte[] u, byte[] v, int yPitch, int uPitch, int vPitch) {
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null &&
				ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
			ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout,
					ModuleServiceUtil.getIsrLayoutBusinessService(), modid, width, height, dMask, type, y, u, v, yPitch, uPitch, vPitch);
		}
	}


	/**
	 * The layout data is always cleared. On reconnect the display is kept so it can be filled
	 * again; otherwise ScreenManage destroys it.
	 */
	public void exitConfClearDataAuxillary(boolean isReConnect) {//清除辅屏的解码器 isReConnect 是否重连
		log.E("20201119===clearDataAuxillary清除副屏的绑定====isReconnect:" + isReConnect);
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
			ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout,
					ModuleServiceUtil.getIsrLayoutBusinessService(), modid, true);
		}
		if (!isReConnect) {
			ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
		}

	}

	/**
	 * 辅屏重连
	 */
	public void reconnectLayout(int visible) {
		// The file log records whether the overlay exists, because a call made before onCreate
		// changes nothing.
		PubLogUtil.writeToFile(TAG, "reconnectLayout===辅屏重连显示=====" + visible + " reconnect_layout==null:  "
				+ (reconnect_layout == null));
		if (reconnect_layout != null) {
			// visible takes View visibility constants such as View.VISIBLE or View.GONE.
			reconnect_layout.setVisibility(visible);
		}
	}

	@Override
	public void show() {
		super.show();
		log.E("newlayout....updateAuxillaryScreenLayout....show");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		log.E("newlayout....updateAuxillaryScreenLayout....dismiss");
	}

	@SuppressLint("StringFormatInvalid")
	public void updateReconnectLayoutNum(int netReconnectTime) {
		if (load_txt != null) {
			// The text is the trying-to-join label plus "(attempt/limit)". For example,
			// netReconnectTime 2 with reconnectNum 5 shows "...(2/5)".
			load_txt.setText(getResources().getString(R.string.sr_srlayout_trying_meet) + "(" + netReconnectTime + "/" + BaseConfiguration.reconnectNum + ")");
		}
	}

    /**
     * The share status string goes to the service as it is, together with this screen's modid.
     */
    public void setPauseOrResumeLayout(String shareStatus) {
		if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
			ModuleServiceUtil.getIsrVideoUILayoutService().onShareConfigChange(mScrollLayout, modid, shareStatus);
		}
	}

	/**
	 * Returns null before onCreate has run.
	 */
	public ScrollLayout getmScrollLayout() {
		return mScrollLayout;
	}


	/**
	 * Built with no Looper, so the Handler is bound to the Looper of the thread that creates this
	 * Presentation. Messages are told apart by ScreenManage's constants.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
					case ScreenManage.UPDATE_LAYOUT:
						log.E("newlayout.updateAuxillaryScreenLayout..ScreenManage.UPDATE_LAYOUT...." + mScrollLayout);
						break;

					// Does the same work as exitConfClearDataAuxillary(false): clears the decoder
					// data, then destroys the auxiliary display.
					case ScreenManage.CLEAR_DATA_AUXILLIARY:
						log.E("20201119===清除辅屏的解码器===退会了");
						//清除解码器
						if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
							ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout,
									ModuleServiceUtil.getIsrLayoutBusinessService(), modid, true);
						}
						//辅屏退会更新界面
						ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
						break;
					case ScreenManage.TEST_LAYOUT:
						log.E("newlayout..second..测试布局...TEST_LAYOUT");
						break;
					case ScreenManage.UPFATE_SELECT_STREAMS:
						String action = (String) msg.obj;

						break;
					default:
						break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
