// Stand-in for Google Play games services (sign-in and leaderboards are not rebuilt): the screens are
// plain intents, and a submitted score is only logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SIGN_IN");
    }

    public static class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        /**
         * Only logs the score and board ID and ignores the client; the real call sends the score
         * to Play games services.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i("Games", "submit score " + score + " to " + leaderboardId);
        }
    }
}
