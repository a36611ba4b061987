package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

/**
 * All twelve entries are ISERVICE routes in the group "srbusiness", each keyed by the same string
 * it passes as its path. Map.put keeps only the last value for a key, so a repeated path would
 * silently drop an earlier service.
 */
public class ZRouter_Group_srbusiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is spelled "initiallize"; callers must look it up with exactly this string.
    atlas.put("/srbusiness/initiallize/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.initialize.service.SRInitializebusinessServiceImpl", "/srbusiness/initiallize/service", "srbusiness"));
    atlas.put("/srbusiness/server/configure/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.serverconfigure.service.SRServerConfigureBusinessServiceImpl", "/srbusiness/server/configure/service", "srbusiness"));
    atlas.put("/srbusiness/audio/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.service.SRAudioDenoiseBusinessServiceImpl", "/srbusiness/audio/service", "srbusiness"));
    atlas.put("/srbusiness/srdeveloper/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.service.SRDeveloperBusinessServiceImpl", "/srbusiness/srdeveloper/service", "srbusiness"));
    atlas.put("/srbusiness/srliving/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srliving.service.SRLivingBusinessServiceImpl", "/srbusiness/srliving/service", "srbusiness"));
    atlas.put("/srbusiness/srlogin/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srlogin.service.SRLoginBusinessServiceImpl", "/srbusiness/srlogin/service", "srbusiness"));
    // The join entry and the plain srmeethistory entry are separate keys bound to different
    // classes.
    atlas.put("/srbusiness/srmeethistory/join/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srmeethistory.service.SRJoinMeetHistoryBusinessServiceImpl", "/srbusiness/srmeethistory/join/service", "srbusiness"));
    atlas.put("/srbusiness/srmeethistory/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srmeethistory.service.SRMeetHistoryBusinessServiceImpl", "/srbusiness/srmeethistory/service", "srbusiness"));
    atlas.put("/srbusiness/srmeeting/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srmeeting.service.SRMeetingBusinessServiceImpl", "/srbusiness/srmeeting/service", "srbusiness"));
    atlas.put("/srbusiness/srregister/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srRegister.service.SRRegisterBusinessServiceImpl", "/srbusiness/srregister/service", "srbusiness"));
    atlas.put("/srbusiness/srvideo/device/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srvideo.device.service.SRDeviceBinessServiceImpl", "/srbusiness/srvideo/device/service", "srbusiness"));
    // This layout path is bound to SRVideoBusinessServiceImpl; lookups match the key string, not
    // the class name.
    atlas.put("/srbusiness/srvideo/layout/service", RouteMeta.build(RouteMeta.Type.ISERVICE, "org.fenratia.huijian.business.srvideo.video.service.SRVideoBusinessServiceImpl", "/srbusiness/srvideo/layout/service", "srbusiness"));
  }
}
