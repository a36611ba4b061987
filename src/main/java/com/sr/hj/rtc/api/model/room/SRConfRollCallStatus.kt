/*
 * Snapshot of a conference roll call: whether it is active and broadcast, who took part, the
 * current target and which terminals passed.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class SRConfRollCallStatus {
    var isrollcall: Boolean = false//是否正处于点名状态
    var isbroadcast: Boolean = false//正在点名的状态是否为广播状态，如果不是点名状态这个字段无意义
    var rollcalllist: ArrayList<SRRollCallInfo>? = null //参加过这一轮次点名的列表，不管是否点名成功
    var currcterinfo : SRRollCallTerInfo? = null//如处于正在签到的状态这个字段表示当前点名的对象
    var rcpdetails: ArrayList<SRRollCallPassDetail>? = null//当前轮次点名的过程中，已经点名通过的终端列表 （只在点名时有效）
    /**
     * Stays zero until the server supplies the main control id.
     */
    var maintermid : Int = 0//服务器返回的会议的主控ID
}
