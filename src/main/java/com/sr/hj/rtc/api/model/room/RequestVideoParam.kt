/*
 * Describes one video request to a terminal: which stream and size to receive, where to render it,
 * and delay and format options.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM
import com.sr.hj.rtc.api.contant.SR_CFG_VIDEO_RAWDATA_STREAM_MODE
import com.sr.hj.rtc.api.contant.SR_SELECT_DUAL_VIDEO_STREAM_SIZE

import java.util.Objects

class RequestVideoParam {
    var sterm_id: Int = 0             // 请求视频的终端id

    var expectCodecType : Int = 0     //请求终端的希望分辨率号

    var video_type: SR_CFG_SELECT_VIDEO_STREAM = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE       // 为SR_CFG_VIDEO_MAIN时,为大码流，其他为小码流

    var wnd: Objects? = null // 视图界面的句柄

    var low_wnd: Objects? = null      //小视图界面

    /**
     * Null unless big-screen content is attached to the request.
     */
    var screen: NetWorkScreen? = null //大屏内容

    /**
     * The default 0 means no delay; the other described values are 1 and 2.
     */
    var delayflag: Int = 0            // 是否延时标志：0：不延时，1--延时等待某一帧 2:删除缓冲

    var replaceterid :  Int = 0       //替换的终端ID

    var expectfps : Int  = 0          //请求的帧率 有些BOX手机端用不上

    var mp_screen_id : Int = 0         // 从混屏模式的某个画面请求视频，如果不是混屏，填0即可
    var stream_mode: SR_CFG_VIDEO_RAWDATA_STREAM_MODE = SR_CFG_VIDEO_RAWDATA_STREAM_MODE.SR_CFG_VIDEO_RAWDATA_YUV   // 请求掉视频的视频格式

    /**
     * Defaults to SR_CFG_DUAL_VIDEO_SIZE_NONE, so no dual stream size is requested until this is
     * set.
     */
    var recv_dual_video_size: SR_SELECT_DUAL_VIDEO_STREAM_SIZE = SR_SELECT_DUAL_VIDEO_STREAM_SIZE.SR_CFG_DUAL_VIDEO_SIZE_NONE   // 请求双流的大小
}
