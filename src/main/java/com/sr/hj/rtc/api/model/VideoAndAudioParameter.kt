/*
 * Groups capture size and frame rate with the high encode layer's size, frame rate and bitrate
 * bounds, all zero by default.
 */
package com.sr.hj.rtc.api.model

class VideoAndAudioParameter {
    var profile = 0
    var CollectWidth = 0
    var CollectHeight = 0
    var CollectFps = 0
    var EncodeHighWidth = 0
    var EncodeHighHeight = 0
    var EncodeHighFps = 0
    var EncodeHighMaxBitrate = 0
    var EncodeHighStartBitrate = 0
    var EncodeHighMinBitrate = 0
}
