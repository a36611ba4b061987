package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.room.SRUserSetParam

/**
 * desc   : 网络质量检测 NetworkControler类
 */
object RTCNetworkNative {




    //开始网络质量检测
    external fun  startNetworkTest(token:String, srRtcNetworkMgrCallbackImpl: SRRtcNetworkMgrCallback):SRResult

    //停止网络质量检测
    external fun stopNetworkTest():SRResult

    //网络类型变化通知
    external fun NotifyNetworkChanged() :SRResult

    //更新用户网络状态参数
    external fun SetUsrNotify(srUserSetParam: SRUserSetParam) : SRResult

}
