/*
 * A video source entry with an id, a name, a live flag and a priority; it can be serialized,
 * sorted and cloned.
 */
package com.sr.hj.rtc.api.model.room

import java.io.Serializable

class SRSourceInfo : Serializable, Comparable<SRSourceInfo>, Cloneable{
    var srcid = 0
    var name: String? = ""
    var isOnLive = false
    var priority = 0
    override fun compareTo(sourceInfo: SRSourceInfo): Int {
        // Orders sources by ascending priority. With priorities 3 and 1 this returns 2, so the
        // source with priority 1 sorts first.
        return this.priority - sourceInfo.priority
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
