/*
 * Stand-in for the app-wall ad SDK, an ad service that is not rebuilt here: no ads, no network.
 * A click on the trigger view only logs that the wall would open.
 */
package com.atrace.complete;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AppWallSDK
{
	public static void init(Activity activity, String appId, String appSecret)
	{
		Log.i( "AppWallSDK", "init " + appId );
	}

	public static void setTriggerView(Activity activity, View view)
	{
		view.setOnClickListener( v -> Log.i( "AppWallSDK", "the app wall would open here" ) );
	}
}
