/*
 * Holds key names for a settings store: the store name itself plus keys for audio mode and for the
 * hardware video encoder and decoder.
 */
package com.sr.hj.rtc.api.contant

object SRGlobalConfig {
    //小数据
    class SP {
        companion object {
            @JvmField
            var SPDATA: String = "srrtc-settings"

            @JvmField
            var audioMode: String = "AudioMode"
            @JvmField
            var videoHwEncoder : String = "VideoHwEncoder"
            @JvmField
            var videoHwDecoder : String = "VideoHwDecoder"
        }
    }
}
