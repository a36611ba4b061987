/*
 * Holds one shared copy of a layout set and its list of layouts, and lets callers look a layout up
 * by its mode id. setRlayouts stores the set and passes its list to setRLayoutsList, which clears
 * the list held before it swaps in the new one. clearLayoutData empties the list and drops both
 * references.
 */
package com.sr.galmevel.rtcvideo.dao.impl;

import com.sr.galmevel.rtcvideo.dao.ISRMeetingVideoDao;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class SRMeetingVideoDaoimpl implements ISRMeetingVideoDao {
	private final String TAG = SRMeetingVideoDaoimpl.class.getName();
	private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
	private volatile static SRMeetingVideoDaoimpl instance;
	private List<RLayout> layoutsList = null;
	private RLayouts mRLayouts = null;

	/**
	 * Double-checked locking: because the field is volatile, a thread that skips the lock still
	 * sees a fully built instance.
	 */
	public static SRMeetingVideoDaoimpl getInstance() {
		if (instance == null) {
			synchronized (SRMeetingVideoDaoimpl.class) {
                if (instance == null) {
                	instance = new SRMeetingVideoDaoimpl();
                }
            }
		}
		return instance;
	}

	@Override
	public void setRLayoutsList(List<RLayout> layoutsList) {
		// The old list is cleared only when a different list replaces it, so passing the same list
		// again keeps its entries; clearing also empties it for any other code still holding that
		// list.
		if (this.layoutsList != null && this.layoutsList != layoutsList) {
			this.layoutsList.clear();
		}
		this.layoutsList = layoutsList;
	}

	@Override
	public void setRlayouts(RLayouts mRLayouts) {
		this.mRLayouts = mRLayouts;
		// getLayouts is called on the argument, so a null set throws here after mRLayouts has
		// already been set to null.
		setRLayoutsList(mRLayouts.getLayouts());
	}

	@Override
	public RLayout getRLayout(int mode) {
		if (layoutsList != null) {
			for (RLayout rlayout : layoutsList) {
				// Returns the first match in list order and skips null entries; null comes back
				// when nothing matches or no list is held.
				if (rlayout != null && rlayout.getModeid() == mode) {
					return rlayout;
				}
			}
		}
		return null;
	}

	@Override
	public RLayouts getRLayouts() {
		return mRLayouts;
	}

	@Override
	public void clearLayoutData(){
		log.E("tv多分屏业务 : clearLayoutData 清除数据");
		try{
			if (this.layoutsList != null) {
				this.layoutsList.clear();
				this.layoutsList = null;
			}
			if (this.mRLayouts != null) {
				this.mRLayouts = null;
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}

}
