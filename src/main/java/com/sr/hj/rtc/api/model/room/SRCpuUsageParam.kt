/*
 * Carries a CPU usage value together with a flag; both start at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRCpuUsageParam {
    var flag = 0
    var usage = 0
}
