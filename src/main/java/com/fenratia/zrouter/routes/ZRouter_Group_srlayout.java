/*
 * Fills a route table. loadInto puts one RouteMeta of type ISERVICE naming
 * SRVideoUILayoutServiceImpl, keyed by "/srlayout/service", with that path and "srlayout".
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.sr.huijian.video.srlayout.router.SRVideoUILayoutServiceImpl;

public class ZRouter_Group_srlayout implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srlayout/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRVideoUILayoutServiceImpl.class, "/srlayout/service", "srlayout"));
  }
}
