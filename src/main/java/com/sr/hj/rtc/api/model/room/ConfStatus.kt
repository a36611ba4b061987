/*
 * Holds one conference status reply as plain mutable fields. Optional parts pair a flag with a
 * nullable detail object: has_live with liveinfo, has_record with recordinfo, and issubtitlestart
 * with subtitle. cohosts may also be null.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

/**
 * 会议状态（ReqSRConfStatus 的应答）
 */
class ConfStatus {
    var chairmansuid: Int = 0
    var cohosts: ArrayList<Int>? = null
    var confmode: Int = 0
    var isconflocked: Boolean = false
    var isforcemute: Boolean = false
    var isdisplaytername: Boolean = false
    var isduovideostart: Boolean = false
    var duovideoterid: Int = 0
    var dual_video_config: SRConfigureDualVideo? = null
    var has_live: Boolean = false
    var liveinfo: LiveInfo? = null
    var has_record: Boolean = false
    var recordinfo: RecInfo? = null
    var issubtitlestart: Boolean = false
    var subtitlemsg: String = ""
    var subtitle: SubtitleInfo? = null
}
