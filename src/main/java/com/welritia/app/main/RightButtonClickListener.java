/*
 * Opens the Settings screen on a click; SectionClickListener starts the same activity for the
 * settings-centre row.
 */
package com.welritia.app.main;

import android.content.Intent;
import android.view.View;

/** The More screen's title bar icon: opens the Settings screen. */
class RightButtonClickListener implements View.OnClickListener
{
	private final HBSettingScreen screen;

	RightButtonClickListener(HBSettingScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(View v)
	{
		screen.startActivity( new Intent( screen, HBSettingsApp.class ) );
	}
}
