/*
 * Hosts the Cocos2d-x game activity and connects it to banner and interstitial ads, an offer wall,
 * sharing, a rate prompt and Google Play Games leaderboards. Most static entry points find the
 * live activity through a weak reference and post a coded message to a Handler, which does the
 * work on the activity's main thread. The exceptions are onKeyBackClicked, which opens the offer
 * wall directly, and isTopAppHasNew, which answers at once. onCreate queues the SDK
 * initialisations and the first ad load. The start, stop and activity-result callbacks are
 * forwarded to GameHelper, and onDestroy releases the ads.
 */
package com.in.bubble.shoot.us;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.games.Games;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.spark.mobile.core.TopAppManager;
import com.spark.mobile.log.Logger;
import com.spark.mobile.sdk.SdkLoader;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	/**
	 * Static handle to the current instance, set in onCreate. Every static entry point does
	 * nothing when it is unset or its activity has been collected. Because it is weak, it does not
	 * keep a destroyed activity alive.
	 */
	private static WeakReference<AppActivity> activityRef;
    /**
     * The Handler binds to the looper of the thread that builds the activity, which Android does
     * on the main thread. Messages posted from any thread are therefore handled there, one at a
     * time and in order.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);

    private GameHelper gameHelper;

    private MoPubInterstitial interstitialAd;
    private MoPubView bannerAd;

    /**
     * Checked when an interstitial finishes loading, not when it is requested. It starts true, so
     * the first load from onCreate is displayed. showFullScreenAd rewrites it before each reload.
     */
    boolean showInterstitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRef = new WeakReference<AppActivity>(this);

        gameHelper = new GameHelper(this);

        if (gameHelper != null) {
            // Sign-in is not started here; it begins only when openLeaderboard finds the player
            // signed out.
            gameHelper.setConnectOnStart(false);

            // Both callbacks are empty, so the outcome of a sign-in only matters to later
            // isSignedIn checks.
            GameHelper.Listener listener = new GameHelper.Listener() {
                @Override
                public void onSignInFailed() {

                }

                @Override
                public void onSignInSucceeded() {

                }
            };

            gameHelper.addListener(listener);
        }

        // These are queued rather than run inline, so each one runs after onCreate and the
        // Cocos2dxActivity setup return. Codes 243 and 244 run as soon as the looper is free. Code
        // 241 waits 2 seconds and code 242 waits 3, which staggers the startup work.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(241), 2000);
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(242),3000);
        messageHandler.sendMessage(messageHandler.obtainMessage(243));
        messageHandler.sendMessage(messageHandler.obtainMessage(244));
    }

    /**
     * Each ad object is created once and then reused, so later calls from showFullScreenAd only
     * start a new interstitial load.
     */
    private void initAds() {
        if (bannerAd == null) {
            FrameLayout.LayoutParams lp;

            bannerAd = new MoPubView(this);

            bannerAd.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");

            bannerAd.loadAd();

            // The first child of the content view must be a FrameLayout, or this cast throws.
            FrameLayout adContainerView = (FrameLayout)((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Pins the banner to the top centre, over the game view.
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

            adContainerView.addView(bannerAd, lp);

            // The banner is added hidden and becomes visible only through message 7.
            bannerAd.setVisibility(View.INVISIBLE);
        }

        if (interstitialAd == null) {
            interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    // If showFullScreenAd(0) arrived before this load finished, the ad is loaded
                    // but not shown here.
                    if (showInterstitial && interstitialAd.isReady()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {

                }
            });
        }

        // This runs on every call, so each showFullScreenAd request starts a fresh load.
        if (interstitialAd != null) {
            interstitialAd.load();
        }
    }

    /**
     * The interstitial reference is cleared, so a later initAds would build a new one. The banner
     * reference is kept.
     */
    private void releaseAds() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public static void onKeyBackClicked() {
        // Unlike most entry points, this calls MobileCore directly on the caller's thread instead
        // of posting a message.
        Logger.log("AppActivity", "Call onKeyBackClicked");

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                MobileCore.showOfferWall(activity, new CallbackResponse() {
                    @Override
                    public void onConfirmation(TYPE type) {
                        if (activityRef != null) {
                            // The reward is granted with whatever activity the static reference
                            // holds when the confirmation arrives.
                            ShareHelper.grantOfferWallReward(activityRef.get());
                        }
                    }
                });
            }
        }
    }

    /**
     * rate=1 show rate marker, any other value dismisses it
     * @param rate
     */
    public static void showRate(int rate) {
        Logger.log("AppActivity", "Call showRate:" + rate);

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // The choice is boxed as a Boolean. Case 245 unboxes it to decide between showing
                // and dismissing the prompt.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(245, rate == 1));
            }
        }
    }

    public static void gotoMore() {
        Logger.log("AppActivity", "Call gotoMore");

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(246));
            }
        }
    }

    public static void startShare() {
        Logger.log("AppActivity", "Call startShare:");

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // Code 5 takes no arguments; the handler builds the share text from the app name
                // and share description resources.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(5));
            }
        }
    }

    public static void shareToFacebook(String text,String path) {
        Logger.log("AppActivity", "Call shareToFacebook:" + path);

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // The text and image path travel in the message Bundle under the keys msg and img,
                // which case 6 reads back.
                Message msg = activity.messageHandler.obtainMessage(6);
                Bundle bundle = new Bundle();
                bundle.putString("msg", text);
                bundle.putString("img", path);
                msg.setData(bundle);
                activity.messageHandler.sendMessage(msg);
            }
        }
    }

    public static void showFullScreenAd(int show) {
        Logger.log("AppActivity", "Call showFullScreenAd:" + show);

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // Any value other than 1 turns showing off. Either way, message 244 reloads the
                // interstitial, so showFullScreenAd(0) still fetches an ad, just without
                // displaying it when it arrives.
                activity.showInterstitial = show == 1;

                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(244));
            }
        }
    }

    public static void showBannerAd() {
        Logger.log("AppActivity", "Call showBannerAd");

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // This only changes visibility, so it has no effect until initAds has created the
                // banner.
                activity.messageHandler.sendEmptyMessage(7);
            }
        }
    }

    public static void hideBannerAd() {
        Logger.log("AppActivity", "Call hideBannerAd");

        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                activity.messageHandler.sendEmptyMessage(8);
            }
        }
    }

	public static void openLeaderboard()
	{
		Logger.log("AppActivity","Call openLeaderboard");
		
		if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // Code 1 opens the leaderboards when the player is signed in. Otherwise it starts
                // sign-in, and the player has to call again afterwards.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1));
            }
        }
	}
	
	public static void sendClassicHighScore(float score){
		Logger.log("AppActivity","Call sendClassicHighScore:" + score);
		
		if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // The float is scaled by 1000 and truncated toward zero, so 1.5 becomes 1500 and
                // 0.0007 becomes 0. Values above Integer.MAX_VALUE after scaling are clamped by
                // the cast.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(2,Integer.valueOf((int)(score * 1000))));
            }
        }
	}
	
	public static void sendZenHighScore(int score){
        Logger.log("AppActivity","Call sendZenHighScore:" + score);
		
		if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                // Zen and arcade scores are sent unscaled. Like the classic score, they are
                // silently dropped if the player is not signed in when the message is handled.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(3,Integer.valueOf(score)));
            }
        }
	}
	
	public static void sendArcadeHighScore(int score){
        Logger.log("AppActivity","Call sendArcadeHighScore:" + score);
		
		if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(4,Integer.valueOf(score)));
            }
        }
	}

    /**
     * Answers synchronously on the caller's thread with 1 or 0, and returns 0 when no activity is
     * available.
     */
    public static int isTopAppHasNew() {
        if (activityRef != null) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                return TopAppManager.getInstance().hasNew(activity) ? 1 : 0;
            }
        }

        return 0;
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed before the superclass teardown runs.
        releaseAds();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (gameHelper != null) {
            // GameHelper is started and stopped together with the activity's visible lifetime.
            gameHelper.start(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (gameHelper != null) {
            gameHelper.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (gameHelper != null) {
            // Every result is passed on, including the one from the leaderboard screen started
            // with request code 101.
            gameHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Runs the requests coming from the game on the UI thread, keyed by message code.
    private static class MessageHandler extends Handler {
        /**
         * This is weak, like the outer static field, so queued or delayed messages do not keep a
         * finished activity alive. Messages that arrive after the activity is collected are
         * dropped.
         */
        private final WeakReference<AppActivity> activityRef;

        public MessageHandler(AppActivity activity) {
            activityRef = new WeakReference<AppActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppActivity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    case 243:
                        try {
                            // Failures in this and the other SDK initialisations are caught and
                            // ignored, so they do not propagate out of handleMessage.
                            MobileCore.init(activity, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.OFFERWALL);
                        } catch (Exception e) {
                        }

                        break;
                    case 245:
                        // Unboxes the Boolean that showRate attached to the message.
                        boolean showRateMarker = (Boolean) msg.obj;

                        if (showRateMarker) {
                            ShareHelper.showRatePrompt(activity);
                        } else {
                            ShareHelper.dismissRatePrompt(activity);
                        }
                        break;
                    case 246:
                        ShareHelper.openMore(activity);
                        break;
                    case 244:
                        activity.initAds();
                        break;
                    case 7:
                        // The null checks cover messages 7 and 8 arriving before initAds has run.
                        if (activity.bannerAd != null) {
                            activity.bannerAd.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 8:
                        if (activity.bannerAd != null) {
                            activity.bannerAd.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 241:
                        try {
                            TopAppManager.getInstance().init(activity.getApplicationContext());
                        } catch (Exception e) {
                        }

                        break;
                    case 242:
                        try {
                            SdkLoader.init(activity.getApplicationContext());
                        } catch (Exception e) {
                        }

                        break;
                    case 1:
                        if (activity.gameHelper != null) {
                            // When signed out, this starts interactive sign-in instead of opening
                            // the screen, and the request is not repeated after sign-in.
                            if (activity.gameHelper.isSignedIn()) {
                                activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(activity.gameHelper.getApiClient()),
                                        101);
                            } else {
                                activity.gameHelper.beginUserInitiatedSignIn();
                            }
                        }
                        break;
                    case 2:
                        if (activity.gameHelper != null) {
                            if (activity.gameHelper.isSignedIn()) {
                                // (int) msg.obj unboxes the Integer attached by the send method.
                                // Scores are submitted only for a signed-in player and are
                                // otherwise discarded.
                                Games.Leaderboards.submitScore(activity.gameHelper.getApiClient(),
                                        activity.getString(R.string.classicleaderboardid),
                                        (int) msg.obj);
                            }
                        }
                        break;
                    case 3:
                        if (activity.gameHelper != null) {
                            if (activity.gameHelper.isSignedIn()) {
                                Games.Leaderboards.submitScore(activity.gameHelper.getApiClient(),
                                        activity.getString(R.string.zenleaderboardid),
                                        (int) msg.obj);
                            }
                        }
                        break;
                    case 4:
                        if (activity.gameHelper != null) {
                            if (activity.gameHelper.isSignedIn()) {
                                Games.Leaderboards.submitScore(activity.gameHelper.getApiClient(),
                                        activity.getString(R.string.arcadeleaderboardid),
                                        (int) msg.obj);
                            }
                        }
                        break;
                    case 5:
                        ShareHelper.share(activity, activity.getString(R.string.app_name),
                                activity.getString(R.string.sharedescription));
                        break;
                    case 6:
                        // Reads the Bundle written by shareToFacebook.
                        ShareHelper.shareToFacebook(activity, msg.getData().getString("msg"), msg.getData().getString("img"));
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
