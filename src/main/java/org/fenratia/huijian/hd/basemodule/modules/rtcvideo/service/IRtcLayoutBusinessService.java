/*
 * Module service for layouts and stream selection that inherits init and handerMessage from
 * BaseProviderService. One ISRLayoutBusinessListener is set and removed through the paired
 * methods, the removal taking no argument. Layouts and their options are looked up by int id.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRLayoutBusinessListener;

public interface IRtcLayoutBusinessService extends BaseProviderService {
    void setISRLayoutBusinessListener(ISRLayoutBusinessListener isrLayoutBusinessListener);

    void removeISRLayoutBusinessListener();

    RLayout getRLayout(int id);

    List<RSelectOptionsExtender> getSelectStreams();

    List<RSelectOptionsExtender> getSdkSelectStreams();

    void sendRquestIframe(List<Iframe> iframeList);

    RLayoutOptions getRLayoutOptions(int id);

    /**
     * getCacheRLayoutOption and setCacheRLayoutOption form a get and set pair over one list of
     * RLayoutOptions.
     */
    List<RLayoutOptions> getCacheRLayoutOption();

    void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOptionsList);

    List<RLayoutOptions> getAllRLayoutOptionsList();

    List<RSelectOptionsExtender> selectVideos();

    void exitClearLayoutAllData();

}
