/*
 * Big-screen content for RequestVideoParam.screen: RealScreen entries plus two want_screencast
 * ids.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class NetWorkScreen {
    var real_screens : ArrayList<RealScreen>? = null
    var want_screencast_stermid : Int = 0
    var want_screencast_stermid_srcid : Int = 0
}
