package com.fenratia.drouter.core.template;

import java.util.Map;

/**
 * The groups of one module, keyed by group name.
 */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> atlas);
}
