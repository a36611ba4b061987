package org.fenratia.huijian.hd.basemodule.camctrl;

public class CameraControlPtzListener {
}
