/*
 * Keeps the list of record screens synced for a meeting and the channel id they came from, in one
 * shared instance. setMeetMPInfo merges each sync: it drops one non-record entry, then appends
 * record screens from the channel list and from the optional map, skipping screen ids already
 * held, and finally empties the map. getMediaPScreenInfo and getChannelId read that state back.
 * getChannelCasContent works separately on a given channel list, choosing a CAS screen before a
 * record screen and writing the pick into one reused SrcidMemeber. destroy empties the list and
 * drops the instance so the next getInstance builds a new one.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.model.IMediaPModel;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.pub.PubLogUtil;

/**
 * MP model实现
 */
public class MediaPModelImpl implements IMediaPModel {
    SRLog log = new SRLog(MediaPModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Created on the first getInstance call and set back to null by destroy.
     */
    private static MediaPModelImpl instance = null;
    /**
     * Reused result object of getChannelCasContent; its fields are overwritten in place, so a
     * caller holding it sees later picks.
     */
    private SrcidMemeber casContent;
    /**
     * Holds only record-type screens added by setMeetMPInfo; it is null after destroy until the
     * next sync recreates it.
     */
    private List<SRMediaPScreenInfo> srMediaPScreenInfoList = null;
    /**
     * Last channel id seen by setMeetMPInfo, taken from the channel list or, when a map is given,
     * from the map.
     */
    private int channelid = 0;
    /**
     * whether a synced channel carries cascade (type 6) content
     */
    private boolean isType6 = false;//company同步的是否有type=6级联内容

    private MediaPModelImpl() {
        srMediaPScreenInfoList = new ArrayList<SRMediaPScreenInfo>();
    }

    /**
     * Creation happens under the class lock, so concurrent first calls get the same object.
     */
    public static MediaPModelImpl getInstance() {
        synchronized (MediaPModelImpl.class) {
            if (instance == null) {
                synchronized (MediaPModelImpl.class) {
                    if (instance == null) {
                        instance = new MediaPModelImpl();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * mp sync
     *
     * @param pInfoList
     * @param map
     */
    @Override
    public void setMeetMPInfo(List<SRMediaPInfo> pInfoList, Map map) {
        // Set to 1 when a screen id is already in the list, which means that screen is skipped.
        int needAdd = 0;
        // Recreates the list after destroy, so a sync on the old object still works.
        if (srMediaPScreenInfoList == null)
            srMediaPScreenInfoList = new ArrayList<SRMediaPScreenInfo>();
        Iterator ite = srMediaPScreenInfoList == null ? null : srMediaPScreenInfoList.iterator();
        // remove the first entry that is not a record screen
        while (ite != null && ite.hasNext()) {
            SRMediaPScreenInfo mediaPScreenInfo = (SRMediaPScreenInfo) ite.next();
            if (mediaPScreenInfo == null)
                continue;
            int screentype = mediaPScreenInfo.getScreentype();
            // The break means at most one non-record entry is dropped per call; record screens
            // stay and take part in the duplicate checks.
            if (screentype != Configure.RECORD_SCREEN_TYPE) {
                ite.remove();
                break;
            }
        }
        // Taken after the removal step. It chooses between plain appending into an empty list and
        // the deduplicating branch, and it bounds the duplicate scans, so entries added during
        // this call are not compared with each other.
        int screenLen = srMediaPScreenInfoList.size();
        if (screenLen <= 0) {
            if (pInfoList != null) {
                int size = pInfoList.size();
                for (int i = 0; i < size; i++) {
                    SRMediaPInfo mediaPInfo = pInfoList.get(i);
                    if (mediaPInfo == null)
                        continue;
                    //company
                    channelid = mediaPInfo.getChannelid();
                    if (mediaPInfo.getScreens() == null || mediaPInfo.getScreens().size() <= 0)
                        continue;
                    int mediapScreenInfoSize = mediaPInfo.getScreens().size();
                    for (int j = 0; j < mediapScreenInfoSize; j++) {
                        SRMediaPScreenInfo mediaPScreenInfo = mediaPInfo.getScreens().get(j);
                        if (mediaPScreenInfo == null)
                            continue;
                        int screenType = mediaPScreenInfo.getScreentype();
                        if (screenType != Configure.RECORD_SCREEN_TYPE) {
                            continue;
                        }
                        // Stores the screen object from the input, not a copy.
                        srMediaPScreenInfoList.add(mediaPScreenInfo);
                    }
                }
            }
            // The map is read as Integer values under channelid, screenid and screentype; its
            // channelid replaces the one taken from the list even when its screen is not a record
            // screen.
            if (map != null) {
                channelid = (Integer) map.get("channelid");
                int screenid = (Integer) map.get("screenid");
                int screentype = (Integer) map.get("screentype");
                //add record screen
                if (screentype == Configure.RECORD_SCREEN_TYPE) {
                    SRMediaPScreenInfo mediaPScreenInfo = new SRMediaPScreenInfo();
                    mediaPScreenInfo.setScreenid(screenid);
                    mediaPScreenInfo.setScreentype(screentype);
                    srMediaPScreenInfoList.add(mediaPScreenInfo);
                }
            }
        } else {
            if (pInfoList != null) {
                int size = pInfoList.size();
                for (int i = 0; i < size; i++) {
                    SRMediaPInfo mediaPInfo = pInfoList.get(i);
                    if (mediaPInfo == null)
                        continue;
                    //company
                    channelid = mediaPInfo.getChannelid();
                    if (mediaPInfo.getScreens() == null || mediaPInfo.getScreens().size() <= 0)
                        continue;
                    int mediapScreenInfoSize = mediaPInfo.getScreens().size();
                    for (int j = 0; j < mediapScreenInfoSize; j++) {
                        SRMediaPScreenInfo mediaPScreenInfo = mediaPInfo.getScreens().get(j);
                        needAdd = 0;
                        // Example: the list holds screen ids 10 and 11; an incoming record screen
                        // with id 11 sets needAdd and is skipped, while one with id 12 is
                        // appended.
                        for (int k = 0; k < screenLen; k++) {
                            SRMediaPScreenInfo temp = srMediaPScreenInfoList.get(k);
                            if (mediaPScreenInfo == null || temp == null)
                                continue;
                            if (mediaPScreenInfo.getScreenid() == temp.getScreenid()) {
                                needAdd = 1;
                                break;
                            }
                        }
                        if (mediaPScreenInfo == null || needAdd == 1)
                            continue;
                        int screenType = mediaPScreenInfo.getScreentype();
                        if (screenType != Configure.RECORD_SCREEN_TYPE) {
                            continue;
                        }
                        srMediaPScreenInfoList.add(mediaPScreenInfo);
                    }
                }
            }
            if (map != null) {
                channelid = (Integer) map.get("channelid");
                int screenid = (Integer) map.get("screenid");
                int screentype = (Integer) map.get("screentype");
                needAdd = 0;
                for (int i = 0; i < screenLen; i++) {
                    SRMediaPScreenInfo temp = srMediaPScreenInfoList.get(i);
                    if (temp == null)
                        continue;
                    if (screenid == temp.getScreenid()) {
                        needAdd = 1;
                        break;
                    }
                }
                //add record screen
                if (needAdd != 1 && screentype == Configure.RECORD_SCREEN_TYPE) {
                    SRMediaPScreenInfo mediaPScreenInfo = new SRMediaPScreenInfo();
                    mediaPScreenInfo.setScreenid(screenid);
                    mediaPScreenInfo.setScreentype(screentype);
                    srMediaPScreenInfoList.add(mediaPScreenInfo);
                }
            }
        }
        // Clearing the caller's map means each map is applied once; passing the same map again
        // adds nothing.
        if (map != null) {
            map.clear();
        }
    }

    /**
     * mp sync list
     *
     * @return
     */
    @Override
    public List<SRMediaPScreenInfo> getMediaPScreenInfo() {
        // Returns the internal list itself, so changes made by the caller alter this model's
        // state.
        return srMediaPScreenInfoList;
    }

    /**
     * mp sync channelid
     *
     * @return
     */
    @Override
    public int getChannelId() {
        return channelid;
    }

    /**
     * Select the cascade content of the channel: a CAS screen takes priority,
     * otherwise a record screen is used. Returns null for a null or empty list.
     *
     * @param pInfoList
     * @return
     */
    @Override
    public SrcidMemeber getChannelCasContent(List<SRMediaPInfo> pInfoList) {
        if (pInfoList == null || pInfoList.size() <= 0)
            return null;
        int size = pInfoList.size();
        // Created once and then reused across calls.
        if (casContent == null)
            casContent = new SrcidMemeber();
        // Reset only before the channel loop, so once any channel yields a CAS screen the record
        // fallback is skipped for every later channel, though a later CAS screen still overwrites
        // the pick.
        isType6 = false;
        for (int i = 0; i < size; i++) {
            SRMediaPInfo mediaPInfo = pInfoList.get(i);
            if (mediaPInfo == null)
                continue;
            ArrayList<SRMediaPScreenInfo> screenInfoList = mediaPInfo.getScreens();
            if (screenInfoList == null)
                continue;
            for (int k = 0; k < screenInfoList.size(); k++) {
                SRMediaPScreenInfo mediaPScreenInfo = screenInfoList.get(k);
                if (mediaPScreenInfo == null)
                    continue;
                int screentype = mediaPScreenInfo.getScreentype();
                if (screentype == Configure.CAS_SCREEN_TYPE) {
                    casContent.setSrcid(mediaPScreenInfo.getScreenid());
                    casContent.setUserId(mediaPInfo.getChannelid());
                    isType6 = true;
                    // Only the first CAS screen of a channel is taken.
                    break;
                }
            }
            // Example: a channel with a record screen followed by a CAS screen yields the CAS
            // screen; a channel with only a record screen yields that one.
            if (!isType6) {
                for (int k = 0; k < screenInfoList.size(); k++) {
                    SRMediaPScreenInfo mediaPScreenInfo = screenInfoList.get(k);
                    if (mediaPScreenInfo == null)
                        continue;
                    int vieoType = mediaPScreenInfo.getScreentype();
                    if (vieoType != Configure.RECORD_SCREEN_TYPE)
                        continue;
                    casContent.setSrcid(mediaPScreenInfo.getScreenid());
                    casContent.setUserId(mediaPInfo.getChannelid());
                    break;
                }
            }
        }
        // If no channel had a matching screen, the object still holds the values it had before
        // this call.
        return casContent;
    }

    @Override
    public void destroy() {
        // After this the old object's list is null until setMeetMPInfo recreates it; casContent
        // and channelid keep their values.
        if (srMediaPScreenInfoList != null) {
            srMediaPScreenInfoList.clear();
            srMediaPScreenInfoList = null;
        }
        instance = null;
        PubLogUtil.writeToFile("MediaPModelImpl", "MediaPModelImpl.......destroy.....");
    }
}
