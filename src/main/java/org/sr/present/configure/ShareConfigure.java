package org.sr.present.configure;

public class ShareConfigure {
    /**
     * Result extras of the album picker: whether the album is to be cleared, and what to do with
     * the picked pictures.
     */
    public static final String CLEAR_ALBUM = "clear_album";
    public static final String RESULT_ALBUM = "result_album";
}
