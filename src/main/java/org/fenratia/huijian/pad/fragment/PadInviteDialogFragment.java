/*
 * Hosts one embedded invite screen inside a dialog, chosen by the invite type passed to setData,
 * which must run before the view is created. onViewCreated reads the stored fields, builds a
 * Bundle and hands it to FragmentFactory with this dialog as both host and callback. On a tablet
 * that is not a box, onStart sizes and centers the window. The dialog closes itself when the
 * embedded screen reports callback type 0, or when an EventBus message with endpoint "finish"
 * arrives. The EventBus registration made in onCreateView is undone in onDestroy.
 */
package org.fenratia.huijian.pad.fragment;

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

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.DialogUtil;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadInviteDialogFragment extends DialogFragment implements OnFragmentCallBack {
    SRLog log = new SRLog(PadInviteDialogFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Defaults to 0, which matches no branch in onViewCreated, so the dialog stays empty unless
     * setData supplies 1, 2 or 4.
     */
    private int inviteType = 0;
    private String confid;
    private String conPwd;
    private int termid;
    private String termName;
    private List<ParticipantBean> participantBeanList = null; //参会人员列表已邀请人员
    /**
     * Passed as the selected members only for invite type 4, while participantBeanList is used
     * only for type 2.
     */
    private List<ParticipantBean> roomsBeanList = null;

    /**
     * These values live only in fields, not in the fragment arguments, so they must be set on each
     * instance before it is shown.
     */
    public void setData(int inviteType, String confid, String conPwd, int termid, String termName, List<ParticipantBean> participantBeanList, List<ParticipantBean> roomsBeanList) {
        this.inviteType = inviteType;
        this.confid = confid;
        this.conPwd = conPwd;
        this.termid = termid;
        this.termName = termName;
        this.participantBeanList = participantBeanList;
        this.roomsBeanList = roomsBeanList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View root = inflater.inflate(R.layout.hj_pad_invite_layout, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = new Bundle();
        // Types 2 and 4 differ only in the contacts-from constant and the list sent as selected
        // members; both use factory selector 3 and pass this as the callback.
        if (inviteType == 2) {
            bundle.putInt(IMAppConfigure.Param.im_contacts_from_type, IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS);
            bundle.putString(IMAppConfigure.Param.im_confId, confid);
            bundle.putInt(IMAppConfigure.Param.im_termId, termid);
            // A null list is stored as a null extra, leaving the embedded screen with no
            // preselected members.
            bundle.putSerializable(IMAppConfigure.Param.im_selected_members, (Serializable) participantBeanList);
            FragmentFactory.mCreateFragment(null, this, org.sr.galmevel.R.id.activity_container, 3, this, bundle);
        } else if (inviteType == 4) {
            bundle.putInt(IMAppConfigure.Param.im_contacts_from_type, IMAppConfigure.Param.IM_MEETING_INVITE_TER);
            bundle.putString(IMAppConfigure.Param.im_confId, confid);
            bundle.putInt(IMAppConfigure.Param.im_termId, termid);
            bundle.putSerializable(IMAppConfigure.Param.im_selected_members, (Serializable) roomsBeanList);
            FragmentFactory.mCreateFragment(null, this, org.sr.galmevel.R.id.activity_container, 3, this, bundle);
        } else if (inviteType == 1) {
            bundle.putString("invite_confid", confid);
            bundle.putString("invite_conpwd", conPwd);
            bundle.putInt("invite_termid", termid);
            bundle.putString("invite_termname", termName);
            FragmentFactory.mCreateFragment(null, this, org.sr.galmevel.R.id.activity_container, 35, this, bundle);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes exist only once the dialog is built, so sizing is applied here rather
        // than in onCreateView, and again on each start.
        onConfigurationChanged();
    }

    /**
     * On a box or a non-tablet device this returns at once, and the dialog keeps its default
     * window size.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        if (!CommonUtils.isPad()) {
            return;
        }

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DialogUtil.getPadDialogWidth(EnContext.get());
            lp.height = DialogUtil.getPadDialogHeight(EnContext.get());
            lp.gravity = Gravity.CENTER;
            // Dims what lies behind the dialog to half strength, and the transparent background
            // leaves only the inflated layout visible inside the sized window.
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCallBack(int type, Object... object) {
        // Only type 0 closes the dialog; any other type from the embedded screen is ignored.
        if (type == 0) {
            dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        log.E("PadInviteDialogFragment.......onDestroy.....");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PadInviteDialogFragment.......onDetach.....");
    }

    /**
     * MAIN thread mode makes dismiss run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            // Switching on a null String throws NullPointerException, which the catch below
            // prints, so events missing a handle or endpoint are dropped.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "finish":
                            dismiss();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
