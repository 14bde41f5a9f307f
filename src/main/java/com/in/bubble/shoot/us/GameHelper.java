/*
 * Wraps one Play games client so the player is signed in across the activity's start and stop.
 * start connects only while connectOnStart is true, and stop always disconnects. A player's
 * sign-in goes through beginUserInitiatedSignIn, which opens the sign-in screen under RC_SIGN_IN.
 * The outcome arrives only through onActivityResult, so the owning activity has to pass its
 * results on. A success turns connectOnStart back on, connects, and tells every listener.
 */
package com.in.bubble.shoot.us;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the player signed in to Play games services across the activity's start and stop.
 */
public class GameHelper {
    public interface Listener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * Request code of the sign-in screen; onActivityResult ignores every other code, so all of the
     * activity's results can be passed through.
     */
    static final int RC_SIGN_IN = 9001;

    private final Activity activity;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private final List<Listener> listeners = new ArrayList<Listener>();
    /**
     * While false, start leaves the client disconnected until the player signs in.
     */
    private boolean connectOnStart = true;

    public GameHelper(Activity activity) {
        this.activity = activity;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    /**
     * Listeners are called in the order added; one added twice is told twice, and none is ever
     * removed.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void start(Activity activity) {
        if (connectOnStart) {
            apiClient.connect();
        }
    }

    public void stop() {
        apiClient.disconnect();
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void beginUserInitiatedSignIn() {
        activity.startActivityForResult(Games.getSignInIntent(apiClient), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // A sign-in the player made is kept: the next start connects again.
            connectOnStart = true;
            apiClient.connect();

            for (Listener listener : listeners) {
                listener.onSignInSucceeded();
            }
        } else {
            for (Listener listener : listeners) {
                listener.onSignInFailed();
            }
        }
    }
}
