/*
 * Application class whose onCreate only runs BaseApplication's startup.
 */
package com.in.bubble.shoot.us;

import com.spark.mobile.core.BaseApplication;

public class MainAppliction extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
