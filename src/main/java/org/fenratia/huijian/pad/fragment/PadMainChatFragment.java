/*
 * Lays out the tablet chat screen as two panes: a fixed left pane created with the view, and a
 * right pane whose content is swapped according to EventBus messages. Each recognized endpoint of
 * the "sr:huijian:event:message" handle maps to a FragmentFactory selector number for the right
 * pane, usually together with the event's object. A logo fills the right side until the first
 * channel click hides it. Registration happens in onCreateView and is removed in onDestroy.
 */
package org.fenratia.huijian.pad.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

public class PadMainChatFragment extends Fragment {
    SRLog log = new SRLog(PadMainChatFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    private Activity activity;

    /**
     * Shown in the right area until a channel is clicked; no code here makes it visible again.
     */
    private ImageView ivLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pad_main_chat_fragment, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        activity = getActivity();
        // The check avoids the EventBus exception on double registration if the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(root);
        return root;
    }

    private void initView(View root) {
        ivLogo = (ImageView) root.findViewById(org.sr.galmevel.R.id.iv_logo);
        // Fills the left pane with selector 2 and an empty string argument.
        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_left, 2, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint;
            String message;
            // Comparing the constant against the handle lets a null handle fall through quietly
            // instead of throwing.
            if ("sr:huijian:event:message".equals(handle)) {
                endpoint = event.getEndpoint();
                message = event.getMessage();//消息
                log.E("ChattingListView........Event......handle:" + handle + "  endpoint:" + endpoint + " message:" + message);
                // A null endpoint throws NullPointerException here, which the catch prints, so
                // such an event changes nothing.
                switch (endpoint) {
                    case "pad_im_channel_click":
                        log.E("padIM....收到了点击消息列表的消息...:");
                        // Only a channel click hides the logo; the other endpoints replace the
                        // right pane and leave the logo's visibility as it is.
                        if (ivLogo.getVisibility() == View.VISIBLE) {
                            ivLogo.setVisibility(View.GONE);
                        }
                        // Each endpoint loads the right pane with its own selector: channel 8,
                        // settings 9, group name 10, file 13, personal detail 7, all members 11.
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 8, "", event.getObject());
                        break;
                    case "pad_im_channel_setting_click":
                        log.E("padIM....收到了点击消息设置的消息...:");
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 9, "", event.getObject());
                        break;
                    case "pad_im_change_group_name":
                        log.E("padIM....收到了点击更改昵称的消息...:");
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 10, "", event.getObject());
                        break;
                    case "pad_im_file_click":
                        log.E("padIM....收到了点击聊天文件...:");
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 13, "", event.getObject());
                        break;
                    case "pad_im_delete_member_click":
                        log.E("padIM....收到了点击删除成员...:");
                        // Member deletion is the one case that passes the event's message string
                        // instead of its object.
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 12, message);
                        break;
                    case "pad_im_personal_detail_click":
                        log.E("padIM....收到了点击成员详情...:");
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 7, "", event.getObject());
                        break;
                    case "pad_im_all_members_click":
                        log.E("padIM....收到了点击全部成员...:");
                        FragmentFactory.mCreateFragment(null, this, R.id.chat_fragment_right, 11, "", event.getObject());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView, so a destroyed fragment no longer receives
        // messages.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PadMainChatFragment.......onDetach.....");
    }
}
