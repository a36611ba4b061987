/*
 * Lazily created singleton, guarded by a synchronized getInstance, that offers two view helpers.
 * One sets a sticky view's visibility, gated by isStick: isStick starts false and nothing shown
 * here sets it, so updateStickView hides the view. The other styles a confirm button as enabled or
 * disabled by switching its focusability, background and text colour.
 */
package org.sr.galmevel.term.cas;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ParticipantUtils {
    private static ParticipantUtils instance = null;
    private String TAG = ParticipantUtils.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private boolean isStick = false;
    private ParticipantUtils() {

    }

    public static synchronized ParticipantUtils getInstance() {
        if (instance == null) {
            instance = new ParticipantUtils();
        }
        return instance;
    }

    /**
     * Changes visibility only when it differs from the target. A null view is ignored.
     */
    public void updateStickView(ViewGroup stickView, int visible){
        if(stickView != null){
            if(isStick){
                if(stickView.getVisibility() != visible)
                    stickView.setVisibility(visible);
            }else {
                if(stickView.getVisibility() != View.GONE)
                    stickView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early on a null button. The padding is set after setBackground because a new
     * background drawable can replace the view's padding.
     */
    public void setEnable(Button sureBtn, boolean flag){
        if(sureBtn == null){
            return;
        }
        if(flag){
            sureBtn.setFocusable(true);
            sureBtn.setEnabled(true);
            sureBtn.setBackground(EnContext.get().getResources().getDrawable(R.drawable.galmevel_tv_btn1_selector));
            sureBtn.setPadding(30, 0, 30, 0);
            sureBtn.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_white));
        }else {
            sureBtn.setFocusable(false);
            sureBtn.setEnabled(false);
            sureBtn.setBackground(EnContext.get().getResources().getDrawable(R.drawable.galmevel_tv_btn2_selector));
            sureBtn.setPadding(30, 0, 30, 0);
            sureBtn.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_bfb4b4));
        }
    }
}
