/*
 * Takes over the first touch instead of letting the switch toggle itself. Pressing a checked
 * switch reports an unchecked request to the listener, and pressing an unchecked one asks the
 * listener to authenticate.
 */
package org.fenratia.huijian.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SwitchButton extends Switch {
     SRLog log = new SRLog(SwitchButton.class.getName(), BaseAppConfigure.LOG_LEVE);
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private onCheckedChangeListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log.E("SwitchButton.......onTouchEvent......"+event.getAction());
        // Only ACTION_DOWN is handled here; other actions fall through to the normal Switch
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isChecked()) {
                    if (null != listener) {
                        listener.onCheckedChanged(false);
                    }
                    // Consumes the gesture while leaving the checked state unchanged; only the
                    // listener is told.
                    return true;
                }
                if (null != listener) {
                    listener.authenticate();
                }
                // Returning false on down means later events of this gesture are not delivered
                // here, so the switch does not toggle from this touch.
                return false;

        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes this class's own interface, so it overloads rather than replaces the platform setter.
     */
    public void setOnCheckedChangeListener(onCheckedChangeListener listener) {
        this.listener = listener;
    }


    public interface onCheckedChangeListener {
        void onCheckedChanged(boolean checked);

        void authenticate();
    }
}
