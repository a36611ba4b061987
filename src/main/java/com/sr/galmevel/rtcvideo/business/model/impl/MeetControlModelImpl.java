/*
 * Holds audio and meeting control state in one shared instance: speaker and microphone states,
 * force mute, conference lock, record and live states, subtitle settings, call state and external
 * audio device names. Most members are plain getters and setters over fields. The speaker queue
 * orders audio output routes with the current one at the head: updateSpeakerQueue moves a route to
 * the front or removes it, and getSpeakerQueue reads the head, falling back to Speakerphone.
 * destroy resets the speaker, microphone, all-mute and call fields to defaults and drops the
 * instance, so the next getInstance builds a new object.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Data model controlled by the meeting
 */
public class MeetControlModelImpl implements IMeetControlModel {
    private String TAG = MeetControlModelImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Created lazily by getInstance and cleared by destroy.
     */
    private static MeetControlModelImpl instance = null;
    /**
     * Starts at Configure.Default.speakState; setSpeakerState replaces it and logs the new value.
     */
    private int speakState;
    /**
     * Cached speaker value that starts at the same default as speakState and is reset to it by
     * destroy.
     */
    private int cacheLocalSpeak;
    boolean allMuteState = false;
    private boolean cacheLocalMic;
    private int call = 0;
    /**
     * Output routes, head first; the head is what getSpeakerQueue reports as the current route.
     */
    private List<RConstants.eRPlayoutType> speakerQueue;
    private boolean micStates = false;
    private boolean isForceMute, islockconf;
    /**
     * Both hold whatever int codes their setters receive and start at 0.
     */
    private int recstate, livestate;
    /**
     * Empty by default, so readers get an empty string rather than null before a URL is set.
     */
    private String liveplayurl = "";
    private LiveSetting liveSetting;
    //roll titles start flage
    private boolean issubtitlestart, isdisplaytername;
    private String subtitlemsg;
    private SubtitleInfo subtitle_info;
    private boolean isDisConnectAudio = false;//Whether to disconnect audio sending and receiving
    //Cache bluetooth or wired headset names
    private String bluetoothDeviceName = "";
    private String wiredHeadsetDeviceName = "";

    private MeetControlModelImpl() {
        speakState = Configure.Default.speakState;
        cacheLocalSpeak = Configure.Default.speakState;
        speakerQueue = new ArrayList<RConstants.eRPlayoutType>();
    }

    /**
     * Creation happens under the class lock, so concurrent first calls share one object.
     */
    public static MeetControlModelImpl getInstance() {
        synchronized (MeetControlModelImpl.class) {
            if (instance == null) {
                synchronized (MeetControlModelImpl.class) {
                    if (instance == null) {
                        instance = new MeetControlModelImpl();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public boolean getMicState() {
        return micStates;
    }

    @Override
    public void setMicState(boolean states) {
        this.micStates = states;
    }


    @Override
    public int getSpeakState() {
        return speakState;
    }

    @Override
    public void setSpeakerState(int speakState1) {
        this.speakState = speakState1;
        log.E("HeadsetReceiver...给sdk设置扬声器还是听筒.....speakState:" + speakState);
    }

    @Override
    public boolean isForceMute() {
        return isForceMute;
    }

    @Override
    public void setForceMute(boolean isForceMute) {
        this.isForceMute = isForceMute;
    }

    @Override
    public boolean isLockConfState() {
        return islockconf;
    }

    @Override
    public void setLockConfState(boolean state) {
        this.islockconf = state;
    }

    @Override
    public int getMeetingRecord() {
        return recstate;
    }

    @Override
    public void setMeetingRecord(int state) {
        this.recstate = state;
    }

    @Override
    public int getOnliveConfState() {
        return livestate;
    }

    @Override
    public void setOnliveConfState(int state) {
        this.livestate = state;
    }

    @Override
    public void setLiveSettingInfo(LiveSetting info) {
        liveSetting = info;
    }

    @Override
    public String getLivePalyUrl() {
        return liveplayurl;
    }

    @Override
    public void setLivePalyUrl(String url) {
        this.liveplayurl = url;
    }

    /**
     * Get speaker control operation type
     *
     * @return cur operation type: the head of the queue, or Speakerphone when the queue is empty
     */
    @Override
    public RConstants.eRPlayoutType getSpeakerQueue() {
        // A null or empty queue falls back to Speakerphone, so callers always get a route.
        if (speakerQueue != null && speakerQueue.size() > 0) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::getSpeakerQueue()......size：" + speakerQueue.size() + "    当前操作:" + String.valueOf(speakerQueue.get(0)));
            return speakerQueue.get(0);
        }
        PubLogUtil.writeToFile(TAG, "FFFFFF::getSpeakerQueue()......size=0000");
        return RConstants.eRPlayoutType.Speakerphone;
    }

    @Override
    public List<RConstants.eRPlayoutType> getSpeakerQueueList() {
        PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerQueue.......speakerQueue=" + GsonUtil.gsonString(speakerQueue));
        return speakerQueue;
    }

    /**
     * Update speaker switch operations
     * <p>
     * Operation content:switching back and forth between the following:
     * 1、Earpiece
     * 2、Speaker
     * 3、Bluetooth accessories
     * 4、Wired Headset
     *
     * @param type  current operation type
     * @param isAdd True To join the data, False Remove data
     */
    @Override
    public void updateSpeakerQueue(RConstants.eRPlayoutType type, boolean isAdd) {
        try {
            PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerQueue()..start....type：" + type + "    isAdd:" + isAdd);
            // Rebuilds the queue if it is null, so an update never fails on a missing list.
            if (speakerQueue == null) {
                speakerQueue = new ArrayList<RConstants.eRPlayoutType>();
            }
            int size = speakerQueue.size();
            // The first add to an empty queue seeds it: Speakerphone gives [Speakerphone,
            // Earpiece] and Earpiece gives [Earpiece, Speakerphone], so the other built-in route
            // sits behind as fallback; WiredHeadset or Bluetooth gives a single entry, and any
            // other type leaves the queue empty.
            if (size <= 0 && isAdd) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerQueue()...初次加入...." + "type:" + type);
                if (type == RConstants.eRPlayoutType.Speakerphone) {
                    speakerQueue.add(0, type);
                    speakerQueue.add(1, RConstants.eRPlayoutType.Earpiece);
                } else if (type == RConstants.eRPlayoutType.Earpiece) {
                    speakerQueue.add(0, type);
                    speakerQueue.add(1, RConstants.eRPlayoutType.Speakerphone);
                } else if (type == RConstants.eRPlayoutType.WiredHeadset) {
                    speakerQueue.add(0, type);
                } else if (type == RConstants.eRPlayoutType.Bluetooth) {
                    speakerQueue.add(0, type);
                }
            } else {
                if (isAdd) {
                    // An add on a non-empty queue moves the route to the front: its first match is
                    // removed, then it is inserted at index 0, so the same route is not stored
                    // twice. Example: [Speakerphone, Earpiece] with Bluetooth added becomes
                    // [Bluetooth, Speakerphone, Earpiece].
                    for (int i = 0; i < speakerQueue.size(); i++) {
                        RConstants.eRPlayoutType speak = speakerQueue.get(i);
                        if (speak == type) {
                            speakerQueue.remove(i);
                            break;
                        }
                    }
                    if (isAdd) {
                        speakerQueue.add(0, type);
                    }
                } else {
                    // Removal drops only the first match; removing Bluetooth from [Bluetooth,
                    // Speakerphone, Earpiece] leaves Speakerphone at the head. Removing from an
                    // empty queue does nothing.
                    for (int i = 0; i < speakerQueue.size(); i++) {
                        RConstants.eRPlayoutType speak = speakerQueue.get(i);
                        if (speak == type) {
                            speakerQueue.remove(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the queue stays as it was when the exception
            // happened, and its state is still logged below.
            e.printStackTrace();
        }
        PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerQueue.......speakerQueue=" + GsonUtil.gsonString(speakerQueue));
    }


    @Override
    public void setCallPhone(int calling) {
        this.call = calling;
    }

    @Override
    public int getCallPhone() {
        return call;
    }

    @Override
    public void setRollTitiles(boolean start) {
        this.issubtitlestart = start;
    }

    @Override
    public boolean isRollTitiles() {
        return issubtitlestart;
    }

    @Override
    public void setDisplayRoomName(boolean isDis) {
        this.isdisplaytername = isDis;
    }

    @Override
    public boolean isDisplayRoomName() {
        return isdisplaytername;
    }

    @Override
    public void setSubtitlemsg(String msg) {
        subtitlemsg = msg;
    }

    @Override
    public String getSubtitlemsg() {
        return subtitlemsg;
    }

    @Override
    public void setSubtitleInfo(SubtitleInfo info) {
        subtitle_info = info;
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        return subtitle_info;
    }

    @Override
    public void setPlayOutAudioState(boolean DisConnectAudio) {
        isDisConnectAudio = DisConnectAudio;
    }

    @Override
    public boolean isPlayOutAudioState() {
        return isDisConnectAudio;
    }

    @Override
    public int getCacheLocalSpeak() {
        return cacheLocalSpeak;
    }

    @Override
    public void setCacheLocalSpeak(int speaker) {
        cacheLocalSpeak = speaker;
    }

    @Override
    public boolean getCacheLocalMic() {
        return cacheLocalMic;
    }

    @Override
    public void setCacheLocalMic(boolean mic) {
        cacheLocalMic = mic;
    }

    @Override
    public void setExternalBluetoothName(String name) {
        bluetoothDeviceName = name;
    }

    @Override
    public String getExternalBluetoothName() {
        return bluetoothDeviceName;
    }

    @Override
    public void setExternalWiredHeadsetName(String name) {
        wiredHeadsetDeviceName = name;
    }

    @Override
    public String getExternalWiredHeadsetName() {
        return wiredHeadsetDeviceName;
    }

    @Override
    public void destroy() {
        // Resets only the speaker, microphone, all-mute and call fields; the speaker queue, lock,
        // record, live, subtitle and device-name fields keep their values on this object, while
        // clearing instance makes the next getInstance start from the constructor defaults.
        speakState = Configure.Default.speakState;
        cacheLocalSpeak = Configure.Default.speakState;
        allMuteState = false;
        cacheLocalMic = false;
        micStates = false;
        call = 0;
        instance = null;
        PubLogUtil.writeToFile(TAG, "MeetControlModelImpl.......destroy.....");
    }


}
