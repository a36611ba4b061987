/*
 * Holds a reconnect time and a reconnect count, both starting at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRReConnectInfo{
    var timeNum: Int = 0//重连时间
    var countNum: Int = 0//重连次数
}
