/*
 * Callback interface that reports whether a screen permission request was granted.
 */
package com.sr.hj.rtc.api.impl.screen

interface ScreenPermissionCallback {
    fun onScreenPermissionRequest(granted:Boolean)
}
