package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRAudioCodecType

class SRAudioSendStats {
    /**
     * This is bits per second, so 64000 here matches a recvBitrate of 64 in SRAudioRecvStats.
     */
    var sendBitrate: Long = 0   // in bps, Bits Per Second.
    var bytesSent: Long = 0  // in bytes.
    /**
     * total loss packet count fron start。
     * If 1 second internal n packets sent ,but the packets only recv m packeets(m<n),the loss packets count = n -m 。
     * if sent packets has been reordered(jitter),also inculde this packets。
     * 从通话到现在的总丢包。考虑到乱序,如果某个包一开始没现收到，过很一段时间又收到了,判定为丢包
     * 如1s内发了n个包,但这1s只收到m个包(m<n) 则这1s丢包n-m个,如果某一秒收到这一次没收到的包,则这一秒丢失m-n + 下一秒发的包数
     */
    var packetsLost: Long = 0    // total loss packet count fron start.
    var rtt: Int = 0  // milliseconds
    /**
     * This is a fraction, not a percent: 5 lost out of 100 sent is 0.05.
     */
    var lossRatio: Float = 0f  // range: 0 to 1.0
    var inputLevel: Short = 0  // input level (0~255, 0:quiet, 255:loudest, 8bits)
    var sampleRate: Int = 0 // sample rate
    var inputActiveFlag = false // if network connected, true: mic is recording/actively buffering, false: mic is stopped or effective buffer num keeps zero.
    var codecType: SRAudioCodecType = SRAudioCodecType.UNKNOWN
}
