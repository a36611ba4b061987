/*
 * Reports mounts and unmounts of file-scheme storage to a UsbDeviceListener. The two-argument
 * constructor registers a media receiver. On each broadcast the receiver rebuilds the volume pool,
 * matches the intent URI against volume paths to pick a name, fills the reused tempUsbDevice and
 * sends a command code. getUsbDevicePool reads StorageManager volumes by reflection into a static
 * list that all instances share.
 */
package com.milalio.ai.middleware.manager.dog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.UsbDevice;
import com.milalio.ai.middleware.manager.UsbDeviceListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UsbDeviceDogServer {

	private Context mContext;
	private static final String TAG = "UsbDeviceDogServer";
	public UsbDeviceListener listener;
	/**
	 * This list is cleared at the start of each getUsbDevicePool call, so a list returned earlier
	 * is overwritten by the next call.
	 */
	private static List<UsbDevice> usbDeviceList = new ArrayList<UsbDevice>();
	/**
	 * The same object goes to the listener on every event, and its fields are overwritten by the
	 * next broadcast.
	 */
	private UsbDevice tempUsbDevice = new UsbDevice();

	private void sendMessageUsbDeviceChanged(int cmd, UsbDevice usbDevice){
		if(listener != null){
			listener.onUsbDeviceChanged(cmd, usbDevice);
			Log.e(TAG, "sendmessage-----cmd = " + cmd + " , usbDevice = " + usbDevice);
		}
	}

	private final BroadcastReceiver udiskListener = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			String action = intent.getAction();
			String name = null;
			String uri = intent.getDataString();
			getUsbDevicePool();
			Log.d("TAG", "usbDeviceList.size() = " + usbDeviceList.size());
			for(int i=0; i<usbDeviceList.size(); i++){
				UsbDevice dev = usbDeviceList.get(i);
				Log.d("TAG", "dev.usburi = " + dev.usburi + " , uri = " + uri);
				if(uri.indexOf(dev.usburi) != -1){
					name = dev.usbname;
					break;
				}
			}

			if(name == null){
				// A volume that is not in the mounted pool, as can happen on unmount, gets the
				// last URI segment as its name, e.g. sda1.
				String items[] = uri.split("/");
				name = items[items.length-1];
				tempUsbDevice.usbname = name;
				tempUsbDevice.usburi = uri;
			} else{
				tempUsbDevice.usbname = name;
				tempUsbDevice.usburi = uri;
			}

			Log.d("TAG", "sdcard action:::::" + action);
			// cmd stays -1 for any other action; 0xf101 marks mounted and 0xf102 marks unmounted.
			int cmd = -1;
			if(Intent.ACTION_MEDIA_MOUNTED.equals(action)){
				cmd = 0xf101;
			}else if(Intent.ACTION_MEDIA_UNMOUNTED.equals(action)){
				cmd = 0xf102;
			}
			sendMessageUsbDeviceChanged(cmd, tempUsbDevice);
		}
	};

	public UsbDeviceDogServer(Context context, UsbDeviceListener listener){
		this.listener = listener;
		IntentFilter mFilter = new IntentFilter();
		mContext = context;
		mFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mFilter.addDataScheme("file");
		Log.e(TAG, "sendmessage-----context = " + context);
		context.registerReceiver(udiskListener, mFilter);
	}

	/**
	 * Registers no receiver and sets no listener, so only getUsbDevicePool is usable, and Release
	 * does nothing here.
	 */
	public UsbDeviceDogServer(Context context){
		IntentFilter mFilter = new IntentFilter();
		mContext = context;
	}

	public void ReleaseUsbDeviceDogServer(){
		if(listener != null){
			mContext.unregisterReceiver(udiskListener);
		}
	}

	public List<UsbDevice> getUsbDevicePool(){
		usbDeviceList.clear();
		StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
		try{
			// StorageVolume 的方法不公开，通过反射读取
			Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
			getVolumeList.setAccessible(true);
			Object[] storageVolumeList = (Object[]) getVolumeList.invoke(mStorageManager);
			if(storageVolumeList != null){
				for(int i = 0; i < storageVolumeList.length; i++){
					Object storageVolumeExpected = storageVolumeList[i];
					String path = (String) storageVolumeExpected.getClass().getMethod("getPath").invoke(storageVolumeExpected);
					String label = (String) storageVolumeExpected.getClass().getMethod("getUserLabel").invoke(storageVolumeExpected);
					String state = (String) storageVolumeExpected.getClass().getMethod("getState").invoke(storageVolumeExpected);
					boolean mRemoveDevice = (Boolean) storageVolumeExpected.getClass().getMethod("isRemovable").invoke(storageVolumeExpected);
					// Only volumes that are both mounted and removable enter the pool. A null
					// label falls back to the last path segment.
					if(state.equals(Environment.MEDIA_MOUNTED) && mRemoveDevice){
						Log.d(TAG, "get usb info:" + i + " path:" + path + " lable:" + label + " state:" + state + " isRemove:" + mRemoveDevice);
						UsbDevice device = new UsbDevice();
						device.usburi = path;
						if(label != null){
							device.usbname = label;
						} else{
							device.usbname = path.substring(path.lastIndexOf("/")+1);
						}
						usbDeviceList.add(device);
					}
				}
			}
		} catch(NoSuchMethodException e){
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch(IllegalArgumentException e){
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch(IllegalAccessException e){
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch(InvocationTargetException e){
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		}
		return usbDeviceList;
	}
}
