/*
 * Reads meeting history left in the app's private shared preferences as JSON, under one key for
 * the general list and one for joined meetings. It turns the logged-in user's entries into
 * RRoomInfo records. A read is destructive: once the stored JSON parses to at least one entry, the
 * key is emptied, so the next read returns null. The instance keeps one lazily created
 * SharedPreferences handle used by all four methods. A missing login suid makes each method return
 * early.
 */
package org.fenratia.huijian.business.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MeetingInfoHistoryUtil {
    public static volatile MeetingInfoHistoryUtil instance;

    public static MeetingInfoHistoryUtil getInstance() {
        if (instance == null) {
            synchronized (MeetingInfoHistoryUtil.class) {
                if (instance == null) {
                    instance = new MeetingInfoHistoryUtil();
                }
            }
        }
        return instance;
    }

    private SRLog log = new SRLog(MeetingInfoHistoryUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Created by whichever method needs it first and reused afterwards.
     */
    private SharedPreferences sp = null;

    //得到之前会议历史
    public List<RRoomInfo> getMeetHistory(){
        // Returns null when no user is logged in, the key is empty, the JSON yields no entries, or
        // any step throws. Otherwise it clears the key and returns the user's entries, which can
        // be an empty list.
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if(StringUtil.isEmptyOrNull(suid)){
                return null;
            }
            if(sp == null){
                sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
            }

            String json = sp.getString("meetHistoryList", "");
            if(TextUtils.isEmpty(json)){
                return null;
            }
            Log.e("beforsHistory:", GsonUtil.gsonString(json));
            // A null or empty parse result leaves the stored value in place.
            List<MeetingInfo> beforeList = CommonUtils.String2SceneList(json);
            if (beforeList != null && beforeList.size() > 0) {

                if(StringUtil.isEmptyOrNull(suid)){
                    return null;
                }
                List<MeetingInfo> mlist = new ArrayList<>();
                for (int i = 0, len = beforeList.size(); i < len; i++) {
                    MeetingInfo meetingInfo = beforeList.get(i);
                    // Only entries stored under the same suid are kept. An entry whose suid is
                    // null throws here, and the catch turns the whole call into null without
                    // clearing.
                    if(meetingInfo != null && meetingInfo.getSuid().equals(suid)){
                        mlist.add(meetingInfo);
                    }
                }

                List<RRoomInfo> rRoomInfos = new ArrayList<>();
                if(mlist.size() > 0) {
                    for (MeetingInfo informeet : mlist) {
                        RRoomInfo RRoomInfo = new RRoomInfo();
                        // Subject maps to room id and conference name to room name. The user id is
                        // parsed from the login suid again; a non-numeric suid throws, ending the
                        // call with null and leaving the key intact.
                        RRoomInfo.setRoomId(informeet.getSubject());
                        RRoomInfo.setRoomName(informeet.getConfName());
                        RRoomInfo.setEndTime(informeet.getEndTime());
                        RRoomInfo.setStartTime(informeet.getStartTime());
                        RRoomInfo.setUserId(Integer.parseInt(LoginSpUtil.getInstance().getLoginSuid()));
                        rRoomInfos.add(RRoomInfo);
                    }
                }
                //清除之前会议缓存
                clearBeforeMeetHistory();
                return rRoomInfos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public void clearBeforeMeetHistory(){

        // Writes an empty string instead of removing the key, which the readers treat as no
        // history. commit writes synchronously on the calling thread.
        if(StringUtil.isEmptyOrNull(LoginSpUtil.getInstance().getLoginSuid())){
            return;
        }
        if(sp == null){
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("meetHistoryList", "");
        editor.commit();
    }


    //得到之前会议历史（加入的）
    public List<RRoomInfo> getMeetHistoryJoin(){
        // Mirror of getMeetHistory for the joined-meetings key, with the same null, filtering and
        // clearing rules.
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if(StringUtil.isEmptyOrNull(suid)){
                return null;
            }
            if(sp == null){
                sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
            }
            String json = sp.getString("meetHistoryList_join", "");
            if(StringUtil.isEmptyOrNull(json)){
                return null;
            }
            Log.e("beforsHistory:", GsonUtil.gsonString(json));
            List<MeetingInfo> beforeList = CommonUtils.String2SceneList(json);
            if (beforeList != null && beforeList.size() > 0) {

                if(StringUtil.isEmptyOrNull(suid)){
                    return null;
                }
                List<MeetingInfo> mlist = new ArrayList<>();
                for (int i = 0, len = beforeList.size(); i < len; i++) {
                    MeetingInfo meetingInfo = beforeList.get(i);
                    if(meetingInfo != null && meetingInfo.getSuid().equals(suid)){
                        mlist.add(meetingInfo);
                    }
                }

                List<RRoomInfo> rRoomInfos = new ArrayList<>();
                if(mlist.size() > 0) {
                    for (MeetingInfo informeet : mlist) {
                        RRoomInfo RRoomInfo = new RRoomInfo();
                        RRoomInfo.setRoomId(informeet.getSubject());
                        RRoomInfo.setRoomName(informeet.getConfName());
                        RRoomInfo.setEndTime(informeet.getEndTime());//结束时间或者离会时间
                        RRoomInfo.setStartTime(informeet.getStartTime());//加会时间
                        RRoomInfo.setUserId(Integer.parseInt(LoginSpUtil.getInstance().getLoginSuid()));
                        rRoomInfos.add(RRoomInfo);
                    }
                }
                //清除之前会议缓存
                clearBeforeMeetHistoryJoin();
                return rRoomInfos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public void clearBeforeMeetHistoryJoin(){

        // Nothing is written when no user is logged in.
        if(StringUtil.isEmptyOrNull(LoginSpUtil.getInstance().getLoginSuid())){
            return;
        }
        if(sp == null){
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("meetHistoryList_join", "");
        editor.commit();
    }

}
