package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRAudioCodecType

class SRAudioRecvStats {
    /**
     * This field is in kilobits per second, while sendBitrate in SRAudioSendStats is in bits per
     * second. Convert before comparing the two.
     */
    var recvBitrate: Long = 0  // in kilobits per second。
    var bytesRecv: Long = 0  // in bytes

    /**
     * total loss packet count fron start。
     * If 1 second internal n packets sent ,but the packets only recv m packeets(m<n),the loss packets count = n -m ,not include recveived packets delay。
     * if received packets has been reordered(jitter),also inculde this packets。
     * 从整个call到现在的总丢包。考虑到乱序,如果某一段时间收到的包因为延迟在下一段收到,也归在下一段的包中算
     * 如1s内发了n个包,但这1s只收到m个包(m<n) 则这1s丢包n-m个,如果某一秒收到这一次没收到的包,则这一秒丢失m-n + 下一秒发的包数
     */
    var packetsLost: Long = 0
    var rtt: Int = 0  // milliseconds。
    var jitterBufferDelay: Int = 0  // milliseconds。
    var endToEndDelay: Int = 0  // milliseconds。
    var lossRatio: Float = 0.0f  // from 0 to 1.0
    /**
     * With a lagscore of 1000 the ratio is 1000/(1000+1000) = 0.5, and a lagscore of 0 gives 1.0.
     */
    var stutterScore: Short = 0  // from 0 to 100, 0 = very bad, 100 = perfect。equivalent to 1000.0/(1000.0+lagscore)。
    var codecType: SRAudioCodecType = SRAudioCodecType.UNKNOWN
    var sampleRate: Int = 0 // sample rate.
    var outputLevel: Short = 0  // output level (0~255，0:quiet, 255:loudest, 8bits)
    var userId: Long = 0 // 用户id
}
