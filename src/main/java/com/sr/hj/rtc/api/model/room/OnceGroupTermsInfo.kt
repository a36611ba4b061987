/*
 * Pairs a GroupMeetingRoomInfo with its TermOnlyInfo list; both start null.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class OnceGroupTermsInfo {
    var m_gmrinfo_ : GroupMeetingRoomInfo? = null
    var m_terms_ : ArrayList<TermOnlyInfo>? = null
}
