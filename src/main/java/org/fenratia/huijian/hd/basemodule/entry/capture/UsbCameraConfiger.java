package org.fenratia.huijian.hd.basemodule.entry.capture;

public class UsbCameraConfiger {
}
