// Stand-in for the spark SDK's logger: writes to android.util.Log.
package com.spark.mobile.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
