package com.fenratia.drouter.core;

/**
 * A route asked for by path; navigation() hands back what the route leads to.
 */
public class Postcard {
    private final String path;

    Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Object navigation() {
        return ZRouter.getsInstance().navigation(this);
    }
}
