// Stand-in for the spark SDK's top apps list: an application has something new once it has initialised it.
package com.spark.mobile.core;

import android.content.Context;
import android.util.Log;

public class TopAppManager {
    private static final TopAppManager instance = new TopAppManager();
    private Context application;

    public static TopAppManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        application = context.getApplicationContext();
        Log.i("TopAppManager", "init top apps");
    }

    public boolean hasNew(Context context) {
        return application == context.getApplicationContext();
    }
}
