package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;

/**
 * Keeps the previous and current layout bindings, stream selection and member lists, and owns one
 * worker thread per instance.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static String TAG = "BindLayout2";
    private Context mContext;
    /**
     * Each instance creates its own HandlerThread. It is named after this class so it can be
     * picked out in thread dumps and logs.
     */
    private HandlerThread mWorkThread = new HandlerThread(
            BindLayout2.class.getName() + " work thread");
    private Handler mWorkHandler;
    private LayoutMessage mLayoutMessage;
    private static final int mSpeakHistoryCount = 1;

    private boolean isTest = false;
    private boolean isDebug = false;
    private boolean isLogToFile = true;
    private boolean isRollCallOneRect = true;
    private boolean isSpeakDelay = false;
    private boolean isCloseRect = true;
    private int mPollingCurPage = 0;
    private int mPrePollingCurPage = 0;
    /**
     * Starts at -1, unlike the polling pages, which start at 0.
     */
    private int mAutoModeCurPage = -1;

    private List<RLayoutOptions> mPreBindLayouts = null;
    private RLayouts mPreLayouts = null;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private RSelectStreamOptionVideos mCurStreams = null;
    private int mScreenSize = 0;

    private List<SRLayoutInfo> mCurSRLayuotList = null;
    private List<RLayoutOptions> mNewSpeakBindLayouts= null;
    private List<RList> mRList = null;
    /**
     * These rect and term ids all start at -1 until they are assigned.
     */
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private int mCurSpeakingTermId = -1;
    private boolean isChairmanMode = false;
    private boolean isSDKSpeakLargeStream = false;
    private boolean isInMeeting = false;
    private boolean ismRollCall = false;
    private boolean isRollCallBroadcast = false;
    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;
    private int mSelfTermID = -1;
    private List<RLayoutRectOptions> mAppointMemberList = null;
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;
    private boolean isAutoLayout = false;
    private int mChairmode = 1;
    private boolean isChangeAutoLayoutPage1 = false;
    private boolean isChangeAutoLayoutPage2 = false;
    private String mLogStr = "";

    private int srPreVideoSizeType = 0;

    int curPage0NeedSize = -1;

    private MemberInfo mSpeakInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mRollCallInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpecialTypeTerm;

    public BindLayout2(Context context) {
        mContext = context;
        log.E("deadTest=====BindLayout2==new=="+mWorkThread.isAlive());
        // The field initializer has just created this thread and no one has started it, so
        // isAlive() is false here and startWorkThread() always runs from the constructor.
        if (!mWorkThread.isAlive()) {
            log.E("deadTest=====BindLayout2==startWorkThread" );
            startWorkThread();
        }
        // The RList comes from the shared RListUtil instance, using the context stored above.
        mRList = RListUtil.getInstance().getRList(mContext);
    }
}
