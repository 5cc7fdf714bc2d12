/*
 * Takes the message that SectionClickListener's background thread sends after loadUpdateInfo and,
 * on the main thread, either goes on to the version check or shows a failure tip.
 */
package com.welritia.app.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welritia.app.dialog.TipDialog;

/** Told on the main thread that the update check has read the server. */
class ScreenHandler extends Handler
{
	private final HBSettingScreen screen;

	ScreenHandler(HBSettingScreen screen)
	{
		// Bound to the main looper, so handleMessage may touch views whatever thread sent the
		// message.
		super( Looper.getMainLooper() );
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Null means loadUpdateInfo could not read or parse an answer; the message itself carries
		// nothing used.
		if (screen.app.getUpdateInfo() != null)
		{
			HBSettingScreen.checkForUpdate( screen );
		}
		else
		{
			new TipDialog( screen, "检查更新失败，请稍后再试" );
		}
	}
}
