/*
 * Shared constants: the default video stream ID and channel service flags on separate bits, which
 * can be combined with OR.
 */
package com.sr.hj.rtc.api.contant

/**
 * description ：一些公共的常量
 */
object SRGlobalDefs {
    val g_kDefaultVideoStreamId = 0  //默认: 主摄像头

    val g_kChannelServiceMedia = 0x01
    val g_kChannelServiceWhiteboard = 0x01 shl 1
    val g_kChannelServiceMessage = 0x01 shl 2

}
