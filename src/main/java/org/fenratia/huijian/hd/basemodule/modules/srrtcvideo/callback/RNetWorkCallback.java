/*
 * Receives network quality as a single RNetWorkQuality value.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;

public interface RNetWorkCallback {
    void onNetworkStatusConfirm(RNetWorkQuality netWorkQuality);
}
