/*
 * Store contract for the TV multi-screen layouts: set as a list of RLayout or as one RLayouts,
 * read back by mode or whole, and reset with clearLayoutData.
 */
package com.sr.galmevel.rtcvideo.dao;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * The layouts of the TV multi-screen meeting.
 */
public interface ISRMeetingVideoDao {

    void setRLayoutsList(List<RLayout> layoutsList);

    void setRlayouts(RLayouts mRLayouts);

    RLayout getRLayout(int mode);

    RLayouts getRLayouts();

    void clearLayoutData();
}
