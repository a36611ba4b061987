/*
 * Store contract for the meeting's layouts. It holds the RLayout list, with single add-or-update
 * and lookup by modeid, and the RLayoutOptions bindings, with a separately cached copy. It also
 * holds the stream selections, and the Sdk getters read back the main and auxiliary selections
 * apart from the ones kept for the layout.
 */
package com.sr.galmevel.rtcvideo.dao;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;

/**
 * Layouts, layout bindings and stream selections of the meeting, and what was last sent to the
 * engine.
 */
public interface ISRLayoutDao {

    void setRLayoutsList(List<RLayout> layoutsList);

    void addOrUpdateRLayout(RLayout layout);

    /**
     * The lookup key is the layout mode id; getRLayoutOptions uses the same kind of key for the
     * bindings.
     */
    RLayout getRLayout(int modeid);

    void setSelectStreams(RSelectStreamOptionsExtender sreen);

    void setSelectStreamvideos(List<RSelectStreamOptionVideo> selectStreamvideos);

    void setScreenRSelectStreamOptionVideo(List<RSelectStreamOptionVideo> selectStreamOptionVideoList);

    List<RSelectOptionsExtender> getSelectStreams();

    List<RSelectOptionsExtender> getSdkSelectStreams();

    List<RSelectStreamOptionVideo> getSdkMainAuxSelectStream();

    void setRLayoutOptionsList(List<RLayoutOptions> rLayoutOptionses);

    List<RLayoutOptions> getAllRLayoutOptionsList();

    void updateRLayoutOptions(RLayoutOptions rLayoutOptions);

    RLayoutOptions getRLayoutOptions(int modeid);

    /**
     * This getter and setCacheRLayoutOption form a pair kept apart from the list behind
     * getAllRLayoutOptionsList and setRLayoutOptionsList.
     */
    List<RLayoutOptions> getCacheRLayoutOption();

    void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOptionses);

    List<RSelectOptionsExtender> selectVideos();

    List<RSelectStreamOptionVideo> selectbyScreenVideos();

    /**
     * Takes the key-frame requests as a list of Iframe entries.
     */
    void sendIFrames(List<Iframe> iframes);

    /**
     * Rect ids of the local view, read back through getLocalRectId.
     */
    void setLocalRectId(List<Integer> localRectIds);

    List<Integer> getLocalRectId();

    void exitClearLayoutUIData();
}
