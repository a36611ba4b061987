/*
 * Shows one chat conversation in a pad-sized dialog, either with a single participant or with
 * everyone when the target user id is 0. The constructor registers on EventBus and works out the
 * title, online flag and target suid from the passed user info. onCreate hands these, with the
 * participant and message lists, to a ChattingMessageView. Main-thread MessageEvents then close
 * the dialog, refresh user info or reload messages from the target. dismiss unregisters from
 * EventBus. The back tap is passed to a caller-supplied ClickListenerInterface instead of closing
 * the dialog.
 */
package org.sr.galmevel.view.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.galmevel.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadChattingMessageDialog extends Dialog implements View.OnClickListener {
	SRLog log = new SRLog(PadChattingMessageDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
	private Context mContext;
	private ClickListenerInterface clickListener;
	private TextView tvTxt;
	private ChattingMessageView chattingMessageView;
	private List<RChatUserInfo> participantList = null;//所有人员
	private String toTermName = "";
	private boolean isOnline = false;
	private int toSuid = 0;
	private List<ChatMessage> getChatMessageList;
	private RChatUserInfo mRUserInfo;

	public PadChattingMessageDialog(Context context, int theme, List<RChatUserInfo> participantList, RChatUserInfo
			toUserInfo, List<ChatMessage> getChatMessageList) {
		super(context, theme);
		// Registration happens at construction, so events can arrive before onCreate builds the
		// view; the handlers check chattingMessageView for null.
		EventBus.getDefault().register(this);
		this.mContext = context;
		this.participantList = participantList;
		// With no target user, the defaults stay: an empty title, offline, and suid 0.
		if (toUserInfo != null) {
			mRUserInfo = toUserInfo;
			String deptName = toUserInfo.getDeptName();
			// A department is appended after a dash: name "A" with department "B" gives "A-B",
			// while an empty department leaves just "A".
			if (!TextUtils.isEmpty(deptName)) {
				deptName = "-" + deptName;
			}
			// User id 0 means the whole group, so the title becomes the localized "everyone"
			// string and the department is dropped.
			if (toUserInfo.getUserId() == 0) {
				toTermName = mContext.getResources().getString(R.string.galmevel_all_chat_people);
			} else {
				toTermName = toUserInfo.getUserName() + deptName;
			}
			isOnline = toUserInfo.isOnLine();
			toSuid = toUserInfo.getUserId();
		}
		this.getChatMessageList = getChatMessageList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_chat_message_title_layout, null);
		applyCompat();
		setContentView(view);
		LinearLayout content = (LinearLayout) findViewById(R.id.message_layout);
		// The view is created only once, so a repeated onCreate reuses the same instance.
		if (chattingMessageView == null) {
			chattingMessageView = new ChattingMessageView();
		}
		// Initial data must be set before onCreateView so the first render shows the target and
		// its history.
		chattingMessageView.setInitData(participantList, toTermName, isOnline, toSuid, getChatMessageList);
		content.addView(chattingMessageView.onCreateView(mContext));
		// findview runs after the message view is added and assigns tvContent, which the
		// update_send_chat_message event later passes to the view.
		findview(view);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.width = ToolsVideoUtil.getPadDialogWidth(mContext);
		params.height = ToolsVideoUtil.getPadDialogHeight(mContext);
		params.dimAmount = 0.6f;
		params.gravity = Gravity.CENTER;
		win.setAttributes(params);
		// Not cancelable: the back key and outside taps are ignored, and the back area triggers
		// onCancel instead.
		setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	private void findview(View view) {
		LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.msg_title).findViewById(R.id.backLayout);
		ImageView btnBack = (ImageView) view.findViewById(R.id.msg_title).findViewById(R.id.btnBack);
		tvContent = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvContent);
		TextView tvBtn = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvBtn);
		tvTxt = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvTxt);
		RelativeLayout chatLayout = (RelativeLayout) view.findViewById(R.id.msg_layout);
		chatLayout.setBackgroundResource(R.drawable.galmevel_server_bg);
		RelativeLayout msgTitle = (RelativeLayout) view.findViewById(R.id.msg_title);
		msgTitle.setBackgroundColor(mContext.getResources().getColor(R.color.galmevel_transparents));
		view.findViewById(R.id.line).setVisibility(View.VISIBLE);
		// The title's text slot shows the name worked out in the constructor.
		tvTxt.setText(toTermName);
		btnBack.setVisibility(View.VISIBLE);
		tvBtn.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
	}


	/**
	 * Unless a listener is set, tapping the back area does nothing, because onClick never
	 * dismisses the dialog itself.
	 */
	public void setClicklistener(ClickListenerInterface cl) {
		this.clickListener = cl;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backLayout) {
			if (clickListener != null) {
				clickListener.onCancel();
			}
		}
	}

	/**
	 * Callback that lets the caller decide what the back tap does, for example dismissing this
	 * dialog or returning to the list.
	 */
	public interface ClickListenerInterface {
		public void onCancel();
	}

	private TextView tvContent;

	/**
	 * ThreadMode.MAIN delivers events on the UI thread, so the handlers can touch views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		if (event == null) {
			return;
		}
		try {
			String handle = event.getHandle();
			String endpoint = event.getEndpoint();
			String message = event.getMessage();
			event.isMessageBoolean();
			Object object = event.getObject();
			int from_suid = event.getMessageInt();
			log.E("ChattingMessage.............handle:" + handle + " ...endpoint:" + endpoint +
					" message:" + message + " ...object" + object);
			// A null handle or endpoint makes the string switch throw NullPointerException, and a
			// wrong object type throws ClassCastException. Both land in the catch and are only
			// printed.
			switch (handle) {
				case "sr:huijian:event:message":
					switch (endpoint) {
						case "close_chat_message_view":
							dismiss();
							break;
						case "update_send_chat_message":
							if (object != null) {
								if (chattingMessageView != null) {
									chattingMessageView.updateChatUserInfo((List<RChatUserInfo>) object, tvContent);
								}
							}
							break;
						case "offline_close_chat_view":
							// The dialog closes only when the user who went offline is this
							// conversation's target; other users' offline events are ignored.
							if (from_suid == mRUserInfo.getUserId()) {
								dismiss();
							}
							break;
						case "update_chat_message":
							//收到的消息
							from_suid = event.getMessageInt();
							log.E("ChattingMessage....收到.....from_suid：" + from_suid + "  toSuid:" + toSuid);
							// Only messages whose sender equals the target reload the view. With
							// toSuid 0, only events carrying 0 match.
							if (from_suid == toSuid) {
								if (chattingMessageView != null) {
									chattingMessageView.setChatMessageList(from_suid);
								}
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
	public void dismiss() {
		super.dismiss();
		// The isRegistered check makes a second dismiss skip unregistering.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		log.E("ChattingMessageDialog............dismiss...");
	}

	/**
	 * Same rule as the list dialog: on a pad at API 19 or later that is not a box platform, the
	 * window goes fullscreen.
	 */
	private void applyCompat() {
		if (PlatFormTypeUtil.isBox()) {
		} else {
			if (CommonUtils.isPad()) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					return;
				}
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}
}
