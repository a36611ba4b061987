/*
 * Decides whether the device offers a hardware H.264 encoder or decoder. A device whose
 * Build.MODEL is in the relevant blacklist is refused outright. Otherwise the codec list is
 * scanned for a codec of the requested direction that lists the type's MIME value and whose name
 * starts with a known vendor prefix. Below KitKat the answer is always false, and the first
 * matching codec is logged and ends the search.
 */
package com.sr.hj.rtc.api.impl.video

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import com.sr.hj.rtc.api.contant.SRVideoHwCodecType
import com.sr.hj.rtc.util.LoggerUtil
import java.util.Arrays

class SRVideoHwHelper {
    private val TAG = "SRVideoHwHelper"
    /**
     * Matched with equals against Build.MODEL, so a model is blocked only when the whole string is
     * identical to an entry.
     */
    private val H264_HW_ENCODE_BLACKLIST = arrayOf(
        "SAMSUNG-SGH-I337",
        "Nexus 7",
        "Nexus 4",
        "P6-C00",
        "HM 2A",
        "XT105",
        "XT109",
        "XT1060",
        "vivo Y67A",
        "PAFM00"
    )

    /**
     * Holds the same models as the encode list; only hasH264HwDecoder reads it.
     */
    private val H264_HW_DECODE_BLACKLIST = arrayOf(
        "SAMSUNG-SGH-I337",
        "Nexus 7",
        "Nexus 4",
        "P6-C00",
        "HM 2A",
        "XT105",
        "XT109",
        "XT1060",
        "vivo Y67A",
        "PAFM00"
    )

    fun hasH264HwEncoder(): Boolean {
        return if (Arrays.asList(*H264_HW_ENCODE_BLACKLIST).contains(Build.MODEL)) {
            false
        } else findCodecForType(
            SRVideoHwCodecType.H264, true
        )
    }

    fun hasH264HwDecoder(): Boolean {
        return if (Arrays.asList(*H264_HW_DECODE_BLACKLIST).contains(Build.MODEL)) {
            false
        } else findCodecForType(
            SRVideoHwCodecType.H264, false
        )
    }

    private fun findCodecForType(type: SRVideoHwCodecType, encoder: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false
        }
        val codecInfoArray =
            codecInfos
        if (codecInfoArray == null) {
            LoggerUtil.printLog(
                TAG,
                "Cannot retrieve codec info."
            )
            return false
        }
        for (codecInfoObject in codecInfoArray) {
            // Skips null slots, which the index-based lookup path can leave, and skips codecs of
            // the wrong direction. When encoder is true only encoders pass, and when it is false
            // only decoders pass.
            if (codecInfoObject == null || encoder && !isEncoder(codecInfoObject) || !encoder && isEncoder(
                    codecInfoObject
                )
            ) {
                continue
            }
            for (type1 in codecInfoObject.supportedTypes) {
                // A matching MIME type is not enough on its own; the codec name must also pass the
                // vendor prefix check.
                if (type.value == type1) {
                    if (isHardwareSupported(codecInfoObject, type)) {
                        LoggerUtil.printLog(
                            TAG,
                            "Found available " + (if (encoder) "encoder" else "decoder") + ": " + codecInfoObject.name
                        )
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun isEncoder(codecInfos: MediaCodecInfo?): Boolean {
        return codecInfos != null && codecInfos.isEncoder
    }


    /**
     * For example, a codec named OMX.qcom.video.encoder.avc counts as hardware, while a name
     * starting with none of these prefixes does not.
     */
    private val supportedH264HwCodecPrefixes = arrayOf(
        "OMX.qcom.",
        "OMX.Exynos.",
        "OMX.MTK.",
        "OMX.IMG.TOPAZ.",
        "OMX.hisi.",
        "OMX.k3.",
        "OMX.amlogic.",
        "OMX.rk."
    )

    private fun isHardwareSupported(codecInfos: MediaCodecInfo, type: SRVideoHwCodecType): Boolean {
        val codecName: String = codecInfos.name
        // Only H264 has a branch; any other type falls through to the final false.
        when (type) {
            SRVideoHwCodecType.H264 -> {
                for (mSupportedH264HwCodecPrefix in supportedH264HwCodecPrefixes) {
                    if (codecName.startsWith(mSupportedH264HwCodecPrefix)) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    private val codecInfos: Array<MediaCodecInfo?>?
        private get() {
            // Above Lollipop, MediaCodecList built with a kind argument of 0 returns the whole
            // array at once. At API 21 and below, each entry is fetched by index.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                return MediaCodecList(0).codecInfos
            }
            val codecInfos = arrayOfNulls<MediaCodecInfo>(
                MediaCodecList.getCodecCount()
            )
            // An entry whose lookup throws stays null, and findCodecForType skips it.
            for (i in 0 until MediaCodecList.getCodecCount()) {
                try {
                    codecInfos[i] = MediaCodecList.getCodecInfoAt(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return codecInfos
        }
}
