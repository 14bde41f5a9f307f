// Stand-in for MoPub's interstitial (ads are not rebuilt): a load finishes later on the main looper,
// as the SDK's answer would, and showing only reports that it was shown.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        Log.i("MoPubInterstitial", "ad unit " + adUnitId);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds, on a later turn of the main looper; MoPub's load fetches over the network
     * and can call onInterstitialFailed.
     */
    public void load() {
        Log.i("MoPubInterstitial", "load");
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onInterstitialLoaded(MoPubInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports shown at once even when nothing is loaded, and opens no screen; MoPub's show returns
     * false when no ad is ready.
     */
    public void show() {
        ready = false;
        Log.i("MoPubInterstitial", "show");
        listener.onInterstitialShown(this);
    }

    public void destroy() {
        // Drops a load answer still pending, so a load cut short by destroy never reports.
        handler.removeCallbacksAndMessages(null);
        Log.i("MoPubInterstitial", "destroy");
    }
}
