/*
 * Hosts InviteMethodFragment as a child inside a dialog. setData must be called before the
 * dialog's view is created, because initView copies the stored type into the child's arguments and
 * hands it the stored callback when onViewCreated runs. onStart then sizes and centres the dialog
 * window. The child's invite and back actions reach the host only through that callback; this
 * dialog passes on no result of its own.
 */
package com.fenratia.im.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadInviteMethodFragment extends DialogFragment {

    SRLog log = new SRLog(PadInviteMethodFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private OnFragmentCallBack callBack;
    private int mFromType;

    /**
     * Stores the type and callback for the child; they are only read in initView, so later calls
     * do not reach a child that already exists.
     */
    public void setData(int type, OnFragmentCallBack callBack) {
        mFromType = type;
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_invite_method, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because the transaction needs the invite_container view
        // inside it.
        initView();
    }

    private void initView() {
        // A new child fragment is added unless one was already restored into the container.
        InviteMethodFragment inviteMethodFragment = new InviteMethodFragment();
        //1.获取FragmentManager
        FragmentManager fragmentManager = getChildFragmentManager();
        if(fragmentManager == null){
            return;
        }
        if (fragmentManager.findFragmentById(R.id.invite_container) != null) {
            return;
        }
        //2.获取FragmentTransaction 事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(fragmentTransaction == null){
            return ;
        }
        //若fragment没有被添加
        if (!inviteMethodFragment.isAdded()) {
            //传输数据,启动Fragment
            Bundle bundle = new Bundle();
            // The type travels under the same key that InviteMethodFragment reads in
            // getIntentData, so the two must stay in step.
            bundle.putInt(IMAppConfigure.Param.im_form_type, mFromType);
            // The child shares this dialog's callback, so its back and invite clicks reach whoever
            // called setData.
            inviteMethodFragment.addOnFragmentCallBack(callBack);
            inviteMethodFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.invite_container, inviteMethodFragment);
            // The add is placed on the child fragment manager's back stack with no name.
            fragmentTransaction.addToBackStack(null);
        }
        //提交事务
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the window setup each time the dialog starts, by which point the dialog window
        // exists.
        this.onConfigurationChanged();
    }

    /**
     * 设置弹窗大小、位置和背景
     */
    public void onConfigurationChanged() {
        // Only pads that are not box devices get a fixed size; elsewhere the window keeps its
        // default layout.
        if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ToolsVideoUtil.getPadDialogWidth(EnContext.get());
            params.height = ToolsVideoUtil.getPadDialogHeight(EnContext.get());
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.5f;
            dialogWindow.setAttributes(params);
            // Half-strength dimming behind the dialog, and a transparent window background so only
            // the inflated layout is drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PadInviteDialogFragment.......onDetach.....");
    }
}
