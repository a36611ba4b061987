package com.fenratia.drouter.core.template;

import com.fenratia.drouter.annotation.modle.RouteMeta;

import java.util.Map;

/**
 * The routes of one group, keyed by path.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
