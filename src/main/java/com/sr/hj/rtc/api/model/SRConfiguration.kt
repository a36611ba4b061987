package com.sr.hj.rtc.api.model

import android.content.Context

import com.sr.hj.rtc.api.callback.SRRtcCallback
import com.sr.hj.rtc.api.contant.SRAudioAecType
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType

/**
 * rtcServer, appId, logPath and configPath are non-null and start as empty strings, so an unset
 * value reads as "" and never as null.
 */
class SRConfiguration {
    /// info: set to null to disable event notification.
    var callback: SRRtcCallback? = null

    // context pointer to current activity
    var context: Context? = null

    // Loa转码服务器地址
    var rtcServer: String = ""

    // Loa转码服务器验证Id
    var appId: String = ""

    var audioAecType: SRAudioAecType = SRAudioAecType.Default

    var videoHwAcceleration: SRVideoHwAccelerationType = SRVideoHwAccelerationType.None

    /// default is 0.
    var audioScenario: Int = 0

    /// If logPath is null or empty string, the default log file is created in application's temporary path.
    var logPath: String = ""

    var configPath: String = ""
}
