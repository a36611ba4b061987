package rmmservice;

/**
 * Stands in for the listener interface of the native IM SDK (rmmservice): one call per pushed
 * event, with the event type and its JSON text.
 */
public interface IMCallBackListen {
    void onRMMCallback(String type, String message);
}
