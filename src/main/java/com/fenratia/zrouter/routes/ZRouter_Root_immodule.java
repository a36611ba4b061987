/*
 * Maps the group name immodule to ZRouter_Group_immodule's class. The key must equal the group
 * name used by that class's entries.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_immodule implements IRouteRoot {
	@Override
	public void loadInto(Map<String, Class<? extends IRouteGroup>> atlas) {
		atlas.put("immodule", ZRouter_Group_immodule.class);
	}
}
