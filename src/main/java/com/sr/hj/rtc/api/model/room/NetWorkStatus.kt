/*
 * Pairs download and upload network status; each stays null until set.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineNetworkStatus

class NetWorkStatus {
    var network_download_status : SREngineNetworkStatus? = null
    var network_upload_status : SREngineNetworkStatus? = null
}
