/*
 * Builds its layout in code: one text with the version and description, then an update button and
 * a later button. The extras come from the intent that HBSettingScreen.checkForUpdate starts and
 * must be present, since getExtras is used without a null check.
 */
package com.welritia.app.sys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.app.main.BackClickListener;
import com.welritia.app.util.VersionUtil;

/**
 * Offers the newer build that HBSettingScreen.checkForUpdate found: its version and description
 * from the extras "new_version" and "describ"; the update button opens the extra "url".
 */
public class HBSysSoftUpdateApp extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		final Bundle extras = getIntent().getExtras();
		LinearLayout layout = new LinearLayout( this );
		layout.setOrientation( LinearLayout.VERTICAL );

		TextView text = new TextView( this );
		// formatVersion shows the build number as its first three digits joined by dots, so
		// 604184010 reads 6.0.4; describ holds a single description line.
		text.setText( "发现新版本:" + VersionUtil.formatVersion( extras.getString( "new_version" ) ) + "\n"
				+ extras.getString( "describ" ) );
		layout.addView( text );

		Button updateButton = new Button( this );
		updateButton.setText( "立即更新" );
		// The extras are read at click time, so url is parsed only when the button is pressed.
		updateButton.setOnClickListener( v -> {
			startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( extras.getString( "url" ) ) ) );
			// Finishing after the view intent takes the update screen off the back stack.
			finish();
		} );
		layout.addView( updateButton );

		Button laterButton = new Button( this );
		laterButton.setText( "以后再说" );
		// The later button only finishes this screen, leaving the More screen below it.
		laterButton.setOnClickListener( new BackClickListener( this ) );
		layout.addView( laterButton );

		setContentView( layout );
	}
}
