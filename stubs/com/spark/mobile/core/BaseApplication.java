// Stand-in for the spark SDK's application base: a plain Application.
package com.spark.mobile.core;

import android.app.Application;

public class BaseApplication extends Application {
}
