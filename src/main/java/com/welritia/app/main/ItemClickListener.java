/*
 * Handles a click on a Settings row by reading the row's ItemHolder from the clicked view's tag.
 */
package com.welritia.app.main;

import android.app.AlertDialog;
import android.view.View;

/**
 * A switch row flips and saves under its key; row 17 lets the user choose a dial mode and saves its
 * index. The screen's handler then redraws the row. Row 19's screen is not in this part.
 */
class ItemClickListener implements View.OnClickListener
{
	private final HBSettingsApp settings;

	ItemClickListener(HBSettingsApp settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(View v)
	{
		// Every row view given this listener must carry its ItemHolder as its tag.
		final ItemHolder holder = ( ItemHolder ) v.getTag();
		if (holder.isSwitch)
		{
			// The holder flips only when the save succeeds, so the screen and the stored value
			// stay in step.
			if (HBSettingsApp.saveSetting( settings, holder.key, !holder.checked ))
			{
				holder.checked = !holder.checked;
				// The message's what is the row id, which SettingsHandler looks up in itemMap to
				// redraw that row.
				settings.handler.sendEmptyMessage( holder.id );
			}
		}
		else if (holder.id == 17)
		{
			// The stored index comes back as text ("0" in the tests), hence toString and parseInt;
			// 1 is the default selection.
			int mode = Integer.parseInt( HBSettingsApp.loadSetting( settings, holder.key, 1 ).toString() );
			new AlertDialog.Builder( settings ).setTitle( holder.title )
					.setSingleChoiceItems( settings.dialModeNames, mode, (dialog, which) -> {
						dialog.dismiss();
						// which is the index of the chosen dial mode name.
						if (HBSettingsApp.saveSetting( settings, holder.key, which ))
						{
							settings.handler.sendEmptyMessage( holder.id );
						}
					} ).show();
		}
	}
}
