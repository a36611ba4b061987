package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineTermType
import com.sr.hj.rtc.api.contant.STDEngineTermType

/**
 * 参会者属性变更
 * @property has_termtype_change Boolean             true -> termtype 发生变更，false -> 未变更
 * @property has_fromtype_change Boolean             true -> fromtype 发生变更，false -> 未变更
 * @property has_producttype_change Boolean          true -> producttype 发生变更，false -> 未变更
 * @property termtype SREngineTermType               参会者终端类型
 * @property fromtype Int                            参会者物理设备类型
 * @property producttype Int                         参会者软件类型
 * @constructor
 */
class SameTermChangeInfo {
    /**
     * true -> termtype 发生变更，false -> 未变更
     */
    var has_termtype_change = false
    /**
     * true -> fromtype 发生变更，false -> 未变更
     */
    var has_fromtype_change = false
    /**
     * true -> producttype 发生变更，false -> 未变更
     */
    var has_producttype_change = false
    /**
     * 参会者终端类型
     */
    var termtype = SREngineTermType.SR_TERM_TYPE_UNKNOW
    /**
     * 参会者物理设备类型
     */
    var fromtype = 0
    /**
     * 参会者软件类型
     */
    var producttype = 0
    /**
     * STD 终端类型枚举,参会者变更
     */
    var std_termtype = STDEngineTermType.STD_TERM_TYPE_AUTO_TER
}
