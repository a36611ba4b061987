/*
 * Builds the tablet contacts screen: the contact list goes in a left pane and a selected person's
 * details go in a right pane. The view starts with the loading layout shown and the content
 * hidden. It switches only when EventBus messages with the "sr:huijian:event:message" handle
 * report the list state. When the list is empty, the same layout shows an empty-state icon and
 * text. Visibility hints given to this fragment are forwarded to the first ContactsFragment found
 * in its fragment manager.
 */
package org.fenratia.huijian.pad.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.im.fragment.ContactsFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

public class PadMainContactsFragment extends Fragment {
    SRLog log = new SRLog(PadMainContactsFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    private LinearLayout loadingLayout;
    private LinearLayout content_view;
    private ImageView mImgLoading;
    private TextView mTvLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pad_main_contacts_fragment, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(root);
        return root;
    }

    private void initView(View root) {
        loadingLayout = (LinearLayout) root.findViewById(org.sr.galmevel.R.id.tv_loading);
        content_view = (LinearLayout) root.findViewById(R.id.content_view);
        // Loading is shown and content hidden until a get_contacts_state or
        // get_contacts_state_empty event reverses them.
        loadingLayout.setVisibility(View.VISIBLE);
        content_view.setVisibility(View.GONE);
        mImgLoading = (ImageView) root.findViewById(org.sr.galmevel.R.id.img_loading);
        mTvLoading = (TextView) root.findViewById(org.sr.galmevel.R.id.tv_loading_text);
        // Fills the left pane with selector 3 and an empty string argument.
        FragmentFactory.mCreateFragment(null, this, R.id.contacts_fragment_left, 3, "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log.E("ContactsFragment......父...........setUserVisibleHint=" + isVisibleToUser);
        // Pass the visibility on to the first ContactsFragment in the fragment manager
        List<Fragment> fragmentList = null;
        // Before the fragment is attached there is no manager, and the method returns having only
        // updated its own hint.
        if (getFragmentManager() != null) {
            fragmentList = getFragmentManager().getFragments();
        }
        if (fragmentList == null) {
            return;
        }
        // This walks the manager this fragment belongs to, not its child manager, and stops after
        // the first ContactsFragment it finds, so at most one fragment is updated.
        for (Fragment childFragment : fragmentList) {
            if (childFragment instanceof ContactsFragment && childFragment != null) {
                log.E("设置ContactsFragment.................setUserVisibleHint=" + isVisibleToUser);
                childFragment.setUserVisibleHint(isVisibleToUser);
                break;
            }
        }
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
            if ("sr:huijian:event:message".equals(handle)) {
                endpoint = event.getEndpoint();
                message = event.getMessage();//消息
                // The flag reads as "still loading": true shows the loading layout and hides the
                // content, and false does the reverse.
                boolean messageBoolean = event.isMessageBoolean();
                log.E("PadMainContactsFragment........Event......handle:" + handle + "  endpoint:" + endpoint + " message:" + message);

                switch (endpoint) {
                    case "pad_im_personal_detail_click":
                        // Details use mPadCreateFragmentToRight, which takes an extra argument
                        // here passed as null, rather than mCreateFragment.
                        FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.contacts_fragment_right, 7, "", null, event.getObject());
                        break;
                    case "get_contacts_state":
                        loadingLayout.setVisibility(messageBoolean ? View.VISIBLE : View.GONE);
                        content_view.setVisibility(messageBoolean ? View.GONE : View.VISIBLE);
                        break;
                    // The loading layout is reused as the empty state: the same visibility toggle
                    // runs, then its image and text are swapped.
                    case "get_contacts_state_empty":
                        loadingLayout.setVisibility(messageBoolean ? View.VISIBLE : View.GONE);
                        content_view.setVisibility(messageBoolean ? View.GONE : View.VISIBLE);

                        if (mImgLoading != null) {
                            mImgLoading.setImageResource(org.sr.galmevel.R.drawable.img_contact);
                        }
                        // If the fragment is detached the string cannot be looked up, so the text
                        // is set to an empty string.
                        String info = "";
                        if (getActivity() != null) {
                            info = getActivity().getResources().getString(R.string.app_no_contacts);
                        }
                        if (mTvLoading != null) {
                            mTvLoading.setText(info);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // An exception, including a null endpoint in the switch, is printed and the event is
            // dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreateView so a destroyed fragment stops receiving state
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PadMainContactsFragment.......onDetach.....");
    }
}
