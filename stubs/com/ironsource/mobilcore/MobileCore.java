// Stand-in for ironSource's offer wall SDK (ads are not rebuilt): the wall is a plain dialog, and
// closing it confirms to the callback.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class MobileCore {
    public enum LOG_TYPE { PRODUCTION }

    public enum AD_UNITS { OFFERWALL }

    /**
     * Only logs the hash and log type, ignoring the activity and ad unit; the real SDK sets up its
     * offer wall here.
     */
    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnit) {
        Log.i("MobileCore", "init offer wall " + devHash + " " + logType);
    }

    public static void showOfferWall(Activity activity, final CallbackResponse callback) {
        Log.i("MobileCore", "show offer wall");
        // Any dismissal, by the button, the back key or a touch outside, reports OFFERWALL_CLOSED
        // to the callback.
        new AlertDialog.Builder(activity).setTitle("Offer wall").setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED);
                    }
                }).show();
    }
}
