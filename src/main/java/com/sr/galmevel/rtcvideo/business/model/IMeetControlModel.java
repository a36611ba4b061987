/*
 * Declares in-meeting control state as getter and setter pairs: microphone, speaker, subtitle,
 * recording, live, lock and forced-mute settings, names of external audio outputs, and a queue of
 * playout types.
 */
package com.sr.galmevel.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IMeetControlModel {

    public boolean getMicState();

    public void setMicState(boolean isMicState);

    /**
     * Speaker state is an int while microphone state is a boolean, and the cached copies below
     * keep those same types.
     */
    public int getSpeakState();

    public void setSpeakerState(int speakerState);

    public boolean isRollTitiles();

    public void setRollTitiles(boolean isRollTitiles);

    public int getCallPhone();

    /**
     * Takes an int even though the parameter is named like a boolean flag.
     */
    public void setCallPhone(int isCallPhone);

    /**
     * The cached microphone and speaker values are declared apart from getMicState and
     * getSpeakState, so each pair is written through its own setter.
     */
    public void setCacheLocalMic(boolean cacheLocalMic);

    public boolean getCacheLocalMic();

    public void setCacheLocalSpeak(int cacheLocalSpeak);

    public int getCacheLocalSpeak();

    public boolean isPlayOutAudioState();

    public void setPlayOutAudioState(boolean playOutAudioState);

    public boolean isDisplayRoomName();

    public void setDisplayRoomName(boolean isDisplayRoomName);

    public SubtitleInfo getSubtitleInfo();

    public void setSubtitleInfo(SubtitleInfo subtitleInfo);

    public void setMeetingRecord(int meetingRecord);

    public int getMeetingRecord();

    public void setOnliveConfState(int onliveConfState);

    public int getOnliveConfState();

    public boolean isLockConfState();

    public void setLockConfState(boolean isLockConfState);

    public void destroy();

    public String getSubtitlemsg();

    public void setSubtitlemsg(String subtitlemsg);

    /**
     * Only a setter is declared for the LiveSetting; this contract gives no getter for it.
     */
    public void setLiveSettingInfo(LiveSetting liveSettingInfo);

    public void setLivePalyUrl(String livePalyUrl);

    public String getLivePalyUrl();

    public void setForceMute(boolean forceMute);

    public boolean isForceMute();

    public String getExternalBluetoothName();

    public void setExternalBluetoothName(String bluetoothName);

    public String getExternalWiredHeadsetName();

    public void setExternalWiredHeadsetName(String wiredHeadsetName);

    /**
     * updateSpeakerQueue takes one playout type and a beAdded flag, getSpeakerQueueList returns a
     * whole list of types and getSpeakerQueue returns a single type.
     */
    public List<RConstants.eRPlayoutType> getSpeakerQueueList();

    public void updateSpeakerQueue(RConstants.eRPlayoutType type,boolean beAdded);

    public RConstants.eRPlayoutType getSpeakerQueue();
}
