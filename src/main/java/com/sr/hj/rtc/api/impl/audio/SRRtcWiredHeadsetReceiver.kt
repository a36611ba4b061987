/*
 * Listens for ACTION_HEADSET_PLUG broadcasts and asks the owning SRRtcAudioDeviceManager to update
 * its wired headset state. The constructor calls start, so an instance is registered as soon as it
 * is built. The isReceiver flag stops start and stop from registering or unregistering twice. Each
 * broadcast records the headset name and the plugged flag before the manager is notified.
 */
package com.sr.hj.rtc.api.impl.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sr.hj.rtc.util.LoggerUtil

class SRRtcWiredHeadsetReceiver(context: Context, manager: SRRtcAudioDeviceManager) : BroadcastReceiver() {

    private var audioDeviceManager: SRRtcAudioDeviceManager? = null
    private var mContext: Context? = null
    /**
     * True while registered with mContext. Only start and stop change it.
     */
    private var isReceiver = false

    /**
     * Set from the latest broadcast. It is true only when the state extra is exactly 1.
     */
    private var mHasWiredHeadset = false

    private var mWiredHeadsetName = ""
    private val Tag = "[SRRtcWiredHeadsetReceiver(AudioDevice)]"


    init {
        audioDeviceManager = manager
        mContext = context

        start()
    }

    fun getWiredHeadsetName(): String {
        return mWiredHeadsetName;
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras default to 0, which reads as unplugged with no mic.
        val state = intent.getIntExtra("state", 0)
        val microphone = intent.getIntExtra("microphone", 0)
        val name = intent.getStringExtra("name")

        mWiredHeadsetName = name.toString()

        LoggerUtil.printLog(
            Tag, "FFFFFF::WiredHeadsetReceiver.onReceive: a=${intent.action}, s=${
                if (state == 0) {
                    "unplugged"
                } else {
                    "plugged"
                }
            }, m=${
                if (microphone == 1) {
                    "mic"
                } else {
                    "no mic"
                }
            }, n=$name, sb=$isInitialStickyBroadcast"
        )

        // Updated before the manager is notified.
        mHasWiredHeadset = state == 1

        // 通知音频设备管理器更新有线耳机状态
        audioDeviceManager!!.updateAudioDeviceToWiredHeadset()
    }

    fun start() {
        if (!isReceiver) {
            isReceiver = true

            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_HEADSET_PLUG)
            // ACTION_HEADSET_PLUG is sticky, so registering delivers the last broadcast at once.
            // isInitialStickyBroadcast marks that broadcast in the log.
            mContext!!.registerReceiver(this, filter)

            LoggerUtil.printLog(
                Tag,
                "FFFFFF::WiredHeadsetReceiver....init....registerReceiver"
            )
        }
    }

    fun stop() {
        if (isReceiver) {
            // Cleared before unregistering, so even if unregisterReceiver throws, a later start
            // registers again.
            isReceiver = false
            try {
                // Android throws when the receiver is not registered. The exception is caught and
                // logged, not rethrown.
                mContext!!.unregisterReceiver(this)

                LoggerUtil.printLog(
                    Tag,
                    "FFFFFF::WiredHeadsetReceiver....stop....unregisterReceiver"
                )
            } catch (e: Exception) {
                LoggerUtil.printLog(
                    Tag,
                    "WiredHeadsetReceiver....stop...e:${e.message}"
                )
            }
        }
    }
}
