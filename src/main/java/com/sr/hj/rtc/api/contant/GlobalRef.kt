/*
 * Process-wide holder for the application Context, which init sets, and for two volatile flags
 * shared across threads.
 */
package com.sr.hj.rtc.api.contant

import android.content.Context

import com.sr.hj.rtc.util.LoggerUtil

object GlobalRef {

    /**
     * This stays null until init runs, so readers must handle null.
     */
    var applicationContext: Context? = null
    @JvmStatic
    fun init(appContext: Context) {
        LoggerUtil.printLog("", "SRRtcEngineImpl ====22222getApplicationCtx():" + appContext);
        this.applicationContext = appContext
    }

    @Volatile
    var plugInFlag = 0//是否插入外部设备

    @Volatile
    var audioProfile = 0x00//音频协议 bit0->aec      bit1->ans      bit2->agc

    fun GlobalRef() {}
}
