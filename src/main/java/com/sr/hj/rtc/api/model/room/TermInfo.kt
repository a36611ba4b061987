/*
 * Describes one conference terminal on top of TermBase: ids, name, SR and standard terminal types,
 * user type, and mute, hand-raise and online flags. Enum fields start at unknown or default
 * constants, and devinfos stays null until it is assigned.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineTermType
import com.sr.hj.rtc.api.contant.SREngineUserType
import com.sr.hj.rtc.api.contant.STDEngineTermType
import java.util.ArrayList

/**
 * 参会终端信息
 */
class TermInfo : TermBase() {
    var termid: Int = 0
    var suid: Int = 0
    var tername: String = ""
    var termtype: SREngineTermType = SREngineTermType.SR_TERM_TYPE_UNKNOW
    var std_termtype: STDEngineTermType = STDEngineTermType.STD_TERM_TYPE_AUTO_TER
    var usertype: SREngineUserType = SREngineUserType.SR_FROMTERM_FENRATIA_USER_STANDARD
    var devicetype: Int = 0
    var specialtype: Int = 0
    var ismuted: Boolean = false
    var ishandup: Boolean = false
    var isonline: Boolean = false
    var devinfos: ArrayList<SRDeviceInfo>? = null
}
