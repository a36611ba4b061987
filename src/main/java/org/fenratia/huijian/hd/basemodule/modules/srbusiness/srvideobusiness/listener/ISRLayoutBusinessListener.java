/*
 * Declares callbacks that receive layout changes. They get the old and new RLayout when a screen
 * layout is created or updated, and the bound options with the chosen video streams for an int
 * tag. Bindings are updated alone or together with stream selections. A stream-selection update is
 * keyed by a String tag rather than an int.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public interface ISRLayoutBusinessListener {
    void createOrUpdateScreenLayoutListener(RLayout layout, RLayout newlayout);

    void selectByScreenStreamList(int tag, List<RLayoutOptions> rLayoutOptions, List<RSelectStreamOptionVideo> selectOptionsByScreenExtenderList);

    void updateScreenBind(List<RLayoutOptions> options);

    void updateScreenBindSelects(int tag, List<RLayoutOptions> rLayoutOptions, List<RSelectOptionsExtender> selectOptionsByScreenExtenderList);

    void updateSelectStreams(String tag);
}
