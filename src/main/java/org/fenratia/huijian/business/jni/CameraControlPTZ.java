/*
 * Integer codes for pan, tilt and zoom commands. CameraManagerNative.setCameraControl switches on
 * the direction and zoom codes and compares the action with STOP.
 */
package org.fenratia.huijian.business.jni;

public class CameraControlPTZ {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int STOP_DEFAULT = 0;
    public static final int STOP = 5;
    public static final int BIG =  6;
    public static final int SMALL = 7;
    public static final int RELEASE = 10;

}
