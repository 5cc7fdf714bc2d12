/*
 * A plain per-row record filled by the Settings screen; the constructor sets nothing.
 */
package com.welritia.app.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** One row of the Settings screen: what addSection reads for it and the views it finds. */
class ItemHolder
{
	/**
	 * id is also the key in itemMap and the what of SettingsHandler's messages.
	 */
	int id;
	String title;
	String description;
	String key;
	boolean isSwitch;
	/**
	 * For a switch row, the state as last saved; ItemClickListener flips it only after a
	 * successful save.
	 */
	boolean checked;
	String textValue;
	TextView titleView;
	TextView contentView;
	TextView valueView;
	TextView smallValueView;
	ImageView arrowView;
	ImageView switchView;
	View itemLayout;

	ItemHolder(Context context)
	{
	}
}
