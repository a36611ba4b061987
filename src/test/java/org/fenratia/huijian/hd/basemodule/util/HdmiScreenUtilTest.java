/*
 * Checks that HdmiScreenUtil follows HDMI port changes reported through DevicePortManager. The
 * screen count goes from 1 to 2 and back as the auxiliary output is plugged and unplugged, and a
 * plugged HDMI input shows as a camera. The registered listener is called only after the main
 * looper has run for 500 ms.
 */
package org.fenratia.huijian.hd.basemodule.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.minrray.hardware.mrservice.V1_0.DevicePortManager;

@RunWith(RobolectricTestRunner.class)
public class HdmiScreenUtilTest {

    @Test
    public void hdmiPortChangesReachTheScreenCountAndItsListener() {
        // A one-element array lets the lambda count calls, since the lambda cannot change a
        // captured local int.
        final int[] changes = new int[1];
        HdmiScreenUtil util = HdmiScreenUtil.getInstance();
        util.registerScreenHdmiFor4cPro(RuntimeEnvironment.getApplication(), () -> changes[0]++);
        assertEquals(1, util.getDisplayScreen());

        DevicePortManager.plug(DevicePortManager.PORT_HDMI_OUT_AUX, true);
        assertEquals(2, util.getDisplayScreen());
        // the listener is told 500 ms after the change
        assertEquals(0, changes[0]);
        // Robolectric's main looper runs posted work only when idled, and advancing it by 500 ms
        // delivers the listener call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, changes[0]);
        DevicePortManager.plug(DevicePortManager.PORT_HDMI_IN, true);
        assertTrue(util.hasHdmiInCamera());

        // Unplugging both ports brings the count back to one screen.
        DevicePortManager.plug(DevicePortManager.PORT_HDMI_IN, false);
        DevicePortManager.plug(DevicePortManager.PORT_HDMI_OUT_AUX, false);
        assertEquals(1, util.getDisplayScreen());
    }
}
