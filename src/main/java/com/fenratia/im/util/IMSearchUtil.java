/*
 * Routes a roster search keyword to one of four search calls on the service passed in, choosing
 * terminal or member search by the type code and whole-roster or per-group search by groupId. The
 * callback goes to the service untouched, so results arrive there, not here. A lazily created
 * single instance is shared through getInstance.
 */
package com.fenratia.im.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;

public class IMSearchUtil {
    SRLog log = new SRLog(IMSearchUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static IMSearchUtil instance;
    private IMSearchUtil(){

    }

    public static IMSearchUtil getInstance(){
        if (instance == null) {
            // Locks only when no instance exists yet, then rechecks inside the lock so a thread
            // that waited does not create a second one.
            synchronized (IMSearchUtil.class) {
                if (instance == null) {
                    instance = new IMSearchUtil();
                }
            }
        }
        return instance;
    }

    public void rosterSearchTextChangedMember(int type,int groupId, String key, ISRIMBusinessService service, RouterCallBack callBack){
        if (service == null){
            return;
        }
        log.E("searchView....rosterSearchTextChangedMember：  getName："+Thread.currentThread().getName());
        // Only the two invite-terminal codes go to terminal search; every other type, including
        // unknown ones, searches contacts.
        if (type == IMAppConfigure.Param.IM_MEETING_INVITE_TER || type == IMAppConfigure.Param.IM_INVITE_TERMINAL){
            RosterSearchTerminalMember(groupId,key,service,callBack);
        }else{
            RosterSearchMember(groupId,key,service,callBack);
        }
    }

    private void RosterSearchTerminalMember(int groupId, String key, ISRIMBusinessService service, RouterCallBack callBack){
        if (service == null){
            return;
        }
        // -1 means no group is selected, so the whole terminal roster is searched; any other id is
        // sent as its decimal string.
        if (groupId == -1) {
            log.E("searchView....搜索会议终端..........整体搜索....");
            service.RosterSearchTerminalMember(key, callBack);
        } else {
            log.E("searchView....搜索会议终端..........按组搜索....selectGroupId："+groupId);
            service.RosterSearchTerminalMemberByGroupId(key,groupId+"", callBack);
        }
    }

    private void RosterSearchMember(int groupId, String key, ISRIMBusinessService service, RouterCallBack callBack){
        if (service == null){
            return;
        }
        if (groupId == -1){
            log.E("searchView....搜索通讯录..........整体搜索....");
            service.RosterSearchMember(key, callBack);
        }else{
            log.E("searchView....搜索通讯录..........按组搜索....selectGroupId："+groupId);
            service.RosterSearchMemberByGroupId(key, groupId+"", callBack);
        }
    }
}
