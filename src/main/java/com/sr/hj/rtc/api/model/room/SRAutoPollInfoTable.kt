/*
 * One auto-poll table: its id, name, member ids and an add-or-delete flag.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class SRAutoPollInfoTable {
    var apid: Int = 0//轮询表ID
    var apname = ""  //轮询表名字
    var parts: ArrayList<Int>? = null //轮询表成员列表
    var addordel: Int = 0//添加或者删除
}
