/*
 * Presents the share menu as a popup shown at the bottom of the screen. It offers picture, screen
 * and whiteboard sharing, share settings, and stopping another participant's share. findview wires
 * every item, then resetShareView decides which optional items appear and which background each
 * gets, based on the presenter's host role, whether someone else is sharing, and two
 * share-settings flags. Every tap ends with onCancel once a listener is set, and the window's
 * dismiss listener reports onCancel as well. While a roll call is flagged through setRollCall,
 * sharing and settings taps show a wait message instead.
 */
package org.sr.galmevel.view.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.galmevel.R;
import org.sr.galmevel.activity.ShareSetActivity;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.MiuiUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class ShareMeetingPopupWindow extends BasePopupWindow {
	private static final SRLog log = new SRLog(ShareMeetingPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE); //
																													// 日志设置
	private TextView shareLayout;
	private TextView screenLayout;
	private TextView share_set_layout;
	private TextView stop_share_layout;
	private ClickListenerInterface clickListener;
	/**
	 * Kept and reused by isSupportScreenShare for its system-component lookup.
	 */
	private Intent intent;
	/**
	 * The last settings dialog opened on a pad, kept so it can be closed before a new one opens or
	 * from closeSettingPage.
	 */
	private PadShareSetDialog padShareSetDialog;
	private TextView shareWhiteboardLayout;
	/**
	 * While true, share and settings taps show a roll-call wait toast instead of acting.
	 */
	private boolean isRollCall = false;

	public ShareMeetingPopupWindow(Activity context, boolean isLand, RScreenConfig rScreenParam) {
		super(context, isLand, rScreenParam);
		if (CommonUtils.isPad()) {
			setFocusable(true);
			setOutsideTouchable(true);
		} else {
			setFocusable(true);
			setOutsideTouchable(true);
		}
		setAnimationStyle(R.style.galmevel_ActionBottomDialogAnimation);
		// Every dismissal reports onCancel, including a tap outside or the back key on this
		// focusable window. The click handlers also call onCancel themselves, so one tap can
		// produce more than one onCancel.
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		});
	}

	@Override
	protected View initContentView() {
		View bottomDialogView = LayoutInflater.from(activity).inflate(R.layout.galmevel_share_meeting_dialog, null, false);
		bottomDialogView.setFocusableInTouchMode(true);
		findview(bottomDialogView);
		return bottomDialogView;
	}

	/**
	 * Height always wraps the content; only the width varies by platform.
	 */
	@Override
	protected int initHeight() {
		if (PlatFormTypeUtil.isBox()) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if (CommonUtils.isPad()) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Boxes wrap the content. Pads use the second-level pad dialog width, and phones use the
	 * mobile dialog width from ToolsVideoUtil.
	 */
	@Override
	protected int initWidth() {
		if (PlatFormTypeUtil.isBox()) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if (CommonUtils.isPad()) {
			return ToolsVideoUtil.getPadSecondDialogWidth(activity);
		}
		return ToolsVideoUtil.getMobileDialogWidth(activity);
	}

	private void findview(View bottomDialogView) {
		screenLayout = (TextView) bottomDialogView.findViewById(R.id.share_screen_layout);
		shareLayout = (TextView) bottomDialogView.findViewById(R.id.share_pic_layout);

		share_set_layout = (TextView) bottomDialogView.findViewById(R.id.share_set_layout);
		stop_share_layout = (TextView) bottomDialogView.findViewById(R.id.stop_share_layout);
		TextView cancelLayout = (TextView) bottomDialogView.findViewById(R.id.cancel_layout);
		shareWhiteboardLayout = (TextView) bottomDialogView.findViewById(R.id.share_whiteboard_layout);
		shareWhiteboardLayout.setOnClickListener(new clickListener());

		// Whiteboard sharing is only offered on mobile; resetShareView relies on this when it
		// picks which item ends the list.
		if (PlatFormTypeUtil.isMobile()) {
			shareWhiteboardLayout.setVisibility(View.VISIBLE);
		} else {
			shareWhiteboardLayout.setVisibility(View.GONE);
		}

		shareLayout.setOnClickListener(new clickListener());
		cancelLayout.setOnClickListener(new clickListener());
		screenLayout.setOnClickListener(new clickListener());
		share_set_layout.setOnClickListener(new clickListener());
		stop_share_layout.setOnClickListener(new clickListener());

		// The screen item is hidden when no screen-capture permission screen can be resolved.
		boolean isSupport = isSupportScreenShare();
		if (isSupport) {
			screenLayout.setVisibility(View.VISIBLE);
		} else {
			screenLayout.setVisibility(View.GONE);
		}
		// Visibility of the settings and stop items is decided last, after all listeners are
		// attached.
		resetShareView();
	}

	/**
	 * Public entry point to rerun the visibility rules after the popup is built, for example after
	 * the host role or another participant's sharing state changes.
	 */
	public void updateShareDialog() {
		resetShareView();
	}

	public void setRollCall(boolean rollCallBtn) {
		isRollCall = rollCallBtn;
	}

	private void resetShareView() {
		try {
			boolean isMasterOrCoHost = SRVideoPresenter.getInstance().isMasterOrCoHost();
			boolean isOtherShare = SRVideoPresenter.getInstance().isOtherSendShare();
			log.E("ShareSetView......ShareMeetingPopupWindow....." + "isMasterOrCoHost:" + isMasterOrCoHost + "   isOtherShare:" + isOtherShare + "  isShareSet:" + BaseConfiguration.isShareSet + "   第三方isShareSet:" + VideoPlugManage.getManager().isShareSet);

			// The settings item shows only for a host or co-host, and only when the global
			// BaseConfiguration flag or the plug-in manager's flag enables share settings; both
			// flag branches apply the same rules. For example, a host with the flag set and nobody
			// else sharing sees settings with the bottom background and no stop item. Once another
			// participant shares, stop appears and settings switches to the middle background.
			if (BaseConfiguration.isShareSet) {
				if (isMasterOrCoHost) {
					share_set_layout.setVisibility(View.VISIBLE);
					shareLayout.setBackgroundResource(R.drawable.galmevel_dialog_middle_selector);
					if (isOtherShare) {
						stop_share_layout.setVisibility(View.VISIBLE);
						share_set_layout.setBackgroundResource(R.drawable.galmevel_dialog_middle_selector);
					} else {
						stop_share_layout.setVisibility(View.GONE);
						share_set_layout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
					}
				} else {
					// With the settings and stop items hidden, the list ends at the whiteboard
					// item on mobile and at the picture item elsewhere, so that item takes the
					// bottom background.
					share_set_layout.setVisibility(View.GONE);
					stop_share_layout.setVisibility(View.GONE);
					if (PlatFormTypeUtil.isMobile()) {
						shareWhiteboardLayout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
					} else {
						shareLayout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
					}
				}
			} else {
				if (VideoPlugManage.getManager().isShareSet) {
					if (isMasterOrCoHost) {
						share_set_layout.setVisibility(View.VISIBLE);
						shareLayout.setBackgroundResource(R.drawable.galmevel_dialog_middle_selector);
						if (isOtherShare) {
							stop_share_layout.setVisibility(View.VISIBLE);
							share_set_layout.setBackgroundResource(R.drawable.galmevel_dialog_middle_selector);
						} else {
							stop_share_layout.setVisibility(View.GONE);
							share_set_layout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
						}
					} else {
						share_set_layout.setVisibility(View.GONE);
						stop_share_layout.setVisibility(View.GONE);
						if (PlatFormTypeUtil.isMobile()) {
							shareWhiteboardLayout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
						} else {
							shareLayout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
						}
					}
				} else {
					share_set_layout.setVisibility(View.GONE);
					stop_share_layout.setVisibility(View.GONE);
					if (PlatFormTypeUtil.isMobile()) {
						shareWhiteboardLayout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
					} else {
						shareLayout.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	/**
	 * Acts as a toggle: calling it while the popup is showing closes it instead of reopening it.
	 */
	public void showPopupWindow(View view) {
		if (!isShowing()) {
			showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}

	/**
	 * 检测系统是否提供录屏授权界面
	 */
	private boolean isSupportScreenShare() {
		// Checks whether the system UI package can resolve its screen-capture permission activity.
		// With no activity to query, the answer defaults to supported.
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClassName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity");
		if (activity != null) {
			PackageManager manager = activity.getPackageManager();
			if (manager.resolveActivity(intent, 0) == null) {
				log.E("SRVideoActivity....不支持屏幕共享...");
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}

	}

	/**
	 * onDesktopSharing receives 1 for picture, 2 for screen and 3 for whiteboard sharing. The same
	 * value is written to SRPresenterConfigure.ShareType.SHARE_TYPE before the call.
	 */
	public interface ClickListenerInterface {
		void onStopOtherShare();

		void onDesktopSharing(int type);

		void onCancel();
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.share_pic_layout) {
				// SHARE_TYPE is written before the roll-call check, so it changes even when the
				// share is refused.
				SRPresenterConfigure.ShareType.SHARE_TYPE = 1;
				if (isRollCall) {
					ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
					if (clickListener != null) {
						clickListener.onCancel();
					}
				} else {
					if (clickListener != null) {
						clickListener.onDesktopSharing(1);
						clickListener.onCancel();
					}
				}
			} else if (v.getId() == R.id.cancel_layout) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			} else if (v.getId() == R.id.share_screen_layout) {
				SRPresenterConfigure.ShareType.SHARE_TYPE = 2;
				if (isRollCall) {
					ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
					if (clickListener != null) {
						clickListener.onCancel();
					}
				} else {
					// With no listener set, no permission is requested and nothing is shared.
					if (clickListener != null) {
						boolean backgroundStartPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(activity);
						// On MIUI without background-start permission, the permission flow is
						// started and the share is dropped for this tap; the user has to tap again
						// after granting it.
						if (RomUtils.checkIsMiuiRom() && !backgroundStartPermission) {
							FloatWindowManager manager = FloatWindowManager.getInstance();
							manager.applyOrShowBackgroundStartPermission(activity);
							clickListener.onCancel();
						} else {
							// Screen sharing starts only when applyOrShowFloatWindow returns true;
							// the menu is closed either way.
							if (FloatWindowManager.getInstance().applyOrShowFloatWindow(activity)) {
								clickListener.onDesktopSharing(2);
							}
							clickListener.onCancel();
						}
					}
				}
			} else if (v.getId() == R.id.share_whiteboard_layout) {
				onShareWhiteboard();
			} else if (v.getId() == R.id.share_set_layout) {
				if (isRollCall) {
					ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
				} else {
					if (activity != null) {
						// Pads open the settings as a dialog held by this popup. Phones start
						// ShareSetActivity, passing the current other-share state in the
						// isOtherShare extra.
						if (CommonUtils.isPad()) {
							openPadShareSetDialog();
						} else {
							Intent intent = new Intent(activity, ShareSetActivity.class);
							intent.putExtra("isOtherShare", SRVideoPresenter.getInstance().isOtherSendShare());
							activity.startActivity(intent);
						}
					}
				}
				// Runs after any branch above, including the roll-call refusal.
				if (clickListener != null) {
					clickListener.onCancel();
				}
			} else if (v.getId() == R.id.stop_share_layout) {
				if (clickListener != null) {
					clickListener.onStopOtherShare();
					clickListener.onCancel();
				}
			}
		}
	}

	private void openPadShareSetDialog() {
		try {
			// Any earlier dialog is passed to DialogUtil.closeDialog first, so the field only
			// refers to the newest one.
			DialogUtil.closeDialog(padShareSetDialog);
			padShareSetDialog = new PadShareSetDialog(activity, R.style.galmevel_custom_dialog, SRVideoPresenter.getInstance().isOtherSendShare());
			padShareSetDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeSettingPage() {
		// Only pads need this, since on phones the settings page is a separate activity not held
		// here.
		if (CommonUtils.isPad()) {
			DialogUtil.closeDialog(padShareSetDialog);
		}
	}

	private void onShareWhiteboard() {
		// Same flow as the picture item, with type 3.
		SRPresenterConfigure.ShareType.SHARE_TYPE = 3;
		if (isRollCall) {
			ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_roll_calling_please_waiting));
			if (clickListener != null) {
				clickListener.onCancel();
			}
		} else {
			if (clickListener != null) {
				clickListener.onDesktopSharing(3);
				clickListener.onCancel();
			}
		}
	}
}
