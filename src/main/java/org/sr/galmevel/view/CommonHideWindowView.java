/*
 * Builds a settings view whose switch chooses whether a shared window is hidden, keeps the choice
 * in shared preferences and announces it through AcceptShareHideEvent. onCreateView inflates the
 * layout. initView then finds the switch, attaches the listener and restores the saved value
 * stored under key share_window_state, which defaults to false. Only a user press gets through to
 * the body of the listener, where the value is saved and then broadcast.
 */
package org.sr.galmevel.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.AcceptShareHideEvent;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 *
 * 是否隐藏共享窗口视图
 */

public class CommonHideWindowView {

    private SRLog log;
    private Switch onBtnShareWindow;

    public CommonHideWindowView() {
        log = new SRLog(CommonHideWindowView.class.getName(), BaseAppConfigure.LOG_LEVE);
    }

    public View onCreateView(Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.galmevel_common_hide_window_layout, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        onBtnShareWindow = view.findViewById(R.id.onBtnShareWindow);
        // The listener is attached before the saved state is restored, so restoring fires it. The
        // isPressed check in the listener keeps that restore from saving or broadcasting anything.
        onBtnShareWindow.setOnCheckedChangeListener(new HideWindowListener());
        initShareWindowState();
    }

    private void initShareWindowState() {
        boolean isHideWindow = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences",
                "share_window_state", false);
        log.E("initShareWindowState.......isHideWindow:" + isHideWindow);
        if (onBtnShareWindow != null) {
            onBtnShareWindow.setChecked(isHideWindow);
        }
    }

    private class HideWindowListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (onBtnShareWindow == null) {
                return;
            }
            // A programmatic setChecked call, such as the restore in initShareWindowState, leaves
            // the switch unpressed and stops here.
            if (!onBtnShareWindow.isPressed()) {
                return;
            }
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences",
                    "share_window_state", isChecked);

            onBtnShareWindow.setChecked(isChecked);
            log.E("AcceptShareHideEvent11111111:   " + isChecked);
            AcceptShareHideEvent.getInstance().hideOrShow(isChecked);
        }
    }

}
