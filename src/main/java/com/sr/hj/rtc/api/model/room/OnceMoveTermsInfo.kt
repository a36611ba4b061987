/*
 * Records terminals moved between group rooms: source room, destination room and moved
 * TermOnlyInfo list.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class OnceMoveTermsInfo {
    var to_gmrinfo : GroupMeetingRoomInfo? = null
    var from_gmrinfo : GroupMeetingRoomInfo? = null
    var moveters : ArrayList<TermOnlyInfo>? = null
}
