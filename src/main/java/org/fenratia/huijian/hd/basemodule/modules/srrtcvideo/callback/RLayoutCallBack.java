/*
 * Callbacks for layout results. They carry the main and speaker RLayout on a create or update, and
 * the chosen options and previous stream selections for a layout id. A generic result comes with a
 * type string and a varargs payload, and clearing bindings takes a reconnect flag.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import android.content.Context;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public interface RLayoutCallBack {
    void createOrUpdateScreenLayoutListener(RLayout layout, RLayout speakerLayout);

    void selectByScreenStreamList(int layoutId, List<RLayoutOptions> checkbox, List<RSelectStreamOptionVideo> lastOptions);

    void onLayoutCallBackResult(Context context, String type, Object bo, Object... obj);

    void clearBindLayout(boolean isReconnect);
}
