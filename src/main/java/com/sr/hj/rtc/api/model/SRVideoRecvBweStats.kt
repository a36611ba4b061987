/*
 * Pairs a user id with the receive bandwidth estimated for that user.
 */
package com.sr.hj.rtc.api.model

/**
 * 视频接收带宽估计
 */
class SRVideoRecvBweStats {
    var userId: Long = 0
    var bandwidth: Long = 0
}
