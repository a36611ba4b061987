package com.fenratia.im.imagepicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the picker's state across its screens: the file a camera shot is written to and the
 * pictures selected so far.
 */
public class ImagePicker {
    private static ImagePicker instance;
    private File takeImageFile;
    private final List<GLMedia> selectedImages = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public void setTakeImageFile(File takeImageFile) {
        this.takeImageFile = takeImageFile;
    }

    public List<GLMedia> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Adds the item when isAdd is true, removes it otherwise. */
    public void addSelectedImageItem(GLMedia item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }
}
