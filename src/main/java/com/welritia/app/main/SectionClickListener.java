/*
 * Dispatches the More screen's row clicks by comparing each row's tag with fixed titles; the
 * update check runs on a new thread and hands over to ScreenHandler through screen.updateHandler.
 */
package com.welritia.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The More screen's rows, told apart by their tag, the title. The rows whose screens this part does
 * not hold are passed by.
 */
class SectionClickListener implements View.OnClickListener
{
	private final HBSettingScreen screen;

	SectionClickListener(HBSettingScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(View v)
	{
		// Every row given this listener must carry a String tag; a null tag throws on the
		// comparison.
		String title = ( String ) v.getTag();
		if (title.equals( "设置中心" ))
		{
			screen.startActivity( new Intent( screen, HBSettingsApp.class ) );
		}
		else if (title.equals( "检查更新" ))
		{
			// The server is read off the main thread; ScreenHandler then answers on the main thread.
			new Thread( () -> {
				screen.app.loadUpdateInfo();
				// Sent after a failed read too, so ScreenHandler always answers; the what of 0 is
				// not used.
				screen.updateHandler.sendEmptyMessage( 0 );
			} ).start();
		}
		else if (title.equals( "一键抢票" ))
		{
			// Its screen is not in this part; the click marks the new feature as seen.
			screen.getSharedPreferences( "more_settings_shared", Context.MODE_PRIVATE ).edit()
					.putBoolean( "is_show_spring_transport", true ).commit();
		}
	}
}
