/*
 * Gives each network operator constant an int code: 0 for none, and 1 to 3 for the three named
 * operators.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineNetworkOperator {
    SR_NETWORK_OPERATOR_TYPE_NONE(0),
    SR_NETWORK_OPERATOR_TYPE_CMCC(1),
    SR_NETWORK_OPERATOR_TYPE_CUCC(2),
    SR_NETWORK_OPERATOR_TYPE_CTCC(3);

    private final int value;

    SREngineNetworkOperator(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
