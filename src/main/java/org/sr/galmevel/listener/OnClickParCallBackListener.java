/*
 * Callback for hiding or showing the keyboard and for reporting a chosen RUserInfo together with
 * its resident-entry flag.
 */
package org.sr.galmevel.listener;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

public interface OnClickParCallBackListener {

    public void hideKeyboard();

    public void showKeyboard();

    public void onClickItem(RUserInfo pUserInfo, boolean isResidentEntry);

}
