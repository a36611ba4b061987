/*
 * Numbers product models from 0 for SR_PRODUCT_MOBILE to 6 for SR_PRODUCT_5C, in declaration
 * order, read via getValue.
 */
package com.sr.hj.rtc.api.contant;

public enum SRProductType {
    SR_PRODUCT_MOBILE(0),
    SR_PRODUCT_3A(1),
    SR_PRODUCT_3C(2),
    SR_PRODUCT_4C(3),
    SR_PRODUCT_4C_PRO(4),
    SR_PRODUCT_4E15(5),
    SR_PRODUCT_5C(6);

    private final int value;

    SRProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
