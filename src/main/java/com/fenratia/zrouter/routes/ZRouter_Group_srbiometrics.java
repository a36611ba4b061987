/*
 * Adds one service route to the supplied path-to-metadata map, binding /srbiometrics/service to
 * BiometricsServiceImpl under the group name srbiometrics.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.srbiometrics.finger.router.BiometricsServiceImpl;

public class ZRouter_Group_srbiometrics implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srbiometrics/service", RouteMeta.build(RouteMeta.Type.ISERVICE, BiometricsServiceImpl.class, "/srbiometrics/service", "srbiometrics"));
  }
}
