/*
 * Maps the group name "srwebsocket" to the ZRouter_Group_srwebsocket class, whose loadInto adds
 * the "/srwebsocket/service" route.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_srwebsocket implements IRouteRoot {
	@Override
	public void loadInto(Map<String, Class<? extends IRouteGroup>> atlas) {
		atlas.put("srwebsocket", ZRouter_Group_srwebsocket.class);
	}
}
