/*
 * Pops up a one-button message dialog from the constructor alone; callers keep no reference.
 */
package com.welritia.app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Shows the message with an OK button as soon as it is made. */
public class TipDialog
{
	public TipDialog(Context context, String message)
	{
		// The null listener means the button only dismisses the dialog.
		new AlertDialog.Builder( context ).setMessage( message ).setPositiveButton( "确定", null ).show();
	}
}
