package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SREngineTermType
import com.sr.hj.rtc.api.contant.SREngineUserType
import com.sr.hj.rtc.api.model.room.SRDeviceInfo

import java.util.ArrayList

/**
 * devinfos starts as null rather than an empty list, so callers must null-check it before
 * iterating.
 */
class SRChannelExtendInfo {

    // 是否启用加密 Whether to enable encryption
    var bEnableEn: Boolean = false

    // 跨域 Cross domain
    var bEnableCross: Boolean = false

    // 设备信息 Device information
    var devinfos: ArrayList<SRDeviceInfo>? = null

    // 用户类型 0:官方 1：第三方 非0：其它 user type
    var usertype: SREngineUserType = SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL

    // 用户版本标记，没有可为空 user version tag
    var user_version: String? = ""

    // 用户版本号，业务自己决定，为空： 标记虚拟环境，不为空：标记正式环境、版本号 user version
    var user_appendinfo: String? = ""

    /**
     * domainname is nullable but defaults to an empty string, so check for both.
     */
    var domainname: String? = ""
    var specialtype: Int = 0
    var producttype: Int = 0
    var termtype: SREngineTermType = SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE
}
