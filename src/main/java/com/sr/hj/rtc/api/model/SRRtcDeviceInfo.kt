/*
 * Names and identifies one device; both strings default to empty and are never null.
 */
package com.sr.hj.rtc.api.model

class SRRtcDeviceInfo {
    var deviceName: String = ""
    var deviceId: String = ""
}
