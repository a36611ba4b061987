package com.fenratia.im.router.dao;

import org.fenratia.huijian.hd.basemodule.entry.srim.IMLoginInfoBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;

/**
 * Write-only access to IM and account login data; the shown implementation passes each call
 * straight to IMLoginSpUtil or LoginSpUtil.
 */
public interface ISRIMLoginDao {

    /**
     * 设置IM登录信息
     * @param loginInfoBean
     */
    void setIMLoginInfo(IMLoginInfoBean loginInfoBean);

    /**
     * 设置登录状态
     * @param loginState
     */
    void setLoginStatus(int loginState);

    /**
     * 设置请求登录信息
     * @param authInfoBean
     * @param type
     */
    void setReqLoginInfo(AuthInfo authInfoBean, int type);

    /**
     * 设置用户信息
     *
     * @param loginMineInfoEntry
     * @param type
     */
    void setLoginInfo(UserInfo loginMineInfoEntry, int type);
}
