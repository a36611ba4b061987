/*
 * Stores meeting history and the latest conference id/suid pairs in the app's private preferences
 * file named "sharedPreferences", through a lazily created process-wide singleton. Two histories
 * are kept side by side as serialized strings, one under meetHistoryList_6 and one under
 * meetHistoryList_join_6. The setters store text the caller has already serialized, and the
 * getters parse it back with CommonUtils.String2SceneList, optionally filtering by user id.
 * Whichever method runs first fetches the SharedPreferences handle, which is then reused, and
 * every write uses commit(), so data is written before the method returns.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HistorySpUtil {

    /**
     * Published through double-checked locking in getInstance; volatile keeps another thread from
     * seeing a partly built instance.
     */
    public static volatile HistorySpUtil instance;
    SRLog log = new SRLog(HistorySpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static HistorySpUtil getInstance() {
        if (instance == null) {
            synchronized (HistorySpUtil.class) {
                if (instance == null) {
                    instance = new HistorySpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Filled lazily by whichever method runs first; every method opens the same private file, so
     * all keys below live together.
     */
    private SharedPreferences sp = null;

    /**
     * Stores the conference id and suid entered for a join under their own joinTemp keys, separate
     * from the tempConfid pair that setJoinConfid writes; commit() writes synchronously and its
     * boolean result is ignored.
     */
    public void setJoinInputConfid(String confId,String suid) {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("joinTempConfid", confId);
        editor.putString("joinTempSuid", suid);
        editor.commit();
    }

    public void setJoinConfid(String confId , String suid) {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tempConfid", confId);
        editor.putString("tempSuid", suid);
        log.E("MeetHistory....setJoinConfid...保存....confId:" + confId + "  suid;" + suid);
        editor.commit();
    }

    /**
     * Returns a raw Map keyed by the preference key names themselves; a missing entry comes back
     * as "" rather than null, and the join history string is included unparsed.
     */
    public Map getJoinTempConfid() {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        String confId = sp.getString("joinTempConfid", "");
        String suid = sp.getString("joinTempSuid", "");
        String meetHistoryStr = sp.getString("meetHistoryList_join_6", "");
        Map hashmap = new HashMap();
        hashmap.put("joinTempConfid", confId);
        hashmap.put("joinTempSuid", suid);
        hashmap.put("meetHistoryList_join_6", meetHistoryStr);
        return hashmap;
    }

    /**
     * Same shape as getJoinTempConfid but for the tempConfid/tempSuid pair and the main history
     * string; with nothing saved yet it gives {tempConfid="", tempSuid="", meetHistoryList_6=""}.
     */
    public Map getTempConfid() {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        String confId = sp.getString("tempConfid", "");
        String suid = sp.getString("tempSuid", "");
        String meetHistoryStr = sp.getString("meetHistoryList_6", "");
        Map hashmap = new HashMap();
        hashmap.put("tempConfid", confId);
        hashmap.put("tempSuid", suid);
        hashmap.put("meetHistoryList_6", meetHistoryStr);
        log.E("MeetHistory....getTempConfid...获取....confId:" + confId + "  suid;" + suid);
        return hashmap;
    }

    /**
     * Returns null when nothing is stored or the parse gives null or an empty list, and the whole
     * parsed list when suid is empty. Otherwise it returns a new list holding only the entries
     * whose user id matches, and that list may be empty rather than null.
     */
    public List<RRoomInfo> getMeetHistory(String suid) {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        String oldMeetHistoryStr = sp.getString("meetHistoryList_6", "");
        if (TextUtils.isEmpty(oldMeetHistoryStr)) {
            return null;
        }
        List<RRoomInfo> roomInfoList = CommonUtils.String2SceneList(oldMeetHistoryStr);
        if (roomInfoList != null && roomInfoList.size() > 0) {
            if (StringUtil.isEmptyOrNull(suid)) {
                return roomInfoList;
            }
            List<RRoomInfo> infoList = null;
            int size = roomInfoList.size();
            infoList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                RRoomInfo info = roomInfoList.get(i);
                if(info != null){
                    // Concatenating with "" turns the user id into text so it can be compared with
                    // suid; a user id of 1001 matches suid "1001" but not " 1001".
                    if((info.getUserId()+"").equals(suid)) {
                        infoList.add(info);
                    }
                }
            }
            return infoList;
        } else {
            return null;
        }
    }

    /**
     * Unfiltered read of the main history, returning null for an empty key or an empty parse just
     * as getMeetHistory does.
     */
    public List<RRoomInfo> getAllMeetHistory() {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        String oldMeetHistoryStr = sp.getString("meetHistoryList_6", "");
        if (TextUtils.isEmpty(oldMeetHistoryStr)) {
            return null;
        }
        List<RRoomInfo> roomInfoList = CommonUtils.String2SceneList(oldMeetHistoryStr);
        if (roomInfoList != null && roomInfoList.size() > 0) {
            return roomInfoList;
        } else {
            return null;
        }
    }

    /**
     * Mirrors getMeetHistory for the join history key, but checks emptiness with
     * StringUtil.isEmptyOrNull instead of TextUtils.
     */
    public List<RRoomInfo> getMeetHistoryJoin(String suid) {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        String  oldMeetHistoryStr = sp.getString("meetHistoryList_join_6", "");
        if (StringUtil.isEmptyOrNull(oldMeetHistoryStr)) {
            return null;
        }
        List<RRoomInfo> roomInfoList = CommonUtils.String2SceneList(oldMeetHistoryStr);
        if (roomInfoList != null && roomInfoList.size() > 0) {
            if (StringUtil.isEmptyOrNull(suid)) {
                return roomInfoList;
            }
            List<RRoomInfo> infoList = null;
            int size = roomInfoList.size();
            infoList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                RRoomInfo info = roomInfoList.get(i);
                if(info != null){
                    if((info.getUserId()+"").equals(suid)) {
                        infoList.add(info);
                    }
                }
            }
            return infoList;
        } else {
            return null;
        }
    }

    /**
     * Replaces the whole stored main history with the given string; the getters do not validate
     * it, so callers must pass text that String2SceneList can parse back.
     */
    public void setMeetHistory(String historList) {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("meetHistoryList_6", historList);
        editor.commit();
    }
    /**
     * Same full overwrite, for the join history key.
     */
    public void setMeetHistoryJoin(String historList) {
        if (sp == null) {
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("meetHistoryList_join_6", historList);
        editor.commit();
    }


}
