package com.sr.hj.rtc.api.contant

import kotlin.jvm.JvmStatic

enum class SRQualityRating(var value: Int) {

    /**
     *  0: The quality is unknown.
     */
    Unavailable(0),
    /**
     *  1: The quality is very bad.
     */
    VeryBad(1),
    /**
     * 2: The quality is bad.
     */
    Bad(2),
    /**
     *  3: The quality is poor.
     */
    Poor(3),
    /**
     *  4: The quality is good.
     */
    Good(4),
    /**
     *  5: The quality is excellent.
     */
    Excellent(5),

    /**
     * -301 lies outside the 0–5 rating scale and is the same value as SRResult.NETWORK_ERROR.
     */
    NETWORK_ERROR(-301),//网络错误

    ; // define other enum id here.

    companion object {
        /**
         * An unknown id such as 6 or -1 throws instead of mapping to Unavailable, so callers must
         * check or catch.
         */
        @JvmStatic fun fromInt(givenInt: Int) = when (givenInt) {
            Unavailable.value -> Unavailable
            VeryBad.value -> VeryBad
            Bad.value -> Bad
            Poor.value -> Poor
            Good.value -> Good
            Excellent.value -> Excellent
            NETWORK_ERROR.value -> NETWORK_ERROR
            else -> throw Exception("Invalid id `$givenInt`, available ids are ${values().map { it.value }}")
        }

    }
}
