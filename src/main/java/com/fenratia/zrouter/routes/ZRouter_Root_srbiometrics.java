/*
 * Maps the group name srbiometrics to ZRouter_Group_srbiometrics's class. The key must equal the
 * group name used there.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_srbiometrics implements IRouteRoot {
	@Override
	public void loadInto(Map<String, Class<? extends IRouteGroup>> atlas) {
		atlas.put("srbiometrics", ZRouter_Group_srbiometrics.class);
	}
}
