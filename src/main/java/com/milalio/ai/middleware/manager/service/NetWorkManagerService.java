/*
 * Fans network-change notifications out to registered NetWorkListener objects on a dedicated
 * background thread. The constructor starts a HandlerThread, builds a Handler on its looper, and
 * passes that Handler, wrapped in a NetWorkTListener, to a NetWorkDogServer. Each message reaching
 * the Handler is delivered to every listener registered at that moment. The listener list is
 * guarded by this object's monitor, which the register and unregister methods share with the
 * handler thread. Release tears everything down, after which the list is null and the handler
 * drops incoming messages.
 */
package com.milalio.ai.middleware.manager.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.milalio.ai.middleware.manager.NetWorkInfo;
import com.milalio.ai.middleware.manager.NetWorkListener;
import com.milalio.ai.middleware.manager.NetWorkTListener;
import com.milalio.ai.middleware.manager.dog.NetWorkDogServer;

import java.util.ArrayList;

public class NetWorkManagerService {
    private final String TAG = "NetWorkManagerService";
    private Context mContext;
    /**
     * Guarded by this object's monitor; Release sets it to null, and the handler checks for that
     * before dispatching.
     */
    private ArrayList<NetWorkListener>sListeners = new ArrayList<NetWorkListener>();
    private Handler mSendHandler;
    private HandlerThread handlerThread= new HandlerThread("NetWorkHandler_thread");
    private NetWorkDogServer mNetworkDog;

    public NetWorkManagerService(Context mContext) {
        Log.i(TAG, "Start new NetWorkManagerService .....");
        this.mContext = mContext;
        handlerThread.start();
        // The Handler is created on the background thread's looper, so handleMessage and every
        // listener callback run on that thread, not on the caller's thread.
        mSendHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ArrayList<NetWorkListener> listeners;
                synchronized (NetWorkManagerService.this) {
                    if (sListeners == null) {
                        return;
                    }
                    // Copying the list under the lock lets listeners be added or removed, even
                    // from inside a callback, without disturbing the loop below.
                    listeners = new ArrayList<NetWorkListener>(sListeners);
                }
                for(int i=0; i<listeners.size();i++) {
                    NetWorkListener tmp = listeners.get(i);
                    // msg.obj is cast to NetWorkInfo, so any message sent to this handler must
                    // carry one.
                    tmp.onNetWorkChanged((NetWorkInfo)msg.obj);
                }
            }
        };
        NetWorkTListener mlistener = new NetWorkTListener(mSendHandler);
        mNetworkDog = new NetWorkDogServer(mContext,mlistener);
    }

    public void Release() {
        if (mNetworkDog != null) {
            mNetworkDog.ReleaseNetWorkDogServer();
        }
        mSendHandler = null;
        mNetworkDog = null;
        synchronized (this) {
            sListeners = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread= null;
    }

    /**
     * Returns 0 on success and -1 for null or for a listener already present; duplicates are found
     * by reference identity, not by equals.
     */
    public synchronized int regCallBackListener(NetWorkListener listener) {
        if (listener == null) {
            Log.e(TAG,"error, NetWork module register CallBack NetWorkListener fail!");
            return -1;
        }
        Log.e(TAG,"sListeners.isEmpty() = " + sListeners.isEmpty() +
               " , sListeners.size() = " + sListeners.size());
        for (int i=0; i<sListeners.size(); i++) {
            NetWorkListener tmp = sListeners.get(i);
            if (tmp == listener) {
                Log.e(TAG,"error, this NetWorkListener is registered!");
                return -1;
            }    
        }
        sListeners.add(listener);
        return 0;
    }
    public synchronized int unregCallBackListener(NetWorkListener listener) {
        if (listener == null) {
            Log.e(TAG,"error, NetWork module unregister CallBack NetWorkListener fail!");
            return -1;
        }
        Log.e(TAG,"remove listener.size =" + sListeners.size());
        // Removing a listener that was never registered is not treated as an error and still
        // returns 0.
        sListeners.remove(listener);
        return 0;
    }
   public synchronized NetWorkInfo getNewWorkConnectedType() {
        return mNetworkDog.getNewWorkConnectedType();
    }

}
