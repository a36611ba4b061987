/*
 * Screen id and type; clone is a field-by-field copy, which is enough because both fields are
 * plain ints.
 */
package com.sr.hj.rtc.api.model.room

class SRMediaPScreenInfo : Cloneable{
    var screenid = 0
    var screentype = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
