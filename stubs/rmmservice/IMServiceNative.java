package rmmservice;

/**
 * Stands in for the native entry of the IM SDK: RMM_Init readies it, RMM_setCallback starts the
 * delivery of pushed events (fetched from the IM server stand-in while logged in) to
 * {@link IMSdkCallBack}.
 */
public class IMServiceNative {

    public static void RMM_Init(String config) {
    }

    public static void RMM_setCallback() {
        rmmservice_2.startEvents();
    }
}
