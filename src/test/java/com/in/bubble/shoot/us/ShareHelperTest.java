/*
 * Launches AppActivity in full before every test and calls its static sharing and rating entry
 * points. Results are checked through the intents the shadow activity records and the dialogs
 * ShadowDialog tracks. As in the other activity tests, idle drains the main looper after each
 * call, because the work is posted there.
 */
package com.in.bubble.shoot.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // setup runs create, start and resume; the following idle lets start-up work finish before
        // a test acts.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Removes and returns the oldest started intent not yet taken, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateShowsOnePromptWhoseButtonOpensTheStorePageAndOtherValuesDismissIt() {
        AppActivity.showRate(0);
        AppActivity.showRate(1);
        AppActivity.showRate(1);
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // One shown dialog in all proves the repeated 1 kept the prompt already showing rather
        // than building another.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.in.bubble.shoot.us"), started().getData());

        AppActivity.showRate(1);
        AppActivity.showRate(0);
        idle();
        // Showing again and then passing 0 leaves the latest prompt dismissed.
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void moreGamesOpensTheMakersStorePage() {
        AppActivity.gotoMore();
        idle();
        assertEquals(Uri.parse(activity.getString(R.string.moregamesurl)), started().getData());
    }

    @Test
    public void shareOffersTheDescriptionThroughTheChooser() {
        AppActivity.startShare();
        idle();
        Intent chooser = started();
        // The chooser carries the SEND intent it wraps in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.sharedescription), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookShareGoesToTheAppWhenInstalledElseThroughTheChooser() {
        // Robolectric's package manager knows no Facebook activity yet, so this first share takes
        // the chooser path, with the package cleared and the path made a file URI.
        AppActivity.shareToFacebook("my score", "/data/shot.png");
        idle();
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///data/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = ShareHelper.FACEBOOK_PACKAGE;
        facebook.activityInfo.name = "Composer";
        // Registers an activity for the helper's intent with the Facebook package restored, so
        // resolveActivity now finds one and the second share starts directly.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send.setPackage(ShareHelper.FACEBOOK_PACKAGE), facebook);
        AppActivity.shareToFacebook("my score", "/data/shot.png");
        idle();
        assertEquals(ShareHelper.FACEBOOK_PACKAGE, started().getPackage());
    }

    @Test
    public void closedOfferWallSavesOneRewardAndNoActivityNone() {
        // The back key opens the offer wall dialog from the stub, and dismissing it sends the
        // closed callback that grants one reward.
        AppActivity.onKeyBackClicked();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        ShareHelper.grantOfferWallReward(null);
        // Still 1: the null call above added nothing.
        assertEquals(1, activity.getSharedPreferences(ShareHelper.PREFS_NAME, 0).getInt(ShareHelper.REWARD_KEY, 0));
    }
}
