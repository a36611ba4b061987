/*
 * Holds memory and CPU figures, all of which start at zero.
 */
package com.sr.hj.rtc.api.model

class SRSystemStats {
    var workingSetSize: Long = 0
    var totalPhysMemory: Long = 0
    var memoryUsage: Int = 0
    var totalCpuUsage: Int = 0
}
