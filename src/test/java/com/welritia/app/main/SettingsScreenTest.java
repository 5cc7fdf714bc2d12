/*
 * Robolectric tests of the Settings screen and of HBSettingsApp's saveSetting and loadSetting,
 * which keep values in shared preferences by key. They pin the screen's text order, the switch
 * images, the switch and dial-mode click paths through ItemClickListener and SettingsHandler, and
 * the storage rules: a key ending in _switch stores a boolean, other keys store text, a missing
 * key or value saves nothing, and a value of another stored type reads as the default.
 */
package com.welritia.app.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.welritia.app.R;
import com.welritia.app.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	/**
	 * Saves and reads through the application context reach the same store the activity uses,
	 * which the first test relies on.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private static HBSettingsApp open()
	{
		return Robolectric.buildActivity( HBSettingsApp.class ).setup().get();
	}

	private static ItemHolder item(HBSettingsApp settings, int id)
	{
		return settings.itemMap.get( id );
	}

	private static int switchImage(HBSettingsApp settings, int id)
	{
		// Reads which drawable resource the switch background was made from, so the test can tell
		// on from off.
		return shadowOf( item( settings, id ).switchView.getBackground() ).getCreatedFromResId();
	}

	@Test
	public void opensWithThreeSectionsAndStoredStates()
	{
		// Saved before the screen opens, so the screen has to show a stored true rather than only
		// defaults.
		HBSettingsApp.saveSetting( context, "show_phone_switch", true );
		HBSettingsApp settings = open();
		List<String> texts = StartApp.texts( settings.findViewById( android.R.id.content ) );
		// Index 4 is row 17's description, which names the current mode and runs on; it is checked
		// by prefix and taken out before the exact compare.
		assertTrue( texts.remove( 4 ).startsWith( "当前模式为省钱模式" ) );
		assertEquals( "返回,设置,拨号设置,优选拨号模式,拨号智能匹配,拨号输入时自动从好友列表、通讯录匹配相似记录,快速拨号,"
				+ "设定的快速拨号信息是否显示在对应拨号数字侧面,允许模拟放音,发起回拨请求时，软件模拟放音,通话记录设置,通话记录中显示头像,联系人设置,显示手机号,通讯录中显示头像",
				String.join( ",", texts ) );
		// The images follow the stored or default values: on for 18 and 65, off for 20 and 66.
		assertEquals( R.drawable.btn_settings_switch_sel, switchImage( settings, 18 ) );
		assertEquals( R.drawable.btn_settings_switch, switchImage( settings, 20 ) );
		assertEquals( R.drawable.btn_settings_switch_sel, switchImage( settings, 65 ) );
		assertEquals( R.drawable.btn_settings_switch, switchImage( settings, 66 ) );
	}

	@Test
	public void switchRowFlipsSavesAndStaysFlipped()
	{
		HBSettingsApp settings = open();
		item( settings, 18 ).itemLayout.performClick();
		// The click only queues a message to SettingsHandler; idling the main looper runs it so
		// the image is redrawn.
		shadowOf( getMainLooper() ).idle();
		assertEquals( R.drawable.btn_settings_switch, switchImage( settings, 18 ) );
		// The default true would come back if nothing had been saved, so false proves the write.
		assertEquals( false, HBSettingsApp.loadSetting( context, "dial_search_switch", true ) );
		// A newly opened screen reads the saved false, so the flip survives.
		assertEquals( R.drawable.btn_settings_switch, switchImage( open(), 18 ) );
	}

	@Test
	public void dialModeChoiceIsSavedAndDescribed()
	{
		HBSettingsApp settings = open();
		item( settings, 17 ).itemLayout.performClick();
		// The click shows a dialog instead of starting a screen, so ShadowAlertDialog hands it
		// back as the latest one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Nothing is stored yet, so the default index 1 is preselected.
		assertEquals( 1, dialog.getListView().getCheckedItemPosition() );
		// Choosing index 0 runs the choice listener, which dismisses the dialog, saves 0 and
		// queues a redraw.
		shadowOf( dialog ).clickOnItem( 0 );
		shadowOf( getMainLooper() ).idle();
		// The index comes back as the text "0", not an int, since dial_mode_text is not a _switch
		// key.
		assertEquals( "0", HBSettingsApp.loadSetting( context, "dial_mode_text", 1 ) );
		assertEquals( "当前模式为普通模式：通过当地运营商网络拨打，费用由运营商收取", item( settings, 17 ).contentView.getText().toString() );
	}

	@Test
	public void backFinishes()
	{
		HBSettingsApp settings = open();
		settings.findViewById( R.id.btn_left ).performClick();
		assertTrue( settings.isFinishing() );
	}

	@Test
	public void keySuffixDecidesStoredType()
	{
		// saveSetting returns whether it stored anything; an int under a non-switch key reads back
		// as text.
		assertTrue( HBSettingsApp.saveSetting( context, "mode_text", 5 ) );
		assertEquals( "5", HBSettingsApp.loadSetting( context, "mode_text", 1 ) );
		HBSettingsApp.saveSetting( context, "a_switch", "TRUE" );
		HBSettingsApp.saveSetting( context, "b_switch", "yes" );
		// "TRUE" reads as true regardless of case; other text such as "yes" stores false.
		assertEquals( true, HBSettingsApp.loadSetting( context, "a_switch", false ) );
		assertEquals( false, HBSettingsApp.loadSetting( context, "b_switch", true ) );
		HBSettingsApp.saveSetting( context, "other", 7 );
		assertEquals( "7", HBSettingsApp.loadSetting( context, "other", 1 ) );
		// a value stored as another type reads as the default
		context.getSharedPreferences( "more_settings_shared", Context.MODE_PRIVATE ).edit()
				.putBoolean( "is_show_spring_transport", true ).commit();
		// The boolean that SectionClickListener stores under this key, read with a String default,
		// yields that default.
		assertEquals( "x", HBSettingsApp.loadSetting( context, "is_show_spring_transport", "x" ) );
	}

	@Test
	public void nothingSavedWithoutKeyOrValue()
	{
		// A null or empty key or value is refused and leaves no entry, so the loads below see
		// their defaults.
		assertFalse( HBSettingsApp.saveSetting( context, null, "v" ) );
		assertFalse( HBSettingsApp.saveSetting( context, "", "v" ) );
		assertFalse( HBSettingsApp.saveSetting( context, "gone_text", null ) );
		assertFalse( HBSettingsApp.saveSetting( context, "gone_text", "" ) );
		assertEquals( "d", HBSettingsApp.loadSetting( context, "gone_text", "d" ) );
		// A null key reads as the default too.
		assertEquals( "d", HBSettingsApp.loadSetting( context, null, "d" ) );
	}
}
