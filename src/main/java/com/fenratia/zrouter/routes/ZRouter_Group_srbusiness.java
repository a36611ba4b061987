/*
 * Fills the supplied path-to-metadata map with twelve service routes for the srbusiness group,
 * each pointing at one business implementation class. Every entry is typed ISERVICE, and each path
 * appears twice, as the map key and inside RouteMeta. All twelve keys are distinct, so no put
 * overwrites another.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.huijian.business.initialize.service.SRInitializebusinessServiceImpl;
import org.fenratia.huijian.business.serverconfigure.service.SRServerConfigureBusinessServiceImpl;
import org.fenratia.huijian.business.service.SRAudioDenoiseBusinessServiceImpl;
import org.fenratia.huijian.business.service.SRDeveloperBusinessServiceImpl;
import org.fenratia.huijian.business.srRegister.service.SRRegisterBusinessServiceImpl;
import org.fenratia.huijian.business.srliving.service.SRLivingBusinessServiceImpl;
import org.fenratia.huijian.business.srlogin.service.SRLoginBusinessServiceImpl;
import org.fenratia.huijian.business.srmeethistory.service.SRJoinMeetHistoryBusinessServiceImpl;
import org.fenratia.huijian.business.srmeethistory.service.SRMeetHistoryBusinessServiceImpl;
import org.fenratia.huijian.business.srmeeting.service.SRMeetingBusinessServiceImpl;
import org.fenratia.huijian.business.srvideo.device.service.SRDeviceBinessServiceImpl;
import org.fenratia.huijian.business.srvideo.video.service.SRVideoBusinessServiceImpl;

public class ZRouter_Group_srbusiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is matched as the whole string, so a lookup must spell the path exactly as written
    // here, including initiallize; any other spelling will not reach this entry.
    atlas.put("/srbusiness/initiallize/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRInitializebusinessServiceImpl.class, "/srbusiness/initiallize/service", "srbusiness"));
    // A path can have more than three segments. The group is still srbusiness because it comes
    // from the final argument and is not parsed from the path.
    atlas.put("/srbusiness/server/configure/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRServerConfigureBusinessServiceImpl.class, "/srbusiness/server/configure/service", "srbusiness"));
    atlas.put("/srbusiness/audio/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRAudioDenoiseBusinessServiceImpl.class, "/srbusiness/audio/service", "srbusiness"));
    atlas.put("/srbusiness/srdeveloper/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRDeveloperBusinessServiceImpl.class, "/srbusiness/srdeveloper/service", "srbusiness"));
    atlas.put("/srbusiness/srliving/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRLivingBusinessServiceImpl.class, "/srbusiness/srliving/service", "srbusiness"));
    atlas.put("/srbusiness/srlogin/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRLoginBusinessServiceImpl.class, "/srbusiness/srlogin/service", "srbusiness"));
    // Map keys compare as exact strings, not prefixes. This join path and
    // /srbusiness/srmeethistory/service below are independent entries that resolve to
    // SRJoinMeetHistoryBusinessServiceImpl and SRMeetHistoryBusinessServiceImpl respectively.
    atlas.put("/srbusiness/srmeethistory/join/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRJoinMeetHistoryBusinessServiceImpl.class, "/srbusiness/srmeethistory/join/service", "srbusiness"));
    atlas.put("/srbusiness/srmeethistory/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRMeetHistoryBusinessServiceImpl.class, "/srbusiness/srmeethistory/service", "srbusiness"));
    atlas.put("/srbusiness/srmeeting/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRMeetingBusinessServiceImpl.class, "/srbusiness/srmeeting/service", "srbusiness"));
    atlas.put("/srbusiness/srregister/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRRegisterBusinessServiceImpl.class, "/srbusiness/srregister/service", "srbusiness"));
    atlas.put("/srbusiness/srvideo/device/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRDeviceBinessServiceImpl.class, "/srbusiness/srvideo/device/service", "srbusiness"));
    // To rename a path, change the map key and the third RouteMeta.build argument together;
    // otherwise the key used for lookup and the path stored in the metadata will disagree.
    atlas.put("/srbusiness/srvideo/layout/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRVideoBusinessServiceImpl.class, "/srbusiness/srvideo/layout/service", "srbusiness"));
  }
}
