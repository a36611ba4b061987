/*
 * Singleton presenter that relays room-level events from the BasePresenter callbacks to an
 * attached ICommonBaseView. Error, master, room state, co-host, meeting end and rename events pass
 * through only while getView() returns a view. The other callbacks have empty bodies and stop
 * here. onDestroy clears the static reference, so the next getInstance builds a new presenter.
 */
package org.sr.present.business.common;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.view.ICommonBaseView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class CommonPresenter extends BasePresenter<ICommonBaseView> {
    private SRLog log = new SRLog(CommonPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Marked volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * presenter.
     */
    private static volatile CommonPresenter mInstance = null;
    private CommonPresenter() {
    }

    public static CommonPresenter getInstance() {
        // Double-checked locking: the outer test avoids the lock after creation, and the inner
        // test stops two threads that both saw null from each constructing one.
        if (mInstance == null) {
            synchronized (CommonPresenter.class) {
                if (mInstance == null) {
                    mInstance = new CommonPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onErrorDisplay(int type, String str) {
        // Events that arrive while no view is attached are discarded, not queued.
        if (getView() != null)
            getView().onErrorDisplay(type, str);
    }

    /**
     * Empty body: loading, message, mic, speaker, join, video, speak, focus, room status and
     * roll-call events never reach the view through this presenter.
     */
    @Override
    public void onLoadingDisplay(boolean isShow) {

    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onMicSwitch(boolean ismute, int devid, boolean isforce) {

    }

    @Override
    public void onMasterUpdate(int masterId) {
        if (getView() != null)
            getView().onMasterUpdate(masterId);
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType value, boolean isSwitch) {

    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        if (getView() != null)
            getView().onRoomStateConfirm(state);
    }

    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo userInfo) {

    }

    @Override
    public void onVideoUpdate(boolean isAdd, int type, List<Integer> ids, boolean
            isHasMic, boolean isHasVideo) {

    }

    @Override
    public void OnIndSetCoHosts(boolean isCoHosts, int masterId, ArrayList<Integer> assistant, String
            invitelist,boolean isHasAssitant) {
        if (getView() != null){
            getView().OnIndSetCoHosts(isCoHosts,  masterId,assistant,invitelist,isHasAssitant);
        }
    }

    @Override
    public void onLiveOrEndMeet(String reason) {
        if (getView() != null)
            getView().onLiveOrEndMeet( reason);
    }

    @Override
    public void onUserSpeakConfirm(int userId) {

    }

    @Override
    public void onUserChangeNameConfirm(int userId, String userName) {
        if (getView() != null)
            getView().onUserChangeNameConfirm(userId, userName);
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo videoInfo, boolean isLock) {

    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus statu) {

    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String reason) {

    }

    /**
     * Only drops the static reference; code still holding the old instance keeps it.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

}
