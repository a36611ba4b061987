/*
 * Lazily creates a singleton that reads and writes server settings in the app's
 * "sharedPreferences" file, with the corporation code kept in "share_preferences_TV_data". It
 * stores the current, last, saved-correct, local, proxy, IM and conference-control domains, along
 * with company IDs, the restful version and the ws type, and getVideoProperties loads feature
 * flags into BaseConfiguration. Some methods share keys: restoreDoMain copies sr_domain, written
 * by onSaveCorrectDoMain, into do_main; setProxyCompanyID and updateProDdomain both write
 * companyID; and setLocalDomain and updateLocalDomain both write local_do_main. Getters fall back
 * to an empty string, or "v3" for the restful version, when a key is absent.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ServerSpUtil {
    private static final SRLog log = new SRLog("ServerSpUtil", BaseAppConfigure.LOG_LEVE);
    /**
     * volatile lets the double-checked locking in getInstance give other threads a fully
     * constructed instance.
     */
    public static volatile ServerSpUtil instance = null;
    public static ServerSpUtil getInstance() {
        if (instance == null) {
            synchronized (ServerSpUtil.class) { //静态方法中没有 this，不能锁对象，但可以锁类，而且通常就是锁类
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (null == instance) {
                    instance = new ServerSpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the IM domain written by updateIMDdomain, or an empty string when it was never set.
     */
    public String getIMDomain() {
        // With MODE_MULTI_PROCESS, Android checks on each open whether the file changed on disk,
        // so values written by another process of the app can be seen.
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            return preferences.getString("im_domain", "");
        }else {
            return "";
        }
    }

    public String getIMTermId() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            return preferences.getString("im_termid", "");
        }else {
            return "";
        }
    }

    /**
     * do_main_last is a separate key from do_main, so this does not change the current domain.
     */
    public void setSharePreferLastDoMain(String doMain) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("do_main_last", doMain);
        editor.apply();
    }

    public String getSharePreferLastDoMain() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            return preferences.getString("do_main_last", "");
        }else {
            return "";
        }
    }

    /**
     * IM 服务器信息
     * @param imDomain
     * @param imTermId
     */
    public void updateIMDdomain(String imDomain, String imTermId) {
        log.E("updateIMDdomain..缓存IM服务器  imDomain: " + imDomain + " imTermId:  " + imTermId);
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("im_domain", imDomain);
        editor.putString("im_termid", imTermId);
        // Both IM keys go through one editor and a synchronous commit, so getIMDomain and
        // getIMTermId see them together once this returns.
        editor.commit();
    }

    /**
     * 保存代理服务器的CompanyID
     * @param companyID
     */
    public void setProxyCompanyID(String companyID) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        // This shares the companyID key with updateProDdomain, so each overwrites the other's
        // value.
        editor.putString("companyID", companyID);
        editor.apply();
    }

    /**
     * 获取代理服务器的companyid
     */
    public String getProxyCompanyID() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);

        if (preferences != null) {
            return preferences.getString("companyID", "");
        }else {
            return "";
        }
    }

    /**
     * 返回restful版本，默认v3
     */
    public String getRestfulVersion() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            // The "v3" default applies only when the key is absent. A stored empty string is
            // returned as it is.
            return preferences.getString("restfulVersion", "v3");
        }else {
            return "v3";
        }
    }

    /**
     * 设置restful版本
     * @param restfulVersion
     */
    public void setRestfulVersion(String restfulVersion) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("restfulVersion", restfulVersion);
        editor.commit();
    }

    /**
     * 登出时恢复doMain
     */
    public void restoreDoMain() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        // sr_domain is the value saved by onSaveCorrectDoMain. Only a non-empty value replaces
        // do_main; otherwise do_main is kept and only a log line is written.
        String doMain = preferences.getString("sr_domain", "");
        if (!StringUtil.isEmptyOrNull(doMain)) {
            log.I("ShareUtil........开始会议......0000000退出登录后，需要重新换回doMain......doMain:" + doMain);
            setSharePreferDoMain(doMain);
        }else {
            log.I("ShareUtil......开始会议........1111111退出登录后，需要重新换回doMain......doMain:" + doMain);
        }
    }

    /**
     * 保存当前会议的doMain
     */
    public void setSharePreferDoMain(String doMain) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("do_main", doMain);
        editor.apply();
        log.E("ServerSpUtil.....setSharePreferDoMain...保存.....doMain:" + doMain);
    }

    public void setDoMain(String doMain) {
        // Input is rejected when it is empty or when SRBusinessUtils.getSplitServer gives an empty
        // result, but the value stored is doMain itself, not splitDoMain.
        if (StringUtil.isEmptyOrNull(doMain)) return;
        String splitDoMain = SRBusinessUtils.getSplitServer(doMain);
        if (StringUtil.isEmptyOrNull(splitDoMain))return;
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String curDomain = preferences.getString("do_main", "");
        // Writes only when the stored do_main differs, and uses a synchronous commit, whereas
        // setSharePreferDoMain uses apply.
        if (StringUtil.isEmptyOrNull(curDomain) || !curDomain.equals(doMain)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("do_main", doMain);
            editor.commit();
        }
        log.E("设置当前服务器的地址..保存..doMain:" + preferences.getString("do_main", "") + "   doMain:" + doMain);
    }

    public String getSharePreferDoMain() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return preferences.getString("do_main", "");
    }

    /**
     * 返回局域网中的服务器地址
     */
    public String getLocalDomain() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            return preferences.getString("local_do_main", "");
        }

        return "";
    }

    /**
     * 更新局域网中的服务器地址
     * @param localDomain
     */
    public void setLocalDomain(String localDomain) {
        // Empty input is ignored, so the previous local address stays.
        if (StringUtil.isEmptyOrNull(localDomain))return;
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("local_do_main", localDomain);
        editor.commit();
        log.E("updateLocalDomain........localDomain:" + localDomain);
    }

    /**
     * 返回代理服务器的doMain
     */
    public String getProxyDomain() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            return preferences.getString("proxy_do_main", "");
        }
        return "";
    }

    /**
     * 返回当前登录用户的公司code
     */
    public String getCorporationCode() {
        // This lives in the separate share_preferences_TV_data file, so clearAppData, which
        // deletes only sharedPreferences.xml, leaves it in place.
        SharedPreferences preferences = EnContext.get().getSharedPreferences("share_preferences_TV_data",
                Context.MODE_MULTI_PROCESS);
        if (preferences == null) return "";
        return preferences.getString("corporationCode", "");
    }

    /**
     * 设置当前登录用户的公司code
     * @param corporationCode
     */
    public void setCorporationCode(String corporationCode) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("share_preferences_TV_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("corporationCode", corporationCode);
        editor.commit();
    }

    /**
     * 缓存代理服务器
     * @param proxydomain
     * @param companyId
     */
    public void updateProDdomain(String proxydomain, String companyId) {
        log.E("updateProxyDomain..缓存代理服务器  proxydomain: " + proxydomain + " companyId:  " + companyId);
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        // Both values must be non-empty to be stored. If either is empty, both keys are reset to
        // empty strings, so ("host", "") clears the proxy domain as well.
        if (!StringUtil.isEmptyOrNull(proxydomain) && !TextUtils.isEmpty(companyId)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("proxy_do_main", proxydomain);
            editor.putString("companyID", companyId);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("proxy_do_main", "");
            editor.putString("companyID", "");
            editor.commit();
        }
    }

    public void getVideoProperties() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences == null) return;
        // Each flag uses its current BaseConfiguration value as the default, so a key that was
        // never saved leaves that field unchanged.
        BaseConfiguration.isOnlive = preferences.getBoolean("isOnlive", BaseConfiguration.isOnlive);
        BaseConfiguration.isRecord = preferences.getBoolean("isRecord", BaseConfiguration.isRecord);
        BaseConfiguration.isChat = preferences.getBoolean("isChat", BaseConfiguration.isChat);
        BaseConfiguration.isLockConference = preferences.getBoolean("isLockConference", BaseConfiguration.isLockConference);
        BaseConfiguration.isStreamInfo = preferences.getBoolean("isStreamInfo", BaseConfiguration.isStreamInfo);
    }

    /**
     * Stores the domain under sr_domain, which getCorrectDoMain returns and restoreDoMain copies
     * back into do_main.
     */
    public void onSaveCorrectDoMain(String doMain) {
        log.I("ShareUtil........onSaveCorrectDoMain000.......doMain:" + doMain);
            SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sr_domain", doMain);
            editor.commit();
    }

    public String getCorrectDoMain() {
            SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
            String doMain = preferences.getString("sr_domain", "");
            log.I("ShareUtil......getCorrectDoMain........获取真实的服务器地址......doMain:" + doMain);
            return doMain;
    }


    //获取ws连接的类型，ws 或  wss
    public String getWsType() {
        SharedPreferences mPreferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
       // Returns an empty string when no ws type has been stored under WsType.
       String wsType =  mPreferences.getString("WsType", "");
      return wsType;
    }
    /**
     * 清除数据
     */
    public void clearAppData(String localDomain) {
        // Deletes the XML file under the app's data directory that backs the sharedPreferences
        // file. Afterwards only local_do_main is written back, and only when localDomain is
        // non-empty.
        deleteFilesByDirectory(new File("/data/data/"
                + EnContext.get().getPackageName() + "/shared_prefs/sharedPreferences.xml"));
        updateLocalDomain(localDomain);
    }

    /**
     * 更新局域网中的服务器地址
     * @param localDomain
     */
    public void updateLocalDomain(String localDomain) {
        // Writes the same local_do_main key as setLocalDomain and skips empty input in the same
        // way.
        if (StringUtil.isEmptyOrNull(localDomain))return;
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("local_do_main", localDomain);
        editor.commit();
        log.E("updateLocalDomain........localDomain:" + localDomain);
    }

    /**
     * Deletes the target only when it exists and is a regular file. A directory is left as it is,
     * and any exception is printed and swallowed.
     */
    private  void deleteFilesByDirectory(File directory) {
       try {
           if (directory != null && directory.exists()) {
               if (directory.isFile()) {
                   directory.delete();
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * 保存当前会议控制服务器的doMain
     */
    public void setCtrlSharePreferDoMain(String doMain) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences == null) return;
        // One trailing slash is stripped: "host/" is stored as "host", while "host//" keeps one
        // slash. A null input is stored as an empty string, and an empty input stays empty.
        int length = TextUtils.isEmpty(doMain)?0: doMain.length();
        if (length > 0) {
            int posi = length - 1;
            String lastStr = doMain.substring(posi, length);
            if (!TextUtils.isEmpty(lastStr) && lastStr.equals("/")) {
                doMain = doMain.substring(0, posi);
            }
        } else if (doMain == null) {
            doMain = "";
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ctrl_do_main", doMain);
        editor.apply();
        log.E("ServerSpUtil.....setCtrlSharePreferDoMain...保存.....doMain:" + doMain);
    }

    public String getCtrlSharePreferDoMain() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return preferences.getString("ctrl_do_main", "");
    }

    /**
     * 判断是否保存了会议控制服务器的doMain
     */
    public boolean getHasEdgeGroup(){
       // True once setCtrlSharePreferDoMain has stored a non-empty control domain. The check reads
       // the value through the singleton rather than through this.
       return !StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getCtrlSharePreferDoMain());
    }

    /**
     * 保存TV代理服务器使用的企业ID
     * @param companyID
     */
    public void setProxyCompanyIDForTV(String companyID) {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        log.E("【代理服务器】setProxyCompanyIDForTV:" + companyID);
        SharedPreferences.Editor editor = preferences.edit();
        // tvProxyCompanyID is a separate key from companyID, so updateProDdomain and
        // setProxyCompanyID do not change it.
        editor.putString("tvProxyCompanyID", companyID);
        editor.apply();
    }

    /**
     * 获取TV代理服务器使用的企业ID
     */
    public String getProxyCompanyIDForTV() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (preferences != null) {
            String tvProxyCompanyID = preferences.getString("tvProxyCompanyID", "");
            log.E("【代理服务器】setProxyCompanyIDForTV:" + tvProxyCompanyID);
            return tvProxyCompanyID;
        }else {
            return "";
        }
    }

}
