/*
 * Numbers user kinds from 0 for STANDARD to 8 for WEBCHAT_WEBRTC. The codes follow declaration
 * order, so each code here equals ordinal(), but only getValue is tied to the code itself.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineUserType {
    SR_FROMTERM_FENRATIA_USER_STANDARD(0),
    SR_FROMTERM_FENRATIA_USER_OFFICIAL(1),
    SR_FROMTERM_FENRATIA_USER_TEMP(2),
    SR_FROMTERM_FENRATIA_USER_NOTTHISDOMAIN(3),
    SR_FROMTERM_FENRATIA_USER_MONITOR(4),
    SR_FROMTERM_FENRATIA_USER_MONITOR_RECORD(5),
    SR_FROMTERM_FENRATIA_USER_UBOX(6),
    SR_FROMTERM_FENRATIA_USER_3288(7),
    SR_FROMTERM_FENRATIA_USER_WEBCHAT_WEBRTC(8);

    private final int value;

    SREngineUserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
