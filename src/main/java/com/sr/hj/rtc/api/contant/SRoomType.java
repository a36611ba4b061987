/*
 * Maps RoomType_General to 0 and RoomMode_Seminar to 1.
 */
package com.sr.hj.rtc.api.contant;

public enum SRoomType {
    RoomType_General(0),
    RoomMode_Seminar(1);

    private final int value;

    SRoomType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
