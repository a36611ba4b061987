/*
 * Wraps the ext_params list of RSelectOptionsExtender, read through a getter that returns the
 * stored reference.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.util.List;

public class RSelectStreamOptionsExtender {
    private List<RSelectOptionsExtender> ext_params;

    public List<RSelectOptionsExtender> getExt_params() {
        return ext_params;
    }
}
