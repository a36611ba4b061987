/*
 * Adds two routes for the srversionUpdate group to the supplied path-to-metadata map, one for a
 * service implementation and one for an activity.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.huijian.version.router.VersionUpdateServiceImpl;
import org.fenratia.huijian.version.ui.VersionMainActivity;

public class ZRouter_Group_srversionUpdate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srversionUpdate/service", RouteMeta.build(RouteMeta.Type.ISERVICE, VersionUpdateServiceImpl.class, "/srversionUpdate/service", "srversionUpdate"));
    // This is the only entry in these groups typed ACTIVITY rather than ISERVICE; its target is
    // VersionMainActivity.
    atlas.put("/srversionUpdate/view", RouteMeta.build(RouteMeta.Type.ACTIVITY, VersionMainActivity.class, "/srversionUpdate/view", "srversionUpdate"));
  }
}
