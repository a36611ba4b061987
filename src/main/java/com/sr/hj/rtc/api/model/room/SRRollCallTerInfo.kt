/*
 * Records one terminal's roll call: its table, the terminal, and the start and end times kept as
 * strings.
 */
package com.sr.hj.rtc.api.model.room

class SRRollCallTerInfo {
    var table: SRRollCallTable? = null
    var term: TermInfo? = null

    //点名开始时间
    var rcstarttime = ""

    //点名结束时间
    var rcendtime = ""
}
