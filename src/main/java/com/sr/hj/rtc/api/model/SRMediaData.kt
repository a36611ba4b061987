package com.sr.hj.rtc.api.model

/**
 * In YUV420 a 640x480 frame has 307200 Y bytes and 76800 bytes each for U and V.
 */
class SRMediaData {
    /// videoData YYYYYYYY UU VV => YUV420
    var yData: ByteArray? = null

    /// videoData YYYYYYYY UU VV => YUV420
    var uData: ByteArray? = null

    /// videoData YYYYYYYY UU VV => YUV420
    var vData: ByteArray? = null
}
