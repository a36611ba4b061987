/*
 * Checks the two meeting-history services for a logged-in user. The join history must offer the
 * number just joined among its spinner entries. The meeting history must hold a room until it is
 * deleted by id, and must still accept a new one afterwards. Each history is written by setting
 * the conference id first and then storing the room.
 */
package org.fenratia.huijian.business.srmeethistory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetHistoryServiceTest extends BackendCase {

    /**
     * A room with only its id set is enough here, since the lookups below match on getRoomId.
     */
    private static RRoomInfo room(String confId) {
        RRoomInfo info = new RRoomInfo();
        info.setRoomId(confId);
        return info;
    }

    /**
     * A null history counts as not kept, so the assert after a delete passes whether the list
     * comes back empty or null.
     */
    private static boolean kept(List<RRoomInfo> history, String confId) {
        return history != null && history.stream().anyMatch(r -> confId.equals(r.getRoomId()));
    }

    @Test
    public void joinHistoryKeepsTheJoinedNumber() {
        loginAs("13800000030", "pass123");
        ISRJoinMeetHistoryBusinessService join = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(context);
        join.setJoinInputConfid("80000123");
        join.setMeetHistory(room("80000123"));
        // The joined number must come back as the title of one spinner entry.
        assertTrue(join.getSpinnerEntryMeetHistory().stream().anyMatch(e -> "80000123".equals(e.getTitle())));
    }

    @Test
    public void meetingHistoryKeepsTheMeetingAndDeletes() {
        loginAs("13800000031", "pass123");
        ISRMeetHistoryBusinessService history = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(context);
        history.setJoinConfid("80000124");
        history.setMeetHistory(room("80000124"));
        assertTrue(kept(history.getMeetHistory(), "80000124"));
        history.deleteMeetHistoryByConfId("80000124");
        assertFalse(kept(history.getMeetHistory(), "80000124"));
        // a meeting joined after the last one is deleted is kept
        history.setJoinConfid("80000126");
        history.setMeetHistory(room("80000126"));
        assertTrue(kept(history.getMeetHistory(), "80000126"));
    }
}
