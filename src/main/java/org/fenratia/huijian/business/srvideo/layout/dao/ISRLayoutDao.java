/*
 * Declares the store behind the video layout screen: RLayout entries and RLayoutOptions found by
 * an int mode id, with a separate cache list of options; stream selections in two shapes,
 * RSelectOptionsExtender lists and RSelectStreamOptionVideo lists, with SDK and screen variants;
 * and a list of local rect ids. exitClearLayoutUIData is the one reset the interface offers for
 * this state.
 */
package org.fenratia.huijian.business.srvideo.layout.dao;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;

public interface ISRLayoutDao {
    void setRLayoutsList(List<RLayout> layoutsList);

    void addOrUpdateRLayout(RLayout rLayout);

    RLayout getRLayout(int modeId);

    void setSelectStreams(RSelectStreamOptionsExtender rSelectStreamOptionsExtender);

    void setSelectStreamvideos(List<RSelectStreamOptionVideo> selectStreamOptionVideos);

    void setScreenRSelectStreamOptionVideo(List<RSelectStreamOptionVideo> selectStreamOptionVideos);

    List<RSelectOptionsExtender> getSelectStreams();

    List<RSelectOptionsExtender> getSdkSelectStreams();

    List<RSelectStreamOptionVideo> getSdkMainAuxSelectStream();

    void setRLayoutOptionsList(List<RLayoutOptions> rLayoutOptionsList);

    List<RLayoutOptions> getAllRLayoutOptionsList();

    void updateRLayoutOptions(RLayoutOptions rLayoutOption);

    RLayoutOptions getRLayoutOptions(int modeId);

    List<RLayoutOptions> getCacheRLayoutOption();

    void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOption);

    List<RSelectOptionsExtender> selectVideos();

    List<RSelectStreamOptionVideo> selectbyScreenVideos();

    void setLocalRectId(List<Integer> localRectId);

    List<Integer> getLocalRectId();

    void exitClearLayoutUIData();
}
