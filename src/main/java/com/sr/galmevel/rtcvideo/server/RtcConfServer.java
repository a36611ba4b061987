/*
 * Keeps conference-side work running as a sticky, unbound Android service for the length of a
 * meeting. On creation it attaches itself as the phone layer's callback (except on box platforms),
 * subscribes to the EventBus and looks up the layout business service; onDestroy undoes these
 * steps and releases the meeting-control business. Layout messages arriving on the bus are
 * forwarded to the layout service, while app foreground/background events switch a foreground
 * notification on or off. Mic open/close requests from the phone layer are routed to the
 * meeting-control business, which is fetched lazily on first use.
 */
package com.sr.galmevel.rtcvideo.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.sr.galmevel.rtcvideo.business.IMeetControlBusiness;
import com.sr.galmevel.rtcvideo.business.IPhoneBusiness;
import com.sr.galmevel.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.PhoneBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.callback.PhoneBusinessCallback;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.BaseNotification;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.fenratia.huijian.hd.basemodule.util.notifi.PaasNotificationUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * Implements PhoneBusinessCallback so the phone layer can call openOrCloseMicAudio on this service
 * after setCallback(this) in onCreate.
 */
public class RtcConfServer extends Service implements PhoneBusinessCallback {
    private String TAG = RtcConfServer.class.getName();
    /**
     * Used for error-level traces of layout messages; the lifecycle traces go to file through
     * PubLogUtil instead.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no service is alive.
     */
    private static RtcConfServer instance;

    /**
     * Looked up once in initModeService; if the lookup gives null, layout messages are logged and
     * dropped in Event.
     */
    private IRtcLayoutBusinessService isrLayoutBusinessService = null;
    private IPhoneBusiness phoneBusiness = null;
    /**
     * Fetched lazily in openOrCloseMicAudio and destroyed and cleared in onDestroy.
     */
    private IMeetControlBusiness meetControlBusiness = null;

    /**
     * Returns null before the first onCreate and after onDestroy of the current instance.
     */
    public static RtcConfServer getService() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....onCreate().....SDKFile:"
                +BaseConfiguration.isSDKFile+ " LOG_LEVE:"+BaseAppConfigure.LOG_LEVE);

        // Calls stopForeground(true) so the service starts without a foreground notification; one
        // is only shown later, when the app goes to the background during a meeting.
        removeConfNotification();
        // On box platforms no phone listener is attached, so phoneBusiness stays null and the
        // foreground handler sees call state -1, which never equals CALL_STATE_IDLE (0), so no
        // bluetooth reset is sent.
        if (!PlatFormTypeUtil.isBox()) {
            if(phoneBusiness == null)
                phoneBusiness = PhoneBusinessImpl.getInstance();

            // The callback is set before the phone listeners are registered, so any phone event
            // raised after registration can already reach this service.
            if(phoneBusiness != null ) {
                phoneBusiness.setCallback(this);
                phoneBusiness.registerPhoneRegister();
                phoneBusiness.addPhoneStatListener();
            }
        }

        // EventBus throws if a subscriber that is already registered registers again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....onCreate().....EventBus.getDefault().register");
                EventBus.getDefault().register(this);
            }else{
                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....onCreate().....EventBus.getDefault().register 已经注册");
            }
        initModeService();
    }

    private void initModeService() {
        if (isrLayoutBusinessService == null) {
            isrLayoutBusinessService = ModuleUtil.getInstance().getSRLayoutBusinessService(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....onStartCommand...."
                + "flags:" + flags + "    startId:" + startId);
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        PubLogUtil.writeToFile(TAG,  "RtcConfServer：：RRtcVideoEngineImpl...onTaskRemoved............");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl..EndOrLeaveMeetingClearData....onDestroy.....start");
        super.onDestroy();
        // The state is read before any cleanup. A value of 0 or 6 skips the report; any other
        // value, e.g. 3, posts "confserver_destroy" with that state.
        int meetState = SRVideoBaseConfigure.meetingState;
        // The service is being destroyed while a meeting is still in progress
        if(meetState != 0 ) {
            if(meetState != 6 ) {
                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl......onDestroy.....start...被杀了！！！");
                EventBusHander.getInstance().handMessageEvent("confserver_destroy", meetState);
            }
        }
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl......onDestroy.....start..."
                +"meetState:"+meetState+"  meetingState:"+SRVideoBaseConfigure.meetingState);
        // Unregistering stops the bus from delivering events to, and holding a reference to, the
        // destroyed service.
        if (EventBus.getDefault().isRegistered(this)) {
            PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl..EndOrLeaveMeetingClearData....onDestroy.....EventBus.getDefault().unregister");
            EventBus.getDefault().unregister(this);
        }

        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }

        // Mirrors the registration in onCreate: listeners are removed before the phone business is
        // destroyed and dropped.
        if (!PlatFormTypeUtil.isBox()) {
            if (phoneBusiness != null ) {
                phoneBusiness.removePhoneRegister();
                phoneBusiness.removePhoneStatListener();
                phoneBusiness.destroy();
                phoneBusiness = null;
            }
        }
        removeConfNotification();
        // Clears the static reference only if it still points at this object, so an instance set
        // by a later onCreate is not wiped.
        if (instance == this) {
            instance = null;
        }
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl......onDestroy.....end..."
                +"meetingState:"+SRVideoBaseConfigure.meetingState);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the main thread; the handle selects the route, and any exception is caught and
     * printed so a bad message ends here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....Event....messageEvent is null!!!");
                return;
            }
            String endpoint = messageEvent.getHandle();
            String msgEndpoint = messageEvent.getEndpoint();
            String message = messageEvent.getMessage();
            switch (endpoint) {
                case "sr:rmessage:endpoint:rtcvideo:layout:":
                    // Strips the layout namespace prefix from the endpoint to get the
                    // sub-endpoint; "new:layouts:rects" returns without forwarding, every other
                    // sub-endpoint is passed to the layout service with the full endpoint and
                    // message.
                    String noNameSpaceEndpoint = ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:rtcvideo:layout:", messageEvent.getEndpoint());
                    log.E("RtcConfServer：：RRtcVideoEngineImpl====noNameSpaceEndpoint" + noNameSpaceEndpoint +"   message:"+message+"  endpoint:"+msgEndpoint);
                    switch (noNameSpaceEndpoint) {
                        case "new:layouts:rects":
                            return;
                        default:
                            break;
                    }
                    if (isrLayoutBusinessService != null) {
                        log.E("RtcConfServer：：RRtcVideoEngineImpl....isrLayoutBusinessService......00000000000..");
                        isrLayoutBusinessService.handerMessage(msgEndpoint, message);
                    } else {
                        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....Event....isrLayoutBusinessService is null!!!");
                    }
                    break;
                case "sr:huijian:event:message":
                    switch (msgEndpoint) {
                        case "AppForntOrBack":
                            // The boolean is true when the app comes to the foreground; false with
                            // a connecting meeting shows the notification, any other case removes
                            // it.
                            runAppOnForeground(messageEvent.isMessageBoolean());
                            if (messageEvent.isMessageBoolean()) {
                                int phoneState = -1;
                                if(phoneBusiness != null )
                                    phoneState = phoneBusiness.getCallPhone();
                                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....."
                                        +"返回前台时..HeadsetReceiver...onConfigurationChanged......电话callState:" + phoneState);
                                // Only when no call is ringing or active does the bluetooth reset
                                // run with FRONT; during a call the return to the foreground is
                                // just logged.
                                if (phoneState == TelephonyManager.CALL_STATE_IDLE) {
                                    EventBusHander.getInstance().handMessageEvent("resetBluetooth", SREnum.Session.FRONT);
                                }else{
                                    PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl...HeadsetReceiver......onConfigurationChanged.返回前台..."+
                                            "此时正在通话中，不处理....");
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

    /**
     * Called by the phone layer; the meeting-control singleton is fetched on first use, and the
     * null check guards against getInstance returning null.
     */
    @Override
    public void openOrCloseMicAudio(int from, RConstants.eRDevSate status) {
        if(meetControlBusiness == null)
            meetControlBusiness = MeetControlBusinessImpl.getInstance();
        if(meetControlBusiness != null ) {
            meetControlBusiness.openOrCloseMicAudio(from, status);
        }
    }

    // 表示应用从前台返回到后台
    private void runAppOnForeground(boolean isForegroud) {
        // The notification is shown only when the app is in the background and SRUtil reports the
        // meeting as connecting; every other combination clears it.
        if (!isForegroud && SRUtil.isMeetConnecting()) {
            PubLogUtil.writeToFile(TAG,  "RtcConfServer::RRtcVideoEngineImpl...runAppOnForeground...会议中....后台...显示notify...");
            // Removing first ends any current foreground state, so the service holds at most one
            // conference notification.
            removeConfNotification();
            showConfNotification();
        } else {
            PubLogUtil.writeToFile(TAG,  "RtcConfServer::RRtcVideoEngineImpl...runAppOnForeground...取消notify...");
            removeConfNotification();
        }
    }

    private void showConfNotification() {
        // Asks, via the bus, whoever handles "backgroundNotice" to call back with the notification
        // details; nothing is shown if that callback never comes or brings an empty class name.
        EventBusHander.getInstance().handMessageEvent("backgroundNotice", new onNotificationListener() {
            @Override
            public void onNotification(final NotificationBean notificationBean) {
                // A null bean yields an empty class name, so the empty-name check below also
                // covers a null bean; the later null checks then never take their fallback branch.
                String mClassName = notificationBean==null ? "":notificationBean.getClassName();
                if (!StringUtil.isEmptyOrNull(mClassName)) {
                    String contentText = notificationBean==null ? "":notificationBean.getContentText();
                    String contentTitle = notificationBean ==null ? "":notificationBean.getContentTitle();
                    int appIcon = notificationBean==null ? 0:notificationBean.getAppIcon();
                    Intent notificationIntent = new Intent();
                    // The intent opens the component named by the bean, with the action built as
                    // that name plus ".action.RETURN_TO_CONF".
                    notificationIntent.setClassName(RtcConfServer.this, mClassName);
                    notificationIntent.setAction(mClassName + ".action.RETURN_TO_CONF");
                    PubLogUtil.writeToFile(TAG, "onNotification....mClassName:"+mClassName);
                    BaseNotification notification = new PaasNotificationUtils(RtcConfServer.this).sendNotificationFullScreen(
                            notificationIntent, contentText, contentTitle, appIcon, 5, 5);
                    // Promotes the service to the foreground using the id and notification
                    // returned by the notification helper.
                    startForeground(notification.getId(), notification.getNotification());
                }

            }
        });
    }

    private void removeConfNotification() {
        // Passing true also removes the notification that was shown with startForeground.
        stopForeground(true);
    }
}
