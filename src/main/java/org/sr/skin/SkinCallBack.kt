package org.sr.skin

/**
 * Hears how a skin load goes.
 */
interface SkinCallBack {
    fun onStart()

    fun onSuccess()

    fun onFailed(errMsg: String)
}
