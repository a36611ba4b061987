/*
 * Lazily created process-wide singleton that forwards login writes. IM login info goes to
 * IMLoginSpUtil, while login state, request-login info and user info go to LoginSpUtil along with
 * the caller's type argument. The class holds no login data itself.
 */
package com.fenratia.im.router.dao.impl;

import com.fenratia.im.router.dao.ISRIMLoginDao;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.IMLoginInfoBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class SRIMLoginDaoimpl implements ISRIMLoginDao {

    SRLog log = new SRLog(SRIMLoginDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Marked volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile SRIMLoginDaoimpl instance = null;

    private SRIMLoginDaoimpl() {
        super();
    }

    public static SRIMLoginDaoimpl getInstance() {
        // This first check skips locking once the instance exists.
        if (instance == null) {
            synchronized (SRIMLoginDaoimpl.class) {
                // Re-checked under the lock so that two threads racing past the first check create
                // only one instance.
                if (instance == null) {
                    instance = new SRIMLoginDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setIMLoginInfo(IMLoginInfoBean loginInfoBean) {
        IMLoginSpUtil.getInstance().setIMLoginInfo(loginInfoBean);
    }

    @Override
    public void setLoginStatus(int loginState) {
        LoginSpUtil.getInstance().setLoginState(loginState);
    }

    @Override
    public void setReqLoginInfo(AuthInfo authInfoBean, int type) {
        LoginSpUtil.getInstance().setReqLoginInfo(authInfoBean,type);
    }

    @Override
    public void setLoginInfo(UserInfo loginMineInfoEntry, int type) {
        LoginSpUtil.getInstance().setLoginInfo(loginMineInfoEntry,type);
    }
}
