/*
 * Identifies a roll-call table by its id and its name.
 */
package com.sr.hj.rtc.api.model.room

class SRRollCallTable {
    //点名表id
    var rcid = 0

    //点名表名称
    var rcname = ""
}
