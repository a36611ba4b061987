/*
 * Shows a popup panel for steering a camera's pan, tilt and zoom, driven either by touch on its
 * arrow and zoom buttons or by remote-control keys arriving at the panel's layout. Both input
 * paths funnel into action, which picks a direction from the touched view's id or the key code,
 * sends a start command on press and a stop command on release. Commands go to the USB camera
 * through SRVideoPresenter when isUsbVideoCapture holds, and to CameraControlVHD otherwise. One
 * SRCameraPtz, ptzEntry, is created lazily and reused for every USB command, with only its type
 * changed between sends.
 */
package org.sr.galmevel.view.ptz;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class TVPtzControlDialog extends BasePopupWindow {
    private static final SRLog log = new SRLog(TVPtzControlDialog.class
            .getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private ImageButton sr_ptz_small, sr_ptz_big, sr_ptz_up, sr_ptz_down,
            sr_ptz_left, sr_ptz_right, sr_ptz_close;
    /**
     * Shared command object for the USB path; action and closePtz both create it when still null
     * and overwrite its type before each send, so a press and its release reuse the same instance.
     */
    SRCameraPtz ptzEntry = null;

    /**
     * Builds the popup from its layout, wires every listener in findview before the view becomes
     * the content, and sizes the window to wrap that content.
     */
    public TVPtzControlDialog(Activity activity) {
        super(activity);
        mContext = activity.getApplicationContext();
        View view = LayoutInflater.from(activity).inflate(
                R.layout.galmevel_tv_ptz_control_dialog, null);
        findview(view);
        setContentView(view);
        log.E("i" + ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup window take key focus so the layout's key listener sees
        // remote-control keys; together with outside-touchable, a tap outside the popup dismisses
        // it through the dismiss override below.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected View initContentView() {
        return null;
    }

    @Override
    protected int initWidth() {
        return 0;
    }

    @Override
    protected int initHeight() {
        return 0;
    }

    /**
     * Logs and then defers to the base popup; dismissing here sends no camera command, so only
     * closePtz also sends the NONE type on the USB path.
     */
    @Override
    public void dismiss() {
        log.E("UvcPtzPopWindowUtil====dismiss");
        super.dismiss();
    }
    /**
     * Looks up the panel's buttons and attaches the input handlers: the layout gets keys, the
     * arrow and zoom buttons get touches, and the close button gets a click.
     */
    private void findview(View view) {
        LinearLayout ptz_control_layout=(LinearLayout)view.findViewById(R.id.ptz_control_layout);
        sr_ptz_small = (ImageButton) view.findViewById(R.id.sr_ptz_small);
        sr_ptz_big = (ImageButton) view.findViewById(R.id.sr_ptz_big);
        sr_ptz_up = (ImageButton) view.findViewById(R.id.sr_ptz_up);
        sr_ptz_down = (ImageButton) view.findViewById(R.id.sr_ptz_down);
        sr_ptz_left = (ImageButton) view.findViewById(R.id.sr_ptz_left);
        sr_ptz_right = (ImageButton) view.findViewById(R.id.sr_ptz_right);
        sr_ptz_close = (ImageButton) view.findViewById(R.id.sr_ptz_close);

        // The layout holds focus for remote-control input; its listener receives keys with the
        // layout as the view, so action dispatches those by key code rather than by button id.
        ptz_control_layout.setFocusable(true);
        ptz_control_layout.setOnKeyListener(new onKeyListener());
        sr_ptz_small.setVisibility(View.VISIBLE);
        sr_ptz_big.setVisibility(View.VISIBLE);
        // On HikTV the zoom buttons are hidden, yet zoom is still reachable there through the
        // ZOOM_IN and ZOOM_OUT keys that action checks for that platform.
        if(PlatFormTypeUtil.isHikTV()){
            sr_ptz_small.setVisibility(View.GONE);
            sr_ptz_big.setVisibility(View.GONE);
        }
        // Buttons are kept out of focus so key focus stays on the layout and D-pad presses are
        // delivered to the layout's listener rather than to a button.
        sr_ptz_small.setFocusable(false);
        sr_ptz_big.setFocusable(false);
        sr_ptz_up.setFocusable(false);
        sr_ptz_down.setFocusable(false);
        sr_ptz_left.setFocusable(false);
        sr_ptz_right.setFocusable(false);
        sr_ptz_close.setFocusable(false);
        // Each button gets its own listener instance; the touch handler passes key code 0, so for
        // these events only the view id decides the direction.
        sr_ptz_small.setOnTouchListener(new onKeyListener());
        sr_ptz_big.setOnTouchListener(new onKeyListener());
        sr_ptz_up.setOnTouchListener(new onKeyListener());
        sr_ptz_down.setOnTouchListener(new onKeyListener());
        sr_ptz_left.setOnTouchListener(new onKeyListener());
        sr_ptz_right.setOnTouchListener(new onKeyListener());
        // Close uses a click listener rather than the touch handler, so it fires once on release
        // and never sends start or stop motion commands itself.
        sr_ptz_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.E("sr_ptz_down====云台控制");
                closePtz();
            }
        });

    }

    /**
     * True only when the build-level capture SDK flag is on and the presenter reports a USB
     * capture source; every other case routes commands to CameraControlVHD.
     */
    private boolean isUsbVideoCapture() {
        if (BaseAppConfigure.cameraCaptureSdk
                && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
            return true;
        }
        return false;
    }

    /**
     * Ends the control session: on the USB path the shared entry is set to NONE and sent before
     * dismissing; on the other path it only dismisses, sending nothing to CameraControlVHD.
     */
    private void closePtz() {
        if (isUsbVideoCapture()) {
            if (ptzEntry == null) {
                ptzEntry = new SRCameraPtz();
            }
            ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE);
            SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            dismiss();
        } else {
            log.E("云台控制===closePTZ");
            dismiss();
        }
    }



    /**
     * Shows the panel once; a call while it is already visible does nothing. Box platforms get it
     * centred, others placed at the bottom, both with zero offset.
     */
    public void showPopupWindow(View v ) {
        if (!isShowing()) {
            if(PlatFormTypeUtil.isBox()){
                showAtLocation(v, Gravity.CENTER, 0, 0);
            }else{
                showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Same already-showing guard as above, with the caller choosing the gravity instead of the
     * platform check.
     */
    public void showPopupWindow(View v,int gravity ) {
        if (!isShowing()) {
            showAtLocation(v, gravity, 0, 0);
        }
    }

    /**
     * One class serves both input kinds: keys from the layout and touches from the buttons, each
     * translated into action calls with a press flag.
     */
    class onKeyListener implements View.OnKeyListener, View.OnTouchListener {
        /**
         * Press starts motion and release or cancel stops it, so a finger sliding off a button
         * still ends with a stop command. Returning false leaves the event unconsumed, so the
         * button's own touch handling, such as its pressed look, still runs.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            log.E("ptzEntry： onTouch==="+event.getAction());
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                action(view, 0, true);
            }
            if(event.getAction()==MotionEvent.ACTION_UP
                    || event.getAction()==MotionEvent.ACTION_CANCEL){
                action(view, 0, false);
            }
            return false;
        }

        /**
         * Splits keys into close keys and control keys. The close test reads as (isAm10 and
         * ALT_LEFT) or (isHikTV and 278), since && binds tighter than ||; a close key acts only on
         * its down event, and its up event is ignored.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            /*特定平台的遥控按键关闭云台控制*/
            if (PlatFormTypeUtil.isAm10() && keyCode == KeyEvent.KEYCODE_ALT_LEFT
                    || PlatFormTypeUtil.isHikTV()&& keyCode == 278) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                  closePtz();
                }
            } else {
                //音量键默认拦截，4cPro上音量键作为变焦键处理
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    // On every platform except 4cPro, volume keys return true here, before any
                    // button highlight or camera command. On 4cPro they fall through and act as
                    // zoom keys: volume up lights the big button and zooms in, volume down the
                    // small one and zooms out.
                    log.E("UvcPtzPopWindowUtil===音量按键拦截");
                    if(PlatFormTypeUtil.is4cPro()){
                        log.E("UvcPtzPopWindowUtil===4cPro音量按键不拦截");
                    }else{
                        return true;
                    }
                }
                // Down highlights the matching button and starts motion, up restores the default
                // background and stops it; key repeats also arrive as ACTION_DOWN, so holding a
                // key resends the start command on each repeat.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    setBtnBg(keyCode, true);
                    action(view, keyCode, true);
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    setBtnBg(keyCode, false);
                    action(view, keyCode, false);
                }
            }

            // Control keys stay unconsumed, so after the camera command is sent the event still
            // continues through normal key dispatch.
            return false;
        }
    }

    private void setPress(int keyCode, boolean isdown) {
        log.E("ptzEntry===setPress: " + keyCode + " isDown: " + isdown);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                /*按下左方向键，左箭头背景变到按压状态*/
                if (isdown) {
                    sr_ptz_left.setPressed(true);
                } else {
                    sr_ptz_left.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                /*按下右方向键，右箭头背景变到按压状态*/
                if (isdown) {
                   sr_ptz_right.setPressed(true);
                } else {
                   sr_ptz_right.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isdown) {
                    sr_ptz_down.setPressed(true);
                } else {
                    sr_ptz_down.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isdown) {
                    sr_ptz_up.setPressed(true);
                } else {
                    sr_ptz_up.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            case KeyEvent.KEYCODE_BACK:
                break;

            case KeyEvent.KEYCODE_MENU:
                break;
            case 139:
                if (isdown) {
                    sr_ptz_small.setPressed(true);
                } else {
                    sr_ptz_small.setPressed(false);
                }
                break;
            case 140:
                if (isdown) {
                    sr_ptz_big.setPressed(true);
                } else {
                    sr_ptz_big.setPressed(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Swaps a button's background between its focus and default drawables to mirror remote-control
     * presses, since the buttons themselves never hold focus. Keys with no button, such as centre,
     * back and menu, change nothing.
     */
    private void setBtnBg(int keyCode, boolean isdown) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                /*按下左方向键，左箭头背景变到按压状态*/
                if (isdown) {
                    sr_ptz_left.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_left_focus);
                } else {
                    sr_ptz_left.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_left_default);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                /*按下右方向键，右箭头背景变到按压状态*/
                if (isdown) {
                    sr_ptz_right.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_right_focus);
                } else {
                    sr_ptz_right.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_right_defalut);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isdown) {
                    sr_ptz_down.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_down_focus);
                } else {
                    sr_ptz_down.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_down_default);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isdown) {
                    sr_ptz_up.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_up_foucs);
                } else {
                    sr_ptz_up.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_up_default);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            case KeyEvent.KEYCODE_BACK:
                break;

            case KeyEvent.KEYCODE_MENU:
                break;
            // Every key that zooms out on some platform lights the small button here, whatever the
            // current platform; for example ZOOM_OUT lights it on Am10, although action only zooms
            // out there for key 139.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_ZOOM_OUT:
            case 139:
                if (isdown) {
                    sr_ptz_small.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_small_focus);
                } else {
                    sr_ptz_small.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_small_default);
                }
                break;
            // Mirror of the zoom-out group for the big button: volume up, ZOOM_IN and 140 all
            // light it regardless of platform.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_ZOOM_IN:
            case 140:
                if (isdown) {
                    sr_ptz_big.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_big_foucs);
                } else {
                    sr_ptz_big.setBackgroundResource(R.drawable.galmevel_tv_uvc_control_big_default);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps one press or release to a camera command. Branches are tried in order: zoom in, zoom
     * out, up, down, left, right; the first whose view id or key matches wins, and input matching
     * none, such as DPAD_CENTER, sends nothing. For example, DPAD_LEFT down on the layout fails
     * every id check and matches the left branch by key code, setting PAN_LEFT.
     */
    private void action(View view, int keyCode, boolean idDown) {

        // Created on first use and then kept, so later calls only change its type.
        if (ptzEntry == null) {
            ptzEntry = new SRCameraPtz();
        }

        // Zoom in matches the big button by id, or a platform-specific key: 140 on Am10, ZOOM_IN
        // on HikTV, volume up on 4cPro; on other platforms those keys fall through every later
        // branch and send nothing.
        if (view.getId() == R.id.sr_ptz_big || (PlatFormTypeUtil.isAm10() && keyCode == 140) ||
                (PlatFormTypeUtil.isHikTV() && keyCode == KeyEvent.KEYCODE_ZOOM_IN) ||(PlatFormTypeUtil.is4cPro() && keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            log.E("setCameraControl===放大===keyCode:" + keyCode + " isDown:" + idDown);
            if (idDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP);
            }
            // USB cameras get the type on the shared entry. Otherwise CameraControlVHD gets
            // ctrlPtzDirection with a branch-specific number on press and stopControlPtz(5,
            // sameNumber) on release, here 7 for both calls; each later branch follows the same
            // pattern with its own number.
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (!idDown) {
                    CameraControlVHD.getInstance().stopControlPtz(5, 7);
                } else {
                    CameraControlVHD.getInstance().ctrlPtzDirection(7);
                }

            }
        } else if (view.getId() == R.id.sr_ptz_small || (PlatFormTypeUtil.isAm10() && keyCode == 139) ||
                (PlatFormTypeUtil.isHikTV() && keyCode == KeyEvent.KEYCODE_ZOOM_OUT) || (PlatFormTypeUtil.is4cPro() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            // Release sends ZOOMSTOP, the same stop type the zoom-in branch uses.
            if (idDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (!idDown) {
                    CameraControlVHD.getInstance().stopControlPtz(5, 6);
                } else {
                    CameraControlVHD.getInstance().ctrlPtzDirection(6);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_up || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // The four direction branches also accept the D-pad key on every platform, with up and
            // down releasing as TILT_STOP and left and right as PAN_STOP.
            if (idDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (!idDown) {
                    CameraControlVHD.getInstance().stopControlPtz(5, 1);
                } else {
                    CameraControlVHD.getInstance().ctrlPtzDirection(1);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (idDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (!idDown) {
                    CameraControlVHD.getInstance().stopControlPtz(5, 2);
                } else {
                    CameraControlVHD.getInstance().ctrlPtzDirection(2);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (idDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (!idDown) {
                    CameraControlVHD.getInstance().stopControlPtz(5, 4);
                } else {
                    CameraControlVHD.getInstance().ctrlPtzDirection(4);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (idDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (!idDown) {
                    CameraControlVHD.getInstance().stopControlPtz(5, 3);
                } else {
                    CameraControlVHD.getInstance().ctrlPtzDirection(3);
                }
            }
        }
    }

}
