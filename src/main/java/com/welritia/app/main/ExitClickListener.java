/*
 * Adds nothing to BackClickListener except taking only an HBSettingScreen.
 */
package com.welritia.app.main;

/** The More screen's exit button: quits by finishing the screen. */
class ExitClickListener extends BackClickListener
{
	ExitClickListener(HBSettingScreen screen)
	{
		super( screen );
	}
}
