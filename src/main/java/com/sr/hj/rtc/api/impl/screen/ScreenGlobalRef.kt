/*
 * Holds process-wide mutable screen-capture settings: the permission result stored by init, the
 * notification channel and texts stored by setNotification, and default size, density and timing
 * values. Access is not synchronized, and data stays null until init has run.
 */
package com.sr.hj.rtc.api.impl.screen

import android.content.Intent

object ScreenGlobalRef {

    var data: Intent? = null
    var resultCode = -1

    var channelId = ""
    var channelName = ""
    var largeIcon = 0
    var smallIcon = 0
    var contentText = ""
    var titleText = ""

    var resolution = 540
    var density = 2.0f

    var width = 540
    var height = 960

    var seconds = 1000

    @JvmStatic
    fun init(intentData: Intent, mResultCode: Int) {
        data = intentData;
        resultCode = mResultCode
    }


    @JvmStatic
    fun setNotification(
        mChannelId: String,
        mChannelName: String,
        mLargeIcon: Int,
        mSmallIcon: Int,
        mContentText: String,
        mTitleText: String
    ) {
        ScreenGlobalRef.channelId = mChannelId
        ScreenGlobalRef.channelName = mChannelName
        ScreenGlobalRef.largeIcon = mLargeIcon
        ScreenGlobalRef.smallIcon = mSmallIcon
        ScreenGlobalRef.contentText = mContentText
        ScreenGlobalRef.titleText = mTitleText
    }

}
