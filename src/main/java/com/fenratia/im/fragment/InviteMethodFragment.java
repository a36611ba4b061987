/*
 * Shows a screen where the user ticks SMS and/or email as invitation methods and returns the
 * choice as a code string. onCreateView reads the caller's type from the arguments, then binds the
 * rows and buttons. onClick toggles the check boxes, and on the invite button it builds the string
 * with getSelectType. On a pad the result goes through the OnFragmentCallBack stored by
 * addOnFragmentCallBack, which must be set before a click for anything to be delivered. On a phone
 * the result is handed to the hosting activity, which is then finished.
 */
package com.fenratia.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;

public class InviteMethodFragment extends Fragment implements View.OnClickListener {

    SRLog log = new SRLog(InviteMethodFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    private CheckBox cb_email, cb_sms;

    /**
     * Caller-supplied type; it stays 0 when no arguments were given, and on a phone it becomes the
     * activity result code.
     */
    private int mFromType = 0;

    private OnFragmentCallBack callBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before inflation so mFromType is set each time the view is created.
        getIntentData();
        View rootView = inflater.inflate(R.layout.invite_method_layout, container, false);
        findView(rootView);
        return rootView;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFromType = bundle.getInt(IMAppConfigure.Param.im_form_type);
        }
    }

    private void findView(View rootView) {
        RelativeLayout inviteLayout = (RelativeLayout) rootView.findViewById(R.id.invite_tilte);
        inviteLayout.setBackgroundColor(this.getResources().getColor(R.color.im_transparents));

        LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.backLayout);
        backLayout.setOnClickListener(this);
        TextView centerTitle = (TextView) rootView.findViewById(R.id.tv_center_title);
        centerTitle.setText(this.getResources().getString(R.string.im_select_invite));

        RelativeLayout ll_email = (RelativeLayout) rootView.findViewById(R.id.ll_email);
        RelativeLayout ll_sms = (RelativeLayout) rootView.findViewById(R.id.ll_sms);
        cb_email = (CheckBox) rootView.findViewById(R.id.cb_email);
        cb_sms = (CheckBox) rootView.findViewById(R.id.cb_sms);
        Button onBtnInvite = (Button) rootView.findViewById(R.id.onBtnInvite);

        ll_email.setOnClickListener(this);
        ll_sms.setOnClickListener(this);
        onBtnInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // On a pad the host is told through the callback with code 0 instead of finishing
        // anything; on a phone the activity is finished with no result set.
        if (view.getId() == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                if (callBack != null) {
                    callBack.onCallBack(0);
                }
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else if (view.getId() == R.id.ll_email) {
            // Tapping anywhere on the row flips its check box state.
            if (cb_email.isChecked()) {
                cb_email.setChecked(false);
            } else {
                cb_email.setChecked(true);
            }
        } else if (view.getId() == R.id.ll_sms) {
            if (cb_sms.isChecked()) {
                cb_sms.setChecked(false);
            } else {
                cb_sms.setChecked(true);
            }
        } else if (view.getId() == R.id.onBtnInvite) {
            if (CommonUtils.isPad()) {
                if (callBack != null) {
                    // The pad path sends the same selection string the phone path puts in the
                    // intent, with code 0.
                    callBack.onCallBack(0, getSelectType());
                }
            } else {
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra(IMAppConfigure.Param.im_result, getSelectType());
                    // The result code is mFromType rather than a fixed value, so the caller
                    // receives back the type it passed in through the arguments.
                    getActivity().setResult(mFromType, intent);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 获取选择的 邀请方式
     */
    private String getSelectType() {
        // The order is fixed as SMS then email: both ticked gives "1,2", only email gives "2",
        // only SMS gives "1", and none gives an empty string.
        StringBuilder typeBuff = new StringBuilder();
        //1-短信邀请,2-邮件邀请
        if (cb_sms.isChecked()) {
            typeBuff.append("1");
        }
        if (cb_email.isChecked()) {
            if (typeBuff.length() > 0) {
                typeBuff.append(",").append("2");
            } else {
                typeBuff.append("2");
            }
        }

        return typeBuff.toString();
    }

    public void addOnFragmentCallBack(OnFragmentCallBack cb) {
        // Replaces any earlier callback; with none set, the pad branches of onClick do nothing.
        this.callBack = cb;
    }
}
