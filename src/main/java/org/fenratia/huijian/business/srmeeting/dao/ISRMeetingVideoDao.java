/*
 * Declares a holder of RLayout entries looked up by an int mode id, alongside one RLayouts value,
 * with a whole-list setter, an upsert and a clear.
 */
package org.fenratia.huijian.business.srmeeting.dao;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public interface ISRMeetingVideoDao {
    void setRLayoutsList(List<RLayout> layoutsList);

    void setRlayouts(RLayouts srLayouts);

    void addOrUpdateRLayout(RLayout srUserInfo);

    RLayout getRLayout(int modeid);

    RLayouts getRLayouts();

    void clearLayoutData();
}
