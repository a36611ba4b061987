/*
 * Reduces network status to two codes: 0 for good and 1 for bad.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineNetworkStatus {
    SR_NETWORK_STATUS_GOOD(0),
    SR_NETWORK_STATUS_BAD(1);

    private final int value;

    SREngineNetworkStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
