/*
 * Wraps a list of RLayoutOptions. The same list reference is stored and returned, so edits made
 * through getLayouts show up here.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

import java.util.List;

public class RLayoutOptionsList {
    private List<RLayoutOptions> layouts;

    public List<RLayoutOptions> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<RLayoutOptions> layouts) {
        this.layouts = layouts;
    }
}
