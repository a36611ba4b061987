/*
 * Turns the server's schedule JSON into one flat list of ScheduleBean rows for display, and
 * supplies small formatting helpers for schedule and history items. getScheduleList parses a JSON
 * array of objects keyed by day. For each day it adds a group header bean built from getLabel and
 * getDate, then that day's "live" entries, then its "meeting" entries. The result is held in one
 * list owned by the singleton, so the no-argument getScheduleList returns whatever the last parse
 * produced.
 */
package org.fenratia.huijian.common.utils;

import android.view.View;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenratia.gbz.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class ScheduleUtil {

    SRLog log = new SRLog("会议日程....ScheduleUtil..:" + ScheduleUtil.class.getName());
    /**
     * Shared result list: each parse clears and refills this same instance and returns it, so a
     * list a caller got earlier changes with the next parse.
     */
    private List<ScheduleBean> scheduleList = new ArrayList<>();

    public static volatile ScheduleUtil instance;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes a thread that sees a
     * non-null instance also see it fully constructed.
     */
    public static ScheduleUtil getInstance() {
        if (instance == null) {
            synchronized (ScheduleUtil.class) {
                if (instance == null) {
                    instance = new ScheduleUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty input comes back unchanged; otherwise the DateUtil.getDateTime form is used
     * when DateUtil.isToday accepts the time, and the getDateYMD form for any other day.
     */
    public String getStartTime(String meetStartTime) {
        if (StringUtil.isEmptyOrNull(meetStartTime)) {
            return meetStartTime;
        }
        if (DateUtil.isToday(meetStartTime)) {
            return DateUtil.getDateTime(meetStartTime);
        } else {
            return DateUtil.getDateYMD(meetStartTime);
        }
    }

    /**
     * The delete control shows only when the creator suid matches the logged-in user and the
     * status is not 1. For example, own meeting with status 0 gives VISIBLE, own meeting with
     * status 1 gives GONE, and another user's meeting gives GONE.
     */
    public int getDelectVisibility(String meetCreateSuid, int meetStatus) {
        if (StringUtil.isSameString(meetCreateSuid, LoginSpUtil.getInstance().getLoginSuid())) {
            if (meetStatus == 1) {//会议进行中
                return View.GONE;
            }
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Any value other than "0" or "1", including null or empty, gives 0, which Android never uses
     * as a resource id, so callers can treat it as no label.
     */
    public int getMeetLabelIMG(String meettype) {
        if (StringUtil.isEmptyOrNull(meettype)) {
            return 0;
        }
        if (meettype.equals("0")) {//未开始
            return R.drawable.conf_label_not_start;
        } else if (meettype.equals("1")) {//进行中
            return R.drawable.conf_label_ing_bg;
        }
        return 0;
    }

    public List<ScheduleBean> getScheduleList(String strJson) {
        if (StringUtil.isEmptyOrNull(strJson)) {
            return null;
        }
        if (scheduleList == null) {
            scheduleList = new ArrayList<>();
        } else {
            scheduleList.clear();
        }
        JsonParser parser = new JsonParser();

        // The input must be a JSON array; any other top-level element makes getAsJsonArray throw
        // IllegalStateException.
        JsonArray array = parser.parse(strJson).getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
            String dataJson = array.get(i).toString();
            Map<String, Object> datamap = GsonUtil.gsonToMaps(dataJson);
            // An element that does not convert to a map ends the parse with null, and entries
            // added for earlier elements stay in the shared list.
            if (datamap == null) {
                return null;
            }
            for (String key : datamap.keySet()) {
                // The header row carries the label and date derived from the day key plus the raw
                // key, with the group flag true; its rows follow directly after it.
                ScheduleBean bean = new ScheduleBean(this.getLabel(key),
                        this.getDate(key), key, true);
                scheduleList.add(bean);
                // Both helpers get the same day value re-serialised to JSON and each picks out its
                // own key, so live entries always precede meeting entries of the same day.
                List<ScheduleBean> liveData = getLiveScheduleList(key,
                        GsonUtil.gsonString(datamap.get(key)));
                if (liveData != null) {
                    scheduleList.addAll(liveData);
                }
                List<ScheduleBean> meetData = getMeetScheduleList(key,
                        GsonUtil.gsonString(datamap.get(key)));
                if (meetData != null) {
                    scheduleList.addAll(meetData);
                }
            }
        }
        if (scheduleList != null) {
            log.E("getScheduleDataList.......获取最总数据.........size：" + scheduleList.size());
        }
        return scheduleList;
    }

    /**
     * Returns the list from the latest parse without parsing again; it is empty until
     * getScheduleList(String) has run.
     */
    public List<ScheduleBean> getScheduleList() {
        log.E("getScheduleDataList.......获取最总数据..1111.......size：" + scheduleList.size());
        return scheduleList;
    }

    /**
     * The room id serves as subject, and the conference id is derived from it by
     * StringUtil.getConfId and Long.parseLong, which throws NumberFormatException when that result
     * is not a decimal long.
     */
    public ScheduleBean getHistoryData(RRoomInfo roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        ScheduleBean scheduleBean = new ScheduleBean();
        scheduleBean.setHistory(true);
        scheduleBean.setSubject(roomInfo.getRoomId());
        scheduleBean.setConfId(Long.parseLong(StringUtil.getConfId(roomInfo.getRoomId())));
        scheduleBean.setConfName(roomInfo.getRoomName());
        scheduleBean.setStartTime(roomInfo.getStartTime());
        return scheduleBean;
    }

    /**
     * In English the first space-separated token is the label, e.g. "Mon 3/15" gives "Mon", and a
     * key with no space is returned whole. A key whose only space is trailing splits to one token
     * and falls through to the localized checks. Those checks return the localized today word
     * itself, or the first two characters of a key containing the week word; any other key comes
     * back unchanged.
     */
    private String getLabel(String time) {
        if (StringUtil.isEmptyOrNull(time)) {
            return time;
        }
        boolean isEnglish = MultiLanguageUtil.getInstance().isEnglish(EnContext.get());
        if (isEnglish) {
            if (time.contains(" ")) {
                String[] arrDate = time.split(" ");
                if (arrDate == null || arrDate.length < 2) {

                } else {
                    return arrDate[0];
                }
            } else {
                return time;
            }

        }
        if (time.contains(EnContext.get().getResources().getString(R.string.m_today))) {
            return EnContext.get().getResources().getString(R.string.m_today);
        } else if (time.contains(EnContext.get().getResources().getString(R.string.m_week))) {
            String week = time.substring(0, 2);
            return week;
        }
        return time;
    }

    /**
     * English keys give their second space-separated token, or an empty string. Other keys
     * containing the today or week word lose their first two characters and the rest is split on
     * dots: a two-character prefix followed by "3.15" gives "3", the localized month word, then
     * "15". Keys matching neither word, or lacking a dot, give an empty string.
     */
    private String getDate(String time) {
        if (StringUtil.isEmptyOrNull(time)) {
            return time;
        }

        boolean isEnglish = MultiLanguageUtil.getInstance().isEnglish(EnContext.get());
        if (isEnglish) {
            String[] arrDate = time.split(" ");
            if (arrDate == null || arrDate.length < 2) {

            } else {
                return arrDate[1];
            }
            return "";
        }

        if (time.contains(EnContext.get().getResources().getString(R.string.m_today)) ||
                time.contains(EnContext.get().getResources().getString(R.string.m_week))) {
            String str = time.substring(2, time.length());
            if (!StringUtil.isEmptyOrNull(str)) {
                String[] arrDate = str.split("\\.");
                if (arrDate == null || arrDate.length < 2) {

                } else {
                    return arrDate[0] + EnContext.get().getResources().getString(R.string.m_month)
                            + arrDate[1];
                }
            }

        }
        return "";
    }

    /**
     * Reads the "live" array of one day's object into beans with Gson, stamps each with the day
     * key and marks it as a non-header row. Returns null when the input is empty, is not a map or
     * has no "live" key.
     */
    private List<ScheduleBean> getLiveScheduleList(String time, String strJson) {
        if (StringUtil.isEmptyOrNull(strJson)) {
            return null;
        }

        List<ScheduleBean> mScheduleList = null;
        Map<String, Object> datamap = GsonUtil.gsonToMaps(strJson);
        if (datamap == null) {
            return null;
        }
        for (String key : datamap.keySet()) {
            if (key.equals("live")) {
                String dataJson = GsonUtil.gsonString(datamap.get(key));
                Gson gson = new Gson();
                mScheduleList = gson.fromJson(dataJson, new TypeToken<List<ScheduleBean>>() {
                }.getType());

            }
        }
        if (mScheduleList != null) {
            for (ScheduleBean scheduleBean : mScheduleList) {
                if (scheduleBean != null) {
                    scheduleBean.setTime(time);
                    scheduleBean.setGroup(false);
                }
            }
        }
        return mScheduleList;
    }

    /**
     * Same steps as getLiveScheduleList, applied to the "meeting" array of the same day object.
     */
    private List<ScheduleBean> getMeetScheduleList(String time, String strJson) {
        if (StringUtil.isEmptyOrNull(strJson)) {
            return null;
        }

        List<ScheduleBean> mScheduleList = null;
        Map<String, Object> datamap = GsonUtil.gsonToMaps(strJson);
        if (datamap == null) {
            return null;
        }
        for (String key : datamap.keySet()) {
            if (key.equals("meeting")) {
                String dataJson = GsonUtil.gsonString(datamap.get(key));
                Gson gson = new Gson();
                mScheduleList = gson.fromJson(dataJson, new TypeToken<List<ScheduleBean>>() {
                }.getType());

            }
        }
        if (mScheduleList != null) {
            for (ScheduleBean scheduleBean : mScheduleList) {
                if (scheduleBean != null) {
                    scheduleBean.setTime(time);
                    scheduleBean.setGroup(false);
                }
            }
        }
        return mScheduleList;
    }

    /**
     * Gives the localized today word when DateUtil.isToday accepts the time, otherwise the
     * getDateYMD form; null or empty input comes back unchanged.
     */
    public String isDate(String deltime) {
        if (StringUtil.isEmptyOrNull(deltime)) {
            return deltime;
        }
        if (DateUtil.isToday(deltime)) {
            return EnContext.get().getResources().getString(R.string.m_today);
        } else {
            String date = DateUtil.getDateYMD(deltime);
            log.E("delectRefreshMeetingListUI............deltime:" + deltime + "   date:" + date);
            return date;
        }
    }
}
