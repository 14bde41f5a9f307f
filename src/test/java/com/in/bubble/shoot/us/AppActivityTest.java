/*
 * Drives AppActivity under Robolectric through its static entry points. Results are read from the
 * stubs' log lines by tag, from the content view's child views, and from the intents the shadow
 * activity records. Work the activity posts runs only when idle drains the main looper, so each
 * action is followed by idle before anything is asserted. JUnit makes a new instance for each
 * test, so each test gets a fresh controller and activity.
 */
package com.in.bubble.shoot.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);

    /**
     * Runs everything due now on the main looper; delayed tasks wait for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Log items pile up over a test until ShadowLog.clear, so counts include every earlier step.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Expects the banner to be the first child of the content view's first child, the FrameLayout
     * that the activity stub sets.
     */
    private View banner() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        return ((FrameLayout) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void startUpBuildsHiddenBannerShowsInterstitialAndInitsTopAppsLater() {
        controller.setup();
        idle();

        assertTrue(banner() instanceof MoPubView);
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertTrue(log("MoPubInterstitial").contains("show"));
        assertEquals(0, AppActivity.isTopAppHasNew());

        // idleFor moves Robolectric's clock on 2 seconds, so the delayed top apps init runs; the 0
        // just before proves it was not run at start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, AppActivity.isTopAppHasNew());
    }

    @Test
    public void fullScreenAdShowsOnlyWhenAskedBeforeTheLoadFinishes() {
        controller.setup();
        idle();
        // Clears the start-up log lines so only the calls below are counted.
        ShadowLog.clear();

        AppActivity.showFullScreenAd(0);
        idle();
        // With 0, the interstitial is only loaded: exactly one line, and it is the load.
        assertEquals(1, log("MoPubInterstitial").size());
        assertTrue(log("MoPubInterstitial").contains("load"));

        AppActivity.showFullScreenAd(1);
        idle();
        assertTrue(log("MoPubInterstitial").contains("show"));
    }

    @Test
    public void bannerTogglesWithoutReloadAndEarlyCallsAreHarmless() {
        // create only, without start and resume, so the banner calls come at the earliest point
        // the activity allows.
        controller.create();
        AppActivity.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());

        AppActivity.hideBannerAd();
        idle();
        assertEquals(View.INVISIBLE, banner().getVisibility());
        // Showing and hiding the banner must not load it again: one load line in all.
        assertEquals(1, log("MoPubView").stream().filter("load banner"::equals).count());
    }

    @Test
    public void destroyReleasesBothAds() {
        controller.setup();
        idle();
        // Goes through pause and stop before destroy, in lifecycle order.
        controller.pause().stop().destroy();

        assertTrue(log("MoPubView").contains("destroy banner"));
        assertTrue(log("MoPubInterstitial").contains("destroy"));
    }

    @Test
    public void signedOutLeaderboardBeginsSignInAndScoresAreDropped() {
        controller.setup();
        AppActivity.openLeaderboard();
        AppActivity.sendZenHighScore(7);
        idle();

        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(GameHelper.RC_SIGN_IN, started.requestCode);
        // While signed out, the score produces no submit line.
        assertTrue(log("Games").isEmpty());

        // receiveResult delivers the cancelled result to the activity's onActivityResult, which
        // leaves the player signed out, so the next leaderboard request opens sign-in again.
        shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        AppActivity.openLeaderboard();
        idle();
        assertEquals(GameHelper.RC_SIGN_IN, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signedInOpensLeaderboardsSubmitsScoresAndStaysSignedInAfterRestart() {
        controller.setup();
        AppActivity.openLeaderboard();
        idle();
        Intent signIn = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(controller.get()).receiveResult(signIn, Activity.RESULT_OK, null);
        // A full restart checks that the kept sign-in reconnects on start.
        controller.pause().stop().restart().start().resume();

        AppActivity.openLeaderboard();
        AppActivity.sendClassicHighScore(12.3456f);
        AppActivity.sendZenHighScore(20);
        AppActivity.sendArcadeHighScore(30);
        idle();

        assertEquals(101, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        assertEquals(3, log("Games").size());
        // The classic score goes up as thousandths, cut down to a whole number: 12.3456 * 1000 =
        // 12345.6 gives 12345.
        assertTrue(log("Games").contains("submit score 12345 to YOUR_CLASSIC_LEADERBOARD_ID"));
        assertTrue(log("Games").contains("submit score 20 to YOUR_ZEN_LEADERBOARD_ID"));
        assertTrue(log("Games").contains("submit score 30 to YOUR_ARCADE_LEADERBOARD_ID"));
    }
}
