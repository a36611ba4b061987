/*
 * Maps the group name "rtcvideo" to the ZRouter_Group_rtcvideo class. Only the Class is stored; no
 * instance is made here.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_rtcvideo implements IRouteRoot {
	@Override
	public void loadInto(Map<String, Class<? extends IRouteGroup>> atlas) {
		atlas.put("rtcvideo", ZRouter_Group_rtcvideo.class);
	}
}
