/*
 * Provides the base for popups that dim the screen behind themselves. Each constructor stores the
 * state for its kind of popup and then calls init. init gets the WindowManager, sets the sub-panel
 * window type and asks the subclass for its content view, height and width. Those abstract methods
 * run inside the superclass constructor, before any field initialisers the subclass declares.
 * Showing the popup on a non-box device first adds a translucent full-screen mask window, and
 * dismiss removes it.
 */
package org.sr.galmevel.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public abstract class BasePopupWindow extends PopupWindow
{
	public SRLog log = new SRLog(BasePopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
	protected Activity activity;
	protected LayoutInflater inflater;
	protected boolean isLock = false;
	protected boolean isViewCamera = false;
	protected boolean isRecord = false;
	protected boolean isOnlive = false;
	protected boolean isPreside=false;
	/**
	 * Stays null unless one of the more-settings constructors supplies it.
	 */
	protected String[] moreSetList = null;
	protected int padHeight = 0;
	protected boolean isAllowLabel=false;


	protected List<CamerasEntry> cameraList;
	protected int currentCameraType;
	protected int currentDeviceId;
	protected String currentUniqueId;

	/**
	 * These paging values are not read in this class. Pages start at index 0 with 8 items per
	 * page.
	 */
	protected int pageSize = 8;
	protected int pageCount;
	protected int curIndex = 0;
	/**
	 * Non-null only while a mask window is attached, that is, from addMask until removeMask.
	 */
	private View maskView;
	private WindowManager windowManager;
	boolean isOtherShare=false;
	public int selectState=0;
	RScreenConfig dualVideo=null;
	/**
	 * Every constructor assigns its fields before calling init, so the abstract callbacks can
	 * already read them.
	 */
	public BasePopupWindow(Activity activity)
	{
		super(activity);
		this.activity = activity;
		init(activity);
	}
	public BasePopupWindow(Activity activity,int selectState)
	{
		super(activity);
		this.activity = activity;
		this.selectState=selectState;
		init(activity);
	}
	public BasePopupWindow(final Activity activity, List<CamerasEntry> cameraList, int currentCameraType,  int currentDeviceId,
						   String currentUniqueId)
	{
		super(activity);
		this.activity = activity;
		this.cameraList = cameraList;
		this.currentCameraType = currentCameraType;
		this.currentDeviceId = currentDeviceId;
		this.currentUniqueId = currentUniqueId;
		init(activity);
	}

	public BasePopupWindow(final Activity activity, boolean isOtherShare,RScreenConfig dualVideo)
	{
		super(activity);
		this.activity = activity;
		this.isOtherShare=isOtherShare;
		this.dualVideo=dualVideo;
		// Logs the share configuration as JSON at error level.
		log.E("ShareSetView...BasePopupWindow.......:  isOtherShare:"+isOtherShare+"  dualVideo:"+ GsonUtil.gsonString(dualVideo));
		init(activity);
	}


	public BasePopupWindow(Activity activity, String[] moreList, boolean isLock,
						   boolean isRecord, boolean isOnlive, boolean mixBtnSet)
	{
		super(activity);
		this.activity = activity;
		this.isLock = isLock;
		this.isRecord = isRecord;
		this.isOnlive = isOnlive;
		this.moreSetList = moreList;
		this.isViewCamera = mixBtnSet;
		init(activity);
	}
	public BasePopupWindow(Activity activity, String[] moreList, boolean isLock,
						   boolean isRecord, boolean isOnlive, boolean mixBtnSet,boolean isPreside)
	{
		super(activity);
		this.activity = activity;
		this.isLock = isLock;
		this.isRecord = isRecord;
		this.isOnlive = isOnlive;
		this.moreSetList = moreList;
		this.isViewCamera = mixBtnSet;
		this.isPreside= isPreside;
		init(activity);
	}

	private void init(Activity activity)
	{
		// The WindowManager is fetched first because addMask and removeMask depend on it.
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		initType();
		this.setContentView(initContentView());
		this.setHeight(initHeight());
		this.setWidth(initWidth());
		// The background is an empty ColorDrawable, so the popup has a non-null background that
		// draws nothing.
		this.setBackgroundDrawable(new ColorDrawable());
	}

	private void initType()
	{
		// A sub-panel is layered above TYPE_APPLICATION_PANEL, the type the mask uses, so the
		// popup is drawn over its own dimming mask.
		setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
	}

	protected abstract View initContentView();

	protected abstract int initWidth();

	protected abstract int initHeight();

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		if(!PlatFormTypeUtil.isBox()) {
			// The mask is added before the popup is shown, using the parent's window token.
			addMask(parent.getWindowToken());
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff)
	{
		if(!PlatFormTypeUtil.isBox()) {
			addMask(anchor.getWindowToken());
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}

	private void addMask(IBinder token)
	{
		// Removing any earlier mask first means repeated show calls never leave more than one mask
		// attached.
		removeMask();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.format = PixelFormat.TRANSLUCENT;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		// The anchor's token attaches the mask to the same window the popup belongs to.
		lp.token = token;
		maskView = new View(activity);
		maskView.setBackgroundColor(activity.getResources().getColor(R.color.galmevel_video_color_000000));
		// The mask is black at 0.6 alpha on pads and at 0.3 alpha elsewhere.
		if (CommonUtils.isPad()) {
			maskView.setAlpha(0.6f);
		}else {
			maskView.setAlpha(0.3f);
		}
		maskView.setFitsSystemWindows(false);
		windowManager.addView(maskView, lp);
	}

	private void removeMask()
	{
		if (maskView != null)
		{
			// removeViewImmediate detaches the mask synchronously, so it is gone before the popup
			// itself is dismissed.
			windowManager.removeViewImmediate(maskView);
			maskView = null;
		}
	}

	@Override
	public void dismiss()
	{
		// Box devices never get a mask, so there is nothing to remove for them.
		if(!PlatFormTypeUtil.isBox()) {
			removeMask();
		}
		super.dismiss();
	}

}
