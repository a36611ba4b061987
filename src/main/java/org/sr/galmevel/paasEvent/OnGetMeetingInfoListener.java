/*
 * Callback pair: a MeetingInfo on success, or an error code and message.
 */
package org.sr.galmevel.paasEvent;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;

public interface OnGetMeetingInfoListener {
    void onSuccess(MeetingInfo meetingInfo);

    void onFailed(int code, String msg);
}
