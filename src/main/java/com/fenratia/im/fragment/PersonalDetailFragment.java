/*
 * Shows one contact's profile, taken from a ChannelMemberEntry in the fragment arguments: name,
 * account, phone, email, department and duty. From there the user can reveal masked fields, send
 * an email, call, text or copy the phone number. onCreateView binds the views and reads the
 * arguments, then setData fills the views and starts a background lookup of department and duty;
 * that lookup's callback posts back to the UI thread to refresh those two rows. The account,
 * phone, email, job and apartment fields are shared by setData, the lookup callback and onClick.
 * onClick compares the visible text with the "click to see" string to decide whether to reveal a
 * stored value. Creating a direct chat runs on a single-thread executor and reports back through
 * mHandler, which opens the chat screen or shows a toast.
 */
package com.fenratia.im.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenratia.im.R;
import com.fenratia.im.activity.ChatRoomActivity;
import com.fenratia.im.activity.PadChatRoomActivity;
import com.fenratia.im.contant.IMConfigure;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.im.widget.dialog.CallPhoneDialog;
import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import com.google.gson.Gson;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srim.AddrbookBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.PersonalBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ThreadUtil;
import org.fenratia.pub.PubLogUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Implements View.OnClickListener so that one onClick method serves every clickable view
 * registered in findView, choosing the branch by view id.
 */
public class PersonalDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Values for Message.what, telling mHandler whether creating the direct chat succeeded (1) or
     * failed (2).
     */
    private static final int CREATE_DIRECT_FAIL = 2;
    private static final int CREATE_DIRECT_SUCCESS = 1;

    SRLog log = new SRLog(PersonalDetailFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ImageView img_contact_message, img_contact_phone, img_contact_email;  //消息  电话 邮件
    private RelativeLayout rlSendMsg, rlCreateMeeting;
    private TextView mTvContactName, mTvContactAccount,
            mTvContactInfoApartment, mTvContactInfoPosition, mTvContactInfoPhone,
            mTvContactInfoEmail;
    private LinearLayout mLayoutPhone;
    private LinearLayout mPositionLayout;

    /**
     * Cached profile values, starting as empty strings. setData overwrites them with the member's
     * values, which may be null, and the department lookup later replaces apartment and job with
     * the server's answer.
     */
    private String name = "", account = "", email = "", phone = "", apartment = "", job = "";

    private Button btnMemberHeader;
    private ISRIMBusinessService isrimBusinessService;
    private AddrbookBean addrbookBean;
    private ISRErrorCodeService isrErrorCodeService;
    private MyLoadingDialog myLoadingDialog;
    private CallPhoneDialog phoneDialog;
    private ChannelMemberEntry mMemberBean;
    /**
     * Read from the arguments. Bundle.getInt yields 0 when the key is absent. In setArguments only
     * the value 1 triggers an immediate setData.
     */
    private int typeValue = 0;
    private int SEND_SMS_PERMISSION = 100, CALL_PHONE_PERMISSION = 101;
    private LinearLayout backLayout;

    /**
     * findView must run before setData because setData writes into the bound views. The two
     * services must also be fetched before setData: requestDepartmentName returns early when
     * isrimBusinessService is null, so the lookup would be skipped silently.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.personal_detail_view, container, false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(null);//去掉Activity上面的背景图片
        }
        findView(view);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        // Without arguments the views keep their layout defaults and no department lookup is
        // started.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMemberBean = (ChannelMemberEntry) bundle.getSerializable(IMAppConfigure.Param.im_channelMemberEntry);
            typeValue = bundle.getInt(IMAppConfigure.Param.im_channelTypeValue);
            log.E("PersonalDetailFragment......onCreateView......bundle....mMemberBean:" + GsonUtil.gsonString(mMemberBean) + "   typeValue:" + typeValue);
            setData();
        }
        return view;
    }

    /**
     * Binds every view used later. On a pad it also tightens paddings and fixes the back button
     * size, then registers this fragment as the click listener of each interactive view.
     */
    private void findView(View view) {
        LinearLayout top_title = (LinearLayout) view.findViewById(R.id.top_title);
        ImageView btnBack = (ImageView) view.findViewById(R.id.btnBack);
        RelativeLayout topRl = (RelativeLayout) view.findViewById(R.id.top);
        // setPadding and LayoutParams sizes are raw pixels, so the pad layout uses fixed pixel
        // values such as a 40 x 40 back button whatever the screen density.
        if (CommonUtils.isPad()) {
            top_title.setPadding(0, 10, 0, 10);
            btnBack.setPadding(5, 5, 5, 5);
            topRl.setPadding(0, 0, 0, 30);
            // The cast assumes the parent of the top view is a RelativeLayout; any other parent
            // type throws ClassCastException here.
            RelativeLayout.LayoutParams topRlLayoutParam = (RelativeLayout.LayoutParams) topRl.getLayoutParams();
            topRlLayoutParam.setMargins(0, 0, 0, 0);

            LinearLayout.LayoutParams LayoutParam = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
            LayoutParam.height = 40;
            LayoutParam.width = 40;
            btnBack.setLayoutParams(LayoutParam);
        }
        RelativeLayout tilte_layout = (RelativeLayout) view.findViewById(R.id.tilte);
        // Makes the title bar transparent so the profile header shows through it.
        tilte_layout.setBackgroundColor(EnContext.get().getResources().getColor(R.color.im_transparents));

        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);

        //最上方
        btnMemberHeader = (Button) view.findViewById(R.id.btn_member_header);
        mTvContactName = (TextView) view.findViewById(R.id.tv_contact_name);
        //账号
        mTvContactAccount = (TextView) view.findViewById(R.id.tv_contact_account);
        //第一部分
        mTvContactInfoApartment = (TextView) view
                .findViewById(R.id.tv_contact_info_apartment);
        mTvContactInfoPosition = (TextView) view
                .findViewById(R.id.tv_contact_info_position);

        mTvContactInfoPhone = (TextView) view
                .findViewById(R.id.tv_contact_info_phone);
        mTvContactInfoEmail = (TextView) view
                .findViewById(R.id.tv_contact_info_email);
        mLayoutPhone = (LinearLayout) view.findViewById(R.id.phone_layout);
        mPositionLayout = (LinearLayout) view.findViewById(R.id.position_layout);

        //发送消息
        rlSendMsg = (RelativeLayout) view.findViewById(R.id.rl_send_message);
        //创建会议
        rlCreateMeeting = (RelativeLayout) view.findViewById(R.id.rl_create_meeting);
        img_contact_message = (ImageView) view.findViewById(R.id.img_contact_message);
        img_contact_phone = (ImageView) view.findViewById(R.id.img_contact_phone);
        img_contact_email = (ImageView) view.findViewById(R.id.img_contact_email);

        // Both the row layouts and the text views inside them are registered, so tapping either
        // the row or its text reaches the same onClick branch.
        mLayoutPhone.setOnClickListener(this);
        mTvContactInfoEmail.setOnClickListener(this);

        rlCreateMeeting.setOnClickListener(this);
        rlSendMsg.setOnClickListener(this);
        img_contact_message.setOnClickListener(this);
        img_contact_phone.setOnClickListener(this);
        img_contact_email.setOnClickListener(this);
        mTvContactInfoPhone.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        mTvContactInfoPosition.setOnClickListener(this);
        mPositionLayout.setOnClickListener(this);
        // The top area is registered so that tapping the header reveals a masked account, as
        // handled in onClick.
        topRl.setOnClickListener(this);

        //隐藏发消息功能
        rlSendMsg.setVisibility(View.GONE);
    }

    /**
     * Fills the views from mMemberBean and does nothing when it is null. Own-profile and
     * other-profile cases differ: other people's fields follow per-field display flags, while your
     * own are always shown in full.
     */
    private void setData() {
        if (mMemberBean != null) {
            if (!StringUtil.isEmptyOrNull(mMemberBean.getNickname())) {
                if (mMemberBean.getNickname().length() > 0) {
                    // The round header shows only the first UTF-16 character of the nickname; for
                    // example "Alice" gives "A".
                    btnMemberHeader.setText(mMemberBean.getNickname().substring(0, 1));
                }
            }
            name = mMemberBean.getNickname();
            String defaultInfo = "";
            FragmentActivity activity = getActivity();
            if (activity != null) {
                defaultInfo = activity.getResources().getString(R.string.im_default_info);
            }

            // An empty account is replaced by the default-info string. From here on account is
            // therefore non-empty, both for the own-profile comparison and for the display
            // branches below.
            account = StringUtil.isEmptyOrNull(mMemberBean.getAccount()) ? defaultInfo : mMemberBean.getAccount();
            phone = mMemberBean.getPhone();
            email = mMemberBean.getEmail();
            job = mMemberBean.getDuty();

            // Starts the asynchronous lookup before the position row is filled. When it returns,
            // updateContactInfoPosition runs again with a job value that may have been replaced.
            getDepartmentName();

            // 姓名
            mTvContactName.setText(StringUtil.isEmptyOrNull(name) ? EnContext.get().getResources().getString(R.string.im_default_info) : name);

            String myAccount = LoginSpUtil.getInstance().getAccount();
            log.E("AddressDetailActivity::setData.......myAccount:" + myAccount + "    account:" + account);
            if (!myAccount.equals(account)) {
                int accountDisplay = ToolsVideoUtil.getAccountDisplay();
                log.E("AddressDetailActivity::setData.......accountDisplay:" + accountDisplay);
                if (accountDisplay == 1) {
                    // In the masked case the account label alone is shown when the account is
                    // empty. onClick later reveals the account label followed by the account.
                    mTvContactAccount.setText(StringUtil.isEmptyOrNull(account) ? EnContext.get().getResources().getString(R.string.im_contact_info_account) : EnContext.get().getResources().getString(R.string.im_click_to_see));
                    mTvContactAccount.setTextColor(StringUtil.isEmptyOrNull(account) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
                } else {
                    mTvContactAccount.setText(StringUtil.isEmptyOrNull(account) ?
                            EnContext.get().getResources().getString(R.string.im_contact_info_account) : EnContext.get().getResources().getString(R.string.im_contact_info_account) + account);
                    mTvContactAccount.setTextColor(StringUtil.isEmptyOrNull(account) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
                }
                if (ToolsVideoUtil.getEmailDisplay() == 1) {
                    mTvContactInfoEmail.setText(StringUtil.isEmptyOrNull(email) ? EnContext.get().getResources().getString(R.string.im_default_info) : EnContext.get().getResources().getString(R.string.im_click_to_see));
                    mTvContactInfoEmail.setTextColor(StringUtil.isEmptyOrNull(email) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
                } else {
                    mTvContactInfoEmail.setText(StringUtil.isEmptyOrNull(email) ? EnContext.get().getResources().getString(R.string.im_default_info) : email);
                    mTvContactInfoEmail.setTextColor(StringUtil.isEmptyOrNull(email) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
                }
                if (ToolsVideoUtil.getPhoneDisplay() == 1) {
                    mTvContactInfoPhone.setText(StringUtil.isEmptyOrNull(phone) ? EnContext.get().getResources().getString(R.string.im_default_info) : EnContext.get().getResources().getString(R.string.im_click_to_see));
                    mTvContactInfoPhone.setTextColor(StringUtil.isEmptyOrNull(phone) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
                } else {
                    mTvContactInfoPhone.setText(StringUtil.isEmptyOrNull(phone) ? EnContext.get().getResources().getString(R.string.im_default_info) : phone);
                    mTvContactInfoPhone.setTextColor(StringUtil.isEmptyOrNull(phone) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
                }
            } else {
                // Viewing your own profile: the account, phone and email are shown in full, with
                // the default-info text for an empty phone or email.
                mTvContactAccount.setText(EnContext.get().getResources().getString(R.string.im_contact_info_account) + account);
                mTvContactInfoPhone.setText(StringUtil.isEmptyOrNull(phone) ? EnContext.get().getResources().getString(R.string.im_default_info) : phone);
                mTvContactInfoEmail.setText(StringUtil.isEmptyOrNull(email) ? EnContext.get().getResources().getString(R.string.im_default_info) : email);
            }

            updateContactInfoPosition();

            // Sets the phone row color once more through the skin-aware resource lookup. This
            // overrides the colors set in both branches above, so the final phone color depends
            // only on whether phone is empty.
            int textColor = R.color.im_color_191B3B;
            if (!StringUtil.isEmptyOrNull(phone)) {
                textColor = R.color.im_color_3872fe;
            }
            mTvContactInfoPhone.setTextColor(SkinCompatResources.getColor(EnContext.get(), textColor));

            log.E("AddressDetailActivity...name:" + name + "   phone:" + phone + "   email:" + email + "   apartment:" + apartment + "   job:" + job + "   account:" + account);
            log.E("AddressDetailActivity...成员信息:" + mMemberBean.toString());
            // INVISIBLE keeps the space of the icons while hiding actions that have no target. On
            // a pad the message and phone icons are removed entirely, and only the email icon
            // remains, with a pad-specific image.
            img_contact_message.setVisibility(StringUtil.isEmptyOrNull(phone) ? View.INVISIBLE : View.VISIBLE);
            img_contact_phone.setVisibility(StringUtil.isEmptyOrNull(phone) ? View.INVISIBLE : View.VISIBLE);
            img_contact_email.setVisibility(StringUtil.isEmptyOrNull(email) ? View.INVISIBLE : View.VISIBLE);
            if (CommonUtils.isPad()) {
                img_contact_message.setVisibility(View.GONE);
                img_contact_phone.setVisibility(View.GONE);
                img_contact_email.setImageResource(R.drawable.im_pad_email_selector);
            } else {
                img_contact_email.setImageResource(R.drawable.im_my_email_selector);
            }
        }
    }

    /**
     * Applies the same masking rule as setData to the duty row, reading the current job field. It
     * is called from setData and again from both lookup callbacks, so the row always reflects the
     * latest job value.
     */
    private void updateContactInfoPosition() {
        String myAccount = LoginSpUtil.getInstance().getAccount();
        if (!myAccount.equals(account)) {
            int dutyDisplay = ToolsVideoUtil.getDutyDisplay();
            // A dutyDisplay of 1 masks a non-empty job behind "click to see". Any other value
            // shows the job, or the default-info text when it is empty.
            log.E("AddressDetailActivity::setData.......dutyDisplay:" + dutyDisplay + "  job:" + job);
            if (dutyDisplay == 1) {
                log.E("AddressDetailActivity::setData.......11111");
                mTvContactInfoPosition.setText(StringUtil.isEmptyOrNull(job) ? EnContext.get().getResources().getString(R.string.im_default_info) : EnContext.get().getResources().getString(R.string.im_click_to_see));
                mTvContactInfoPosition.setTextColor(StringUtil.isEmptyOrNull(job) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
            } else {
                log.E("AddressDetailActivity::setData.......2222");
                mTvContactInfoPosition.setText(StringUtil.isEmptyOrNull(job) ? EnContext.get().getResources().getString(R.string.im_default_info) : job);
                mTvContactInfoPosition.setTextColor(StringUtil.isEmptyOrNull(job) ? EnContext.get().getResources().getColor(R.color.im_color_191B3B) : EnContext.get().getResources().getColor(R.color.im_color_3872fe));
            }
        } else {
            mTvContactInfoPosition.setText(StringUtil.isEmptyOrNull(job) ? EnContext.get().getResources().getString(R.string.im_default_info) : job);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Results
     * from the direct-chat callback, which arrives off that thread, are therefore handled here.
     * Both cases close the loading dialog first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_DIRECT_SUCCESS:
                    // The success message carries the ChannelEntry from the callback in msg.obj.
                    ChannelEntry entry = (ChannelEntry) msg.obj;
                    closeMyLoadingDialog();
                    if (CommonUtils.isPad()) {
                        Intent intent = new Intent(getActivity(), PadChatRoomActivity.class);
                        intent.putExtra(IMAppConfigure.Param.im_channelEntry, entry);
                        // On a pad the chat opens in PadChatRoomActivity with request code 103 and
                        // no transition animation. Elsewhere ChatRoomActivity starts it.
                        startActivityForResult(intent, 103);
                        getActivity().overridePendingTransition(0, 0);
                    } else {
                        ChatRoomActivity.start(getActivity(), entry, false);
                    }
                    break;
                case CREATE_DIRECT_FAIL:
                    closeMyLoadingDialog();
                    // On failure only a toast is shown, and the user stays on the profile.
                    ToastCommom.getInstance().showCenterText(getActivity(), getActivity().getResources().getString(R.string.sr_im_create_direct_fail));
                    break;
            }
        }
    };

    public void getDepartmentName() {
        // requestDepartmentName is invoked by name on a worker thread
        ThreadUtil.getInstance().addIntoThread("requestDepartmentName",this);
    }

    /**
     * Builds a detail request for the member and sends it through the IM business service. The
     * AddrbookBean is created once and reused, with appId, login token, book id and member id
     * refreshed on each call. The id is "0" when no member is set.
     */
    private void requestDepartmentName() {
        if (isrimBusinessService == null) {
            return;
        }
        if (addrbookBean == null) {
            addrbookBean = new AddrbookBean();
        }
        addrbookBean.setAppId(BaseConfiguration.appId);
        String token = LoginSpUtil.getInstance().getLoginToken();
        addrbookBean.setToken(token);
        addrbookBean.setBookId(String.valueOf(IMConfigure.bookId));
        String id = "0";
        if (mMemberBean != null) {
            id = mMemberBean.getId();
        }
        addrbookBean.setId(id);
        // EndPointUtil wraps the bean into the request string for the named endpoint;
        // HJHanderMessage sends it and reports back through the RouterCallBack.
        String hjRequestData = EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:addrbook:detail", addrbookBean, 0);
        isrimBusinessService.HJHanderMessage(hjRequestData, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int requestId, Object... objects) {
                // The first callback object is expected to be a JSON string and is parsed with
                // Gson into PersonalBean. A non-String value would throw ClassCastException. Gson
                // returns null for null or empty input, in which case apartment and job keep their
                // earlier values.
                if (objects.length > 0) {
                    log.E("getDepartmentName...onRouterCallBackResult....." + GsonUtil.gsonString(objects[0]));
                    String personalBeanStr = (String) objects[0];
                    Gson gson = new Gson();
                    PersonalBean personalBean = gson.fromJson(personalBeanStr, PersonalBean.class);
                    if (personalBean != null) {
                        apartment = personalBean.getDeptName();
                        job = personalBean.getDuty();
                    }
                }
                // The views are touched only while the fragment is still attached. The update is
                // posted with runOnUiThread because views must be changed on the UI thread.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        log.E("getDepartmentName...onRouterCallBackResult.....apartment：" + apartment + "  job:" + job);
                        mTvContactInfoApartment.setText(StringUtil.isEmptyOrNull(apartment) ? EnContext.get().getResources().getString(R.string.im_default_info) : apartment);
                        updateContactInfoPosition();
                    }
                });
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                // On error the department shows the default-info text and the position row is
                // redrawn with the job that setData already stored.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvContactInfoApartment.setText(EnContext.get().getResources().getString(R.string.im_default_info));
                        updateContactInfoPosition();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        // On a pad the profile sits on the fragment back stack, so it is popped; elsewhere the
        // host activity is finished.
        if (view.getId() == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.rl_send_message) {
            //发送消息
            //创建P2P会话
            viewMyLoadingDialog(EnContext.get().getResources().getString(R.string.sr_im_create_channel));

            IMSingleThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The request runs on IMSingleThreadExecutor with the member's account. Its
                    // outcome is sent to mHandler as CREATE_DIRECT_SUCCESS with the ChannelEntry,
                    // or as CREATE_DIRECT_FAIL.
                    isrimBusinessService.RMM_SR_CreateDirectChannelByUserNameForMe(mMemberBean.getAccount(), new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int requestId, Object... objects) {
                            log.E("IM......创建单聊成功....：");
                            closeMyLoadingDialog();
                            ChannelEntry channelEntry = (ChannelEntry) objects[0];
                            mHandler.sendMessage(mHandler.obtainMessage(CREATE_DIRECT_SUCCESS, channelEntry));
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            mHandler.sendEmptyMessage(CREATE_DIRECT_FAIL);
                        }
                    });

                }
            });

        } else if (view.getId() == R.id.rl_create_meeting) {
            //创建会议

        } else if (view.getId() == R.id.img_contact_message) {
            checkSMSPermission();
        } else if (view.getId() == R.id.img_contact_phone) {
            checkPhonePermission();
        } else if (view.getId() == R.id.img_contact_email) {
            // Uses the member's email directly rather than the displayed text, so the email button
            // works even while the email row is still masked.
            String toAddress = "";
            if (mMemberBean != null) {
                toAddress = mMemberBean.getEmail();
            }
            if (!StringUtil.isEmptyOrNull(toAddress)) {
                try {
                    // A mailto: intent opens any installed mail app. When none can handle it,
                    // ActivityNotFoundException is caught and onError shows a toast for the error
                    // code.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + toAddress));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    onError(16142402, 107);
                }
            }
        } else if (view.getId() == R.id.phone_layout || view.getId() == R.id.tv_contact_info_phone) {
            // Reveal-or-act: while the row shows "click to see", the first tap swaps in the phone
            // number in the normal color. Later taps, once the text differs, open the
            // call/SMS/copy dialog.
            if (mTvContactInfoPhone.getText().toString().equals(EnContext.get().getResources().getString(R.string.im_click_to_see))) {
                mTvContactInfoPhone.setText(phone);
                mTvContactInfoPhone.setTextColor(EnContext.get().getResources().getColor(R.color.im_color_191B3B));
            } else { //打开选择手机窗口
                openSelectPhoneDialog();
            }
        } else if (view.getId() == R.id.tv_contact_info_email) {
            // The email row only reveals; once the address is shown, further taps change nothing.
            if (mTvContactInfoEmail.getText().toString().equals(EnContext.get().getResources().getString(R.string.im_click_to_see))) {
                mTvContactInfoEmail.setText(email);
                mTvContactInfoEmail.setTextColor(EnContext.get().getResources().getColor(R.color.im_color_191B3B));
            }
        } else if (view.getId() == R.id.top || view.getId() == R.id.tv_contact_account) {
            // Reveals the account as the account label followed by the stored account, matching
            // the unmasked format used in setData.
            if (mTvContactAccount.getText().toString().equals(EnContext.get().getResources().getString(R.string.im_click_to_see))) {
                mTvContactAccount.setText(EnContext.get().getResources().getString(R.string.im_contact_info_account) + account);
                mTvContactAccount.setTextColor(EnContext.get().getResources().getColor(R.color.im_color_191B3B));
            }
        } else if (view.getId() == R.id.position_layout || view.getId() == R.id.tv_contact_info_position) {
            // Reveals the stored job in place of "click to see"; an unmasked row is left
            // unchanged.
            if (mTvContactInfoPosition.getText().toString().equals(EnContext.get().getResources().getString(R.string.im_click_to_see))) {
                mTvContactInfoPosition.setText(job);
                mTvContactInfoPosition.setTextColor(EnContext.get().getResources().getColor(R.color.im_color_191B3B));
            }
        }
    }

    /**
     * Turns an error code into a toast. The service is fetched lazily when missing. An empty
     * message falls back to the numeric code as text, and nothing is shown when the service cannot
     * be obtained.
     */
    private void onError(int error, int type) {
        if (isrErrorCodeService == null) {
            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        }
        if (isrErrorCodeService != null) {
            String errorString = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, error,
                    type);
            if (StringUtil.isEmptyOrNull(errorString)) {
                errorString = error + "";
            }
            ToastCommom.getInstance().showCenterText(EnContext.get(), errorString);
        }
    }

    /**
     * Shows a single loading dialog: any previous one is closed first. The dialog is skipped when
     * the activity is gone or finishing, and any exception from building or showing it is printed
     * and swallowed.
     */
    private void viewMyLoadingDialog(String waitMsg) {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            closeMyLoadingDialog();
            int itemId = R.drawable.im_sr_im_loading_anim;
            // 自定义加载提示框
            myLoadingDialog = new MyLoadingDialog(getActivity(),
                    R.style.sr_im_progress_dialog, R.layout.im_loading_layout, waitMsg,
                    "hj_btn_loading", "hj_btn_load_img", true, itemId);
            myLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the reference after dismiss makes repeated calls harmless; exceptions from dismiss
     * are printed and swallowed.
     */
    private void closeMyLoadingDialog() {
        try {
            if (myLoadingDialog == null) {
                return;
            }
            myLoadingDialog.dismiss();
            myLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the phone-action dialog for the member's number, after closing any dialog already
     * open. It logs and returns when the activity is finishing.
     */
    private void openSelectPhoneDialog() {
        try {
            closeCallPhoneDialog();
            FragmentActivity activity = getActivity();
            if (activity != null && getActivity().isFinishing()) {
                PubLogUtil.writeToFile("",
                        "PersonalDetailFragment......activity isFinishing...出问题了.....");
                return;
            }
            String memberPhone = "";
            if (mMemberBean != null) {
                memberPhone = mMemberBean.getPhone();
            }
            phoneDialog = new CallPhoneDialog(getActivity(), R.style.im_custom_dialog, memberPhone);
            phoneDialog.show();
            // The local phone copies memberPhone and shadows the field; the anonymous listener
            // captures this local, so the number copied is the member's raw phone.
            String phone = memberPhone;
            phoneDialog.setClicklistener(new CallPhoneDialog.onClickListener() {
                @Override
                public void onSure(CallPhoneDialog.Tel tel) {

                    // The Mobile choice copies the number to the system clipboard; Call and SMS go
                    // through the same permission checks as the icons.
                    if (tel == CallPhoneDialog.Tel.Mobile) {// 复制号码
                        ClipboardManager cmb = (ClipboardManager) EnContext.get()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            cmb.setText(phone);
                        }
                    } else if (tel == CallPhoneDialog.Tel.Call) {// 打电话

                        checkPhonePermission();
                    } else if (tel == CallPhoneDialog.Tel.SMS) {// 发消息
                        checkSMSPermission();
                    }
                }

                @Override
                public void onDismiss() {
                    // Clears the reference when the dialog is dismissed, so the next
                    // openSelectPhoneDialog starts fresh.
                    closeCallPhoneDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for SEND_SMS through PermissionTool before opening the SMS composer. A refusal, a
     * redirect to settings and a missing SMS app all report the same error code through onError.
     */
    private void checkSMSPermission() {
        PermissionTool.continueCheckPermission(this, new onApplyPermissionListener() {
            @Override
            public void onSetUpApply(List<String> permissions) {
                onError(16142403, 107);
            }

            @Override
            public void onAllow(List<String> permissions) {
                try {
                    String sendSMS = "";
                    if (mMemberBean == null) {
                        sendSMS = "";
                    } else {
                        sendSMS = mMemberBean.getPhone();
                    }
                    // 发短信
                    Uri uri = Uri.fromParts("smsto", sendSMS, null);
                    log.E("PersonalDetailFragment........发送短信.....sendSMS:" + sendSMS + "  uri:" + uri);
                    if (uri != null) {
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(it);
                    }
                } catch (ActivityNotFoundException e) {
                    log.E("PersonalDetailFragment........发送短信....." + e.getMessage());
                    onError(16142403, 107);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(List<String> permissions) {
                onError(16142403, 107);
            }
        }, Manifest.permission.SEND_SMS);
    }

    /**
     * ACTION_CALL dials at once without a confirmation screen, which is why the CALL_PHONE grant
     * is checked first. Every failure path reports the same error code.
     */
    private void checkPhonePermission() {
        PermissionTool.continueCheckPermission(this, new onApplyPermissionListener() {
            @Override
            public void onSetUpApply(List<String> permissions) {
                onError(16142404, 107);
            }

            @Override
            public void onAllow(List<String> permissions) {
                try {
                    String tel = "";
                    if (mMemberBean == null) {
                        tel = "";
                    } else {
                        tel = mMemberBean.getPhone();
                    }
                    log.E("PersonalDetailFragment........打电话.....tel:" + tel);
                    // The tel: URI is built from the member's raw phone; an empty phone gives
                    // "tel:".
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    log.E("PersonalDetailFragment........打电话....." + e.getMessage());
                    onError(16142404, 107);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(List<String> permissions) {
                onError(16142404, 107);
            }
        }, Manifest.permission.CALL_PHONE);
    }


    /**
     * Dismisses the phone-action dialog if one is open and clears the reference so it is not
     * dismissed twice.
     */
    private void closeCallPhoneDialog() {
        if (phoneDialog == null) {
            return;
        }
        if (phoneDialog != null) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
    }

    /**
     * Lets a caller hand a new member to an existing fragment. The bundle is read back from
     * getArguments after storing it. Only typeValue 1 refreshes the views at once; other values
     * rely on onCreateView calling setData.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        bundle = getArguments();
        if (bundle != null) {
            mMemberBean = (ChannelMemberEntry) bundle.getSerializable(IMAppConfigure.Param.im_channelMemberEntry);
            typeValue = bundle.getInt(IMAppConfigure.Param.im_channelTypeValue);
            log.E("PersonalDetailFragment............setArguments....mMemberBean:" + GsonUtil.gsonString(mMemberBean) + "   typeValue:" + typeValue);
            if (typeValue == 1) {
                setData();
            }
        }
    }

    /**
     * These lifecycle overrides only log, in addition to the default behavior of the superclass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.E("PersonalDetailFragment.........通讯录个人信息....onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("PersonalDetailFragment.........通讯录个人信息....onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PersonalDetailFragment.........通讯录个人信息....onDetach()");
    }
}
