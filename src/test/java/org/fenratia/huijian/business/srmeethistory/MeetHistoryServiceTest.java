package org.fenratia.huijian.business.srmeethistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static RRoomInfo room(String confId) {
        RRoomInfo info = new RRoomInfo();
        info.setRoomId(confId);
        return info;
    }

    @Test
    public void joinHistoryKeepsTheJoinedNumber() {
        loginAs("13800000030", "pass123");
        ISRJoinMeetHistoryBusinessService join = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(context);
        join.setJoinInputConfid("80000123");
        join.setMeetHistory(room("80000123"));
        assertEquals("80000123", join.getSpinnerEntryMeetHistory().get(0).getTitle());
    }

    @Test
    public void meetingHistoryKeepsTheMeetingAndDeletes() {
        loginAs("13800000031", "pass123");
        ISRMeetHistoryBusinessService history = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(context);
        history.setJoinConfid("80000124");
        history.setMeetHistory(room("80000124"));
        assertEquals("80000124", history.getMeetHistory().get(0).getRoomId());
        history.deleteMeetHistoryByConfId("80000124");
        assertTrue(history.getMeetHistory() == null || history.getMeetHistory().isEmpty());
    }
}
