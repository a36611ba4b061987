/*
 * Keeps the camera mirror setting in a device DAO and passes remote changes on to a registered
 * listener. init must run first to get the SRDeviceDaoImpl singleton; until then the getter
 * returns false and the setter and clear calls do nothing. handerMessage handles only the camera
 * mirror endpoint, parses its payload into a boolean and, when that differs from the stored value,
 * saves it and notifies the listener. The listener is optional and may be removed at any time.
 */
package org.fenratia.huijian.business.srvideo.device.service;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.business.srvideo.device.dao.ISRDeviceDao;
import org.fenratia.huijian.business.srvideo.device.dao.impl.SRDeviceDaoImpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RSingleValueBool;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRDeviceBusinessListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

public class SRDeviceBinessServiceImpl implements ISRDeviceBinessService {

    private String TAG = SRDeviceBinessServiceImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private ISRDeviceDao isrDeviceDao = null;
    private Context mContext = null;
    private ISRDeviceBusinessListener isrDeviceBusinessListener = null;


    @Override
    public void setIsrDeviceBusinessListener(ISRDeviceBusinessListener isrDeviceBusinessListener) {
        this.isrDeviceBusinessListener = isrDeviceBusinessListener;
    }

    @Override
    public void removeIsrDeviceBusinessListener() {
        this.isrDeviceBusinessListener = null;
    }

    @Override
    public boolean getCameraMirror() {
        // Stays false when init has not run, so a missing DAO looks the same as mirroring being
        // off.
        boolean get=false;
        if(isrDeviceDao != null) {
            get = isrDeviceDao.getCameraMirror();
        }
        return get;
    }

    @Override
    public void setCameraMirror(boolean mirror) {
        if(isrDeviceDao != null) {
             isrDeviceDao.setCameraMirror(mirror);
        }

    }


    @Override
    public void clearDeviceData() {
        if(isrDeviceDao != null) {
            isrDeviceDao.clearDeviceData();
        }
    }

    /**
     * 业务功能
     *
     * @param endPoint
     * @param data
     */
    @Override
    public void handerMessage(String endPoint, String data) {
        try {
            // Null or empty payloads are dropped before any endpoint parsing or logging.
            if (data == null || data.equals("")) {
                return;
            }

            // The namespace is stripped so that the switch compares only the bare path with the
            // one handled case.
            String noNameSpaceEndPoint = ToolsUtil.getNoNameSpaceEndPoint("cameras:id:mirror", endPoint);
            PubLogUtil.writeToFile(TAG, "srDevice  setMirror 业务功能 handerMessage : " + endPoint + " noNameSpaceEndpoint: " + noNameSpaceEndPoint);
            switch (noNameSpaceEndPoint) {
                case "cameras:id:mirror":// 镜像设置
                    // The data part is pulled out before Gson maps it to RSingleValueBool, and a
                    // payload that parses to null is ignored.
                    String setMirror = EndPointUtil.getData(data);
                    PubLogUtil.writeToFile(TAG, "setMirror..镜像设置==" + setMirror);
                    RSingleValueBool rSingleValueBool = GsonUtil.gsonToBean(setMirror, RSingleValueBool.class);
                    if (rSingleValueBool != null) {
                        if (isrDeviceDao != null) {
                            PubLogUtil.writeToFile(TAG, "镜像设置==mirror: " + rSingleValueBool.isValue() + " 默认的: " + isrDeviceDao.getCameraMirror());
                        // Only a real change is stored and announced: with false stored, an
                        // incoming true saves true and calls setMirror(true), while an incoming
                        // false changes nothing and notifies no one.
                        if (rSingleValueBool.isValue() != isrDeviceDao.getCameraMirror()) {
                            isrDeviceDao.setCameraMirror(rSingleValueBool.isValue());
                            if (isrDeviceBusinessListener != null) {
                                isrDeviceBusinessListener.setMirror(rSingleValueBool.isValue());
                            }
                        }
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Parsing or DAO failures are printed and swallowed, so the caller never sees an
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
        // A repeated init keeps the existing DAO and only replaces the stored context.
        if (isrDeviceDao == null) {
            isrDeviceDao = SRDeviceDaoImpl.getInstance();
        }
    }
}
