/*
 * Fills a route table. loadInto puts one RouteMeta of type ISERVICE naming SRErrorCodeServiceImpl,
 * keyed by "/srerrorcode/service", with that path and "srerrorcode".
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.json.router.service.SRErrorCodeServiceImpl;

public class ZRouter_Group_srerrorcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srerrorcode/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRErrorCodeServiceImpl.class, "/srerrorcode/service", "srerrorcode"));
  }
}
