/*
 * Read-only view of a media item: file path, size, duration, time added, pixel dimensions and MIME
 * type.
 */
package com.fenratia.im.imagepicker;

public interface GLMedia {

    String getPath();

    long getSize();

    long getDuration();

    long getAddTime();

    int getWidth();

    int getHeight();

    String getMimeType();
}
