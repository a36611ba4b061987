package com.sr.hj.rtc.api.model.room

/**
 * 白名单
 * @property terlists ArrayList<Int>?                       白名单
 * @property whitelisttype Int                              <0：关闭白名单   1：白名单模式   2：黑名单模式>
 */
class WhiteListInfo {
    /**
     * 白名单
     */
    var terlists:ArrayList<Int>?  = null
    /**
     * <0：关闭白名单   1：白名单模式   2：黑名单模式>
     */
    var whitelisttype: Int = 0
}
