/*
 * Contract for the invite page helper: init stores the invite values, setWebView configures a
 * BridgeWebView and loads the page built from them, and clear tears the view down.
 */
package org.fenratia.html.invite;

import android.app.Dialog;
import android.content.Context;

import com.hjhrq1991.library.BridgeWebView;

public interface IBaseInviteView {

    //设置邀请类型和一些信息
    void init(int inviteType,String confid,String conPwd,int termid,String termName, boolean imIsAddUser, String imSelectedUsers);

    //设置webview
    void setWebView(final Dialog dialog,final Context mContext, BridgeWebView mWebView);


    //释放webview
    void clear(BridgeWebView mWebView);
}
