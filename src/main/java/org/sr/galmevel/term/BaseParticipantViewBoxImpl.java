/*
 * Builds and keeps up a single shared participant-list screen for box, pad and phone layouts,
 * reading meeting state from SRVideoPresenter. init must run first: it snapshots role,
 * forced-mute, apply count and user list, and stores the Activity and click listener that the
 * later view-binding calls use. findTitleview sets up the title bar and two tab buttons that
 * switch a non-swipable ViewPager between a guest page (index 0) and an audience page (index 1).
 * findviewList binds the footer mute buttons and shows or enables them by host role, with the
 * forced-mute label set through a Handler message. clearData closes every related dialog and drops
 * the singleton so the next getInstance builds a fresh object.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.term.cas.CASBoxAudienceView;
import org.sr.galmevel.term.cas.CASBoxGuestView;
import org.sr.galmevel.util.RUserInfoUtil;
import org.sr.galmevel.view.SrTvPartivipantBtnLayout;
import org.sr.galmevel.view.dialog.term.ChangeNameDialogUtil;
import org.sr.galmevel.view.dialog.term.InviteMcuDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.widget.NoScrollViewPager;
import org.fenratia.pub.PubLogUtil;

/**
 * 参会人列表
 */
public class BaseParticipantViewBoxImpl implements IBaseParticipantBoxView {
    private String TAG = BaseParticipantViewBoxImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Lazily created by getInstance and set back to null by clearData, so each session after
     * clearData gets a new object.
     */
    private static BaseParticipantViewBoxImpl instance;
    private Activity mActivity;
    private OnClickParCallBackListener callBackListener;
    /**
     * True when the local user is host or co-host; it decides whether the footer mute controls are
     * shown or enabled.
     */
    private boolean isPrestener = false;
    /**
     * Cached forced-mute state; the handler reads it when the message runs, not when it is sent,
     * to pick the button text.
     */
    private boolean isForceMute = false;
    /**
     * Count from RUserInfoUtil; getInviteBtnState returns the extra meeting-control items only
     * while it is above zero.
     */
    private int applyCount = 0;
    private RUserVideoInfo lockId = null;
    private Button all_mute, un_all_mute, btn_force_id;
    private Button more_btn;
    private Button tv_back_btn, cancelApply_btn, invite_btn;
    /**
     * Index of the option last picked in the filter dialog; it is passed back in as the current
     * selection and reset to 0 by clearData.
     */
    private int selectState = 0;
    /**
     * Set by setPadSize and handed to the filter dialog to size it.
     */
    private int padWidth = 0, padHeight = 0;

    /**
     * Message code the handler acts on; other message codes are ignored.
     */
    private static final int FORCE_TXT = 100;
    private boolean isStick = false;

    private LinearLayout mute_all_layout;
    private TextView tvTxt, tvContent, tvBtn;
    private ImageView imgBtn;
    private List<RUserInfo> rUserInfoList;
    private RUserInfo currentRuserInfoInfo;
    private LinearLayout rightLayout;

    private SrTvPartivipantBtnLayout audienceBtnLayout;
    private SrTvPartivipantBtnLayout guestBtnLayout;
    private NoScrollViewPager participantVp;

    private CASBoxGuestView casBoxGuestView;
    private CASBoxAudienceView casBoxAudienceView;
    /**
     * Order is fixed by findTitleview: guest page at index 0, audience page at index 1, which
     * setChoosePosition(0) and setChoosePosition(1) rely on.
     */
    private List<View> mParticipantViews = new ArrayList<>();

    /**
     * Both flags are true only while an item at list position 0 to 3 of that page holds focus;
     * requestFocus uses them to decide whether focus may jump back to a tab button.
     */
    private boolean hasAudienceFocus;
    private boolean hasGuestFocus;

    private boolean isRollCall = false;
    private int mainRollUserId = 0;

    private View.OnClickListener listener;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates this object, so the
     * button text changes run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: setCheckForce(true) sets isForceMute, posts FORCE_TXT, and this branch then
            // shows the cancel-force text; with false it shows the set-force text.
            if (FORCE_TXT == msg.what) {
                if (isForceMute) {
                    if (btn_force_id != null) {
                        btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_cancel_force_txt));
                    }
                } else {
                    if (btn_force_id != null) {
                        btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_set_force_txt));
                    }
                }
            }
        }
    };

    /**
     * Synchronized so two threads calling it at once cannot each create an instance.
     */
    public static synchronized BaseParticipantViewBoxImpl getInstance() {
        if (instance == null) {
            instance = new BaseParticipantViewBoxImpl();
        }
        return instance;
    }


    private BaseParticipantViewBoxImpl() {

    }

    @Override
    public void init(Activity activity, View.OnClickListener listener) {
        // Every value here is a snapshot; later changes reach this object only through
        // updateParticipantList, updateCurrentTerm or updateParticipantListView.
        isForceMute = SRVideoPresenter.getInstance().isForceMute();
        applyCount = RUserInfoUtil.applyConut();
        // An existing list is cleared before refilling so a second init does not duplicate users;
        // the list is wrapped as synchronized on first creation.
        if (rUserInfoList == null) {
            rUserInfoList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        } else {
            rUserInfoList.clear();
        }
        rUserInfoList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        currentRuserInfoInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        lockId = SRVideoPresenter.getInstance().getLockId();
        isRollCall = SRVideoPresenter.getInstance().isRollCall();
        mainRollUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
        // Must be set before initBackground, findTitleview and findView, which read resources
        // through it.
        this.mActivity = activity;
        isPrestener = SRVideoPresenter.getInstance().isMasterOrCoHost();
        this.listener = listener;
    }


    @Override
    public void addClickParCallBackListener(OnClickParCallBackListener l) {
        callBackListener = l;
    }

    @Override
    public void initBackground(View view) {
        RelativeLayout rl_bg = view.findViewById(R.id.tv_rl_bg);
        if (PlatFormTypeUtil.isBox()) {
            if (rl_bg != null) {
                if (rl_bg == null)
                    return;
                // Stored background index 0 to 3 picks a drawable or colour; any other value
                // leaves the current background as it is.
                int background = MeetingSpUtil.getInstance().getMeetingBackGround(mActivity);
                switch (background) {
                    case 0://默认背景
                        rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.galmevel_tv_theme_bg_default));
                        break;
                    case 1:
                        rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_one));
                        break;
                    case 2:
                        rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout__tv_theme_bg_two));
                        break;
                    case 3:
                        rl_bg.setBackgroundColor(mActivity.getResources().getColor(R.color.galmevel_video_color_08193C));
                        break;
                }
            }
        }
    }

    @Override
    public void findTitleview(View view) {
        // Assumes the layout contains the title and its children; a missing view throws
        // NullPointerException at the first use.
        RelativeLayout artListTitle = view.findViewById(R.id.participant_list_title);
        LinearLayout backLayout = artListTitle.findViewById(R.id.backLayout);
        ImageView btnBack = artListTitle.findViewById(R.id.btnBack);
        rightLayout = (LinearLayout) artListTitle.findViewById(R.id.rightLayout);
        tvTxt = artListTitle.findViewById(R.id.tvTxt);
        tvContent = artListTitle.findViewById(R.id.tvContent);
        tvBtn = artListTitle.findViewById(R.id.tvBtn);
        imgBtn = artListTitle.findViewById(R.id.imgBtn);
        tvBtn.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setVisibility(View.VISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_all_participant));

        // Drops the background and padding so the button looks like a plain text label.
        tvBtn.setBackgroundResource(0);
        tvBtn.setPadding(0, 0, 0, 0);

        rightLayout.setOnClickListener(listener);
        backLayout.setOnClickListener(listener);

        // On the box the title bar is hidden; on pad it turns transparent over the server
        // background and shows a "close" text instead of the back arrow.
        if (PlatFormTypeUtil.isBox()) {
            artListTitle.setVisibility(View.GONE);
        } else {
            artListTitle.setVisibility(View.VISIBLE);
            if (CommonUtils.isPad()) {//pad样式
                RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
                rl_root.setBackgroundResource(R.drawable.galmevel_server_bg);
                RelativeLayout rl_base = (RelativeLayout) view.findViewById(R.id.participant_list_title);
                rl_base.setBackgroundColor(mActivity.getResources().getColor(R.color.galmevel_transparents));
                tvTxt.setVisibility(View.VISIBLE);
                tvTxt.setText(mActivity.getResources().getString(R.string.galmevel_close));
                tvTxt.setTextColor(mActivity.getResources().getColor(R.color.galmevel_video_color_929292));
                btnBack.setVisibility(View.GONE);
            }
        }

        audienceBtnLayout = view.findViewById(R.id.sr_tv_participant_audience_layout);
        guestBtnLayout = view.findViewById(R.id.sr_tv_participant_guest_layout);

        participantVp = view.findViewById(R.id.tv_sr_participantsin_vp);
        // Swiping is off, so only the tab buttons' focus and click handlers change the page.
        participantVp.setPagerEnabled(false);
        casBoxAudienceView = new CASBoxAudienceView();
        casBoxGuestView = new CASBoxGuestView();
        // Adding the guest view first makes it page 0; swapping these two lines would swap which
        // tab shows which page.
        mParticipantViews.add(casBoxGuestView.onCreateView(mActivity));
        mParticipantViews.add(casBoxAudienceView.onCreateView(mActivity));

        casBoxAudienceView.setOnViewFocus(new CASBoxAudienceView.OnViewFocus() {
            @Override
            public void hasFocusListener(View v, boolean hasFocus, int position) {
                log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                // Example: an item at position 2 gaining focus sets the flag true; an item at
                // position 5 gaining focus sets it false, so requestFocus will not pull focus up
                // to the tab.
                if (position <= 3) {
                    hasAudienceFocus = hasFocus;
                } else {
                    hasAudienceFocus = false;
                }

            }
        });

        casBoxGuestView.setOnGuestViewItemFocus(new CASBoxGuestView.OnGuestViewItemFocus() {
            @Override
            public void onFocusListener(View v, boolean hasFocus, int position) {
                log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                if (position <= 3) {
                    hasGuestFocus = hasFocus;
                } else {
                    hasGuestFocus = false;
                }

            }
        });

        // Each page is its own view, so the view itself serves as the page key and
        // isViewFromObject compares by identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mParticipantViews.get(position));
                return mParticipantViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mParticipantViews.get(position));
            }

            @Override
            public int getCount() {
                return mParticipantViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        participantVp.setAdapter(adapter);

        // On the box, moving focus onto a tab is enough to select it and switch the page without a
        // click.
        guestBtnLayout.setOnLayoutFocusChangeListener(new SrTvPartivipantBtnLayout.onLayoutFocusChangeListener() {
            @Override
            public void onLlFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isGuest = true;
                    setAudienceChecked(false);
                    setChoosePosition(0);
                }
            }
        });

        // If the tab already has focus, its focus handler has switched the page, so the click only
        // updates the checked state and isGuest.
        guestBtnLayout.setOnLayoutClickListener(new SrTvPartivipantBtnLayout.onLayoutClickListener() {
            @Override
            public void onLlClick(View view) {
                setAudienceChecked(false);
                isGuest = true;
                if (!guestBtnLayout.isFocus()) {
                    setChoosePosition(0);
                }
            }
        });

        audienceBtnLayout.setOnLayoutFocusChangeListener(new SrTvPartivipantBtnLayout.onLayoutFocusChangeListener() {
            @Override
            public void onLlFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setGuestChecked(false);
                    isGuest = false;
                    setChoosePosition(1);
                }
            }
        });
        audienceBtnLayout.setOnLayoutClickListener(new SrTvPartivipantBtnLayout.onLayoutClickListener() {
            @Override
            public void onLlClick(View view) {
                setGuestChecked(false);
                isGuest = false;
                if (!audienceBtnLayout.isFocus()) {
                    setChoosePosition(1);
                }

            }
        });

        // Starting state matches page 0 of the pager: the guest tab is checked and isGuest is
        // true.
        setGuestChecked(true);
        isGuest = true;
    }

    /**
     * Jumps without a smooth scroll; does nothing if findTitleview has not run yet.
     */
    private void setChoosePosition(int position) {
        if (participantVp != null) {
            participantVp.setCurrentItem(position, false);
        }
    }

    private void setGuestChecked(boolean ischeck) {
        if (guestBtnLayout != null) {
            guestBtnLayout.setChecked(ischeck);
        }
    }

    private void setAudienceChecked(boolean ischeck) {
        if (audienceBtnLayout != null) {
            audienceBtnLayout.setChecked(ischeck);
        }
    }

    @Override
    public void findviewList(View view) {
        findView(view);
        updateParticipantListView(isForceMute);
    }

    /**
     * Uses the listener from init, and the isPrestener value from init or the last
     * updateCurrentTerm, to set the footer state.
     */
    private void findView(View view) {
        mute_all_layout = view.findViewById(R.id.mute_all_layout);
        all_mute = view.findViewById(R.id.all_mute);
        un_all_mute = view.findViewById(R.id.un_all_mute);
        btn_force_id = view.findViewById(R.id.btn_force_id);
        all_mute.setOnClickListener(listener);
        un_all_mute.setOnClickListener(listener);
        btn_force_id.setOnClickListener(listener);
        tv_back_btn = view.findViewById(R.id.tv_back_btn);
        cancelApply_btn = view.findViewById(R.id.cancelApply_btn);
        cancelApply_btn.setOnClickListener(listener);
        tv_back_btn.setOnClickListener(listener);
        updateCurrentFootBtn(isPrestener);
    }


    /**
     * On the box the buttons stay in place but become enabled or disabled and focusable or not;
     * elsewhere a non-host has the whole footer hidden and the force dialog closed.
     */
    private void setVisibleMuteAll(boolean isVisible) {
        if (isVisible) {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, true);
                setEnable(un_all_mute, true);
                setEnable(btn_force_id, true);
            }
            isShowFootLayout(View.VISIBLE);
        } else {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, false);
                setEnable(un_all_mute, false);
                setEnable(btn_force_id, false);
            } else {
                isShowFootLayout(View.GONE);
                ForceMuteDialogUtil.getInstance().closeForceDialog();
            }
        }
        // When this project check is true the force button is hidden after every call, whatever
        // the role.
        if (PlatFormTypeUtil.isHikangProject()) {
            log.E("setVisibleMuteAll....海康需求,屏蔽强制静音");
            if (btn_force_id != null) {
                btn_force_id.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Padding is set again after setBackground because a background drawable can replace the
     * view's padding.
     */
    private void setEnable(Button button, boolean isEnable) {
        if (button == null) {
            return;
        }
        if (isEnable) {
            button.setFocusable(true);
            button.setEnabled(true);
            button.setBackground(mActivity.getResources().getDrawable(R.drawable.galmevel_tv_btn1_selector));
            button.setPadding(30, 0, 30, 0);
            button.setTextColor(mActivity.getResources().getColor(R.color.galmevel_white));
        } else {
            button.setFocusable(false);
            button.setEnabled(false);
            button.setBackground(mActivity.getResources().getDrawable(R.drawable.galmevel_tv_btn2_selector));
            button.setPadding(30, 0, 30, 0);
            button.setTextColor(mActivity.getResources().getColor(R.color.galmevel_video_color_bfb4b4));
        }
    }


    /**
     * The role is read again from the presenter, so a non-host always gets GONE even when VISIBLE
     * is asked; errors are only printed.
     */
    private void isShowFootLayout(int visibility) {
        try {
            if (SRVideoPresenter.getInstance().isMasterOrCoHost()) {
                log.E("isShowFootLayout()...........visible:" + visibility);
                if (mute_all_layout != null) {
                    if (mute_all_layout.getVisibility() != visibility) {
                        mute_all_layout.setVisibility(visibility);
                    }
                }
            } else {
                log.E("isShowFootLayout()...........visible:GONE");
                if (mute_all_layout != null) {
                    if (mute_all_layout.getVisibility() != View.GONE) {
                        mute_all_layout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateParticipantListView(boolean isForce) {
        if (isForce) {
            setCheckForce(true);
        } else {
            setCheckForce(false);
        }
    }

    @Override
    public void setPadSize(int width, int height) {
        padWidth = width;
        padHeight = height;
    }

    /**
     * After clearData the handler is null, so the flag still changes but no label update is
     * posted.
     */
    private void setCheckForce(boolean isForceMute) {
        this.isForceMute = isForceMute;
        if (handler != null) {
            handler.sendEmptyMessage(FORCE_TXT);
        }
    }

    @Override
    public boolean isForceMute() {
        return this.isForceMute;
    }

    /**
     * The box shows no text; pad writes to tvContent and phone to tvTxt, and the log line always
     * records tvTxt's text.
     */
    private void setLeftTxt(String txtMsg) {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if (tvContent.getVisibility() != View.VISIBLE) {
                    tvContent.setVisibility(View.VISIBLE);
                }
                tvContent.setText(txtMsg);
            } else {
                if (tvTxt.getVisibility() != View.VISIBLE) {
                    tvTxt.setVisibility(View.VISIBLE);
                }
                tvTxt.setText(txtMsg);
            }

        }

        if (tvTxt != null) {
            PubLogUtil.writeToFile(TAG, "BaseParticipantViewBoxImpl...参会人列表.........txtMsg:" + tvTxt.getText().toString());
        }
    }

    /**
     * Only two sizes act: 8 asks for the footer to be shown and 0 hides it; any other size, such
     * as 5, leaves it unchanged.
     */
    private void updateParticipantSize(int rUserInfoSize) {
        try {
            if ((rUserInfoSize) == 8) {
                isShowFootLayout(View.VISIBLE);
            } else if ((rUserInfoSize) == 0) {
                isShowFootLayout(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateParticipantList() {
        try {
            applyCount = RUserInfoUtil.applyConut();
            rUserInfoList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            lockId = SRVideoPresenter.getInstance().getLockId();
            RUserInfo localUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            if (rUserInfoList == null || rUserInfoList.size() <= 0) {
                PubLogUtil.writeToFile("", "BaseParticipantViewBoxImpl .更新参会人列表,参会人列表为空，return。");
                return;
            }
            updateCurrentTerm(localUserInfo);
            if (PlatFormTypeUtil.isBox()) {
                if (casBoxGuestView != null) {
                    // Only the guest page receives the full list here; the audience page refreshes
                    // through updateAudienceList.
                    casBoxGuestView.updateParticipantList(rUserInfoList, lockId, localUserInfo, applyCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null user keeps the previous isPrestener value, but the footer is still refreshed with it.
     */
    public void updateCurrentTerm(RUserInfo ruserInfo) {
        log.E("BaseParticipantViewBoxImpl..updateCurrentTerm...更新本人的状态");
        try {
            currentRuserInfoInfo = ruserInfo;
            if (currentRuserInfoInfo != null) {
                isPrestener = SRVideoPresenter.getInstance().isMasterOrCoHost();
            }
            updateCurrentFootBtn(isPrestener);
            if (PlatFormTypeUtil.isBox()) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 筛选弹框
     */
    @Override
    public void showParticipantFiltrateDialog(Activity activity) {
        ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(activity, padWidth, padHeight, rightLayout, selectState, PaasUiConfigure.filter.normal.ordinal(), new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
            @Override
            public void onFiltrate(int position) {
                selectState = position;
            }
        });
    }

    /**
     * 更多显示的内容
     */
    @Override
    public String[] getInviteBtnState() {
        // With no pending applications the result is null, and the more-control dialog util
        // receives that null too.
        if (more_btn != null) {
            more_btn.setVisibility(View.VISIBLE);
        }
        String[] str = null;
        if (applyCount > 0) {
            str = SRPresenterConfigure.MeetControl.MORE_MEETCONTROL;
        }
        MasterMoreControlDialogUtil.getInstance().isShowDialog(str);
        return str;
    }


    @Override
    public void clearData() {
        selectState = 0;
        MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
        ForceMuteDialogUtil.getInstance().closeForceDialog();
        ParticipantFiltrateDialogUtil.getInstance().closeFiltrateDialog();
        ParticipantControlDialogUtil.getInstance().closeParticipantControlDialog();
        MoreCameraSelectDialogUtil.getInstance().closeMoreCameraSelectDialog();
        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
        ChangeNameDialogUtil.getInstance().closeChangeNameDialog();
        InviteMcuDialogUtil.getInstance().closeInviteMcuDialog();
        clearList();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        callBackListener = null;
        // Code still holding the old reference keeps working on the old object, while getInstance
        // now creates a new one.
        instance = null;
        PubLogUtil.writeToFile("", "BaseParticipantViewBoxImpl.....clearData....");
    }

    @Override
    public void clearSearchFocus() {

    }

    @Override
    public void updateAudienceList() {
        if (casBoxAudienceView != null) {
            casBoxAudienceView.updateList();
        }
    }

    /**
     * Tracks which tab is selected; set by both tabs' focus and click handlers and read by
     * requestFocus.
     */
    private boolean isGuest = true;

    @Override
    public void requestFocus() {
        log.E("isGuest    " + isGuest + "     hasAudienceFocus  " + hasAudienceFocus + "    hasGuestFocus  " + hasGuestFocus);
        if (!isGuest) {
            if (hasAudienceFocus) {
                if (!hasGuestFocus) {
                    if (audienceBtnLayout != null) {
                        audienceBtnLayout.requestFocus();
                    }
                }
            }
        }

        if (isGuest) {
            if (!hasAudienceFocus) {
                if (hasGuestFocus) {
                    if (guestBtnLayout != null) {
                        guestBtnLayout.requestFocus();
                    }
                }
            }
        }

    }

    /**
     * Nulls the list after clearing it; init builds a new synchronized list when it finds null.
     */
    private void clearList() {
        if (rUserInfoList != null) {
            rUserInfoList.clear();
            rUserInfoList = null;
        }
    }


    /**
     * For a host outside the box it also refreshes the more-control options; for a non-host it
     * hides the more button if present and closes that dialog.
     */
    private void updateCurrentFootBtn(boolean isPrestener) {
        if (isPrestener) {
            setVisibleMuteAll(true);
            if (!PlatFormTypeUtil.isBox()) {
                getInviteBtnState();
            }
        } else {
            setVisibleMuteAll(false);
            if (!PlatFormTypeUtil.isBox()) {
                if (more_btn != null) {
                    more_btn.setVisibility(View.GONE);
                }
                MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
            }
        }
    }

}
