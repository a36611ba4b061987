/*
 * One real screen: its selected video stream, closed by default, plus IP and port.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM

class RealScreen {
    var video_type : SR_CFG_SELECT_VIDEO_STREAM = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE
    var screenIp : String = ""
    var screenPort : Int = 0
}
