/*
 * Hosts InviteMethodFragment and closes itself when told to over EventBus. startForResult launches
 * it from a fragment and also stores the request code as the im_form_type extra, which initView
 * copies into the fragment's arguments. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, Event finishes it for handle
 * "sr:huijian:event:message" with endpoint "finish" or "invite_method_finish". The back key also
 * finishes it.
 */
package com.fenratia.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.InviteMethodFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

/**
 * 邀请方式界面
 */
public class InviteMethodActivity extends SRBaseActivity {
    /**
     * A null fragment is ignored silently. Otherwise the fragment must be attached, since
     * getActivity supplies the intent's context.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }
        final Intent intent = new Intent(fragment.getActivity(), InviteMethodActivity.class);
        // The request code doubles as the form type, so the hosted fragment can tell which flow
        // opened it.
        intent.putExtra(IMAppConfigure.Param.im_form_type, requestCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids the EventBusException that EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_invite_method);
        initView();
    }

    private void initView() {
        InviteMethodFragment fragment = new InviteMethodFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so returning
        // here avoids adding a second copy. The fragment built above is then simply discarded.
        if (fragmentManager.findFragmentById(R.id.invite_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
             Intent intent = getIntent();
            if (intent != null) {
                // The type defaults to 0 when the extra is absent.
                int type = intent.getIntExtra(IMAppConfigure.Param.im_form_type, 0);
                Bundle bundle = new Bundle();
                bundle.putInt(IMAppConfigure.Param.im_form_type, type);
                fragment.setArguments(bundle);
            }
            fragmentTransaction.add(R.id.invite_container, fragment);
        }
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // The catch also covers a null handle or endpoint, which would throw on equals.
        try {
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            if (handle.equals("sr:huijian:event:message")) {
                if (endpoint.equals("finish") ||
                        endpoint.equals("invite_method_finish")) {
                    // Skips a second finish when both endpoints arrive or the activity is already
                    // closing.
                    if(!isFinishing()){
                        finish();
                    }
                }
            }
        } catch (Exception e) {
         e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, returning true, so the default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
