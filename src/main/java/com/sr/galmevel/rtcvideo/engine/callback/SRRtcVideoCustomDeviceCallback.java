/*
 * Forwards camera device change notifications from the SDK to every registered listener in
 * registration order, passing the change type and device unchanged; listeners are added and
 * removed through the two methods below.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcVideoCustomDeviceCallback implements SRVideoCustomDeviceCallback {
    /**
     * Copy-on-write, so a listener can unregister itself while being notified; the loop keeps
     * iterating the earlier snapshot.
     */
    private List<SRVideoCustomDeviceCallback> mListeners=new CopyOnWriteArrayList<>();
    @Override
    public void OnCameraChange(SR_DEVICE_CHANGE_TYPE sr_device_change_type, SRCameraDevice srCameraDevice) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoCustomDeviceCallback callback:mListeners){
                callback.OnCameraChange(sr_device_change_type,srCameraDevice);
            }
        }
    }
    public void addListener(SRVideoCustomDeviceCallback callback){
        this.mListeners.add(callback);
    }

    public void removeListener(SRVideoCustomDeviceCallback callback){
        this.mListeners.remove(callback);
    }
}
