/*
 * Keeps one shared store of video layouts: a whole RLayouts set plus its list of RLayout entries,
 * which callers replace, look up by modeid, add to or update, and wipe. The holder from
 * getInstance is the common instance, so every caller works on the same two fields.
 */
package org.fenratia.huijian.business.srmeeting.dao.impl;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.business.srmeeting.dao.ISRMeetingVideoDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class SRMeetingVideoDaoimpl implements ISRMeetingVideoDao {
    private final String TAG = SRMeetingVideoDaoimpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private  List<RLayout> layoutsList = null;
    private  RLayouts mRLayouts = null;

    /**
     * Volatile lets other threads see a fully built instance after the unlocked null check in
     * getInstance.
     */
    private static volatile SRMeetingVideoDaoimpl instance;

    public static SRMeetingVideoDaoimpl getInstance() {
        if (instance == null) {
            synchronized (SRMeetingVideoDaoimpl.class) {
                if (instance == null) {
                    instance = new  SRMeetingVideoDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public  void setRLayoutsList(List<RLayout> layoutsList) {
        // The old list is cleared in place only when a different list replaces it, so anyone else
        // still holding that list sees it empty; passing the same list again keeps its entries.
        if (this.layoutsList != null && this.layoutsList != layoutsList) {
            this.layoutsList.clear();
        }
        this.layoutsList = layoutsList;
    }

    @Override
    public  void setRlayouts(RLayouts srLayouts) {
        this.mRLayouts = srLayouts;
        // A null srLayouts throws NullPointerException here, after mRLayouts is already set to
        // null.
        setRLayoutsList(srLayouts.getLayouts());
    }

    /**
     * 添加或修改布局（按modeid匹配，不存在则追加）
     *
     * @param srUserInfo
     */
    @Override
    public  void addOrUpdateRLayout(RLayout srUserInfo) {
        if (srUserInfo != null) {
            if (layoutsList != null && layoutsList.size() > 0) {
                int size = layoutsList.size();
                // A matching modeid is replaced in place; otherwise the entry is appended on the
                // last index. With modeids [1, 2], adding 3 appends (size 3), while adding 2
                // overwrites index 1.
                for (int index = 0; index < size; index++) {
                    RLayout temp = layoutsList.get(index);
                    if (temp != null && temp.getModeid() == srUserInfo.getModeid()) {
                        layoutsList.set(index, srUserInfo);
                        return;
                    }
                    if (index == size - 1) {
                        layoutsList.add(srUserInfo);
                        return;
                    }
                }
            } else {
                // This is a fresh ArrayList, not the list stored by setRlayouts.
                layoutsList = new ArrayList<>();
                layoutsList.add(srUserInfo);
            }
        }
    }

    /**
     * 通过modeid获取布局
     *
     * @param modeid
     */
    @Override
    public  RLayout getRLayout(int modeid) {
        if (layoutsList != null) {
            for (RLayout temp : layoutsList) {
                // The first match wins and null entries are skipped.
                if (temp != null && temp.getModeid() == modeid) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * @return layout数据源
     */
    @Override
    public  RLayouts getRLayouts() {
        return mRLayouts;
    }

    /**
     * 清除布局所有数据源
     */
    @Override
    public  void clearLayoutData() {
        log.E("tv多分屏业务 : clearLayoutData 清除数据");
        try{
            // Afterwards both fields are null, so getRLayout returns null and the next
            // addOrUpdateRLayout starts a new list.
            if (layoutsList != null) {
                layoutsList.clear();
                layoutsList = null;
            }
            if (mRLayouts != null) {
                mRLayouts = null;
            }
        }catch (NullPointerException nl){
            nl.printStackTrace();
        }


    }


}
