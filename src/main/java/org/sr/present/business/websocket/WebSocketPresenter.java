package org.sr.present.business.websocket;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * Connects the test-platform websocket to a given address and drops it again.
 */
public class WebSocketPresenter {
    private static final SRLog log = new SRLog(WebSocketPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    private static volatile WebSocketPresenter instance;

    private WebSocketPresenter() {
    }

    public static WebSocketPresenter getInstance() {
        if (instance == null) {
            synchronized (WebSocketPresenter.class) {
                if (instance == null) {
                    instance = new WebSocketPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Stores ip:port as the test-platform address and opens the socket to it.
     */
    public void connect(String ip, String port) {
        TestConfigure.setTestConfigureDomain(ip + ":" + port);
        RtcWsUtil.getInstance().onCreateWebSocket(null, result -> log.E("connect: " + result));
    }

    public void disConnect() {
        RtcWsUtil.getInstance().release();
    }
}
