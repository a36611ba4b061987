/*
 * Holds a channel id and its screen list; clone gives the copy its own screen list.
 */
package com.sr.hj.rtc.api.model.room

class SRMediaPInfo : Cloneable{
    var channelid = 0
    var screens: ArrayList<SRMediaPScreenInfo>? =
        null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        val mp = super.clone() as SRMediaPInfo
        if (screens != null) {
            // The list is new, but its SRMediaPScreenInfo items are the same objects as the
            // original's.
            mp.screens = screens?.clone() as ArrayList<SRMediaPScreenInfo>?
        } else {
            mp.screens = null
        }
        return mp
    }
}
