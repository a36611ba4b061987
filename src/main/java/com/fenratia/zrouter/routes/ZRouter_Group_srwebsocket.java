/*
 * Fills a route table. loadInto puts one RouteMeta of type ISERVICE naming SRWebSocketServiceImpl,
 * keyed by "/srwebsocket/service", with that path and "srwebsocket".
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.huijian.hd.websocket.router.service.SRWebSocketServiceImpl;

public class ZRouter_Group_srwebsocket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srwebsocket/service", RouteMeta.build(RouteMeta.Type.ISERVICE, SRWebSocketServiceImpl.class, "/srwebsocket/service", "srwebsocket"));
  }
}
