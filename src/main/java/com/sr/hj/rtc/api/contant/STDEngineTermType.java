/*
 * Numbers the kinds 0 to 13 in protocol groups: AUTO takes 0 to 5, H323 6 to 8, SIP 9 to 11, and
 * GB28181 12 and 13. Both the H323 and SIP groups run in the order TER, MCU, PSTN.
 */
package com.sr.hj.rtc.api.contant;

public enum STDEngineTermType {
    STD_TERM_TYPE_AUTO_TER(0),
    STD_TERM_TYPE_AUTO_MCU(1),
    STD_TERM_TYPE_AUTO_PSTN(2),
    STD_TERM_TYPE_AUTO_VX(3),
    STD_TERM_TYPE_AUTO_MONITOR_LIVE(4),
    STD_TERM_TYPE_AUTO_MONITOR_REC(5),
    STD_TERM_TYPE_H323_TER(6),
    STD_TERM_TYPE_H323_MCU(7),
    STD_TERM_TYPE_H323_PSTN(8),
    STD_TERM_TYPE_SIP_TER(9),
    STD_TERM_TYPE_SIP_MCU(10),
    STD_TERM_TYPE_SIP_PSTN(11),
    STD_TERM_TYPE_GB28181_MONITOR_LIVE(12),
    STD_TERM_TYPE_GB28181_MONITOR_REC(13);

    private final int value;

    STDEngineTermType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
