/*
 * Maps the group name srversionUpdate to ZRouter_Group_srversionUpdate's class. The key must equal
 * that group's RouteMeta group argument.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_srversionUpdate implements IRouteRoot {
	@Override
	public void loadInto(Map<String, Class<? extends IRouteGroup>> atlas) {
		atlas.put("srversionUpdate", ZRouter_Group_srversionUpdate.class);
	}
}
