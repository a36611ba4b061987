/*
 * Describes one layout pane: its index, operation and content type, poll time, terminal and video
 * source fields.
 */
package com.sr.hj.rtc.api.model.room

class SRPaneInfo {
    var paneindex = 0
    var optype = 0
    var contenttype = 0
    var polltime = 0
    var autopulltableIds: ArrayList<Long>? = null
    var tersuid = 0
    var vsrcid = 0
    var terid = 0
    var tername = ""
}
