/*
 * The constructor may register a connectivity receiver and then calls connect, which builds a new
 * Client and sets mState to connecting. The Client callbacks move mState to connected or
 * disconnected and report to mPage. Each callback checks mClient first, so callbacks from a
 * replaced or released client are ignored. Failed connects and closes go through
 * scheduleReconnect, which queues one retry on the single-thread executor that also runs the
 * heartbeat. webWsDestory releases the client but keeps the manager usable, while onDestroy also
 * shuts the executor down and unregisters the receiver, so nothing reconnects afterwards.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.app.NotificationCompat;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Holds one websocket connection to WebSocketSetting.getConnectUrl(): connects on creation,
 * reconnects after a drop while auto-connect is on, sends the heartbeat text at a fixed period, and
 * reports everything to its IWebSocketPage.
 */
public class WebSocketServiceConnectManager {
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * Milliseconds from a failure to the retry scheduled for it.
     */
    private static final int RECONNECT_DELAY = 5000;
    /**
     * A fixed id, so each notify replaces the previous background notification and cancel removes
     * it.
     */
    private static final int NOTIFY_ID = 0x5753;

    private final SRLog log = new SRLog(WebSocketServiceConnectManager.class.getName());
    private final Context mContext;
    private final IWebSocketPage mPage;
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private WebSocketClient mClient;
    /**
     * Read without the lock from socket, executor and receiver threads, hence volatile.
     */
    private volatile int mState = STATE_DISCONNECTED;
    private volatile boolean mAutoConnect = true;
    private ScheduledFuture<?> mHeartBeat;
    private ScheduledFuture<?> mReconnect;
    private BroadcastReceiver mNetReceiver;

    public WebSocketServiceConnectManager(Context context, IWebSocketPage page) {
        this.mContext = context;
        this.mPage = page;
        // The setting is read only here, so it must be set before the manager is created.
        if (WebSocketSetting.isReconnectWithNetworkChanged() && context != null) {
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // A network change retries at once, without the delay, but only while
                    // disconnected and with auto-connect on.
                    if (mAutoConnect && mState == STATE_DISCONNECTED) {
                        reconnect();
                    }
                }
            };
            context.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        connect();
    }

    private synchronized void connect() {
        String url = WebSocketSetting.getConnectUrl();
        // The url may come without a scheme (host[:port][/companyId]/ws).
        if (url != null && !url.startsWith("ws://") && !url.startsWith("wss://")) {
            // A null url skips this step and makes URI.create throw. That lands in the catch
            // below, which calls onConnectError and then queues a retry five seconds later.
            url = "ws://" + url;
        }
        log.E("connect...url:" + url);
        try {
            mState = STATE_CONNECTING;
            mClient = new Client(URI.create(url));
            // Zero turns off the library's own ping-based check for a lost connection.
            mClient.setConnectionLostTimeout(0);
            mClient.connect();
        } catch (Exception e) {
            mState = STATE_DISCONNECTED;
            mPage.onConnectError(e);
            scheduleReconnect();
        }
    }

    private class Client extends WebSocketClient {
        Client(URI uri) {
            super(uri, new Draft_6455(), null, WebSocketSetting.getConnectTimeout());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // A late open from a replaced client must not mark the current one as connected.
            if (mClient != this) {
                return;
            }
            mState = STATE_CONNECTED;
            mPage.onConnectSucceed();
        }

        @Override
        public void onMessage(String message) {
            if (mClient == this) {
                mPage.onMessageResponse(new Response(message));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (mClient != this) {
                return;
            }
            // Only a connection that had opened reports onDisconnected. The close of one that
            // never opened only schedules the retry.
            boolean wasConnected = mState == STATE_CONNECTED;
            mState = STATE_DISCONNECTED;
            // The heartbeat stops on every close, and a reconnect does not restart it, so it has
            // to be started again after onConnectSucceed.
            stopHeartBeat();
            if (wasConnected) {
                mPage.onDisconnected(code, reason, remote);
            }
            scheduleReconnect();
        }

        @Override
        public void onError(Exception ex) {
            // Only errors from before the connection opens are reported, and they are reported as
            // connect errors.
            if (mClient == this && mState != STATE_CONNECTED) {
                mPage.onConnectError(ex);
            }
        }
    }

    private synchronized void scheduleReconnect() {
        // At most one retry is pending at a time. Several failures in a row still give a single
        // attempt RECONNECT_DELAY later.
        if (!mAutoConnect || mExecutor.isShutdown() || (mReconnect != null && !mReconnect.isDone())) {
            return;
        }
        mReconnect = mExecutor.schedule(this::runReconnect, RECONNECT_DELAY, TimeUnit.MILLISECONDS);
    }

    private synchronized void runReconnect() {
        // Cleared first because this future is still running, not done. Otherwise a failure inside
        // connect would find it pending and schedule nothing.
        mReconnect = null;
        reconnect();
    }

    /**
     * Opens a new connection unless one is open or opening.
     */
    public synchronized void reconnect() {
        if (mState != STATE_DISCONNECTED || mExecutor.isShutdown()) {
            return;
        }
        connect();
    }

    public int getConnectState() {
        return mState;
    }

    public boolean isWsConnect() {
        return mState == STATE_CONNECTED;
    }

    public void sendText(String text) {
        // Takes a local copy because webWsDestory may null mClient between the check and the send.
        // Every failure ends in onSendMessageError rather than an exception.
        WebSocketClient client = mClient;
        if (client != null && mState == STATE_CONNECTED) {
            try {
                client.send(text);
                return;
            } catch (Exception e) {
                mPage.onSendMessageError(new ErrorResponse(text, e.getMessage()));
                return;
            }
        }
        mPage.onSendMessageError(new ErrorResponse(text, "websocket is not connected"));
    }

    /**
     * Sends text now and then every delayMillis while connected; a new call replaces the old beat.
     */
    public synchronized void startHeartBeat(String text, int delayMillis) {
        stopHeartBeat();
        // The first beat is sent at once, then each next one delayMillis after the previous one
        // ends. delayMillis must be positive, and the executor rejects this call after onDestroy.
        mHeartBeat = mExecutor.scheduleWithFixedDelay(() -> {
            if (mState == STATE_CONNECTED) {
                sendText(text);
            }
        }, 0, delayMillis, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopHeartBeat() {
        if (mHeartBeat != null) {
            mHeartBeat.cancel(false);
            mHeartBeat = null;
        }
    }

    public void setIsAutoConnect(boolean autoConnect) {
        this.mAutoConnect = autoConnect;
    }

    public synchronized void pauseReconnect() {
        if (mReconnect != null) {
            mReconnect.cancel(false);
            mReconnect = null;
        }
    }

    /**
     * Closes the socket; the manager stays usable through reconnect.
     */
    public synchronized void webWsDestory() {
        stopHeartBeat();
        WebSocketClient client = mClient;
        // Nulling mClient first makes this client's coming onClose return early, so this close
        // neither reports nor schedules a retry.
        mClient = null;
        mState = STATE_DISCONNECTED;
        if (client != null) {
            client.close();
        }
    }

    /**
     * Closes the socket for good.
     */
    public synchronized void onDestroy() {
        // Auto-connect is turned off first so that nothing can queue a new retry during shutdown.
        mAutoConnect = false;
        pauseReconnect();
        webWsDestory();
        mExecutor.shutdownNow();
        if (mNetReceiver != null) {
            try {
                mContext.unregisterReceiver(mNetReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNetReceiver = null;
        }
        // Removes any background notification that is left.
        onAppFrontOrBack(null, true);
    }

    /**
     * While the app is in the background with the channel open, a notification tells the user
     * that invitations still arrive; it is removed when the app comes to the front.
     */
    public void onAppFrontOrBack(NotificationBean info, boolean isAppFront) {
        if (mContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The notification is shown only in the background, with info given and the socket
        // connected; in every other case it is removed.
        if (isAppFront || info == null || !isWsConnect()) {
            manager.cancel(NOTIFY_ID);
            return;
        }
        String channelId = BaseConfiguration.Resource.channelId;
        // Creating a channel that already exists does not add a second one.
        manager.createNotificationChannel(new NotificationChannel(channelId, BaseConfiguration.Resource.channelName, NotificationManager.IMPORTANCE_LOW));
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(info.getAppIcon())
                .setContentTitle(info.getContentTitle())
                .setContentText(info.getContentText())
                .setOngoing(true)
                .build());
    }
}
