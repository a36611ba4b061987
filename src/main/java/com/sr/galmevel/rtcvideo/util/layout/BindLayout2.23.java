package com.sr.galmevel.rtcvideo.util.layout;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

/**
 * Works out how many layout slots are held by fixed streams (shared content, local self, focus
 * member, active speaker) and how many remain for polling. A member holding two roles takes one
 * slot, so each overlap lowers the reserved count by one.
 */
public class BindLayout2 {
    private MemberInfo mLocalInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mSpeakInfo;

    private boolean isDebug = false;
    private String mLogStr = "";

    /**
     * Only the value 2 changes the arithmetic below; every other value is handled the same way.
     */
    private int mScreenSize = 0;

    /**
     * 获取语音激励的轮询视频数
     */
    private int getSpeakingPollingCount(int pageindex) {
        int count = 0;

        int rectCount = getLayoutModeRect(pageindex);
        boolean hasSharing = isHasSharing();
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        // Cleared so the text belongs to this call; each later assignment keeps only the most
        // recent debug line.
        mLogStr = "";
        if (isDebug) {
            mLogStr = printDebugLog("getSpeakingPollingCount():isHasSharing:" + hasSharing + " isHasFocus:" + hasFocus + " isHasSpeaking:" + hasSpeaking);
        }

        // Focus and speaker are read from BindLayoutUtil2 here, while getRInRectCount uses the
        // mFocusInfo and mSpeakInfo fields, so the two methods can work from different members.
        MemberInfo focusMember = BindLayoutUtil2.getInstance().getFocusMemberInfo();
        MemberInfo speakMember = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();

        if (focusMember == null) {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():focusMember is null");
            }
        } else {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():focusMember:" + focusMember.toString());
            }
        }
        if (speakMember == null) {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():speakMember is null");
            }
        } else {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():speakMember:" + speakMember.toString());
            }
        }
        //1+2+3 轮询、自己、焦点、视频激励
        if (hasSharing && hasFocus && hasSpeaking) {
            if (focusMember != null && speakMember != null) {
                if (focusMember.getUserId() == speakMember.getUserId()) {//焦点和视频激励是同一个终端
                    if (isSelf(focusMember.getUserId())) {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                        count = pollingRectCount(rectCount, 2);
                    } else {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                        count = pollingRectCount(rectCount, 3);
                    }
                } else {
                    if (isSelf(focusMember.getUserId())) {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                        count = pollingRectCount(rectCount, 3);
                    } else if (isSelf(speakMember.getUserId())) {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                        count = pollingRectCount(rectCount, 3);
                    } else {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
                        count = pollingRectCount(rectCount, 4);
                    }
                }
            } else {
                // With either member unknown no overlap can be found, so all four slots are
                // reserved.
                printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
                count = pollingRectCount(rectCount, 4);
            }
        } else if ((!hasSpeaking && hasSharing && hasFocus)
                || (!hasFocus && hasSharing && hasSpeaking)) {//2
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():共享 + 焦点，焦点 是自己， -2");
                count = pollingRectCount(rectCount, 2);
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():共享 + 语音激励，语音激励 是自己，-2");
                count = pollingRectCount(rectCount, 2);
            } else {
                printDebugLog("getSpeakingPollingCount():共享 + （语音激励或者 焦点） + 自己，-3");
                count = pollingRectCount(rectCount, 3);
            }

        } else if (!hasSharing && hasFocus && hasSpeaking) { //2
            if (focusMember != null && speakMember != null && (focusMember.getUserId() == speakMember.getUserId())) {
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                    count = pollingRectCount(rectCount, 1);
                } else {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                    count = pollingRectCount(rectCount, 2);
                }
            } else {
                if (focusMember != null && isSelf(focusMember.getUserId())) {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
                    count = pollingRectCount(rectCount, 2);
                } else if (speakMember != null && isSelf(speakMember.getUserId())) {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
                    count = pollingRectCount(rectCount, 2);
                } else {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己， -3");
                    count = pollingRectCount(rectCount, 3);
                }
            }
        } else if ((hasSharing && !hasFocus && !hasSpeaking)
                || (hasFocus && !hasSharing && !hasSpeaking) ||
                (hasSpeaking && !hasFocus && !hasSharing)) {
            // Exactly one feature present. Sharing alone always ends in the last case, giving 2
            // for sharing plus self, because the self checks need focus or speaker.
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():焦点 + 自己， 焦点 是自己，-1");
                count = pollingRectCount(rectCount, 1);
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():语音激励 + 自己， 语音激励 是自己，-1");
                count = pollingRectCount(rectCount, 1);
            } else {
                printDebugLog("getSpeakingPollingCount():（语音激励 || 焦点） + 自己， -2");
                count = pollingRectCount(rectCount, 2);
            }
        } else {
            // None of the three present: only the self slot is reserved.
            printDebugLog("getSpeakingPollingCount():自己， -1");
            count = pollingRectCount(rectCount, 1);

        }

        return count;
    }


    /**
     * Returns rectCount minus the reserved slots. On screen size 2 one reserved slot fewer is
     * subtracted: rectCount 9 with res 4 gives 6 there and 5 otherwise. No lower bound is applied,
     * so rectCount 2 with res 4 gives -2.
     */
    private int pollingRectCount(int rectCount, int res) {
        int result;
        if (mScreenSize == 1) {
            result = res;
        } else if (mScreenSize == 2) {
            result = res - 1;
        } else {
            result = res;
        }
        return rectCount - result;
    }


    /**
     * 获取有视频区域的个数
     *
     * @param isrollCall  是否为点名
     * @param rocallInfo  被点名的成员
     */
    private int getRInRectCount(boolean isrollCall, MemberInfo rocallInfo) {
        // Builds the same reserved-slot table as getSpeakingPollingCount, but returns the count
        // itself and applies the screen-size rule only at the end. The result can reach 0, for
        // example self only on screen size 2 without roll call.
        int flag = 0;
        boolean hasSharing = isHasSharing();
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        mLogStr = "";
        if (isDebug) {
            mLogStr = printDebugLog("getRInRectCount():isrollCall：" + isrollCall + " isHasSharing:" + hasSharing + " isHasFocus:" + hasFocus + " isHasSpeaking:" + hasSpeaking);

        }

        // Reads the cached fields, not BindLayoutUtil2.
        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;

        if (focusMember != null) {
            if (isDebug) {
                mLogStr = printDebugLog("getRInRectCount():焦点 focusMember:" + focusMember.toString());
            }
        }
        if (speakMember != null) {
            if (isDebug) {
                mLogStr = printDebugLog("getRInRectCount():speakMember:" + speakMember.toString());
            }
        }

        if (hasSharing && hasFocus && hasSpeaking) {//1+2+3 轮询、自己、焦点、视频激励
            if (focusMember == null || speakMember == null) {
                printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己， -4");
                flag = 4;
            } else if (focusMember.getUserId() == speakMember.getUserId()) {//焦点和视频激励是同一个终端
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                    flag = 2;
                } else {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                    flag = 3;
                }
            } else {
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                    flag = 3;
                } else if (isSelf(speakMember.getUserId())) {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                    flag = 3;
                } else {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己， -4");
                    flag = 4;
                }
            }

        } else if ((!hasSpeaking && hasSharing && hasFocus)
                || (!hasFocus && hasSharing && hasSpeaking)) {//2+2
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getRInRectCount():共享 + 焦点，焦点 是自己， -2");
                flag = 2;
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getRInRectCount():共享 + 语音激励，语音激励 是自己，-2");
                flag = 2;
            } else {
                printDebugLog("getRInRectCount():共享 + （语音激励或者 焦点） + 自己，-3");
                flag = 3;
            }

        } else if (!hasSharing && hasFocus && hasSpeaking) {//2
            if (focusMember != null && speakMember != null && (focusMember.getUserId() == speakMember.getUserId())) {
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                    flag = 1;
                } else {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                    flag = 2;
                }
            } else {
                if (focusMember != null && isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
                    flag = 2;
                } else if (speakMember != null && isSelf(speakMember.getUserId())) {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
                    flag = 2;
                } else {
                    printDebugLog("getRInRectCount():焦点  + 语音激励+ 自己， -3");
                    flag = 3;
                }
            }
        } else if ((hasSharing && !hasFocus && !hasSpeaking) ||
                (hasFocus && !hasSharing && !hasSpeaking) ||
                (hasSpeaking && !hasFocus && !hasSharing)) {
            printDebugLog("getRInRectCount():、、、、、、、、、、、、");
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getRInRectCount():焦点 + 自己， 焦点 是自己，-1");
                flag = 1;
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getRInRectCount():语音激励 + 自己， 语音激励 是自己，-1");
                flag = 1;
            } else {
                printDebugLog("getRInRectCount():（语音激励 || 焦点） + 自己， -2");
                flag = 2;
            }
        } else {
            printDebugLog("getRInRectCount():自己， -1");
            flag = 1;
        }
        // Only screen size 2 is adjusted; other sizes return the table value unchanged.
        if (mScreenSize == 2) {
            if (isrollCall) {
                printDebugLog("getRInRectCount():点名 flag：" + flag);
                if (rocallInfo != null) {
                    printDebugLog("getRInRectCount():点名 rocallInfo：" + rocallInfo.toString());
                    // Roll call with a named member: one is taken off only when that member
                    // matches a member already counted.
                    if (hasFocus && hasSpeaking) {
                        // Focus and speaker are the same member: decrement only when the roll-call
                        // target is that member too.
                        if (speakMember != null && (mFocusInfo != null && speakMember.getUserId() == mFocusInfo.getUserId())) {
                            if (rocallInfo.getUserId() == speakMember.getUserId()) {
                                flag--;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker == focus ==  rocall -1");
                            } else {
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker == focus  -0");
                            }
                        } else if (speakMember != null && mFocusInfo != null) {
                            if (mFocusInfo.getUserId() == rocallInfo.getUserId()) {
                                flag--;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，focus  ==  rocall -0");
                            } else if (speakMember.getUserId() == rocallInfo.getUserId()) {
                                flag--;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker  ==  rocall -0");
                            }
                        }
                    } else if (hasFocus && !hasSpeaking) {//2
                        if (mFocusInfo != null && mFocusInfo.getUserId() == rocallInfo.getUserId()) {
                            flag--;
                            printDebugLog("getRInRectCount():点名 ，焦点，focus  ==  rocall -1");
                        } else {
                            printDebugLog("getRInRectCount():点名 ，焦点，focus  !=  rocall -0");
                        }
                    } else if (!hasFocus && hasSpeaking) {//2
                        if (speakMember != null && speakMember.getUserId() == rocallInfo.getUserId()) {
                            flag--;
                            printDebugLog("getRInRectCount():点名 ，语音激励，speaker  ==  rocall -1");
                        } else {
                            printDebugLog("getRInRectCount():点名 ，语音激励，speaker  !=  rocall -0");
                        }
                    } else if (!hasFocus && !hasSpeaking) {//1
                        // With neither focus nor speaker, the target is compared with the local
                        // member.
                        if (mLocalInfo != null && rocallInfo.getUserId() == mLocalInfo.getUserId()) {
                            flag--;
                            printDebugLog("getRInRectCount():点名 ，无焦点,无语音激励，点名人为本地 -1");
                        } else {
                            printDebugLog("getRInRectCount():点名 ，无焦点,无语音激励，点名人不为本地 -0");
                        }
                    }
                } else {
                    // Roll call with no named member always takes one off.
                    flag--;
                    printDebugLog("getRInRectCount():点名 ，-1");
                }
                printDebugLog("getRInRectCount():点名 ，-- flag:" + flag);
            } else {
                flag = flag - 1;//排除自己的一路
            }

        }
        return flag;
    }
}
