package org.fenratia.huijian.hd.basemodule.entry.sralbum;

import java.io.Serializable;

/**
 * One picture of an album: its path and whether the user picked it.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
