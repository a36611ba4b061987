/*
 * Holds an error code plus brief and detail reason strings, which are nullable but start empty.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceAbnormal {
    var cur_error:Int = 0
    var brief_reason:String? = ""
    var detail_reason:String? = ""

}
