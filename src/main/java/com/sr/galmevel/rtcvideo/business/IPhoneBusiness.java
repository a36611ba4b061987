/*
 * Contract for watching phone calls and signal state during a meeting; register and add calls pair
 * with their remove calls, and results go to the PhoneBusinessCallback given to setCallback.
 */
package com.sr.galmevel.rtcvideo.business;

import com.sr.galmevel.rtcvideo.business.impl.callback.PhoneBusinessCallback;

/**
 * Phone calls and signal strength during a meeting.
 */
public interface IPhoneBusiness {

    void setCallback(PhoneBusinessCallback callback);

    void registerPhoneRegister();

    void removePhoneRegister();

    void addPhoneStatListener();

    void removePhoneStatListener();

    int getCallPhone();

    void destroy();
}
