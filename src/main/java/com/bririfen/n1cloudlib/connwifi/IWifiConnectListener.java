/*
 * Receives the stages of one Wi-Fi join: start, then success or failure.
 */
package com.bririfen.n1cloudlib.connwifi;

public interface IWifiConnectListener {
    void onConnectStart();

    void onConnectSuccess();

    void onConnectFail(String msg);
}
