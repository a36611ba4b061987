/*
 * Groups network type, network operator and platform type. Each one is nullable and stays null
 * until it is set, so readers must handle an unset value.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineNetworkOperator
import com.sr.hj.rtc.api.contant.SREngineNetworkType
import com.sr.hj.rtc.api.contant.SREnginePlatFormType

class SRNetWorkInfoParam {
    var network_type: SREngineNetworkType? = null
    var network_operator: SREngineNetworkOperator? = null
    var platform_type: SREnginePlatFormType? = null
}
