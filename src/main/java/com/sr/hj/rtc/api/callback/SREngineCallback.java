/*
 * Declares the two engine events: the join result with a user id, and a leave with its reason and
 * error code.
 */
package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRResult;

/**
 * 引擎级回调：入会确认与退会通知
 */
public interface SREngineCallback {

    void onChannelJoinConfirm(SRResult result, int userId);

    void onChannelLeaveIndication(String leaveChannelReason, int errorCode);
}
