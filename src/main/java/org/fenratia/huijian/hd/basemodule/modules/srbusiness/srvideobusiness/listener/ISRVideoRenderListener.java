/*
 * Passes one frame as three byte planes with their row strides, plus user and device ids.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener;

public interface ISRVideoRenderListener {
    void onRenderCallBackCallBack(int userId, int deviceId, int type, int reserve, byte[] planes0, byte[] planes1, byte[] planes2, int rowStride0, int rowStride1, int rowStride2);
}
