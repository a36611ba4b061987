/*
 * Describes a raw audio buffer and its sample format and layout.
 */
package com.sr.hj.rtc.api.model.room

class AudioFrame {
    var bytesPerSample: Int = 0
    var sampleRate: Int = 0
    var channels: Int = 0
    var sampleCountPerChannel = 0
    /**
     * Null until a caller attaches sample data.
     */
    var buffer: ByteArray? = null
}
