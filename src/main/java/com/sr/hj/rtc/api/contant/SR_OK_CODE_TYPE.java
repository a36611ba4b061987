/*
 * OK_STACK_CONNECT, code 0, is the only success code declared.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_OK_CODE_TYPE {
    OK_STACK_CONNECT(0);

    private final int value;

    SR_OK_CODE_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
