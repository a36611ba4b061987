/*
 * Turns a camera move code from a CameraControlEntry into a pan, tilt or zoom command for the
 * current hardware platform. On 4cPro the command goes to CameraControlVHD as a numeric direction.
 * On AM10 it goes to CameraEvent as an SRCameraPtz whose type is set. Other platforms get no
 * command. The static crlType remembers the last movement between calls, so a later common stop
 * can choose between a tilt stop and a pan stop.
 */
package org.sr.galmevel.util;

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.entry.CameraControlEntry;
import org.sr.galmevel.event.CameraEvent;
import org.sr.galmevel.view.ptz.CameraControlVHD;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class RemoteCameraControlUtil {
    private static final SRLog log = new SRLog(RemoteCameraControlUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The move codes read from CameraControlEntry.getMove. Codes 4 to 7, and any value not listed
     * here, match no case and are ignored.
     */
    private static class MoveType {
        static final int MOVE_UP = 0;               //向上
        static final int MOVE_DOWN = 1;             //向下
        static final int MOVE_LEFT = 2;             //向左
        static final int MOVE_RIGHT = 3;            //向右
        static final int MOVE_STOP_COMMON = 8;      //普通方式停止
        static final int MOVE_ZOOM_IN = 9;          //放大
        static final int MOVE_ZOOM_OUT = 10;        //缩小
        static final int MOVE_STOP_ZOOM = 11;       //变焦停止
    }

    /**
     * Holds the last move or zoom code that started motion. It starts at -1 and is never reset,
     * including by a stop. Being static, it is shared by every caller.
     */
    private static int crlType = -1;

    /**
     * 远端摄像头控制
     */
    public static void remoteCameraCrl(CameraControlEntry cameraControlEntry) {
        // The entry must be non-null, because it is dereferenced before anything else.
        log.E("onRemoteCameraCrl...镜头控制...cameraControlEntry:" + cameraControlEntry.toString());
        // A fresh command object is made on every call, and only its type is set before it is
        // sent.
        SRCameraPtz ptz = new SRCameraPtz();
        int move = cameraControlEntry.getMove();
        switch (move) {
            case MoveType.MOVE_ZOOM_IN:
                //放大
                crlType = MoveType.MOVE_ZOOM_IN;
                if (PlatFormTypeUtil.is4cPro()) {
                    // The 4cPro direction numbers used in this switch are: stop 0, up 1, down 2,
                    // right 3, left 4, zoom stop 5, zoom out 6, zoom in 7.
                    CameraControlVHD.getInstance().ctrlPtzDirection(7);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //放大
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }

                break;
            case MoveType.MOVE_ZOOM_OUT:
                //缩小
                crlType = MoveType.MOVE_ZOOM_OUT;
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(6);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //缩小
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
            // A zoom stop leaves crlType unchanged, so it still holds the zoom code.
            case MoveType.MOVE_STOP_ZOOM:
                //停止变焦
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(5);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //变焦停止
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
            case MoveType.MOVE_STOP_COMMON:
                //停止移动
                log.E("onRemoteCameraCrl...镜头停止...crlType:" + crlType);
                // On AM10, a tilt stop is sent only when the last move was up or down. Any other
                // stored value sends a pan stop, including -1 and zoom codes. For example, zoom in
                // followed by a common stop sends PAN_STOP.
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(0);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //停止移动
                    if (crlType == MoveType.MOVE_UP || crlType == MoveType.MOVE_DOWN) {
                        //上下移动停止
                        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP);
                    } else {
                        //左右移动停止
                        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP);
                    }
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
            case MoveType.MOVE_UP:
                //镜头向上
                crlType = MoveType.MOVE_UP;
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(1);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //向上移动
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
            case MoveType.MOVE_DOWN:
                //镜头向下
                crlType = MoveType.MOVE_DOWN;
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(2);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //向下移动
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
            case MoveType.MOVE_LEFT:
                //镜头向左
                crlType = MoveType.MOVE_LEFT;
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(4);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //向左移动
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
            case MoveType.MOVE_RIGHT:
                //镜头向右
                crlType = MoveType.MOVE_RIGHT;
                if (PlatFormTypeUtil.is4cPro()) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(3);
                } else if (PlatFormTypeUtil.isAM10()) {
                    //向右移动
                    ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT);
                    CameraEvent.getInstance().uvcControlCamera(ptz);
                }
                break;
        }
    }
}
