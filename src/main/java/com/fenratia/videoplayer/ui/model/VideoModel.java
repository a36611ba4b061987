package com.fenratia.videoplayer.ui.model;

/**
 * One video of the list: its address and name.
 */
public class VideoModel {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
