/*
 * Carries one layout entry as a mutable holder: a mode string and three int values, with no checks
 * on any of them.
 */
package org.sr.galmevel.entry;

public class RLayoutData {

    private String layoutMode;
    /**
     * These three fields are public as well as having accessors, so they can be changed without
     * the setters.
     */
    public int layoutstyle;
    public int imgSrc;
    public int modeName;

    public String getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public int getLayoutstyle() {
        return layoutstyle;
    }

    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public int getModeName() {
        return modeName;
    }

    public void setModeName(int modeName) {
        this.modeName = modeName;
    }
}
