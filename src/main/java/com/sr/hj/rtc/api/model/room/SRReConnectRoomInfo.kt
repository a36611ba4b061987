package com.sr.hj.rtc.api.model.room

/**
 * 参建视频会议时接收到的会议信息
 */
class SRReConnectRoomInfo{
    //本端终端号
    var stermid: Int = 0
    //主席终端号
    var chair_stermid: Int = 0
    //当前双流发送终端号
    var dualvideo_stermid: Int = 0
    //会议房间信息
    var groupRoomInfo: GroupMeetingRoomInfo? = null
    //会议状态
    var confStatus: ConfStatus? = null
    //请求投屏时返回的投屏内容
    var casInfo: RspJoinCasContent? = null
}
