/*
 * A lazily loaded path router. init fills groupsIndex from each module's root class and skips the
 * classes the build does not contain. build checks a path and wraps it in a Postcard, whose
 * navigation calls back into navigation here. A lookup first checks routes; if the path is not
 * there, it loads the whole group named by the path's first segment into routes and removes that
 * group from groupsIndex, so each group loads once. A service is created by its no-argument
 * constructor and cached by path, and lookup and caching both run under the instance lock.
 */
package com.fenratia.drouter.core;

import android.app.Application;
import android.text.TextUtils;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * The module router. init loads the root table of each module found in ROUTES_PACKAGE; a group's
 * routes load when a path of that group (its first segment) is first asked for. A service route
 * hands back one instance of its class for the life of the process.
 */
public class ZRouter {
    public static final String ROUTES_PACKAGE = "com.fenratia.zrouter.routes";
    private static final String ROOT_PREFIX = ROUTES_PACKAGE + ".ZRouter_Root_";
    /** The modules whose root tables the app may carry. */
    private static final String[] MODULES = {"immodule", "srbiometrics", "srversionUpdate",
            "rtcvideo", "srbusiness", "srlayout", "srerrorcode", "srwebsocket"};

    private static volatile ZRouter sInstance;

    /**
     * Maps each group name to its group class, for groups that are not loaded yet; an entry is
     * removed when its group is loaded.
     */
    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();

    public static synchronized void init(Application application) {
        ZRouter router = getsInstance();
        for (String module : MODULES) {
            try {
                Class<?> root = Class.forName(ROOT_PREFIX + module);
                ((IRouteRoot) root.getDeclaredConstructor().newInstance()).loadInto(router.groupsIndex);
            } catch (ClassNotFoundException e) {
                // This build does not carry the module; skip it.
            } catch (Exception e) {
                // Any other failure stops init, for example a root class that is not an IRouteRoot
                // or has no no-argument constructor.
                throw new IllegalStateException("ZRouter: cannot load the root table of " + module, e);
            }
        }
    }

    public static ZRouter getsInstance() {
        if (sInstance == null) {
            synchronized (ZRouter.class) {
                if (sInstance == null) {
                    sInstance = new ZRouter();
                }
            }
        }
        return sInstance;
    }

    public Postcard build(String path) {
        // The path must start with "/": "/srbusiness/x" is accepted, while "srbusiness/x", null
        // and "" throw.
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            throw new IllegalArgumentException("ZRouter: bad path " + path);
        }
        return new Postcard(path);
    }

    synchronized Object navigation(Postcard postcard) {
        RouteMeta meta = find(postcard.getPath());
        if (meta == null || meta.getType() != RouteMeta.Type.ISERVICE) {
            return null;
        }
        Object service = services.get(meta.getPath());
        if (service == null) {
            try {
                service = meta.getDestination().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // If creation fails, null is returned and nothing is cached, so a later call tries
                // again.
                return null;
            }
            services.put(meta.getPath(), service);
        }
        return service;
    }

    private RouteMeta find(String path) {
        RouteMeta meta = routes.get(path);
        if (meta != null) {
            return meta;
        }
        // For "/srbusiness/login" the second slash is at index 11, so the group is "srbusiness".
        // "/srbusiness" has no second slash, so the group is the whole rest of the path.
        int end = path.indexOf('/', 1);
        String group = end < 0 ? path.substring(1) : path.substring(1, end);
        // If the group is already loaded or was never indexed, this gives null, and a path not
        // already in routes returns null.
        Class<? extends IRouteGroup> groupClass = groupsIndex.remove(group);
        if (groupClass == null) {
            return null;
        }
        try {
            groupClass.getDeclaredConstructor().newInstance().loadInto(routes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ZRouter: cannot load the group " + group, e);
        }
        return routes.get(path);
    }
}
