/*
 * Numbers who may share: ALLOW_NONE is 0, ALLOW_MASTER is 1 and ALLOW_ALLIN is 2, read back via
 * getValue.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineShareActorType {
    SR_SHARE_ACTOR_TYPE_ALLOW_NONE(0),
    SR_SHARE_ACTOR_TYPE_ALLOW_MASTER(1),
    SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN(2);

    private final int value;

    SREngineShareActorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
