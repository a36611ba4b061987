package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class RspJoinCasContent {

    var strConfId: String = ""  //会议id
    var strConfName: String = ""//会议名字
    var duovideoname: String = ""//扩展视频名
    var stermid: Int = 0//终端id
    var duovideoterid: Int = 0//扩展视频终端id
    var bAskForPresidium: Boolean = false//是否申请主持人
    /**
     * casinfo holds a single CAS entry while mpis holds a list for the six-link case; either may
     * be null.
     */
    var casinfo: SRCasInfo? = null//码流地址 token信息
    var mpis: ArrayList<SRMediaPInfo>? = null//CAS码流地址 token信息 6链接情况下
    var m_ctrlDomain: String = ""//cas控制域名
    var m_ctrlId: String = ""//cas控制服务器id
    var m_edgeId: String = ""//cas那个edge接入设备的id
    var dual_video_config: SRConfigureDualVideo? = null//双流大小设置

    var strRoomId : String = "" // 房间号

}
