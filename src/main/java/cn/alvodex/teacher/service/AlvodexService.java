package cn.alvodex.teacher.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cn.alvodex.android.framework.event.NetChangedEvent;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.log.Logger;

/**
 * The app's background service, started by the main screen once a teacher is in (and only when it
 * is not running yet). It watches the device's connection and posts a NetChangedEvent on the
 * EventBus each time the connection changes (lost, regained, or another network type), which the
 * application and the main and course screens act on. It keeps running (sticky) until the
 * process ends.
 */
public class AlvodexService extends Service {

    /** The last state posted: a ConnectivityManager.TYPE_* value, or -1 without connection. */
    private int networkState;
    private boolean receiverRegistered;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        networkState = readNetworkState();
        // The connectivity broadcast is sticky: it is delivered once right away with the current
        // state, which equals networkState and so posts nothing.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverRegistered = true;
        Logger.info("AlvodexService", "started, network " + networkState);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    private void onConnectivityChanged() {
        int state = readNetworkState();
        if (state == networkState) {
            return;
        }
        networkState = state;
        Logger.info("AlvodexService", "network changed to " + state);
        EventBus.getInstance().post(new NetChangedEvent(state));
    }

    private int readNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
