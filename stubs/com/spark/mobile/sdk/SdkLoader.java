// Stand-in for the spark SDK's loader: only reports that it was started.
package com.spark.mobile.sdk;

import android.content.Context;
import android.util.Log;

public class SdkLoader {
    public static void init(Context context) {
        Log.i("SdkLoader", "init SDK");
    }
}
