/*
 * Static helpers that each take the calling activity and start an intent or write a preference.
 * The offer wall reward is a counter in the preferences file named by PREFS_NAME. One rate prompt
 * is held in a static field, so repeated requests from the same activity show a single dialog
 * until it is dismissed. Store and web links all go through openUrl as ACTION_VIEW intents.
 */
package com.in.bubble.shoot.us;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

/**
 * The game's requests that leave it: store pages, shares, the rate prompt and the offer wall's reward.
 */
public class ShareHelper {
    /** cocos2d-x's UserDefault reads this preferences file, and the game the reward count in it. */
    static final String PREFS_NAME = "Cocos2dxPrefsFile";
    static final String REWARD_KEY = "offerWallReward";
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * Outlives the activity that owns it; only dismissRatePrompt clears it.
     */
    private static AlertDialog ratePrompt;

    static void grantOfferWallReward(Activity activity) {
        // A missing activity saves nothing.
        if (activity == null) {
            return;
        }

        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // Read, add one and write back; a key not yet stored counts from 0, so the first reward
        // stores 1. apply writes to disk in the background.
        prefs.edit().putInt(REWARD_KEY, prefs.getInt(REWARD_KEY, 0) + 1).apply();
    }

    static void showRatePrompt(final Activity activity) {
        // Only a prompt already showing for this same activity is kept; otherwise a new one is
        // built and replaces the held reference.
        if (ratePrompt != null && ratePrompt.isShowing() && ratePrompt.getOwnerActivity() == activity) {
            return;
        }

        ratePrompt = new AlertDialog.Builder(activity)
                .setTitle(R.string.ratetitle)
                .setMessage(R.string.ratemessage)
                .setPositiveButton(R.string.ratenow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(activity, "market://details?id=" + activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.ratelater, null)
                .create();
        ratePrompt.setOwnerActivity(activity);
        ratePrompt.show();
    }

    /**
     * Dismisses whichever prompt is held, then clears the field so the next showRatePrompt starts
     * fresh.
     */
    static void dismissRatePrompt(Activity activity) {
        if (ratePrompt != null) {
            ratePrompt.dismiss();
            ratePrompt = null;
        }
    }

    static void openMore(Activity activity) {
        openUrl(activity, activity.getString(R.string.moregamesurl));
    }

    static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with the same title as the subject.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Goes to the Facebook app, or through the chooser when it is not installed. */
    static void shareToFacebook(Activity activity, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)))
                .setPackage(FACEBOOK_PACKAGE);

        // No activity in the Facebook package answers the intent, so the package is cleared and
        // the intent goes through a chooser titled with the app's name.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = Intent.createChooser(intent.setPackage(null), activity.getString(R.string.app_name));
        }

        activity.startActivity(intent);
    }

    private static void openUrl(Activity activity, String url) {
        // When no app handles the URI, startActivity throws ActivityNotFoundException to the
        // caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
