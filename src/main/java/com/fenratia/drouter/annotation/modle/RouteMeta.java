/*
 * An immutable description of one route, created only through build. ZRouter looks a route up by
 * path, checks its type and creates its destination through the no-argument constructor.
 */
package com.fenratia.drouter.annotation.modle;

/**
 * One route: what kind of target it has, the target's class, its path and its group.
 */
public class RouteMeta {
    /**
     * Only ISERVICE routes make ZRouter.navigation return an object; for ACTIVITY routes it
     * returns null.
     */
    public enum Type {
        ACTIVITY,
        ISERVICE
    }

    private final Type type;
    private final Class<?> destination;
    private final String path;
    private final String group;

    private RouteMeta(Type type, Class<?> destination, String path, String group) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
    }

    public static RouteMeta build(Type type, Class<?> destination, String path, String group) {
        return new RouteMeta(type, destination, path, group);
    }

    public Type getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }
}
