/*
 * Shows a list of live broadcasts as rows and starts watching one when a row is tapped. On a TV
 * client a public live plays at once, and any other live first opens a password dialog that hashes
 * the typed text with MD5 and compares it to the live's stored password. Pushed live updates and
 * status changes act only on that open dialog: a live that turned public swaps its tip text, and a
 * state of 0 closes it. TV playback picks the active stream, reports a watch record to the living
 * service, then opens the video activity; other clients hand the live to LivingHelper.
 */
package com.fenratia.common.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.common.Contant;
import com.fenratia.common.LivingHelper;
import com.fenratia.common.R;
import com.fenratia.common.bean.LivingStatus;
import com.fenratia.common.view.MobilePasswordDialog;
import com.fenratia.common.view.TVConfirmInputDialog;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.videoplayer.ui.activity.SRVideoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class LivingListAdapter extends BaseAdapter {
    private static final SRLog log = new SRLog(
            LivingListAdapter.class.getName());
    /**
     * Used for inflating rows, reading string resources and starting playback.
     */
    private Context mContext = null;
    private List<LivingInfo> mList;
    private int selectedPos = -1;
    /**
     * Created on the first TV password prompt and reused for every later one.
     */
    private TVConfirmInputDialog mTVPwdDialog;
    /**
     * The live the TV password dialog was opened for; a matching push replaces it, so the confirm
     * button's tip check sees the newest isPublic value.
     */
    private LivingInfo mCurPwdLivingInfo;
    /**
     * Compared with the TV platform constant to choose the row layout and the play path.
     */
    private int mClientType = 0;
    private LivingInfo mPushLivingInfo;
    private LivingStatus mPushLivingStatus;
    private String mAppId = "";
    private String mToken = "";
    private String mAppName = "";
    private ISRLivingBusinessService isrLivingBusinessService;
    private ISRErrorCodeService isrErrorCodeService;

    /**
     * The living and error-code services are fetched once here and kept for every later playback
     * and watch-record call.
     */
    public LivingListAdapter(Context context, List<LivingInfo> list,
                             int clientType, String appId, String token, String appName) {
        this.mContext = context;
        this.mList = list;
        this.mClientType = clientType;
        mAppId = appId;
        mToken = token;
        mAppName = appName;
        isrLivingBusinessService = ModuleUtil.getInstance()
                .getSrLivingBusinessService(context);
        isrErrorCodeService = ModuleUtil.getInstance()
                .getISRErrorCodeService(context);
    }

    /**
     * Empties the current list in place; a null list is left alone, and the caller must call
     * notifyDataSetChanged for rows to redraw.
     */
    public void clear() {
        if (mList == null) {
            return;
        }
        mList.clear();
    }

    public void setSelectedPos(int position) {
        selectedPos = position;
    }

    /**
     * Only swaps the reference; rows are rebuilt after the caller calls notifyDataSetChanged.
     */
    public void changeList(List<LivingInfo> list) {
        mList = list;

    }

    /**
     * Acts only while the TV password dialog is showing; a null push counts as confId 0 and so can
     * match only when no current live is set.
     */
    public void pushChange(LivingInfo livingInfo) {
        mPushLivingInfo = livingInfo;
        boolean tvDialog = false;
        if (mTVPwdDialog != null && mTVPwdDialog.isShowing()) {
            tvDialog = true;
        }
        if (tvDialog) {
            long confId = 0;
            String livePwd = "";
            int isPublic = 0;
            if (livingInfo != null) {
                confId = livingInfo.getConfId();
                livePwd = livingInfo.getLivePwd();
                isPublic = livingInfo.getIsPublic();
            }

            long curConfId = 0;
            String curLivePwd = "";
            int curIsPublic = 0;
            if (mCurPwdLivingInfo != null) {
                curConfId = mCurPwdLivingInfo.getConfId();
                curLivePwd = mCurPwdLivingInfo.getLivePwd();
                curIsPublic = mCurPwdLivingInfo.getIsPublic();
            }
            // For example, with the dialog open for confId 1001, a push for 1001 with isPublic 1
            // becomes the current live and the tip switches to the password-changed text.
            if (confId == curConfId) {
                mCurPwdLivingInfo = livingInfo;
                if (isPublic == 1 && tvDialog) {
                    mTVPwdDialog.setTips(mContext.getResources().getString(R
                            .string.m_living_meet_pwd_change_tips2));
                }
            }
        }
    }

    /**
     * Dismisses the open TV password dialog when the pushed status has the same confId as the
     * dialog's live and a state of 0.
     */
    public void pushChange(LivingStatus livingStatus) {
        mPushLivingStatus = livingStatus;
        boolean tvDialog = false;
        if (mTVPwdDialog != null && mTVPwdDialog.isShowing()) {
            tvDialog = true;
        }
        if (tvDialog) {
            long confId = 0;
            int state = 0;
            if (livingStatus != null) {
                confId = livingStatus.getConfId();
                state = livingStatus.getState();
            }
            long curConfId = 0;
            if (mCurPwdLivingInfo != null) {
                curConfId = mCurPwdLivingInfo.getConfId();
            }
            if (confId == curConfId) {
                if (state == 0 && tvDialog) {
                    mTVPwdDialog.dismiss();
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero rows.
        if (mList != null && mList.size() > 0) {
            log.E("getCount():size:" + mList.size());
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
                v = LayoutInflater.from(mContext).inflate(R.layout.m_tv_list_view_item_layout,
                        parent, false);
            } else {
                v = LayoutInflater.from(mContext).inflate(R.layout.m_list_view_item_layout, parent, false);
            }

            holder.item = v.findViewById(R.id.item);
            holder.subjectTxt = (TextView) v.findViewById(R.id.subject);
            holder.confid_txt = (TextView) v.findViewById(R.id.confid_txt);
            // The conference id is still set on each bind but stays hidden in every row.
            holder.confid_txt.setVisibility(View.GONE);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final LivingInfo member = mList.get(position);
        if (member != null) {
            String subject = member.getSubject();
            String start_time = member.getStartTime();
            String master = member.getChairman();
            long confid = member.getConfId();

            // list_index, start_time and master are never bound from the layout
            if (holder.list_index != null) {
                holder.list_index.setText("" + (position + 1));
            }
            holder.subjectTxt.setText(subject);
            holder.confid_txt.setText(confid + "");
            if (holder.start_time != null) {
                holder.start_time.setText(start_time);
            }
            if (holder.master != null) {
                holder.master.setText(mContext.getResources().getString(R.string.m_master) + master);
            }
            log.I("Listener：getView   position:" + position + "  member:"
                    + member.toString() + "  subject:" + subject);
        }

        // The listener is set again on every bind, so a recycled row always plays its current
        // position, not the one it was first built for.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.I("play.......onClick........item......" + view.getId() +
                        "  position:" + position);
                play(position);
            }
        });
        return v;
    }

    /**
     * A null entry leaves isPublic at 0, so on a TV it still goes to the password dialog, and on
     * other clients it goes straight to LivingHelper.
     */
    private void play(int i) {
        LivingInfo living = mList.get(i);
        log.E("play.......position:" + i);
        int isPublic = 0;
        if (living != null) {
            log.E("play.......member:" + living.toString());
            String url = living.getWatchAddr();
            isPublic = living.getIsPublic();
            log.E("play....111...isPublic:::" + isPublic + "  url:" + url);
        }
        log.E("play.....222..isPublic:::" + isPublic);
        if (isPublic == 1 && mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            playLiving(living);
        } else {
            if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
                showTVPwdDialog(living);
            } else {
                // the phone plays as the live's detail does; a password live asks in a dialog first
                LivingHelper.getInstance().enterLivingPlayActivity(mContext, living, mAppName, mClientType, null);
            }
        }
    }

    /**
     * Each call resets the tip and input, records the live, and registers new listeners that
     * capture this live, replacing the ones from any earlier prompt.
     */
    private void showTVPwdDialog(final LivingInfo living) {
        if (mTVPwdDialog == null) {
            mTVPwdDialog = new TVConfirmInputDialog(mContext);
        }
        mTVPwdDialog.setTips("");
        mTVPwdDialog.getInputEditText().setText("");
        mCurPwdLivingInfo = living;
        mTVPwdDialog.show();
        mTVPwdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keycode,
                                 KeyEvent event) {
                // Back on key-down closes the dialog; returning false lets the key event go on to
                // the dialog's own handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keycode == KeyEvent.KEYCODE_BACK)) {
                    mTVPwdDialog.dismiss();
                }
                return false;
            }
        });
        mTVPwdDialog.setButton1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTVPwdDialog.dismiss();
            }
        });
        mTVPwdDialog.setButton2(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "";
                String pwd = "";
                if (living != null) {
                    url = living.getWatchAddr();
                    pwd = living.getLivePwd();
                }
                // A match needs the stored password to equal the MD5 string of what was typed, so
                // getLivePwd must hold the password in that hashed form.
                String curInputPwd = MD5.getMD5Str(mTVPwdDialog
                        .getInputContent());
                if (StringUtil.isSameString(curInputPwd, pwd)) {
                    playLiving(living);
                    mTVPwdDialog.dismiss();
                } else {
                    // If a push has meanwhile made this live public, a failed match shows the
                    // password-changed tip rather than the plain wrong-password tip.
                    if (mCurPwdLivingInfo.getIsPublic() == 1) {
                        mTVPwdDialog.setTips(mContext.getResources().getString(R
                                .string.m_living_meet_pwd_change_tips2));
                    } else {
                        mTVPwdDialog.setTips(mContext.getResources().getString(R
                                .string.m_living_meet_pwd_error_tips));
                    }
                }
            }
        });
    }

    /**
     * Does nothing for non-TV clients; on a TV the watch record is requested before the video
     * activity opens, and the title is the app name followed by the live label.
     */
    private void playLiving(final LivingInfo living) {
        //判斷當前會議下哪個直播流是活動的，然後獲取該直播流地址
        LivingInfo curStatusStreamLiving = LivingHelper.getInstance()
                .getSingleLivingStream(mContext, living, isrLivingBusinessService);
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            //打开观看直播
            initService(curStatusStreamLiving);
            log.E("playLiving........intentTo......getStreamAddr:"
                    + curStatusStreamLiving.getStreamAddr() + "  getConfId:" + curStatusStreamLiving.getConfId()
                    + "   mAppName:" + mAppName);
            SRVideoActivity.intentTo(mContext, curStatusStreamLiving.getStreamAddr(),
                    curStatusStreamLiving.getConfId(), mAppName + mContext.getResources().getString(R.string.m_huijian_live), mClientType, null);
        }
    }

    /**
     * Holds the looked-up views of one row so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView list_index;
        TextView subjectTxt;
        TextView start_time;
        TextView master;
        TextView confid_txt;
        TextView meetgingstatus;
        Button playLivingBtn;
        View item;
    }

    /**
     * Parses the text and formats it again with the same pattern, so single-digit fields come back
     * zero-padded; text that does not parse gives an empty string.
     */
    public static String getDateTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat yesterdayformat = new SimpleDateFormat("HH:mm");
        try {
            return format.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    private MobilePasswordDialog mobilePasswordDialog;

    /**
     * Hides the keyboard, then dismisses the dialog and drops it, so a second call returns at the
     * null check; any exception on the way is only printed.
     */
    private void closeMobilePwdDialog() {
        try {
            if (mobilePasswordDialog == null) {
                return;
            }
            SystemUtils
                    .hideKeyboard(EnContext.get(),
                            mobilePasswordDialog);
            mobilePasswordDialog.dismiss();
            mobilePasswordDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request URL is the saved domain followed by the server URL path, and the conference id,
     * live id and client type are sent as strings; with no living service no request is made.
     */
    private void initService(LivingInfo curStatusStreamLiving) {
        String urlhead = PassSdkUtil.getInstance().getServerUrl();
        String doman = ServerSpUtil.getInstance().getSharePreferDoMain();
        String srrestapi_url = doman + urlhead;
        String srrestapi_confid = String.valueOf(curStatusStreamLiving.getConfId());
        String srrestapi_liveid = String.valueOf(curStatusStreamLiving.getLiveId());
        String srrestapi_clientType = String.valueOf(mClientType);
        if (isrLivingBusinessService != null) {
            isrLivingBusinessService.getLivingRecord(srrestapi_url, mAppId,
                    mToken, srrestapi_confid, srrestapi_liveid, srrestapi_clientType,
                    new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context,
                                                           int callbackId,
                                                           Object... objects) {
                            //查看直播成功
                            log.E("getLivingRecord....success ");
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            // The error code and prefix are turned into a readable message by the
                            // error-code service and only logged, so playback already started is
                            // not affected.
                            if (routerError != null && isrErrorCodeService != null) {
                                String errormsg = isrErrorCodeService.getErrorCodeMsg(mContext,
                                        true, routerError.getErrorCode(),
                                        routerError.getPrefix());
                                log.E("getLivingRecord....errormsg: " + errormsg);
                            }

                        }
                    });
        }
    }

}
