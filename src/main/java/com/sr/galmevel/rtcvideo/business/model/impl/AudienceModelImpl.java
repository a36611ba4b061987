/*
 * Keeps one process-wide audience list and applies join, leave and kick events to it. getInstance
 * lazily creates the single instance under the class lock. setAudienceList replaces the held list.
 * updateAudienceList edits whichever list is held, creating an empty one if none exists. destroy
 * empties that list and drops the instance, so the next getInstance builds a fresh model with no
 * list. Join and leave match entries by user id plus device info, while kick matches by device
 * info, cas id and cas token.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import com.sr.galmevel.rtcvideo.business.model.IAudienceModel;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class AudienceModelImpl implements IAudienceModel {

    private static AudienceModelImpl instance = null;
    /**
     * Null until setAudienceList or the first updateAudienceList call, and null again after
     * destroy.
     */
    private List<AudienceBean> audienceList;
    SRLog log = new SRLog(AudienceModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Constructor
     */
    private AudienceModelImpl() {
    }

    public static AudienceModelImpl getInstance() {
        synchronized (AudienceModelImpl.class) {
            if (instance == null) {
                synchronized (AudienceModelImpl.class) {
                    if (instance == null) {
                        instance = new AudienceModelImpl();
                    }
                }
            }
            return instance;
        }
    }


    @Override
    public void setAudienceList(List<AudienceBean> list) {
        // Stores the caller's list reference itself, so later updates and destroy's clear act on
        // the caller's list too.
        audienceList = list;
    }

    @Override
    public List<AudienceBean> getAudienceList() {
        return audienceList;
    }

    // 1 加入，2 退出, 3.踢人
    @Override
    public boolean updateAudienceList(AudienceBean audienceBean) {
        // A null event is the only input that returns false; every other event returns true, even
        // when its type matches no branch or no entry.
        if(audienceBean == null){
            return false;
        }
        if (audienceList == null) {
            audienceList = new ArrayList<>();
        }
        int size = audienceList.size();

        if (audienceBean.getType().equals("1")) {//加入
            Iterator<AudienceBean> audienceBeanList = null;
            if(audienceList !=null) {
                audienceBeanList = audienceList.iterator();
            }
            // On box platforms a joining member is removed and re-inserted: [A,B,C] with B
            // rejoining and isHandup "1" becomes [B,A,C], otherwise [A,C,B].
            if (PlatFormTypeUtil.isBox()) {
                while (audienceBeanList != null && audienceBeanList.hasNext()) {
                    AudienceBean bean = audienceBeanList.next();
                    if (bean != null && bean.getUserId().equals(audienceBean.getUserId()) && bean.getDeviceInfo().equals(audienceBean.getDeviceInfo())) {
                        audienceBeanList.remove();
                        break;
                    }
                }
                if("1".equals(audienceBean.getIsHandup())){//举手 添加到第一个
                    audienceList.add(0, audienceBean);
                }else {
                    audienceList.add(audienceBean);
                }
            } else {
                // On other platforms an existing entry is updated in place, keeping its position,
                // and the event is appended only when no entry matches.
                boolean isNew = true;
                while (audienceBeanList.hasNext()) {
                    AudienceBean bean = audienceBeanList.next();
                    if (bean != null && bean.getUserId().equals(audienceBean.getUserId()) && bean.getDeviceInfo().equals(audienceBean.getDeviceInfo())) {
                        isNew = false;
                        // The user id is not copied because it already matched; device info is
                        // re-set with the equal value it was matched on.
                        bean.setCasId(audienceBean.getCasId());
                        bean.setCasToken(audienceBean.getCasToken());
                        bean.setClientType(audienceBean.getClientType());
                        bean.setDeviceInfo(audienceBean.getDeviceInfo());
                        bean.setIsHandup(audienceBean.getIsHandup());
                        bean.setJoinTime(audienceBean.getJoinTime());
                        bean.setTerName(audienceBean.getTerName());
                        bean.setType(audienceBean.getType());
                        break;
                    }
                }
                if (isNew) {
                    audienceList.add(audienceBean);
                }
            }
        } else if (audienceBean.getType().equals("2")) {//退出

            // Leave removes only the first entry with the same user id and device info; with no
            // match the list is unchanged.
            Iterator<AudienceBean> audienceBeanList = null;
            if(audienceList !=null) {
                audienceBeanList = audienceList.iterator();
            }
            while (audienceBeanList != null && audienceBeanList.hasNext()) {
                AudienceBean bean = audienceBeanList.next();
                if (bean != null && bean.getUserId().equals(audienceBean.getUserId()) && bean.getDeviceInfo().equals(audienceBean.getDeviceInfo())) {
                    audienceBeanList.remove();
                    break;
                }
            }
        } else if (audienceBean.getType().equals("3")) {//踢
            // Kick ignores the user id and removes only the first entry whose device info, cas id
            // and cas token all match the event.
            Iterator<AudienceBean> audienceBeanList = null;
            if(audienceList !=null) {
                audienceBeanList = audienceList.iterator();
            }
            while (audienceBeanList != null && audienceBeanList.hasNext()) {
                AudienceBean bean = audienceBeanList.next();
                if (bean != null && bean.getDeviceInfo().equals(audienceBean.getDeviceInfo()) && bean.getCasId().equals(audienceBean.getCasId()) ) {
                    if(bean.getCasToken().equals(audienceBean.getCasToken())){
                        audienceBeanList.remove();
                        break;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void destroy() {
        // Clearing before dropping the reference empties any list that was handed in through
        // setAudienceList.
        if (audienceList != null) {
            audienceList.clear();
        }
        audienceList = null;
        instance = null;
        PubLogUtil.writeToFile("AudienceModelImpl", "AudienceModelImpl.......destroy.....");
    }

}
