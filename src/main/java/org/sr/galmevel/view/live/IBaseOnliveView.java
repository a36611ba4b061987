package org.sr.galmevel.view.live;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * The live-stream settings body shared by the mobile page and the pad dialog.
 */
public interface IBaseOnliveView {
    void init(Context context, String masterName, String subject, String userName, boolean isRecordState, int chairUserId);

    void findview(View view, View.OnClickListener backClickListener);

    void onConfigurationChanged(Configuration newConfig);

    boolean onLive(Context context);

    void disableEditViewFocusable();

    void clear();
}
