/*
 * Shows the signed-in user's profile (initial, nickname, account, phone, email, department, duty)
 * and sends edit requests to a host callback on tablets or to separate activities on phones.
 * findView binds the views, fills them once from the UserInfo stored in LoginSpUtil and wires the
 * buttons. updateUserInfo runs again when the fragment is shown after being hidden and when an
 * edit activity returns a UserInfo under "result". Every edit button first calls isAdLogin, which
 * blocks the edit with a toast when the stored login type is 1. The password button fetches
 * password rules before navigating and passes them on as JSON, or as an empty string if none
 * arrive.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.PwdConfigRulesUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.ChangeUserEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.mobile.activity.MineChangePwdActivity;
import org.fenratia.huijian.mobile.activity.MineChangeUserActivity;

public class MineIntroduceFragment extends Fragment {

    SRLog log = new SRLog(MineIntroduceFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView tvTxt;
    private LinearLayout backLayout;
    /**
     * Host listener, set through addOnFragmentCallBack and used only on tablets; while it is null,
     * tablet edit clicks do nothing.
     */
    private OnFragmentCallBack callBack;

    //登录用户昵称
    private TextView t_head;
    private TextView t_change_names;
    private TextView t_account;
    private TextView t_change_phone;
    private TextView t_change_email;
    private TextView t_department;
    private TextView t_position;

    /**
     * Resolved on the first password click and reused by later clicks.
     */
    private ISRRegisterBusinessService isrRegisterBusinessService = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_personal_detail_view,container,false);
        if (getActivity() != null) {
            // Removes the host window's background drawable, so only the inflated layout paints
            // behind this view.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        findView(view);
        return view;
    }

    private void findView(View view) {
        backLayout = view.findViewById(R.id.backLayout);
        //只有手机才显示控制
        backLayout.setVisibility(CommonUtils.isPad()?View.INVISIBLE:View.VISIBLE);
        tvTxt = view.findViewById(org.sr.galmevel.R.id.tv_center_title);

        t_head = view.findViewById(R.id.t_head);
        t_change_names = view.findViewById(R.id.t_change_names);
        t_account = view.findViewById(R.id.t_account);
        t_change_phone = view.findViewById(R.id.t_change_phone);
        t_change_email = view.findViewById(R.id.t_change_email);
        t_department = view.findViewById(R.id.t_department);
        t_position = view.findViewById(R.id.t_position);

        LinearLayout layout_personal_detail_view = view.findViewById(R.id.layout_personal_detail_view);
        View view_personal_detail = view.findViewById(R.id.view_personal_detail);
        View view_personal_detail_01 = view.findViewById(R.id.view_personal_detail_01);
        View view_personal_detail_02 = view.findViewById(R.id.view_personal_detail_02);
        View view_personal_detail_03 = view.findViewById(R.id.view_personal_detail_03);

        // Tablet-only styling: white background and the four extra views made visible; on phones
        // they keep the visibility set in the layout.
        if (CommonUtils.isPad()){
            layout_personal_detail_view.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            view_personal_detail.setVisibility(View.VISIBLE);
            view_personal_detail_01.setVisibility(View.VISIBLE);
            view_personal_detail_02.setVisibility(View.VISIBLE);
            view_personal_detail_03.setVisibility(View.VISIBLE);

        }

        // First fill. If nothing is stored, the fields keep their layout text until
        // onHiddenChanged or onActivityResult supplies a UserInfo.
        UserInfo userInfo = LoginSpUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            updateUserInfo(userInfo);
        }
        tvTxt.setText(getResources().getString(R.string.m_mine_introduce));

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored on tablets; on phones it closes the hosting activity.
                if (!CommonUtils.isPad()&&getActivity()!=null)
                    getActivity().finish();
            }
        });

        //昵称
        view.findViewById(R.id.btn_change_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdLogin()) {
                    return;
                }
                // The change type is the enum ordinal, so the receiver must map it back with the
                // same enum order; reordering the enum changes the value sent.
                clickChangeUserInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal(),
                        t_change_names.getText().toString());
            }
        });
        //手机号
        view.findViewById(R.id.btn_change_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdLogin()) {
                    return;
                }
                // updateUserInfo puts the m_none placeholder into an empty phone field; it is
                // turned back into "" here so the edit screen starts blank and not with the
                // placeholder text.
                String phone = t_change_phone.getText().toString().equals(getResources().getString(R.string.m_none))?"":
                        t_change_phone.getText().toString();
                clickChangeUserInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal(),
                        phone);
            }
        });
        //邮箱
        view.findViewById(R.id.btn_change_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdLogin()) {
                    return;
                }
                // Same placeholder stripping as for the phone.
                String email = t_change_email.getText().toString().equals(getResources().getString(R.string.m_none))?"":
                        t_change_email.getText().toString();
                clickChangeUserInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal(),
                        email);
            }
        });
        //修改密码
        view.findViewById(R.id.btn_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdLogin()) {
                    return;
                }
                if (isrRegisterBusinessService == null) {
                    isrRegisterBusinessService = ModuleUtil.getInstance().getSrRegisterBusinessService(getActivity());
                }
                // Navigation happens only inside onResult, so the password screen opens only after
                // the rule lookup answers.
                PwdConfigRulesUtil.getInstance().onCheck(getActivity(), isrRegisterBusinessService, "configPasswordCheck", true, new PwdConfigRulesUtil.onPwdRuleCallBack() {
                    @Override
                    public void onResult(PwdCheckInfo checkInfo) {
                        if (checkInfo != null) {
                            clickChangePwdInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Pwd.ordinal(),
                                    GsonUtil.gsonString(checkInfo));
                        } else {
                            log.E("MineIntroduceFragment........获取密码校验规则失败...");
                            clickChangePwdInfo(SRConfigure.eMineChangeValueType.eMineChangeStateType_Pwd.ordinal(),
                                    "");
                        }
                    }
                });
            }
        });
    }


    /**
     * On tablets it wraps the type and value in a ChangeUserEntry and passes it to the host with
     * code 22. On phones it starts MineChangeUserActivity for a result, which comes back through
     * onActivityResult.
     */
    private void clickChangeUserInfo(int changeType, String changeMsg) {
        if (CommonUtils.isPad()) {
            ChangeUserEntry changeUserEntry = new ChangeUserEntry();
            changeUserEntry.setChangeType(changeType);
            changeUserEntry.setChangeMsg(changeMsg);
            if (callBack != null) {
                callBack.onCallBack(22, changeUserEntry);
            }
        } else {
            MineChangeUserActivity.startForResult(this, changeMsg, changeType);
        }

    }

    /**
     * Works like clickChangeUserInfo but uses code 34. On phones it uses a plain start, so no
     * result returns to this fragment, and it needs an attached activity.
     */
    private void clickChangePwdInfo(int changeType, String changeMsg) {
        if (CommonUtils.isPad()) {
            ChangeUserEntry changeUserEntry = new ChangeUserEntry();
            changeUserEntry.setChangeType(changeType);
            changeUserEntry.setChangeMsg(changeMsg);
            if (callBack != null) {
                callBack.onCallBack(34, changeUserEntry);
            }
        } else {
            if (getActivity() == null) {
                log.E("MineChangePwdActivity.......跳转.........Activity  为空了!!!");
                return;
            }
            MineChangePwdActivity.start(getActivity(), changeMsg, changeType);
        }

    }

    /**
     * Returns the first UTF-16 char for the avatar text, e.g. "Alice" gives "A"; null or empty
     * gives "".
     */
    private String getFirstName(String name) {
        String first = "";
        if (!TextUtils.isEmpty(name) && name.length() > 0) {
            first = name.substring(0, 1);
        }
        return first;
    }

    /**
     * A null argument reloads the UserInfo from LoginSpUtil; an argument of any other type leaves
     * the views unchanged.
     */
    public void updateUserInfo(Object obj) {
        UserInfo userInfo = null;
        if (obj == null) {
            userInfo = LoginSpUtil.getInstance().getUserInfo();
        } else if (obj instanceof UserInfo) {
            userInfo = (UserInfo) obj;
        }
        if (userInfo != null) {
            //头像昵称
            t_head.setText(getFirstName(userInfo.getNickname()));
            //用户名
            t_change_names.setText(userInfo.getNickname());
            // Account falls back in order: the UserInfo account, then the account stored in
            // LoginSpUtil, then the m_none placeholder.
            t_account.setText(StringUtil.isEmptyOrNull(userInfo.getAccount())?(StringUtil.isEmptyOrNull(LoginSpUtil.getInstance().getAccount())?
                    getResources().getString(R.string.m_none):LoginSpUtil.getInstance().getAccount()):userInfo.getAccount());

            // Empty values show the m_none text; the phone and email click handlers compare
            // against that exact text to detect "no value".
            t_change_phone.setText(StringUtil.isEmptyOrNull(userInfo.getPhone())?getResources().getString(R.string.m_none):userInfo.getPhone());
            t_change_email.setText(StringUtil.isEmptyOrNull(userInfo.getEmail())?getResources().getString(R.string.m_none):userInfo.getEmail());
            t_department.setText(StringUtil.isEmptyOrNull(userInfo.getDeptName())?getResources().getString(R.string.m_none):userInfo.getDeptName());
            t_position.setText(StringUtil.isEmptyOrNull(userInfo.getDuty())?getResources().getString(R.string.m_none):userInfo.getDuty());

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from storage each time the fragment becomes visible again, so changes saved
        // while it was hidden appear.
        if (!hidden) {
            //显示时刷新数据
            updateUserInfo(LoginSpUtil.getInstance().getUserInfo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a UserInfo under "result" updates the views, whatever the resultCode; other results
        // are ignored.
        if (data.getSerializableExtra("result") != null && data.getSerializableExtra("result") instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) data.getSerializableExtra("result");
            log.E("MineExclusiveFragment.....onActivityResult......requestCode:" + requestCode + "    resultCode:" + resultCode + "   result:" + GsonUtil.gsonString(userInfo));
            updateUserInfo(userInfo);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MineIntroduceFragment......onDetach......");
    }

    /**
     * Replaces any earlier listener.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    private boolean isAdLogin() {
        // Login type 1 blocks every edit button: it shows the app_ad_edit_info toast and returns
        // true so the caller aborts.
        if (LoginSpUtil.getInstance().getLoginType() == 1) {
            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.app_ad_edit_info));
            return true;
        }
        return false;
    }
}
