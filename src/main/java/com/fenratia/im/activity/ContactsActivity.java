/*
 * Hosts the contacts screen as a single ContactsFragment, copying the launch extras into the
 * fragment's arguments, and closes itself when a finish message arrives over EventBus. Callers use
 * one of the two start methods. The second also carries a conference id and a terminal id, which
 * initView passes on only for the two meeting-invite types. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, so Event receives messages only while
 * the activity exists.
 */
package com.fenratia.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.ContactsFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class ContactsActivity extends SRBaseActivity {
     SRLog log = new SRLog(ChannelListActivity.class.getName(), BaseAppConfigure.LOG_LEVE) ;

	public ContactsActivity() {
	}

	/**
	 * Launches the screen without meeting data; the member list must be Serializable at runtime
	 * for the cast. FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start it. With CLEAR_TOP
	 * and SINGLE_TOP, an instance already on top receives onNewIntent instead of being recreated;
	 * this class does not override onNewIntent, so its fragment keeps its first arguments.
	 */
	public static void start(Context activity, int type, List<ParticipantBean> list) {
		Intent intent = new Intent();
		intent.putExtra(IMAppConfigure.Param.im_contacts_from_type, type);
		intent.putExtra(IMAppConfigure.Param.im_selected_members,(Serializable) list);
		intent.setClass(activity, ContactsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Same as the shorter start, plus confId and termId, which the fragment receives only when
	 * type is one of the two meeting-invite values.
	 */
	public static void start(Context activity, int type, List<ParticipantBean> list,String confId,int termId) {
		Intent intent = new Intent();
		intent.putExtra(IMAppConfigure.Param.im_contacts_from_type, type);
		intent.putExtra(IMAppConfigure.Param.im_confId, confId);
		intent.putExtra(IMAppConfigure.Param.im_termId, termId);
		intent.putExtra(IMAppConfigure.Param.im_selected_members,(Serializable) list);
		intent.setClass(activity, ContactsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard avoids the exception EventBus throws when the same subscriber registers a
		// second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.fragment_container);
		// After a recreation the fragment manager has already restored the fragment, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			initView();
		}
	}

	private void initView() {
		ContactsFragment friendsFragment = new ContactsFragment() ;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (!friendsFragment.isAdded()) {
		    List<ParticipantBean>	stringMembers = (List<ParticipantBean>)getIntent().getSerializableExtra(IMAppConfigure.Param.im_selected_members);
			// A missing type defaults to 0.
			int fromType = getIntent().getIntExtra(IMAppConfigure.Param.im_contacts_from_type, 0);
			Bundle bundle = new Bundle();
			bundle.putSerializable(IMAppConfigure.Param.im_selected_members,(Serializable)stringMembers);
			bundle.putInt(IMAppConfigure.Param.im_contacts_from_type,fromType) ;
			if(fromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS || fromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER){
				// When the caller used the shorter start, termId defaults to 0 and confId to null.
				int termId = getIntent().getIntExtra(IMAppConfigure.Param.im_termId,0) ;
				String confId =  getIntent().getStringExtra(IMAppConfigure.Param.im_confId);
				bundle.putInt(IMAppConfigure.Param.im_termId,termId) ;
				bundle.putString(IMAppConfigure.Param.im_confId,confId) ;
				log.E("ContactsFragment邀请弹框......会中通讯录邀请参会人........termId:"+termId+"  confId:"+confId+"   stringMembers:"+ GsonUtil.gsonString(stringMembers));
			}
			friendsFragment.setArguments(bundle);
			ft.add(R.id.activity_container, friendsFragment);
		}
		ft.commit();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		if (event == null) {
			return;
		}
		// A null handle or endpoint makes the string switch throw a NullPointerException, which
		// the catch absorbs, so such events are ignored.
		try {
			String handle = event.getHandle();
			String action = event.getEndpoint();

			switch (handle) {
			case "sr:huijian:event:message":
				switch (action) {
				case "finish":
					// Skips a second finish when the activity is already closing.
					if (!isFinishing()) {
						finish();
					}
					break;
				}
				break;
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


}
