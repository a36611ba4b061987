/*
 * Numbers the APM NS modes as disabled 0, enabled 1, high 2 and AI 3, read through getValue.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineApmNsMode {
    SR_APM_NS_DISABLE(0),
    SR_APM_NS_ENABLE(1),
    SR_APM_NS_HIGH(2),
    SR_APM_NS_AI(3);

    private final int value;

    SREngineApmNsMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
