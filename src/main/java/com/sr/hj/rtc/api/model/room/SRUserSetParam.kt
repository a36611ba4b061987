package com.sr.hj.rtc.api.model.room

/**
 * 会议终端参数信息
 * @property has_cpu_param           是否包含 cpu 信息，true -> 包含，false -> 不包含
 * @property has_network_param       是否包含 网络信息，true -> 包含，false -> 不包含
 * @property cpu_param               cpu加载变更相关
 * @property network_param           上下行网络相关信息
 */
class SRUserSetParam {
    /**
     * 是否包含 cpu 信息，true -> 包含，false -> 不包含
     */
    var has_cpu_param: Boolean = false
    /**
     * 是否包含 网络信息，true -> 包含，false -> 不包含
     */
    var has_network_param: Boolean = false
    /**
     * cpu加载变更相关
     */
    var cpu_param: SRCpuUsageParam? = null
    /**
     * 上下行网络相关信息
     */
    var network_param: SRNetWorkInfoParam? = null
}
