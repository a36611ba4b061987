/*
 * Watches connectivity changes and reports the active network type and signal level to a
 * NetWorkTListener. The constructor registers a CONNECTIVITY_ACTION receiver and pushes the
 * current state at once. Each broadcast refreshes the shared mInfo through netConnectStatus and
 * then notifies the listener. ReleaseNetWorkDogServer unregisters the receiver and clears both the
 * listener and mInfo, after which getNewWorkConnectedType returns null.
 */
package com.milalio.ai.middleware.manager.dog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.NetWorkInfo;
import com.milalio.ai.middleware.manager.NetWorkTListener;

public class NetWorkDogServer {

	private Context mContext;
	private static final String TAG = "NetWorkDogServer";
	public NetWorkTListener listener;
	private NetWorkInfo mInfo = new NetWorkInfo();

	private void sendMessageNetWorkChanged(){
		if(listener != null){
			listener.onNetWorkChanged(mInfo);
			Log.e(TAG, "sendmessage-----connectedType = " + mInfo.connectedType + " , networklevel = " + mInfo.networklevel);
		}
	}

	private final BroadcastReceiver hidListener = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			netConnectStatus();
			sendMessageNetWorkChanged();
		}
	};

	public NetWorkDogServer(Context context, NetWorkTListener listener){
		IntentFilter mFilter = new IntentFilter();
		mContext = context;
		this.listener = listener;
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(hidListener, mFilter);
		netConnectStatus();
		sendMessageNetWorkChanged();
	}

	/**
	 * A second call skips unregisterReceiver, because mInfo is already null by then.
	 */
	public void ReleaseNetWorkDogServer(){
		// 停止接收网络变化，否则 mInfo 置空后会出错
		if(mInfo != null){
			mContext.unregisterReceiver(hidListener);
		}
		listener = null;
		mInfo = null;
	}

	public NetWorkInfo getNewWorkConnectedType(){
		return mInfo;
	}

	// 网络消息处理
	private boolean netConnectStatus(){
		ConnectivityManager connectivitymanager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectivitymanager.getActiveNetworkInfo();

		if(mNetworkInfo != null){
			boolean netStateIsavail = mNetworkInfo.isAvailable();
			boolean netStateIsconnected = mNetworkInfo.isConnected();
			boolean netState = netStateIsavail & netStateIsconnected;
			Log.e(TAG, "networktype = " + mNetworkInfo.getType() + ", netStateIsavail = " + netStateIsavail
					+ ", netStateIsconnected = " + netStateIsconnected + ", netState = " + netState);
			// When a network exists but is not both available and connected, mInfo keeps its
			// previous values.
			if(netState){
				mInfo.connectedType = mNetworkInfo.getType();
				if(mInfo.connectedType == ConnectivityManager.TYPE_WIFI){
					WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					mInfo.networklevel = wifiInfo.getRssi();
				}else{
					// -200 stands in for a missing level on non-Wi-Fi links, while Wi-Fi links get
					// the RSSI in dBm from getRssi.
					mInfo.networklevel = -200;
				}
			}
		}else{
			// A connectedType of -1 means there is no active network at all.
			mInfo.connectedType = -1;
			mInfo.networklevel = -200;
			Log.e(TAG, "mNetworkInfo == null");
		}
		Log.e(TAG, "netConnectStatus-----connectedType = " + mInfo.connectedType + " , networklevel = " + mInfo.networklevel);

		// Always returns true, and the shown callers ignore the result.
		return true;

	}
	
	

}
