package com.sr.hj.rtc.api.model.room

/**
 * 主持人附带终端
 * @property m_userDomain_ String     用户所属域
 * @property m_usersuid_ Int          用户所属终端
 * @property m_tername_ String        终端名称
 * @property m_producttype Int        终端版本信息 （本地终端，该对应App发布版本号）
 */
class TermOnlyInfo {
    /**
     * 用户所属域
     */
    var m_userDomain_ = ""
    /**
     * 用户所属终端
     */
    var m_usersuid_ = 0
    /**
     * 终端名称
     */
    var m_tername_ = ""
    /**
     * 终端版本信息 （本地终端，该对应App发布版本号）
     */
    var m_producttype = 0
}
