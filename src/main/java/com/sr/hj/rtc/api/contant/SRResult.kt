/*
 * Names integer status codes, ranging from success and generic failures through auth, user and
 * channel errors. Most codes are negative, but the user and channel group uses positive hex
 * values, so only OK, which is 0, means success and the sign alone tells nothing. fromInt turns a
 * raw code back into its constant and throws on any code not listed.
 */
package com.sr.hj.rtc.api.contant

import kotlin.jvm.JvmStatic

enum class SRResult(var value: Int) {

    OK(0),

    FAILED(-1),
    FATAL(-2),

    INVALID_ARGS(-3),
    INVALID_STATE(-4),
    INVALID_INDEX(-5),

    ALREADY_EXIST(-6),
    NOT_EXIST(-7),
    NOT_FOUND(-8),
    NOT_SUPPORTED(-9),
    NOT_IMPLEMENTED(-10),
    NOT_INITIALIZED(-11),
    LIMIT_REACHED(-12),
    NO_PRIVILEGE(-13),
    IN_PROGRESS(-14),
    WRONG_THREAD(-15),
    TIMEOUT(-16),
    ABORTED(-17),
    TOO_MANY_OPS(-18),

    //core errors
    INVALID_STATE_INCONFERENCE(-100),
    AUTH_FAILED(-101),
    USER_REJECTED(-102),

    //H248ERRORS
    USER_EXPELED(0x40048),
    USER_DUPLICATE(0x4004B),

    CHANNEL_UNBEGIN(0x2030d),

    CHANNEL_NOTEXIST(0x20400),
    CHANNEL_CLOSED(0x4004E),
    CHANNEL_CLOSED_EX1(0x4004C),
    CHANNEL_CLOSED_EX2(0x20401),
    CHANNEL_PWD(0x20403),

    /**
     * CHANNEL_FULL through CHANNEL_CRYPTOTYPE use small negative codes even though they sit among
     * the hex channel codes.
     */
    CHANNEL_FULL(-152),
    CHANNEL_LOCKED(-153),
    CHANNEL_MODE(-154),
    CHANNEL_CRYPTOTYPE(-155),

    GROUP_DISMISSED(0x20420),
    NETWORK_ERROR(-301),//网络错误
    ; // define other enum id here.

    companion object {
        @JvmStatic
        fun fromInt(givenInt: Int) = when (givenInt) {
            OK.value -> OK
            FAILED.value -> FAILED
            FATAL.value -> FATAL
            INVALID_ARGS.value -> INVALID_ARGS
            INVALID_STATE.value -> INVALID_STATE
            INVALID_INDEX.value -> INVALID_INDEX

            ALREADY_EXIST.value -> ALREADY_EXIST
            NOT_EXIST.value -> NOT_EXIST
            NOT_FOUND.value -> NOT_FOUND
            NOT_SUPPORTED.value -> NOT_SUPPORTED
            NOT_IMPLEMENTED.value -> NOT_IMPLEMENTED
            NOT_INITIALIZED.value -> NOT_INITIALIZED
            LIMIT_REACHED.value -> LIMIT_REACHED
            NO_PRIVILEGE.value -> NO_PRIVILEGE
            IN_PROGRESS.value -> IN_PROGRESS
            WRONG_THREAD.value -> WRONG_THREAD
            TIMEOUT.value -> TIMEOUT
            ABORTED.value -> ABORTED
            TOO_MANY_OPS.value -> TOO_MANY_OPS

            //core errors
            INVALID_STATE_INCONFERENCE.value -> INVALID_STATE_INCONFERENCE
            AUTH_FAILED.value -> AUTH_FAILED
            USER_REJECTED.value -> USER_REJECTED

            USER_EXPELED.value -> USER_EXPELED
            USER_DUPLICATE.value -> USER_DUPLICATE

            CHANNEL_UNBEGIN.value -> CHANNEL_UNBEGIN

            CHANNEL_NOTEXIST.value -> CHANNEL_NOTEXIST
            CHANNEL_CLOSED.value -> CHANNEL_CLOSED
            CHANNEL_CLOSED_EX1.value -> CHANNEL_CLOSED_EX1
            CHANNEL_CLOSED_EX2.value -> CHANNEL_CLOSED_EX2
            CHANNEL_PWD.value -> CHANNEL_PWD

            CHANNEL_FULL.value -> CHANNEL_FULL
            CHANNEL_LOCKED.value -> CHANNEL_LOCKED
            CHANNEL_MODE.value -> CHANNEL_MODE
            CHANNEL_CRYPTOTYPE.value -> CHANNEL_CRYPTOTYPE

            GROUP_DISMISSED.value -> GROUP_DISMISSED

            NETWORK_ERROR.value -> NETWORK_ERROR
            else -> throw Exception("Invalid id `$givenInt`, available ids are ${values().map { it.value }}")
        }
    }
}
