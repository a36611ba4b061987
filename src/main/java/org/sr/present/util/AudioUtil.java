/*
 * Two static audio helpers: one decides what happens when the local user tries to change their
 * microphone, and the other tells whether a headset-type output is attached. localMicAudio reads
 * meeting state from the SRVideoPresenter singleton and returns an int code. It asks for the
 * record-audio permission on the paths where the mic may be turned on. checkIsWired asks
 * AudioManager about output devices.
 */
package org.sr.present.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.EnContext;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class AudioUtil {
    /**
     * Set to true by any onAllow callback and never set back to false here, so after one grant
     * each later permission path returns 1.
     */
    private static boolean tipMicState = false;

    /**
     * 显示自己当前麦克风的状态
     */
    public static int localMicAudio(Activity activity, int i) {
        // Returns 0 when getMicState is false. Otherwise it returns 1 or -1 from the permission
        // check, 2 or 3 for a forced-mute non-host who is not the roll-call main user (hands up or
        // not, when i is not 3), and 4 for that case with i equal to 3. Example: forced mute, not
        // host, i = 3 and not the roll-call main user gives 4.
        try {
            boolean state = SRVideoPresenter.getInstance().getMicState();
            RRoomDetailInfo roomDetialInfo = SRVideoPresenter.getInstance().getRoomDetailInfo();
            Log.e("AudioUtil", "获取当前参会人详情： " + GsonUtil.gsonString(SRVideoPresenter.getInstance().getCurrentRUserInfo()));
            Log.e("AudioUtil", "获取当前参会人详情：      会议详情： " + GsonUtil.gsonString(roomDetialInfo));
            if (state) {
                // 判断是否是强制静音等需要当前是否解除自己的音频状态
                if (SRVideoPresenter.getInstance().isForceMute() && !SRVideoPresenter.getInstance().isMasterOrCoHost()) {//强制静音并且不是主持人、联席主持人
                    if (i == 3) {
                        if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                            PermissionTool.continueCheckPermission(activity, new onApplyPermissionListener() {
                                @Override
                                public void onAllow(List<String> permissions) {
                                    tipMicState = true;
                                }

                                @Override
                                public void onSetUpApply(List<String> permissions) {
                                    //权限不可用
                                    EventBusHander.getInstance().handMessageEvent("audio_permission_rejected", "");
                                }
                            }, Manifest.permission.RECORD_AUDIO);

                            // The result reflects tipMicState at the moment
                            // continueCheckPermission returns, so 1 comes only if onAllow has run
                            // by then or in an earlier call. A refusal posts
                            // "audio_permission_rejected" through EventBusHander.
                            if (tipMicState) {//点击授权 tipMicState 为true
                                return 1;
                            }
                            return -1;
                        }
                        return 4;

                    }
                    // 被点名的用户申请麦克风权限
                    if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                        PermissionTool.continueCheckPermission(activity, new onApplyPermissionListener() {
                            @Override
                            public void onAllow(List<String> permissions) {
                                tipMicState = true;
                            }

                            @Override
                            public void onSetUpApply(List<String> permissions) {
                                //权限不可用
                                EventBusHander.getInstance().handMessageEvent("audio_permission_rejected", "");
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                        if (tipMicState) {
                            return 1;
                        }
                        return -1;
                    } else {
                        Log.e("micIsOn  ", "micIsOn    " + SRVideoPresenter.getInstance().getMicState());
                        // The hands-up state is what separates 2 from 3.
                        if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                            return 2;
                        }
                        return 3;
                    }
                } else {
                    PermissionTool.continueCheckPermission(activity, new onApplyPermissionListener() {
                        @Override
                        public void onAllow(List<String> permissions) {
                            tipMicState = true;
                        }

                        @Override
                        public void onSetUpApply(List<String> permissions) {
                            //权限不可用
                            EventBusHander.getInstance().handMessageEvent("audio_permission_rejected", "");
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                    if (tipMicState) {
                        return 1;
                    }
                    return -1;
                }
            }
            return 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean checkIsWired() {
        AudioManager audioManager = (AudioManager) EnContext.get().getSystemService(Context.AUDIO_SERVICE);
        boolean result = false;
        // From API 23 (M), each output device is checked and the loop stops at the first match;
        // Bluetooth A2DP and SCO count as well as the wired types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo audioDevice : devices) {
                if ((audioDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES)                //有线耳机
                        || (audioDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET)             //带麦的有线耳机
                        || (audioDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)            //蓝牙耳机
                        || (audioDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {          //带麦的蓝牙设备
                    result = true;
                    break;
                }
            }
        } else {
            // Before API 23, the AudioManager flags for wired headset, Bluetooth SCO and A2DP are
            // combined instead.
            result = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        }
        return result;
    }
}
