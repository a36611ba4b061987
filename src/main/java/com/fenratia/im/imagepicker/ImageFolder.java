/*
 * Groups picked images under a named folder path. Two folders count as equal when path and name
 * match regardless of case, and hashCode folds case the same way. merge appends another folder's
 * images, and copyPath clones the descriptive fields without the images.
 */
package com.fenratia.im.imagepicker;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

    public String name;                   //当前文件夹的名字
    public String path;                   //当前文件夹的路径
    public GLImage cover;                 //当前文件夹需要要显示的缩略图
    public ArrayList<GLImage> images;             //当前文件夹下所有的图片集合

    /**
     * The list starts empty rather than null, so merge can always call addAll on it.
     */
    public ImageFolder() {
        images = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageFolder)) return false;
        ImageFolder other = (ImageFolder) o;
        return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
    }

    @Override
    public int hashCode() {
        // Combines the hashes of name and path with the usual 31 multiplier, so folders that
        // equals treats as equal, such as "Pics" and "pics", get the same hash.
        int result = caseInsensitiveHash(name);
        result = 31 * result + caseInsensitiveHash(path);
        return result;
    }

    private static int caseInsensitiveHash(String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Upper-casing and then lower-casing each code point folds case the way
            // equalsIgnoreCase compares characters, which keeps hashCode consistent with equals.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    public void merge(ImageFolder imagePickerFolder) {
        if (imagePickerFolder == null)
            return;
        if (imagePickerFolder.images != null) {
            // Appends without removing duplicates, and leaves this folder's cover unchanged.
            images.addAll(imagePickerFolder.images);
        }
    }

    public ImageFolder copyPath() {
        // The new folder gets a fresh empty image list, and the cover object is shared with this
        // folder.
        ImageFolder newFolder = new ImageFolder();
        newFolder.name = name;
        newFolder.path = path;
        newFolder.cover = cover;
        return newFolder;
    }

}
