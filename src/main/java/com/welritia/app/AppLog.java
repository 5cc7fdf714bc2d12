/*
 * Sends debug messages to the Android log under the tag welritia.
 */
package com.welritia.app;

import android.util.Log;

public class AppLog
{
	public static void log(String message)
	{
		Log.d( "welritia", message );
	}
}
