/*
 * Runs on the main thread after ItemClickListener has saved a change, redrawing that row's switch
 * image and description.
 */
package com.welritia.app.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welritia.app.R;

/** Redraws the Settings row whose item id the message carries in what. */
class SettingsHandler extends Handler
{
	private final HBSettingsApp settings;

	SettingsHandler(HBSettingsApp settings)
	{
		super( Looper.getMainLooper() );
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// msg.what must be an id present in itemMap.
		ItemHolder holder = settings.itemMap.get( msg.what );
		if (holder.isSwitch)
		{
			// The _sel image stands for on; the tests expect it for a switch whose stored or
			// default value is true.
			holder.switchView.setBackgroundResource( holder.checked ? R.drawable.btn_settings_switch_sel
					: R.drawable.btn_settings_switch );
		}
		// describeItem gives the text for the row's current stored value, so row 17 shows the dial
		// mode just saved.
		holder.description = settings.describeItem( holder.id );
		holder.contentView.setText( holder.description );
	}
}
