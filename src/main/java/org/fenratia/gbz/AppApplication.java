/*
 * Bootstraps the application process: onCreate configures skins, logging, crash reporting, the
 * video plugin, module services, app-name resources and the native IM layer, then starts a server
 * version and configuration fetch. Counts started activities to tell foreground from background,
 * broadcasts "AppForntOrBack" on each change, and on returning to the foreground or regaining the
 * network reconnects the websocket if the login state allows it. The version fetch chains
 * getCurrentVersion into loadRestfulVersion and then loadProperties, which loads two property sets
 * one after the other, sets the AppConfigure disable flags, and without a caller callback falls
 * back to outLogin on failure. MessageEvents posted on the EventBus arrive on the main thread in
 * Event, which connects or disconnects websockets, binds the IM service, logs out or uploads logs.
 * Shared state is the static instance plus static BaseConfiguration and AppConfigure flags read
 * and written across these paths.
 */
package org.fenratia.gbz;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.fenratia.im.service.IMService;
import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;
import com.tencent.bugly.Bugly;

import org.sr.present.rtc.PresentRtcConfig;
import org.sr.galmevel.GalmeVelApplication;
import org.sr.galmevel.util.PaasVideoUtil;
import org.sr.galmevel.util.WsConnect;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.util.BaseToolUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import org.fenratia.huijian.hd.basemodule.log.LogUploadEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemTimeChangedReceiverUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;
import org.fenratia.huijian.mobile.activity.JoinMeetingActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.login.GetVersionCallBack;
import org.fenratia.login.LoginCommonUtil;
import org.fenratia.login.LoginNewActivity;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.skin.SkinUtil;

import rmmservice.IMServiceNative;
import rmmservice.rmmservice_2;

public class AppApplication extends GalmeVelApplication {
	private static final String TAG = AppApplication.class.getName();
	/**
	 * Shared by every method and inner callback here, filtered by the configured
	 * BaseAppConfigure.LOG_LEVE.
	 */
	private static final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
	/**
	 * Assigned in onCreate after skin init and network registration, so getInstance returns null
	 * before that point, including during attachBaseContext.
	 */
	private static AppApplication instance;
	/**
	 * Number of activities started but not yet stopped; the move from 0 to 1 marks foreground and
	 * the move back to 0 marks background.
	 */
	public int count = 0;

	/**
	 * These three services are resolved in onCreate and may be null, so each use below checks for
	 * null first.
	 */
	private ISRWebSocketService srWebSocketService;
	private ISRIMBusinessService isrimBusinessService;
	private ISRServerConfigureBusinessService serverConfigureBusinessService;
	/**
	 * Holds the most recently created or resumed activity.
	 */
	private Activity mCurActivity;
	/**
	 * Kept so that release can unregister the same receiver instance.
	 */
	private SystemTimeChangedReceiverUtil mSystemTimeChangedReceiver;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SkinUtil.getInstance().init(this);
		log.E("AppApplication..>>>>>>>>>>>>>>>>>>>onCreate().." + getResources().getString(R.string.appName)
				+ "  BUILD_TYPE:release");
		NetStateReceiver.registerNetworkStateReceiver(AppApplication.this);
		instance = AppApplication.this;
		Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

		initLog();
		initPaasVideo(AppApplication.this);
		// Registration lets the @Subscribe method Event receive MessageEvents; only release
		// unregisters it.
		EventBus.getDefault().register(this);

		// The services must be resolved before the version fetch below, because getCurrentVersion
		// does nothing when serverConfigureBusinessService is null.
		srWebSocketService = ModuleUtil.getInstance().getSrWebSocketService(this);
		isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(this);
		serverConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(this);
		updateLanguage();
		// getDoMainIp
		getCurrentVersion(null);
		// Camera clarity is forced on at every process start; capture is fixed at 1280x720.
		PreferenceUtil.saveBooleanValue(this, "isCameraClarity", true);
		VideoPlugManage.getManager().setCameraCaptureSize(1280, 720);

		// The first value selects the 720P stream and the second the 360P stream.
		VideoPlugManage.getManager().setSelectType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue(),
				SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue());
		VideoPlugManage.getManager().setH264Decode(false);
		VideoPlugManage.getManager().setMoreLayout(true);

		// 注册生命周期
		registerLifeCallBack();
		// 崩溃
		PubLogUtil.writeToFile(TAG, "AppApplication..>>>>>>>>>>>>>>>>>>>onCreate()....");
		// Crash handling is initialised after the startup line is written to the file log.
		PubLogUtil.initCrash();
		// initIMService
		initIM();
		addTimeChangedReceiver();
	}

	/**
	 * File logging through BaseConfiguration is switched off; a disk adapter is added only when
	 * isLogger is set, with two method lines per entry and the tag "HJ".
	 */
	private void initLog() {
		BaseConfiguration.isLogFile = false;
		if (BaseAppConfigure.isLogger) {
			PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
					.showThreadInfo(false)
					.methodCount(2)
					.methodOffset(0)
					.tag("HJ").build();
			// Logger keeps every adapter it is given, so calling this twice would log each entry
			// twice; onCreate calls it once.
			Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
		}
	}

	private void addTimeChangedReceiver() {
		mSystemTimeChangedReceiver = new SystemTimeChangedReceiverUtil();
		mSystemTimeChangedReceiver.registerUpdateTimeReceiver(this);
	}

	/**
	 * Initialises the native IM layer, then sets its API base from the stored domain and company
	 * id. Only the proxy company id is used: if it is null or empty the id sent is "", and the
	 * login company id appears only in the log.
	 */
	private void initIM() {
		IMServiceNative.RMM_Init("");
		String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
		String proxyCompanyId = ServerSpUtil.getInstance().getProxyCompanyID();
		String loginCompanyId = LoginSpUtil.getInstance().getLoginCompanyID();
		log.E("IM....RMM_InitApiUrl():  proxyCompanyId：" + proxyCompanyId + "   loginCompanyId:" + loginCompanyId
				+ "  doMain:" + doMain);
		String company_id = "";
		if (!StringUtil.isEmptyOrNull(proxyCompanyId)) {
			company_id = proxyCompanyId;
		}
		rmmservice_2.RMM_InitApiUrl(doMain, company_id);
		// 设置国际化
		rmmservice_2.RMM_InitLanguage(MultiLanguageUtil.getInstance().getLanguageString(getApplicationContext()));
	}

	/**
	 * 注册Activity生命周期
	 */
	private void registerLifeCallBack() {
		// Activity callbacks run on the main thread, so count and the static flags change without
		// locking.
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				mCurActivity = activity;
				PubLogUtil.writeToFile(TAG,
						"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityCreated  ...activity:" + activity
								+ "   isFinishing:" + activity.isFinishing());
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// The check comes before the increment, so only the first start from zero counts
				// as foreground. Example: A starts (0 to 1, foreground events), B starts over A (1
				// to 2, nothing), A stops (2 to 1, nothing).
				if (count == 0) {// 前台
					BaseConfiguration.isCheckBack = true;

					// The crash check runs before the foreground event and the reconnect, so it
					// sees the PID saved by the previous foreground entry.
					WhetherCrashesEvent(activity);
					EventBusHander.getInstance().handMessageEvent("AppForntOrBack", true);
					PubLogUtil.writeToFile(TAG,
							"AppApplication..>>>>>>>>>>>>>>>>>>>onActivityStarted  前台  lifecycle...activity:" + activity
									+ "   isFinishing:" + activity.isFinishing());
					// 回到前台时检查并重连websocket
					restConnectWebSocket();
				}
				count++;

			}

			@Override
			public void onActivityResumed(Activity activity) {
				mCurActivity = activity;
				PubLogUtil.writeToFile(TAG,
						"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityResumed  ...activity:" + activity
								+ "   isFinishing:" + activity.isFinishing());
				// Invites are blocked while PushInviteDialogActivity is resumed and re-enabled
				// when any other activity resumes.
				if (activity != null) {
					if (activity.getClass().getName().contains("PushInviteDialogActivity")) {// 当前是邀请页面，不接收邀请
						log.E("当前是邀请页面");
						BaseConfiguration.isOpenInvite = false;
					} else {
						log.E("当前非邀请页面");
						BaseConfiguration.isOpenInvite = true;
					}
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				PubLogUtil.writeToFile(TAG,
						"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityPaused  ...activity:" + activity
								+ "   isFinishing:" + activity.isFinishing());
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// The decrement comes first, so the stop that brings count to 0 is the one that
				// marks background.
				count--;
				if (count == 0) {// 后台
					BaseConfiguration.isCheckBack = false;
					EventBusHander.getInstance().handMessageEvent("AppForntOrBack", false);
					PubLogUtil.writeToFile(TAG,
							"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityStopped  后台 lifecycle...activity:" + activity
									+ "   isFinishing:" + activity.isFinishing() + "  myPid:"
									+ android.os.Process.myPid());
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				PubLogUtil.writeToFile(TAG,
						"AppApplication...>>>>>>>>>>>>>>>>>>>onActivitySaveInstanceState  ...activity:" + activity
								+ "   isFinishing:" + activity.isFinishing());
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				PubLogUtil.writeToFile(TAG,
						"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityDestroyed  ...activity:" + activity
								+ "   isFinishing:" + activity.isFinishing());
				if (activity != null) {
					// Destroying the invite dialog re-enables invites, even when the resume of
					// another activity has already done so.
					if (activity.getClass().getName().contains("PushInviteDialogActivity")) {// 关闭邀请页面
						log.E("关闭邀请页面");
						BaseConfiguration.isOpenInvite = true;
					}
				}
			}
		});
	}

	/**
	 * 初始化PaasVideo
	 */
	private void initPaasVideo(AppApplication app) {
		// Plugin flags, app name and notification icons are all set before
		// PaasVideoUtil.initialize is called.
		VideoPlugManage.getManager().setHardCode(false);
		VideoPlugManage.getManager().setAppName(getResources().getString(R.string.home_appName));
		VideoPlugManage.getManager().setNotifyIcon(R.mipmap.ic_con);
		VideoPlugManage.getManager().setNotifyLargeIcon(R.mipmap.ic_con);
		VideoPlugManage.getManager().setIsShowInviteToMeetingUI(true);
		PaasVideoUtil.getInstance().initialize(app);
	}

	/**
	 * Tears down in this order: websocket disconnect, EventBus unregister (guarded so a second
	 * call does not unregister twice), network receiver removal, process kill through SystemUtils,
	 * then time receiver removal.
	 */
	public void release(boolean isRestart) {
		PubLogUtil.writeToFile(TAG, "AppApplication....release..." + android.os.Process.myPid());
		disConnectWebSocket();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		NetStateReceiver.unRegisterNetworkStateReceiver(AppApplication.this);
		SystemUtils.killProcess(AppApplication.this);
		if (mSystemTimeChangedReceiver != null) {
			mSystemTimeChangedReceiver.unregisterCurrentReceiver(AppApplication.this);
		}
	}

	/**
	 * Chooses the domain: the shared-preference domain for sign-on login, otherwise the local
	 * domain. With a null callback and a non-empty BuildConfig default, the default replaces it;
	 * e.g. stored "a" and default "b" clears app data for "b" and then uses "b". With a callback,
	 * the stored domain is kept.
	 */
	public void getCurrentVersion(final GetVersionCallBack callBack) {
		String doMain = "";
		if (ToolsUtil.isSignLogin()) {
			doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
			log.E("ShareUtil.....getCurrentVersion....单点登录获取配置文件.....doMain：" + doMain);
		} else {
			doMain = ServerSpUtil.getInstance().getLocalDomain();
			log.E("ShareUtil.....getCurrentVersion....获取配置文件.....doMain：" + doMain);
		}
		if (callBack == null && !StringUtil.isEmptyOrNull(BuildConfig.default_server_addrs)) {
			if (!BuildConfig.default_server_addrs.equals(doMain)) {
				ServerSpUtil.getInstance().clearAppData(BuildConfig.default_server_addrs);
			}
			doMain = BuildConfig.default_server_addrs;
		}

		// The proxy domain and the chosen domain are combined by BaseToolUtil.getConnectDomain
		// into the address queried for "/api/version/get".
		final String proxyDomain = ServerSpUtil.getInstance().getProxyDomain();
		final String currCompanyId = SRBusinessUtils.getCurrCompanyId();
		// When the service is null nothing is requested and the callback is never invoked.
		if (serverConfigureBusinessService != null) {
			serverConfigureBusinessService.loadRestfulVersion(BaseToolUtil.getConnectDomain(doMain, proxyDomain),
					BaseConfiguration.secretKey, "", currCompanyId,
					"/api/version/get", new RouterCallBack() {
						@Override
						public void onRouterCallBackResult(Context context, int errorCode, Object... objects) {
							log.E("AppApplication::onRouterCallBackResult......callBack:" + callBack);
							// Success clears the server-disabled flag and posts login_server_set
							// before the result is parsed.
							AppConfigure.isServerDisEnable = false;
							EventBusHander.getInstance().handMessageEvent("login_server_set", "");

							// If objects is empty or its first item is null, neither
							// loadProperties nor the caller callback runs.
							if (objects.length > 0) {
								RestfulVersioSuccess svcRootBean = (RestfulVersioSuccess) objects[0];
								if (svcRootBean != null) {
									// This shadows the outer doMain, so properties are loaded from
									// the domain the server returns, not the one queried.
									String doMain = svcRootBean.getDoMain();
									if (!StringUtil.isEmptyOrNull(doMain)) {
										log.E("AppApplication..refresh...doMain:" + doMain
												+ "   PresentRtcConfig.doMain:" + PresentRtcConfig.doMain);
										// refresh runs only for a non-empty returned domain, but
										// loadProperties below runs even when that domain is
										// empty.
										refresh();
									}
									// Without a caller callback, a property load failure ends in
									// outLogin; with one, both outcomes go to onGetVersion or
									// onGetVersionError instead.
									if (callBack == null) {
										log.E("AppApplication::开始获取配置文件.....loadProperties.........doMain：" + doMain);
										loadProperties(doMain, false, false, null);
									} else {
										log.E("AppApplication::开始获取配置文件......onGetVersion........doMain：" + doMain);
										loadProperties(doMain, false, false, new RouterCallBack() {
											@Override
											public void onRouterCallBackResult(Context context, int code,
													Object... objects) {
												callBack.onGetVersion();
											}

											@Override
											public void onRouterCallBackError(RouterError routerError) {
												callBack.onGetVersionError(routerError);
											}
										});
									}
								}
							}
						}

						@Override
						public void onRouterCallBackError(RouterError routerError) {
							log.E("AppApplication::onRouterCallBackError......callBack:" + callBack);
							// Failure marks the server as disabled and posts login_server_set so
							// listeners can re-read the flag.
							AppConfigure.isServerDisEnable = true;
							EventBusHander.getInstance().handMessageEvent("login_server_set", "");
							if (callBack != null) {
								callBack.onGetVersionError(routerError);
							} else {
								// The toast is shown only when there is no caller callback and the
								// error code matches this value; other errors are silent.
								if (routerError != null && routerError.getErrorCode() == 16090402) {
									Toast.makeText(AppApplication.getInstance(), AppApplication.getInstance()
											.getResources().getString(R.string.sr_server_not_connect), Toast.LENGTH_SHORT)
											.show();
								}
							}
						}
					});
		}
	}

	/**
	 * Loads one property set with flag false and, only after it succeeds, the second with flag
	 * true. Either failure sets isConfigDisEnable and calls the callback's error method, or
	 * outLogin when callback is null.
	 */
	public void loadProperties(final String doMain, final boolean isUpdate, final boolean isToast,
			final RouterCallBack callBack) {
		log.E("AppApplication.......loadProperties....." + "doMain:" + doMain + " isUpdate:" + isUpdate
				+ " BaseConfiguration.VERSION_UPDATE: " + BaseConfiguration.VERSION_UPDATE + "  isToast:" + isToast
				+ "  getName:" + Thread.currentThread().getName() + "  callBack:" + callBack);
		if (serverConfigureBusinessService != null) {
			serverConfigureBusinessService.loadHuiJianProperties(doMain, false, new RouterCallBack() {
				@Override
				public void onRouterCallBackResult(Context context, int errorCode, Object... objects) {
					PubLogUtil.writeToFile(TAG, "loadProperties：拉取会前的配置文件成功.....");
					// Nesting the second load inside the first's success makes the two loads
					// strictly sequential.
					serverConfigureBusinessService.loadHuiJianProperties(doMain, true, new RouterCallBack() {
						@Override
						public void onRouterCallBackResult(Context context, int errorCode, Object... objects) {
							AppConfigure.isConfigDisEnable = false;
							EventBusHander.getInstance().handMessageEvent("login_server_set", "");
							PubLogUtil.writeToFile(TAG, "loadProperties：拉取会中的配置文件成功.....");
							if (callBack != null) {
								// The caller receives the result of the second load only.
								callBack.onRouterCallBackResult(context, errorCode, objects);
							}

							// The update event is sent after the callback, and only when both
							// isUpdate and VERSION_UPDATE are true; isToast is sent as its JSON
							// form, "true" or "false".
							if (isUpdate && BaseConfiguration.VERSION_UPDATE) {
								EventBusHander.getInstance().handMessageEvent("version_update",
										GsonUtil.gsonString(Boolean.valueOf(isToast)));
							}
						}

						@Override
						public void onRouterCallBackError(RouterError routerError) {
							AppConfigure.isConfigDisEnable = true;
							EventBusHander.getInstance().handMessageEvent("login_server_set", "");
							PubLogUtil.writeToFile(TAG,
									"loadProperties：拉取会中的配置文件失败....." + "routerError:" + GsonUtil.gsonString(routerError));
							if (callBack != null) {
								callBack.onRouterCallBackError(routerError);
							} else {
								outLogin();
							}
						}
					});
				}

				@Override
				public void onRouterCallBackError(RouterError routerError) {
					AppConfigure.isConfigDisEnable = true;
					EventBusHander.getInstance().handMessageEvent("login_server_set", "");
					PubLogUtil.writeToFile(TAG,
							"loadProperties：拉取会前的配置文件失败....." + "routerError:" + GsonUtil.gsonString(routerError));
					if (callBack != null) {
						callBack.onRouterCallBackError(routerError);
					} else {
						outLogin();
					}
				}
			});
		}
	}

	/**
	 * 版本国际化
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// The system language is saved from newBase before super, ahead of the app's own language
		// configuration. MultiDex.install must follow super because it needs the attached base
		// context.
		MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(newBase);
		super.attachBaseContext(newBase);
		MultiDex.install(AppApplication.this);
		MultiLanguageUtil.getInstance().setConfiguration(getApplicationContext());
		updateLanguage();
	}

	/**
	 * Runs on the main thread. Null events are ignored, and any exception thrown while routing is
	 * printed and swallowed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent messageEvent) {
		if (messageEvent == null) {
			return;
		}
		try {
			String messageHandle = messageEvent.getHandle();
			String messageEndpoint = messageEvent.getEndpoint();
			String messageJson = messageEvent.getMessage();
			// A null handle makes this switch throw NullPointerException, which the catch below
			// absorbs.
			switch (messageHandle) {
				// Among websocket messages, only the "wsdefaultpoint" endpoint with JSON type
				// "uploadLogs" does anything: it uploads ".log" files from "/logs".
				case "sr:rmessage:endpoint:srwebsocket:": {
					String enpoint = messageEvent.getEndpoint();
					switch (enpoint) {
						case "wsdefaultpoint": {
							String wsType = JsonUtil.getJsonDataValue(messageJson, "type");
							if (StringUtil.isSameString(wsType, "uploadLogs")) {
								// 上传日志
								log.E("wsType==uploadLogs.....日志上传............");
								LogUploadEntry logUploadEntry = LogControlUtil.getLogUploadEntryFromPushServer(messageJson);
								upLoadLogsFile("/logs", ".log", logUploadEntry);
							}
						}
						break;
						default:
							break;
					}
				}
				break;

				case "sr:huijian:event:message":
					switch (messageEndpoint) {
						case "connect_ws":
							// 连接websocket
							connectWebSocket();
							break;
						case "disconnect_ws":
							// 断开websocket
							disConnectWebSocket();
							break;
						case "login_disEnabled":
							// A true flag logs out and then asks activities to exit; false is
							// ignored.
							boolean isSignLogin = messageEvent.isMessageBoolean();
							if (isSignLogin) {
								// 禁止登录，退出登录
								outLogin();
								EventBusHander.getInstance().handMessageEvent("exit_activity", "");
							}
							break;
						case "connect_im_ws":
							// mIsBound is set once the bind is requested, and "disconnect_im_ws"
							// unbinds only while it is true, then clears it.
							Intent intent = new Intent(AppApplication.this, IMService.class);
							bindService(intent, mIMServiceConnection, BIND_AUTO_CREATE);
							mIsBound = true;
							break;
						case "disconnect_im_ws":
							if (mIMServiceConnection != null && mIsBound) {
								unbindService(mIMServiceConnection);
								mIsBound = false;
							}
							break;
						case "mic_backend_operation":
							PubLogUtil.writeToFile(TAG,
									"AppApplication::Reconnection::onChannelFailover...后台重连入会成功....提示麦克风被占用....");
							Toast.makeText(AppApplication.this,
									getResources().getString(R.string.galmevel_mic_backend_operation), Toast.LENGTH_SHORT)
									.show();
							break;

						default:
							break;
					}
					break;
				default:
					break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		PubLogUtil.writeToFile(TAG, "AppApplication........onTerminate......");
		// Releases the video SDK set up in initPaasVideo.
		PaasVideoUtil.getInstance().destroy();
	}

	private void connectWebSocket() {
		WsConnect.getInstance().connectWs();
	}

	private void disConnectWebSocket() {
		WsConnect.getInstance().disConnectWs();
	}

	/**
	 * Returns false when the websocket service is missing.
	 */
	public boolean isWsConnect() {
		if (srWebSocketService != null) {
			return srWebSocketService.getConnstaus();
		}
		return false;
	}

	/**
	 * Returns 0 when the websocket service is missing; restConnectWebSocket treats 0 like any
	 * status other than 2.
	 */
	public int getWsStatus() {
		if (srWebSocketService != null) {
			return srWebSocketService.getWsConnectStatus();
		}
		return 0;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		PubLogUtil.writeToFile(TAG, "AppApplication........onLowMemory......");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		PubLogUtil.writeToFile(TAG, "AppApplication........onTrimMemory......level:" + level);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation is only logged; the language configuration is reapplied on every
		// configuration change.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			log.E("onConfigurationChanged.........AppApplication..竖屏...newConfig:" + newConfig.orientation);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			log.E("onConfigurationChanged.........AppApplication..横屏...newConfig:" + newConfig.orientation);
		}

		MultiLanguageUtil.getInstance().setConfiguration(getApplicationContext());
	}

	/**
	 * Logs out of IM when the service exists, resets the camera and mic preferences and login
	 * state to 0, posts "disconnect_ws", then opens LoginNewActivity with checkVersion false.
	 * FLAG_ACTIVITY_NEW_TASK is required because it starts from the application context.
	 */
	public void outLogin() {
		log.E("AppApplication..outLogin....退出登录......");
		if (isrimBusinessService != null) {
			isrimBusinessService.RMM_Logout();
		}

		PreferenceUtil.saveIntValue(this, "m_onSetCamera", 0);
		PreferenceUtil.saveIntValue(this, "m_onSetMic", 0);
		LoginSpUtil.getInstance().setLoginState(0);
		EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
		Intent intentOne = new Intent(this, LoginNewActivity.class);
		intentOne.putExtra("checkVersion", false);
		intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intentOne);
	}

	/**
	 * Takes the app name from resources, swapped for a fixed English name when the language string
	 * is exactly "en". The push notification text is that name followed by the
	 * galmevel_push_notification string, and both go to PubShareUtil with fixed icon and page
	 * values.
	 */
	public void updateLanguage() {
		String isLanguage = MultiLanguageUtil.getInstance().getLanguageString(getApplicationContext());
		String appNameFromRes = getResources().getString(R.string.appName);
		String appName = appNameFromRes;
		if (isLanguage.equals("en")) {
			appName = "Huijian";
		}
		log.E("initAppResource...isLanguage:" + isLanguage + "  appName:" + appName);//Get multiple languages of appName
		String push_notification = appName + getResources().getString(R.string.galmevel_push_notification);
		PubShareUtil.initAppResource(appName, R.mipmap.ic_con, "5.3.3.240201", R.drawable.login_logo, true,
				"http://www.company.example/list-103-1.html", "org.fenratia.huijian.video.provider", "/portal/static/pages/srhuijiancloud.html?id=",
				getResources().getString(R.string.company), "srhuijiancloud", push_notification);
	}

	@Override
	protected void onNetworkConnected(NetBean netBean) {
		PubLogUtil.writeToFile(TAG,
				"AppApplication::onNetworkConnected....网络连接成功..." + "isCheckBack=" + BaseConfiguration.isCheckBack);
		restConnectWebSocket();
	}

	@Override
	protected void onNetworkDisConnected() {
		PubLogUtil.writeToFile(TAG,
				"AppApplication::onNetworkConnected....网络断开..." + "isCheckBack=" + BaseConfiguration.isCheckBack);
	}

	/**
	 * Reconnects only when the login state is 2, the service reports not connected, and the status
	 * is not 2. Example: state 2, connected false, status 0 disconnects and then connects; status
	 * 2 does nothing; any other login state only logs.
	 */
	private void restConnectWebSocket() {
		boolean wsConnect = isWsConnect();
		int wsStatus = getWsStatus();
		int loginState = LoginSpUtil.getInstance().getLoginState();
		if (loginState == 2) {
			PubLogUtil.writeToFile(TAG,
					"AppApplication...restConnectWebSocket...isWsConnect:" + wsConnect + "  wsStatus:" + wsStatus);
			if (!wsConnect && wsStatus != 2) {
				PubLogUtil.writeToFile(TAG, "AppApplication...restConnectWebSocket...重新连接ws....");
				// 断开重连
				disConnectWebSocket();
				connectWebSocket();
			}
		} else {
			PubLogUtil.writeToFile(TAG,
					"AppApplication...restConnectWebSocket...当前未登录成功,不需要连接webSocket..." + "isWsConnect:"
							+ wsConnect + "  wsStatus:" + wsStatus);
		}
	}

	/**
	 * 判断是否崩溃
	 */
	private void WhetherCrashesEvent(Activity activity) {
		// Called on each foreground entry. It compares the PID saved last time with the current
		// one. A mismatch on the main, pad main or join meeting screen means a new process is
		// showing those screens, so it auto-logs in with the stored domain; on the welcome screen
		// a mismatch is only logged. Example: saved 4100, current 4200 triggers auto login once,
		// and later entries match.
		if (activity != null && !activity.isFinishing()) {
			if (activity.getClass().getName().contains(MainActivity.class.getName())
					|| activity.getClass().getName().contains(PadMainActivity.class.getName())
					|| activity.getClass().getName().contains(JoinMeetingActivity.class.getName())) {
				int lastPid = PreferenceUtil.readIntValue(activity, AppConfigure.PID, 0);
				PubLogUtil.writeToFile(TAG,
						"AppApplication::WhetherCrashesEvent.........lastPid:" + lastPid + "  myPid:"
								+ android.os.Process.myPid());
				if (lastPid != android.os.Process.myPid()) {
					String passUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
					PubLogUtil.writeToFile(TAG,
							"AppApplication::WhetherCrashesEvent.....崩溃重启了,需要重新登录....passUrl:"+passUrl);
					// The service is fetched again if it was null at startup.
					if (isrimBusinessService == null) {
						isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(this);
					}
					if (isrimBusinessService != null) {
						isrimBusinessService.autoLoginV3(passUrl, new RouterCallBack() {
							@Override
							public void onRouterCallBackResult(Context context, int errorCode, Object... objects) {
								// Only success is acted on; a failed auto login is ignored.
								LoginCommonUtil.setProbeInfo(ServerSpUtil.getInstance().getSharePreferDoMain());
							}

							@Override
							public void onRouterCallBackError(RouterError routerError) {
							}
						});
					}
				}
			} else if (activity.getClass().getName().contains(WelcomeActivity.class.getName())) {
				int lastPid = PreferenceUtil.readIntValue(activity, AppConfigure.PID, 0);
				PubLogUtil.writeToFile(TAG,
						"AppApplication::WhetherCrashesEvent.........lastPid:" + lastPid + "  myPid:"
								+ android.os.Process.myPid());
				if (lastPid != android.os.Process.myPid()) {
					PubLogUtil.writeToFile(TAG,
							"AppApplication::WhetherCrashesEvent.....app重启发现上次是app进程被杀了....");
				}
			}
			// The current PID is saved after the comparison, for any non-finishing activity, so
			// the next foreground entry in this process matches.
			PreferenceUtil.saveIntValue(activity, AppConfigure.PID, android.os.Process.myPid());
		}

	}

	// 上传日志
	private void upLoadLogsFile(final String logPath, String suffere, final LogUploadEntry logUploadEntry) {
		// A null entry skips the upload. Otherwise the pass URL and token are read on the
		// single-thread executor at run time, so the upload runs off the main thread.
		if (logUploadEntry == null) {
			return;
		}
		ISRDeveloperBusinessService isrDeveloperBusinessService = ModuleUtil.getInstance().getSRDeveloperBusinessService(EnContext.get());
		if (isrDeveloperBusinessService != null) {
			ISingleThreadExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String passUrl = PassSdkUtil.getInstance().initPassUrl();
					String token = LoginSpUtil.getInstance().getLoginToken();
					log.E("AppApplication::upLoadLogsFile...passUrl:" + passUrl + "   logPath:" + logPath + "   suffere:" + suffere);
					isrDeveloperBusinessService.onUploadLog(passUrl, token, logPath, suffere, null, new RouterCallBack() {
						@Override
						public void onRouterCallBackResult(Context context, int errorCode, Object... objects) {
							log.E("AppApplication::upLoadLogsFile::onRouterCallBackResult...code=" + errorCode + "   objects:" + GsonUtil.gsonString(objects[0]));
						}

						@Override
						public void onRouterCallBackError(RouterError routerError) {
							log.E("AppApplication::upLoadLogsFile::onRouterCallBackError..." + routerError.toString());
						}
					});
				}
			});
		}
	}

	/**
	 * Tracks whether the IM service bind has been requested, so unbind is attempted only after a
	 * bind.
	 */
	private boolean mIsBound = false;
	/**
	 * Both callbacks only log; nothing is kept from the binder.
	 */
	protected ServiceConnection mIMServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			log.E("IMService....onServiceConnected....启动成功");
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			log.E("IMService...onServiceDisconnected:" + className);
		}
	};

}
