package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SREnginePlatFormType

/**
 * By default capture is external, the source id is generated internally, and no platform type is
 * set.
 */
class SRExtendConfig {

    // 采集类型：内置、外接采集 默认false true:内置 false:外接，当内置时显示器，为true时大部分参数mediainfo参数屏蔽
    var bUseInsideCaputer: Boolean = false

    // 由内部生成默认id, 默认true 使用内部生成 ，false:使用外部参数
    var bUseInsideCreateSrcid: Boolean = true

    // 平台信息
    var platformType: SREnginePlatFormType = SREnginePlatFormType.SR_PLATFORM_TYPE_NONE
}
