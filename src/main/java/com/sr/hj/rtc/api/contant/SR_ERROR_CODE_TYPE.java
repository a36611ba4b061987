/*
 * Numbers the error kinds 0 to 3 in declaration order, from ERR_STACK_CONNECT_ERROR to
 * ERR_STREAM_STATE_TIMEOUT.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_ERROR_CODE_TYPE {
    ERR_STACK_CONNECT_ERROR(0),
    ERR_STACK_HEARTBEATTIMEOUT(1),
    ERR_STACK_RECONNECT_DOREQUESTTERMLIST(2),
    ERR_STREAM_STATE_TIMEOUT(3);

    private final int value;

    SR_ERROR_CODE_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
