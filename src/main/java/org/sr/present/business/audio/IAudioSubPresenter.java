/*
 * Contract for the audio presenter: mic and speaker control, playout device choice, Bluetooth
 * state, room recording, noise suppression and playback mute.
 */
package org.sr.present.business.audio;

import android.app.Activity;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IAudioSubPresenter {

    /**
     * Picks the target device itself, through getSpeakerQueue in AudioSubPresenter, and returns
     * whether the switch succeeded.
     */
    boolean changeSpeaker();

    /**
     * 切换音频输出设备
     *
     * @param state 目标输出设备类型
     * @return 是否切换成功 true:成功 ; false 失败
     */
    boolean changeSpeaker(RConstants.eRPlayoutType state);

    //是否多个扬声器设备
    boolean isMoreSpeakerDeiceList();

    //扬声器是否开启
    boolean isLoudspeakerOn();

    /**
     * True only when the engine reports success.
     */
    boolean setLoudspeakerStatus(boolean on);

    RConstants.eRPlayoutType getSpeakerStatus();

    List<RConstants.eRPlayoutType> getSpeakerStatusList();

    void setBluetoothConnectStatus(RConstants.eRBluetoothState state);

    RConstants.eRBluetoothState getBluetoothConnectStatus();

    String getBluetoothDeviceName();

    void openOrCloseMute(int conId, boolean isMute);

    void setActiveVoice(int conId);

    void onRoomInitAudio(Activity activity);

    boolean changeMicState(boolean isOn);

    /**
     * In AudioSubPresenter, true means the mic is not open.
     */
    boolean getMicState();

    boolean isForceMute();

    boolean recordRoom(boolean isREC);

    boolean setAudioNoiseStatus(RConstants.eRAudioNoiseStatus type);

    boolean setAudioConnectStatus(boolean isSend);

    /**
     * AudioSubPresenter narrows this return type to RConstants.eRPlayoutType.
     */
    Enum<RConstants.eRPlayoutType> getSpeakerQueue();

    void resetAudioDevice();

    void setReconnectResetAudio(boolean isResetAudio);

    boolean isReconnectResetAudio();

    /**
     * Clears the shared presenter; the next getInstance creates a fresh one.
     */
    void onDestroy();
}
