/*
 * Builds a four-column grid of meeting participants from the video presenter's full user list and
 * keeps it refreshed. onCreateView must run first: it inflates the layout, finds the RecyclerView,
 * reads the mute and roll-call state, fills the shared synchronized list and wires the adapter,
 * with this object as the click listener. Later updateParticipantList calls refill that same list
 * from the presenter and pass it to the adapter. An Integer argument also refreshes the
 * participant control dialog. clearData empties the list and detaches the adapter.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.TvParicipantListGuestAdapter;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.term.ParticipantControlDialogUtil;
import org.sr.galmevel.util.RUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.pub.PubLogUtil;

/**
 * 参会人视图
 */
public class CASBoxGuestView implements OnClickParCallBackListener {
    SRLog log=new SRLog(CASBoxGuestView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    private RecyclerView participant_list;
    private OnClickParCallBackListener callBackListener;
    private TvParicipantListGuestAdapter tvParicipantListGuestAdapter;
    //是否禁音
    private boolean forceMute;//是否是禁言状态
    /**
     * Read once from the presenter in initData and handed to the adapter with isRollCall.
     */
    private boolean isRollCall;  //是否是点名 或主持人点名状态
    private int mainRollUserId;
    /**
     * Created once, then cleared and refilled on each refresh so the same instance stays in use;
     * clearList sets it back to null.
     */
    private List<RUserInfo> mRUserInfos;
    private int applyCount;
    private RUserVideoInfo lockId = null;
    /**
     * Only ever reset to 0, by clearData.
     */
    private int selectState = 0;
    /**
     * Current local user, stored by updateCurrentTerm and cleared by clearList.
     */
    private RUserInfo mRUserInfo;
    /**
     * Must be set before any grid item gets focus, because the adapter's focus callback forwards
     * to it without a null check.
     */
    private OnGuestViewItemFocus onGuestViewItemFocus;

    public View  onCreateView(Activity cashMeetHomeActivity) {
        this.activity = cashMeetHomeActivity;
        // Set before initData, because the adapter is built with this listener.
        this.callBackListener = this;
        View view = LayoutInflater.from(cashMeetHomeActivity).inflate(R.layout.galmevel_tv_participant_guest_layout,null);
        // Must run before initData, which sets the layout manager and adapter on participant_list.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        participant_list = (RecyclerView) view.findViewById(R.id.sr_tv_participant_guest_rv);
    }

    private void initData() {

        this.forceMute = SRVideoPresenter.getInstance().isForceMute();
        this.isRollCall = SRVideoPresenter.getInstance().isRollCall();
        this.mainRollUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
        if (mRUserInfos == null) {
            mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
        } else {
            mRUserInfos.clear();//先清空
        }
        mRUserInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        // Local variable only; the field with the same name is not set here.
        RUserInfo mRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        this.tvParicipantListGuestAdapter = new TvParicipantListGuestAdapter(activity, mRUserInfos, mRUserInfo, isRollCall, mainRollUserId, callBackListener);
        // Four columns, so for example 10 participants fill rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        participant_list.setLayoutManager(gridLayoutManager);
        participant_list.setAdapter(tvParicipantListGuestAdapter);
        tvParicipantListGuestAdapter.setOnGusetItemFocus(new TvParicipantListGuestAdapter.OnGusetItemFocus() {
            @Override
            public void itemFocusListener(View v,boolean hasFocus,int position) {
                onGuestViewItemFocus.onFocusListener(v,hasFocus,position);
            }
        });
    }

    public void setOnGuestViewItemFocus(OnGuestViewItemFocus onGuestViewItemFocus) {
        this.onGuestViewItemFocus = onGuestViewItemFocus;
    }






    /**
     * Keyboard callbacks from the listener interface do nothing in this view.
     */
    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showKeyboard() {

    }

    @Override
    public void onClickItem(RUserInfo mRUserInfo, boolean isLiwanglian) {
        // Opens the control dialog for the clicked participant; any exception is written to the
        // log file and swallowed.
        try {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity, mRUserInfo,isLiwanglian);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 更新界面
     */
    public void updateParticipantList(Object obj) {
        try {
            log.E("CASParticipantListViewActivity...........更新参会人界面...........");
            // Pending applies count only while everyone is muted; for example, 3 applies with mute
            // off are passed on as 0.
            int applyCount = RUserInfoUtil.applyConut();
            if (!SRVideoPresenter.getInstance().isForceMute()) {//当未禁言时
                applyCount = 0;
            }

            RUserVideoInfo lockId = SRVideoPresenter.getInstance().getLockId();

            // Fresh synchronized copy of the presenter's list, handed to the overload below.
            List<RUserInfo> rUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
            rUserInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
            updateParticipantList(rUserInfos, lockId, SRVideoPresenter.getInstance().getCurrentRUserInfo(), applyCount);

            // Only an Integer triggers a dialog update, as its type; null or other objects skip
            // it.
            if (obj != null && obj instanceof Integer) {
                updateParControlDialog((Integer)obj);
            }

        } catch (Exception e) {
            log.E("CASParticipantListViewActivity...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    public void updateParticipantList(List<RUserInfo> rUserInfos, RUserVideoInfo lockId, RUserInfo mLocalInfo, int applyCount) {
        try {
            // A null or empty list returns early and leaves the previously shown participants in
            // place.
            if (rUserInfos == null || rUserInfos.size() <= 0) {
                PubLogUtil.writeToFile("", "BaseParticipantViewImpl .更新参会人列表,参会人列表为空，return。");
                return;
            }
            log.E("BaseParticipantViewImpl..........更新参会人列表数据..list:" + rUserInfos.size() + "    applyCount:" + applyCount);
            if(mRUserInfos==null){
                mRUserInfos=Collections.synchronizedList(new ArrayList<RUserInfo>());
            }else
                mRUserInfos.clear();
            // The contents are reloaded from the presenter, so the rUserInfos argument only
            // decides the emptiness check above.
            mRUserInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
            this.applyCount = applyCount;
            this.lockId = lockId;


            updateCurrentTerm(mLocalInfo);
            log.E("BaseParticipantViewImpl   tvParicipantListGuestAdapter: "+(tvParicipantListGuestAdapter==null));
            // Pushes the refilled shared list to the adapter after the local user and lock state
            // are stored.
            updateGuestList(mRUserInfos);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateGuestList(List<RUserInfo> mRUserInfos){
        // Does nothing before onCreateView has created the adapter.
        if(tvParicipantListGuestAdapter!=null)
            tvParicipantListGuestAdapter.updateData(mRUserInfos);
    }

    /**
     * Implemented by the host to hear focus changes on grid items, with the item's adapter
     * position.
     */
    public interface OnGuestViewItemFocus{
        void onFocusListener(View v,boolean hasFocus,int position);
    }


    /**
     * 更新人员控制弹出框
     */
    private void updateParControlDialog(int type) {
        try {
            // The type value is passed through unchanged to the dialog helper; errors are logged
            // to file.
            ParticipantControlDialogUtil.getInstance().updateParControlDialog(type);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity...Exception...." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 更新本人的状态
     */
    public void updateCurrentTerm(RUserInfo rUserInfo) {
        log.E("BaseParticipantViewImpl..updateCurrentTerm...更新本人的状态");
        try {
            // Only stores the local user; nothing is redrawn here.
            this.mRUserInfo=rUserInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        selectState=0;
        // Clears the list before the adapter is detached from the RecyclerView.
        clearList();
        callBackListener=null;
        if(participant_list!=null)
            participant_list.setAdapter(null);

    }

    private void clearList() {
        // mRUserInfo is cleared only when the list exists.
        if (mRUserInfos != null) {
            mRUserInfos.clear();
            mRUserInfos = null;
            mRUserInfo=null;
        }
    }

}
