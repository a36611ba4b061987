/*
 * Holds video settings: the profile defaults to Standard and scaling to Fit, while render-time and
 * source-image mirroring are separate flags, both off by default.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoProfileType
import com.sr.hj.rtc.api.contant.SRVideoScalingMode

class SRVideoConfig {
    var profileType: SRVideoProfileType = SRVideoProfileType.Standard //视频分辨率

    //video orientation mode
    var scalingMode: SRVideoScalingMode = SRVideoScalingMode.Fit

    //渲染的时候镜像
    var enableMirror: Boolean = false //是否开启镜像

    //开启采集图像镜像
    var enableSourceMirror: Boolean = false//是否开启源镜像
}
