/*
 * Persists meeting preferences in the app's "sharedPreferences" file through a lazily created
 * singleton. It stores two quick-join slots, each with an id taken from the meeting subject and a
 * name, plus the domain they were saved under, the meeting background, the nickname display flag,
 * the maximum video layout count and a conference id. Each accessor opens the SharedPreferences
 * handle on first use and caches it in sp, using either the Context it is given or
 * EnContext.get(). Writes use commit, which writes synchronously before returning.
 * resetQuickJoinSubject reads the slots back through the getters and renames a slot whose stored
 * id matches a meeting whose name has changed.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

public class MeetingSpUtil {
    /**
     * Double-checked locking on a volatile field, so no thread can see a partly constructed
     * instance.
     */
    public static volatile MeetingSpUtil instance = null;
    SRLog log = new SRLog(MeetingSpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Opened lazily by whichever method runs first and then reused by all methods, always with
     * MODE_MULTI_PROCESS.
     */
    private SharedPreferences sp = null;

    public static MeetingSpUtil getInstance() {
        if (instance == null) {
            synchronized (MeetingSpUtil.class) {
                if (instance == null) {
                    instance = new MeetingSpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Example: slot one holds id "A" and name "Old". Calling resetQuickJoinSubject("A", "New")
     * writes "New" to quick_join_first_name and posts updateQuickJoinMeeting. If the saved domain
     * differs from the current local domain, nothing is changed.
     */
    public void resetQuickJoinSubject(String subject,String confName){
        String quickJoinDomain = getQuickJoinMeetDomain(EnContext.get());
        String localDomain = ServerSpUtil.getInstance().getLocalDomain();
        // quickJoinDomain is never null because its getter returns "" for missing data, so this
        // call cannot throw. A null localDomain makes the test fail and the method return.
        if (!quickJoinDomain.equals(localDomain)) {
            return;
        }
        String firstMeetId = getFirstMeetId(EnContext.get());
        String firstMeetName = getFirstMeetName(EnContext.get());
        String secondMeetId = getSecondMeetId(EnContext.get());
        String secondMeetName = getSecondMeetName(EnContext.get());
        // The first slot is checked first, so if both slots hold the same id only the first is
        // renamed.
        if(!StringUtil.isEmptyOrNull(firstMeetId) && firstMeetId.equals(subject)){
            // An empty stored name is left alone, and an unchanged name skips both the write and
            // the event.
            if(!StringUtil.isEmptyOrNull(firstMeetName) && !firstMeetName.equals(confName)){
                if (sp == null)
                    sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor localEditor = sp.edit();
                localEditor.putString("quick_join_first_name", confName);
                localEditor.commit();
                // The event is posted after commit, so listeners that reread the preferences see
                // the new name.
                EventBusHander.getInstance().handMessageEvent("updateQuickJoinMeeting", "");
            }
        }else if(!StringUtil.isEmptyOrNull(secondMeetId) && secondMeetId.equals(subject)){
            // This check mirrors slot one: it applies only when the stored second name is
            // non-empty and differs from confName.
            if(!StringUtil.isEmptyOrNull(secondMeetName) && !secondMeetName.equals(confName)){
                if (sp == null)
                    sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor localEditor = sp.edit();
                localEditor.putString("quick_join_second_name", confName);
                localEditor.commit();
                EventBusHander.getInstance().handMessageEvent("updateQuickJoinMeeting", "");
            }
        }

    }

    /**
     * Returns "" when the context is null or no domain has been saved.
     */
    public String getQuickJoinMeetDomain(Context mContext){
        if (mContext == null) {
            return "";
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getString("quick_join_domain", "");
    }

    public String getFirstMeetName(Context mContext){
        if (mContext == null) {
            return "";
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getString("quick_join_first_name", "");
    }

    /**
     * The domain is written on every call and covers both slots, so saving slot two under a new
     * domain also re-tags slot one. isfirst selects the slot; the name comes from getConfName and
     * the id from getSubject. A null context or meeting writes nothing.
     */
    public void setQuickJoinMeetingInfo(Context mContext, MeetingInfo mMeetingInfo,boolean isfirst,String domain){
        if (mContext == null || mMeetingInfo == null) {
            return ;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putString("quick_join_domain", domain);
        if(isfirst){
            localEditor.putString("quick_join_first_name", mMeetingInfo.getConfName());
            localEditor.putString("quick_join_first_id", mMeetingInfo.getSubject());
        }else{
            localEditor.putString("quick_join_second_name", mMeetingInfo.getConfName());
            localEditor.putString("quick_join_second_id", mMeetingInfo.getSubject());
        }
        localEditor.commit();
    }

    /**
     * Returns "" for a null context or a missing key, which resetQuickJoinSubject treats as no
     * match.
     */
    public String getFirstMeetId(Context mContext){
        if (mContext == null) {
            return "";
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getString("quick_join_first_id", "");
    }

    public String getSecondMeetName(Context mContext){
        if (mContext == null) {
            return "";
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getString("quick_join_second_name", "");
    }

    public String getSecondMeetId(Context mContext){
        if (mContext == null) {
            return "";
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getString("quick_join_second_id", "");
    }
    /**
     * 背景设置，默认 0
     */
    public int getMeetingBackGround(Context mContext){
        if (mContext == null) {
            return 0;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getInt("setting_center_background", 0);
    }

    /**
     * Removes the names and ids of both slots but keeps quick_join_domain and all other settings.
     */
    public void clearQuickJoinMeetingInfo(Context mContext){
        if (mContext == null){
            return;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.remove("quick_join_first_name");
        localEditor.remove("quick_join_first_id");
        localEditor.remove("quick_join_second_name");
        localEditor.remove("quick_join_second_id");
        localEditor.commit();
    }

    public void setMeetingBackGround(Context mContext,int bg){
        if (mContext == null){
            return;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putInt("setting_center_background", bg);
        localEditor.commit();
    }
    public void setViewMeetingNickName(Context mContext,boolean viewNickName){
        if (mContext == null){
            return;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putBoolean("setting_center_view_nickname", viewNickName);
        // Logs the flag before the commit.
        log.E("setViewMeetingNickName。。。。。" + viewNickName);
        localEditor.commit();
    }

    /**
     * Defaults to true both for a null context and for a key that has never been written.
     */
    public boolean getViewMeetingNickName(Context mContext) {
        if (mContext == null) {
            return true;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getBoolean("setting_center_view_nickname", true);
    }

    public void setMeetingLayoutNum(Context mContext, int mixlayoutnumber) {
        if (mContext == null) {
            return;
        }
        if (sp == null)
            sp = mContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putInt("setting_center_video_layout_num", mixlayoutnumber);
        log.E("setMeetingLayoutNum最大分屏：" + mixlayoutnumber);
        localEditor.commit();
    }

    /**
     * Falls back to BaseAppConfigure.LayoutMode.MaxLayout when the context is null or nothing has
     * been saved.
     */
    public int getMeetingLayoutNum(Context pContext) {
        if (pContext == null) {
            return BaseAppConfigure.LayoutMode.MaxLayout;
        }
        if (sp == null)
            sp = pContext.getSharedPreferences("sharedPreferences",Context.MODE_MULTI_PROCESS);
        return sp.getInt("setting_center_video_layout_num"
                , BaseAppConfigure.LayoutMode.MaxLayout);
    }

    /**
     * Uses EnContext.get() instead of a parameter, so if sp has not been opened yet, that call
     * must return a context.
     */
    public void setConfId(String  confId) {
        if (sp == null)
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putString("confid", confId);
        localEditor.commit();
    }

    /**
     * Returns "" when no conference id has been saved.
     */
    public String getConfId(){
        if (sp == null)
            sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        return sp.getString("confid", "");
    }
}
