/*
 * Wraps a list of RLayout objects so the whole set can be serialized and copied in one call.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RLayouts implements Serializable, Cloneable {

    private List<RLayout> layouts;

    public List<RLayout> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<RLayout> layouts) {
        this.layouts = layouts;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Each non-null layout is cloned through RLayout.clone, which also copies its rects. Null
        // entries are dropped and a null list gives an empty one, so [x, null] clones to a
        // one-layout list.
        RLayouts rLayouts = (RLayouts) super.clone();

        List<RLayout> newLayouts = new ArrayList<RLayout>();
        if (layouts != null) {
            for (int i = 0 ; i < layouts.size(); i++) {
                RLayout layout = layouts.get(i);
                if (layout != null) {
                    newLayouts.add((RLayout) layout.clone());
                }
            }
        }
        rLayouts.setLayouts(newLayouts);
        return rLayouts;
    }

    @Override
    public String toString() {
        return "RLayouts{" +
                "layouts=" + layouts +
                '}';
    }
}
