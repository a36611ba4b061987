package com.brineza.vsafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VSafeTest {

    @Test
    public void initializeJoinProtectAndQuit() throws VSafeException {
        WorkingDev dev = new WorkingDev().devId("dev-1").ip("127.0.0.1").port(9000);
        VSafe.initialize(dev, null, null, null);
        VSafe.workingJoin("work-1", dev, null, null);

        byte[] data = "appId=a&token=t".getBytes();
        byte[] sealed = VSafe.safeData(VSafe.SAFE_DATA_VEK_ENCRYPT, "work-1", data, null);
        assertFalse(Arrays.equals(data, sealed));
        assertArrayEquals(data, VSafe.safeData(VSafe.SAFE_DATA_VEK_DECRYPT, "work-1", sealed, null));

        byte[] signal = VSafe.safeSignaling(VSafe.SAFE_SIGNALING_SAFEGUARD, "work-1", "peer", "join".getBytes());
        assertArrayEquals("join".getBytes(), VSafe.safeSignaling(VSafe.SAFE_SIGNALING_VERIFY, "work-1", "peer", signal));
        signal[0] ^= 1;
        expect(VSafeException.VSAFE_MAC_VERIFY_FAILED, () -> VSafe.safeSignaling(VSafe.SAFE_SIGNALING_VERIFY, "work-1", "peer", signal));

        VSafe.workingQuit("work-1", dev);
        expect(VSafeException.VSAFE_KEY_MANAGER_INVALID, () -> VSafe.safeData(VSafe.SAFE_DATA_VEK_DECRYPT, "work-1", sealed, null));
    }

    @Test
    public void businessDataNeedsNoWorkAndRejectsTampering() throws VSafeException {
        byte[] sealed = VSafe.safeData(5, null, "appId=a".getBytes(), null);
        assertArrayEquals("appId=a".getBytes(), VSafe.safeData(6, null, sealed, null));
        sealed[sealed.length - 1] ^= 1;
        expect(VSafeException.VSAFE_CLIENT_DECRYPT_FAILED, () -> VSafe.safeData(6, null, sealed, null));
    }

    private interface Call {
        void run() throws VSafeException;
    }

    private static void expect(int code, Call call) {
        try {
            call.run();
            fail("no VSafeException");
        } catch (VSafeException e) {
            assertEquals(code, e.errorCode());
        }
    }
}
