package cn.alvodex.android.framework.event;

/**
 * Posted when the device's network connection changes.
 */
public class NetChangedEvent {

    /** A ConnectivityManager.TYPE_* value, or -1 when there is no connection. */
    private final int networkState;

    public NetChangedEvent(int networkState) {
        this.networkState = networkState;
    }

    public int getNetworkState() {
        return networkState;
    }

    public boolean isConnected() {
        return networkState != -1;
    }
}
