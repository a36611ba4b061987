package rmmservice;

/**
 * Stands in for the native IM SDK's callback holder: the SDK hands each pushed event to the one
 * listener set here.
 */
public class IMSdkCallBack {
    private static final IMSdkCallBack instance = new IMSdkCallBack();
    private volatile IMCallBackListen listener;

    public static IMSdkCallBack getInstance() {
        return instance;
    }

    public void setIMCallBackListener(IMCallBackListen listener) {
        this.listener = listener;
    }

    void fire(String type, String message) {
        IMCallBackListen l = listener;
        if (l != null) {
            l.onRMMCallback(type, message);
        }
    }
}
