/*
 * The application object holds the last update check result: SectionClickListener calls
 * loadUpdateInfo on a worker thread and ScreenHandler then reads getUpdateInfo on the main thread.
 */
package jzt.max;

import android.app.Application;

import com.welritia.app.AppLog;
import com.welritia.app.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import jzt.max.model.UpdateInfo;

public class MaxApplication extends Application
{
	/**
	 * Null until a check succeeds.
	 */
	private UpdateInfo updateInfo;

	public UpdateInfo getUpdateInfo()
	{
		return updateInfo;
	}

	/**
	 * Reads the update info from the server at R.string.update_url and keeps it, or keeps none when the
	 * server can't be reached or its answer is no update info. It blocks: call it off the main thread.
	 */
	public void loadUpdateInfo()
	{
		UpdateInfo info = null;
		try (InputStream in = new URL( getString( R.string.update_url ) ).openStream())
		{
			// The \A delimiter makes next return the whole body at once; an empty body throws
			// NoSuchElementException, which the catch also takes.
			info = new UpdateInfo( new Scanner( in, "UTF-8" ).useDelimiter( "\\A" ).next() );
		}
		catch (Exception e)
		{
			AppLog.log( "update check failed: " + e );
		}
		// Assigned once at the end, so a failed check replaces any earlier result with null.
		updateInfo = info;
	}
}
