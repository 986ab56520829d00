/*
 * Wraps one shared WifiManager. init has to run first. After that, isWifiEnabled reads the Wi-Fi
 * state, and connect adds and enables a network. connect tells the listener start and then success
 * or fail, all on the caller's thread.
 */
package com.bririfen.n1cloudlib.connwifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state and, before Android Q, joining a network through WifiManager.
 */
public class WifiManagerProxy {
    private static final WifiManagerProxy INSTANCE = new WifiManagerProxy();
    private WifiManager mWifiManager;

    public static WifiManagerProxy get() {
        return INSTANCE;
    }

    public void init(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * An empty password joins an open network.
     */
    public void connect(String ssid, String pwd, IWifiConnectListener listener) {
        listener.onConnectStart();
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a named SSID and passphrase wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (pwd.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int netId = mWifiManager.addNetwork(config);
        // addNetwork gives -1 when the network cannot be added; enableNetwork with true also asks
        // the system to drop the other configured networks.
        if (netId != -1 && mWifiManager.enableNetwork(netId, true)) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFail("connect " + ssid + " failed");
        }
    }
}
