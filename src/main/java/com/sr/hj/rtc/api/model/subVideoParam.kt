/*
 * Names the user and stream to subscribe to, using integer type and profile codes.
 */
package com.sr.hj.rtc.api.model

/**
 * 订阅视频流的参数
 */
class subVideoParam {
    var userId: Long = 0
    var streamId: Int = 0
    var streamType: Int = 0
    var profileType: Int = 0
}
