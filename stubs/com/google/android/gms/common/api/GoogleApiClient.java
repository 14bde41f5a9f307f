// Stand-in for Google Play services' API client (sign-in is not rebuilt): connecting always succeeds.
package com.google.android.gms.common.api;

import android.util.Log;

public class GoogleApiClient {
    private boolean connected;

    /**
     * Connects at once and synchronously; the real client connects in the background and reports
     * through callbacks, so isConnected stays false until then.
     */
    public void connect() {
        connected = true;
        Log.i("GoogleApiClient", "connect");
    }

    public void disconnect() {
        connected = false;
        Log.i("GoogleApiClient", "disconnect");
    }

    public boolean isConnected() {
        return connected;
    }
}
