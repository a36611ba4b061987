/*
 * Numbers network link types from 0 for none, through wire, wifi, 2G, three 3G kinds, two 4G kinds
 * and ADSL, up to 10 for VPN, with no gaps.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineNetworkType {
    SR_NETWORK_TYPE_NONE(0),
    SR_NETWORK_TYPE_WIRE(1),
    SR_NETWORK_TYPE_WIFI(2),
    SR_NETWORK_TYPE_2G(3),
    SR_NETWORK_TYPE_3G_WCDMA(4),
    SR_NETWORK_TYPE_3G_TD(5),
    SR_NETWORK_TYPE_3G_CDMA2000(6),
    SR_NETWORK_TYPE_4G_TDD(7),
    SR_NETWORK_TYPE_4G_FDD(8),
    SR_NETWORK_TYPE_ADSL(9),
    SR_NETWORK_TYPE_VPN(10);

    private final int value;

    SREngineNetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
