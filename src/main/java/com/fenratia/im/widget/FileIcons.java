package com.fenratia.im.widget;

import com.fenratia.im.R;

/**
 * The small icon shown for a file in a chat message, chosen by the file name's extension.
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.im_file_image;
            case "doc":
            case "docx":
            case "txt":
            case "pdf":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                return R.drawable.im_file_document;
            default:
                return R.drawable.im_file;
        }
    }
}
