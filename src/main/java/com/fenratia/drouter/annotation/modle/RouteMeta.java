package com.fenratia.drouter.annotation.modle;

/**
 * One route: what kind of target it has, the target's class name, its path and its group. The
 * class is named, not linked, so a table may name a module that this build leaves out; the class
 * is loaded when the route is first navigated.
 */
public class RouteMeta {
    public enum Type {
        ACTIVITY,
        ISERVICE
    }

    private final Type type;
    private final String destination;
    private final String path;
    private final String group;

    private RouteMeta(Type type, String destination, String path, String group) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
    }

    public static RouteMeta build(Type type, String destination, String path, String group) {
        return new RouteMeta(type, destination, path, group);
    }

    public Type getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }
}
