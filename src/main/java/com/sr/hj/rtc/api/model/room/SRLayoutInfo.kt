/*
 * Describes a conference layout: its panes, poll terminal list, layout mode and media info. Its
 * clone gives the copy its own lists and its own media info object.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CONFERENCE_LAYOUT_MODE

class SRLayoutInfo : Cloneable{
    var panes: ArrayList<SRPaneInfo>? = null
    var chairfollow = 0
    var layouttype = 0
    var confpollTeridlist: ArrayList<Int>? = null
    var layoutmode =
        SR_CONFERENCE_LAYOUT_MODE.SR_CONFERENCE_LAYOUT_AUDO
    var mpinfo: SRMediaPInfo? = null
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // super.clone copies fields shallowly, so the lists and the media info are cloned again
        // below so that the copy does not share them with the original.
        val srLayoutInfo = super.clone() as SRLayoutInfo
        if (panes != null) {
            // ArrayList.clone copies only the list, so both layouts still hold the same SRPaneInfo
            // objects.
            srLayoutInfo.panes = panes?.clone() as ArrayList<SRPaneInfo>?
        } else {
            srLayoutInfo.panes = null
        }
        if (confpollTeridlist != null) {
            srLayoutInfo.confpollTeridlist =
                confpollTeridlist?.clone() as ArrayList<Int>?
        } else {
            srLayoutInfo.confpollTeridlist = null
        }
        if(mpinfo != null){
            srLayoutInfo.mpinfo = mpinfo?.clone() as SRMediaPInfo?
        } else {
            srLayoutInfo.mpinfo = null
        }
        return srLayoutInfo
    }
}
