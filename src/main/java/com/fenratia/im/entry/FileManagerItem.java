package com.fenratia.im.entry;

/**
 * One row of the file browser: the shown name and the file's path.
 */
public class FileManagerItem {
    private String name;
    private String path;

    public FileManagerItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
