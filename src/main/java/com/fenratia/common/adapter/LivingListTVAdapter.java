/*
 * Binds a list of LivingInfo entries to TV-style RecyclerView rows that show the subject and
 * chairman and swap colors and icons when a row gains or loses focus. A click re-reads the entry
 * from lists and branches on its isPublic flag. The value 1 resolves the stream, sends a
 * getLivingRecord request and opens the video activity. Any other value opens LivingPwdActivity
 * with the entry's details as extras. The two pushChange overloads act on the password dialog in
 * mTVPwdDialog only while it is showing and only when its tracked conference id equals the pushed
 * one.
 */
package com.fenratia.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.common.LivingHelper;
import com.fenratia.common.R;
import com.fenratia.common.activity.LivingPwdActivity;
import com.fenratia.common.bean.LivingStatus;
import com.fenratia.common.view.TVConfirmInputDialog;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.videoplayer.ui.activity.SRVideoActivity;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class LivingListTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final SRLog log = new SRLog(LivingListTVAdapter.class.getName());
    /**
     * Shared by getItemCount, setData and play; a null list gives a count of zero.
     */
    List<LivingInfo> lists = null;
    Context context = null;
    /**
     * Holds whichever entry any holder bound most recently; play reads its own entry from lists
     * instead of this field.
     */
    LivingInfo livingInfo = null;
    int height;

    /**
     * Client type, app id, token and app name are set only by the six-argument constructor; with
     * the two-argument one they stay 0 or empty strings.
     */
    private int mClientType = 0;
    private String mAppId = "";
    private String mToken = "";
    private String mAppName = "";

    /**
     * Both services stay null under the two-argument constructor, and initService and its error
     * callback check for null before using them.
     */
    private ISRLivingBusinessService isrLivingBusinessService;
    private ISRErrorCodeService isrErrorCodeService;

    private TVConfirmInputDialog mTVPwdDialog;
    /** 当前密码弹窗关联的会议信息 **/
    private LivingInfo mCurPwdLivingInfo;
    /**
     * The last pushed entry and status are stored even when no dialog is showing.
     */
    private LivingInfo mPushLivingInfo;
    private LivingStatus mPushLivingStatus;


    public LivingListTVAdapter(Context context, List<LivingInfo> lists) {
        this.context = context;
        this.lists = lists;
    }

    public LivingListTVAdapter(Context context, List<LivingInfo> lists, int clientType, String appId, String token,String appName) {
        this.context = context;
        this.lists = lists;
        mClientType = clientType;
        mAppId = appId;
        mToken = token;
        mAppName = appName;
        // Services are looked up once here and reused for every click.
        isrLivingBusinessService = ModuleUtil.getInstance().getSrLivingBusinessService(context);
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.m_tv_list_view_item_layout, parent, false);
        return new LivingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LivingViewHolder) holder).setData(position);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to request
     * a refresh for rows to change.
     */
    public void setDatas(List<LivingInfo> lists) {
        this.lists = lists;
    }

    public void  setHeight(int height){
        this.height = height;
    }
    /**
     * A null push counts as conference id 0, so it matches only when the tracked entry is null or
     * also has id 0. On a match the pushed entry becomes the dialog's entry, and if it is now
     * public (isPublic 1) the dialog shows a tip string.
     */
    public void pushChange(LivingInfo pushLivingInfo) {
        mPushLivingInfo = pushLivingInfo;

        boolean showTVPwdDialog = mTVPwdDialog != null && mTVPwdDialog.isShowing();
        if (showTVPwdDialog) {
            long pushConfId=0;
            int pushIsPublic = 0;
            if (pushLivingInfo != null) {
                pushConfId = pushLivingInfo.getConfId();
                String pushLivingPwd = pushLivingInfo.getLivePwd();
                pushIsPublic = pushLivingInfo.getIsPublic();
            }

            long curPwdConfId=0;
            String curLivingPwd = null;
            int curIsPublic = 0;
            if (mCurPwdLivingInfo != null) {
                curPwdConfId = mCurPwdLivingInfo.getConfId();
                curLivingPwd = mCurPwdLivingInfo.getLivePwd();
                curIsPublic = mCurPwdLivingInfo.getIsPublic();
            }

            if (pushConfId == curPwdConfId) {
                mCurPwdLivingInfo = pushLivingInfo;
               if (pushIsPublic == 1) {
                    if (showTVPwdDialog) {
                        mTVPwdDialog.setTips(context.getResources().getString(R.string.m_living_meet_pwd_change_tips2));
                    }
                }
            }
        }
    }

    /**
     * The showing dialog is dismissed only when the pushed status for its conference has state 0;
     * other states leave it open. For example, a null push with no tracked entry compares 0 with 0
     * and, with state defaulting to 0, dismisses.
     */
    public void pushChange(LivingStatus pushLivingStatus) {
        mPushLivingStatus = pushLivingStatus;

        boolean showTVPwdDialog = mTVPwdDialog != null && mTVPwdDialog.isShowing();
        if (showTVPwdDialog) {
            long pushConfId=0;
            int pushStatus = 0;
            if (pushLivingStatus != null) {
                pushConfId = pushLivingStatus.getConfId();
                pushStatus = pushLivingStatus.getState();
            }
            long curPwdConfId=0;
            if (mCurPwdLivingInfo != null) {
                curPwdConfId = mCurPwdLivingInfo.getConfId();
            }

            if (pushConfId == curPwdConfId) {
                if (pushStatus == 0) {
                    if (showTVPwdDialog) {
                        mTVPwdDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (lists != null) {
            size = lists.size();
        }
        return size;
    }

    /**
     * Looks up the row views once per holder so that binding only sets text and listeners.
     */
    public class LivingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_layout;
        private TextView subjectTxt;
        private TextView confid_txt;
        private TextView tv_status;
        private ImageView livingIvHost;
        private ImageView livingIvTime;

        public LivingViewHolder(View view) {
            super(view);
            item_layout = (LinearLayout) view.findViewById(R.id.item);
            subjectTxt = (TextView) view.findViewById(R.id.subject);
            confid_txt = (TextView) view.findViewById(R.id.confid_txt);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            livingIvHost = (ImageView)view.findViewById(R.id.living_iv_host);
            livingIvTime = (ImageView)view.findViewById(R.id.living_iv_time);
            // On the touch edition rows are not focusable, so the focus listener's color changes
            // don't come from focus navigation, and the subject uses a pixel size from a dimen
            // resource.
            if (PlatFormTypeUtil.isTouchEdition()) {
                item_layout.setFocusable(false);
                subjectTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.sr_title_middle_txt));
            }
        }

        /**
         * A null entry sets nothing, so a recycled row keeps its previous text and listeners. The
         * chairman value, not the conference id, is written into confid_txt.
         */
        public void setData(final int position) {
            livingInfo = lists.get(position);
            if (livingInfo != null) {
                String subject = livingInfo.getSubject();
                subjectTxt.setText(subject);
                confid_txt.setText(String.valueOf(livingInfo.getChairman()));

                // Re-registered on every bind, replacing the listener left by the row's previous
                // position.
                item_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            //选中
                            subjectTxt.setTextColor(context.getResources().getColor(R.color.m_white));
                            confid_txt.setTextColor(context.getResources().getColor(R.color.tv_txt_font));
                            tv_status.setTextColor(context.getResources().getColor(R.color.tv_txt_font));
                            livingIvHost.setBackground(context.getResources().getDrawable(R.drawable.live_host_focus));
                            livingIvTime.setBackground(context.getResources().getDrawable(R.drawable.live_time_focus));

                        } else {
                            //非选中
                            subjectTxt.setTextColor(context.getResources().getColor(R.color.tv_txt_font));
                            confid_txt.setTextColor(context.getResources().getColor(R.color.live_text_97acd9));
                            tv_status.setTextColor(context.getResources().getColor(R.color.meet_list_text_00f6ff));
                            livingIvHost.setBackground(context.getResources().getDrawable(R.drawable.live_host_unfocus));
                            livingIvTime.setBackground(context.getResources().getDrawable(R.drawable.live_time_unfocus));
                        }
                    }
                });

                // The click captures the bound position, but play reads lists again at click time.
                // If setDatas swapped the list without a rebind, the click resolves against the
                // new list.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play(position);
                    }
                });
            }
        }
    }

    /**
     * Only isPublic equal to 1 plays directly; 0 or any other value takes the password path.
     */
    private void play(int position) {
        LivingInfo livingInfo = lists.get(position);

        int isPublic = 0 ;
        if(livingInfo!=null){
            String watchAddr = livingInfo.getWatchAddr();
           isPublic =  livingInfo.getIsPublic();
            log.E("111...isPublic:::"+isPublic);

        }
        log.E("222..isPublic:::"+isPublic);

      if(isPublic == 1) {
            playLiving(livingInfo);
        } else {
            showTVPwdDialog(livingInfo);
        }
    }

    /**
     * Starts LivingPwdActivity instead of a dialog. It carries the subject, watch and stream
     * addresses, password, public flag, conference id and app name as extras under living_* keys.
     */
    private void showTVPwdDialog(LivingInfo livingInfo) {
        Intent intent = new Intent(context,LivingPwdActivity.class);
        intent.putExtra("living_subject",livingInfo.getSubject());
        intent.putExtra("living_watchAddr",livingInfo.getWatchAddr());
        intent.putExtra("living_pwd",livingInfo.getLivePwd());
        intent.putExtra("living_streamAddr",livingInfo.getStreamAddr());
        intent.putExtra("living_isPublic",livingInfo.getIsPublic());
        intent.putExtra("living_confid",livingInfo.getConfId());
        intent.putExtra("living_appname",mAppName);
        context.startActivity(intent);
    }

    /**
     * The entry is replaced by whatever getSingleLivingStream returns. That result supplies the
     * stream address and conference id for both the record request and the video activity. The
     * title is mAppName followed by a live label string.
     */
    private void playLiving(LivingInfo livingInfo) {
        log.E("playLiving........intentTo......getStreamAddr:" + livingInfo.getStreamAddr() + "   getConfId:" + livingInfo.getConfId()+ "  mAppName:" + mAppName);
        livingInfo = LivingHelper.getInstance().getSingleLivingStream(context,livingInfo,isrLivingBusinessService);
        initService(livingInfo);
        SRVideoActivity.intentTo(context, livingInfo.getStreamAddr(), livingInfo.getConfId(), mAppName
                + context.getResources().getString(R.string.m_huijian_live), mClientType,null);
    }

    private void initService(LivingInfo livingInfo) {
        // Server URL is the stored domain string concatenated directly with the SDK server path.
        String serverUrl = ServerSpUtil.getInstance().getSharePreferDoMain()+ PassSdkUtil.getInstance().getServerUrl();
        String confId = String.valueOf(livingInfo.getConfId());
        String liveId = String.valueOf(livingInfo.getLiveId());
        String clientType = String.valueOf(mClientType);


        if (isrLivingBusinessService != null){
            // Both callbacks only log, so the video activity is opened regardless of whether this
            // request succeeds.
            isrLivingBusinessService.getLivingRecord(serverUrl, mAppId, mToken, confId, liveId,clientType, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int actionId, Object... parameter) {
                    log.E("getLivingRecord....success ");
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    if (routerError != null) {
                        if (isrErrorCodeService != null){
                            // The error code and prefix are turned into a message through the
                            // error code service, and the message is used only for logging.
                            String errormsg = isrErrorCodeService.getErrorCodeMsg(context,true,routerError.getErrorCode(),routerError.getPrefix() );
                            log.E("getLivingRecord....errormsg: " + errormsg);
                        }
                    }
                }
            });
        }
    }
}
