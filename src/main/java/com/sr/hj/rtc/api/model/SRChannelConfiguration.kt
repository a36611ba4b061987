package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRChannelMode
import com.sr.hj.rtc.api.contant.SRGlobalDefs
import com.sr.hj.rtc.api.contant.SRMaxEncodeType

/**
 * serviceFlags is a bit set built with or, so test one service with (serviceFlags and flag) != 0.
 * The String fields are nullable but start empty, so readers must handle both.
 */
class SRChannelConfiguration {

    // 1创建频道 0 描述2个意义：1是不创建频道进行设备接口功能调试、二是用户已经自己创建好了频道，需要love直接入会
    // 1 create channel,0 describe two meaning: one is to debug how to test device api, second is to join channel that client has created .
    var create: Boolean = false

    // 会议模式
    var mode: SRChannelMode = SRChannelMode.Mode_1v1

    // 编码分辨率，越大支持的参与方越少，性能会低，目前只支持540和720
    var encodeType: SRMaxEncodeType = SRMaxEncodeType.Encode540P

    // 业务参数
    var serviceFlags: Int = (SRGlobalDefs.g_kChannelServiceMedia or
            SRGlobalDefs.g_kChannelServiceWhiteboard or
            SRGlobalDefs.g_kChannelServiceMessage)

    // 默认订阅所有音频
    var subscribeAudioAll: Boolean = true

    // 姓名
    var userName: String? = ""

    // 服务器分配的id，固定
    // server  alloc id, the attendeeid is fixed
    var attendeeId: Int = -1

    // 房间服务器地址域名ip+端口 或者ip
    var rtcServer: String? = ""

    // 公司id，部分服务器需要，没有的话填写0
    var companyid: String? = ""

    // 房间密码
    var channelPwd: String? = ""
}
