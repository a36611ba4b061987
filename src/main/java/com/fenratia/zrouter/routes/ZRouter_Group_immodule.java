/*
 * Adds one service route to the supplied path-to-metadata map, binding its path to
 * SRIMBusinessServiceImpl with the group name immodule, the same path serving as key.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.im.router.service.SRIMBusinessServiceImpl;

import java.util.Map;

public class ZRouter_Group_immodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/immodule/router/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRIMBusinessServiceImpl.class, "/immodule/router/service", "immodule"));
  }
}
