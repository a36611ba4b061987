/*
 * Describes one label drawn on a shared screen: integer codes for kind, line, color and size, the
 * resolution it was drawn at, and two corners as doubles.
 */
package com.sr.hj.rtc.api.model.room

/**
 * 共享画面上的标注
 */
class SRScreenLableAttr {
    var labelterid: Int = 0
    var operatetype: Int = 0
    var labletype: Int = 0
    var linetype: Int = 0
    var lablecolor: Int = 0
    var lablesize: Int = 0
    var resolution_x: Int = 0
    var resolution_y: Int = 0
    var leftuppoints_x: Double = 0.0
    var leftuppoints_y: Double = 0.0
    var rightdownpoints_x: Double = 0.0
    var rightdownpoints_y: Double = 0.0
}
