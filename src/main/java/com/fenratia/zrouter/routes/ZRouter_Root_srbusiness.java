/*
 * Maps the group name "srbusiness" to the ZRouter_Group_srbusiness class. Only the Class is
 * stored; no instance is made here.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_srbusiness implements IRouteRoot {
	@Override
	public void loadInto(Map<String, Class<? extends IRouteGroup>> atlas) {
		atlas.put("srbusiness", ZRouter_Group_srbusiness.class);
	}
}
