/*
 * Fills the supplied path-to-metadata map with eight service routes, one per rtcvideo
 * implementation class. Each entry uses its path twice, as the map key and as the path stored
 * inside RouteMeta, and each carries the group name rtcvideo as the last argument to
 * RouteMeta.build.
 */
package com.fenratia.zrouter.routes;

import com.sr.galmevel.rtcvideo.impl.RtcAudioEngineServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcLayoutBusinessServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcLayoutEngineServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcMeetEngineServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcMeetingVideoBusinessServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcRenderStreamServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcShareEngineServiceImpl;
import com.sr.galmevel.rtcvideo.impl.RtcVideoEngineServiceImpl;
import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

public class ZRouter_Group_rtcvideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier value under an equal key, so repeating a path would silently
    // drop the earlier entry; the eight paths in this method are all distinct.
    atlas.put("/rtcvideo/audio/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcAudioEngineServiceImpl.class, "/rtcvideo/audio/service", "rtcvideo"));
    // srlayout and layout are separate keys because map keys match as whole strings:
    // /rtcvideo/srlayout/service reaches RtcLayoutBusinessServiceImpl, while
    // /rtcvideo/layout/service reaches RtcLayoutEngineServiceImpl.
    atlas.put("/rtcvideo/srlayout/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcLayoutBusinessServiceImpl.class, "/rtcvideo/srlayout/service", "rtcvideo"));
    atlas.put("/rtcvideo/layout/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcLayoutEngineServiceImpl.class, "/rtcvideo/layout/service", "rtcvideo"));
    atlas.put("/rtcvideo/meet/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcMeetEngineServiceImpl.class, "/rtcvideo/meet/service", "rtcvideo"));
    atlas.put("/rtcvideo/video/business/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcMeetingVideoBusinessServiceImpl.class, "/rtcvideo/video/business/service", "rtcvideo"));
    atlas.put("/rtcvideo/render/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcRenderStreamServiceImpl.class, "/rtcvideo/render/service", "rtcvideo"));
    atlas.put("/rtcvideo/share/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcShareEngineServiceImpl.class, "/rtcvideo/share/service", "rtcvideo"));
    // This path is a prefix-sibling of /rtcvideo/video/business/service but an unrelated key, so
    // neither entry shadows the other.
    atlas.put("/rtcvideo/video/service", RouteMeta.build(RouteMeta.Type.ISERVICE, RtcVideoEngineServiceImpl.class, "/rtcvideo/video/service", "rtcvideo"));
  }
}
