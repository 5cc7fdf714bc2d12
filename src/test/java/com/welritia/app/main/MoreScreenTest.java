/*
 * Robolectric tests of the More screen, HBSettingScreen: its rows and their order, the unread
 * badge, which clicks start the Settings screen, and exit. Rows are found by tag, the title that
 * SectionClickListener also switches on.
 */
package com.welritia.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welritia.app.R;
import com.welritia.app.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest
{
	static HBSettingScreen open()
	{
		// Each call builds a new activity through resume; stored preferences persist between calls
		// within one test, which the badge test relies on.
		return Robolectric.buildActivity( HBSettingScreen.class ).setup().get();
	}

	static View row(HBSettingScreen screen, String title)
	{
		// findViewWithTag compares with equals, so the row's tag must be exactly the title string.
		return screen.getWindow().getDecorView().findViewWithTag( title );
	}

	@Test
	public void showsFourGroupsInOrderWithExit()
	{
		HBSettingScreen screen = open();
		// The whole content tree as one string, from the title bar through the four groups, their
		// rows and descriptions, and the version line to the exit button; any text added, removed
		// or moved fails this.
		assertEquals( "更多,省钱助手,一键抢票,省钱助手,分析话费支出，帮您节约开支,升级充值,充值为VIP会员，充得多送更多,帐户管理,会员中心,"
				+ "贵宾会员专享特权服务,查询余额,代人充值,设置中心,应用中心,精品推荐,常用号码,软件信息,检查更新,当前版本:6.0.3,帮助说明,关于,退出",
				String.join( ",", StartApp.texts( screen.findViewById( android.R.id.content ) ) ) );
		assertEquals( View.VISIBLE, screen.findViewById( R.id.btn_right ).getVisibility() );
	}

	@Test
	public void badgeIsGoneOnceGrabTicketWasClicked()
	{
		View grabTicket = row( open(), "一键抢票" );
		assertEquals( View.VISIBLE, grabTicket.findViewById( R.id.item_unread ).getVisibility() );
		grabTicket.performClick();
		// The check is on a newly opened screen, so it covers the flag stored by the click, not a
		// change to the old views.
		assertEquals( View.GONE, row( open(), "一键抢票" ).findViewById( R.id.item_unread ).getVisibility() );
	}

	@Test
	public void iconAndSettingsCentreOpenSettingsOtherRowsNothing()
	{
		HBSettingScreen screen = open();
		screen.findViewById( R.id.btn_right ).performClick();
		// getNextStartedActivity removes the intent it returns, so each check sees only the latest
		// click.
		assertEquals( HBSettingsApp.class.getName(), shadowOf( screen ).getNextStartedActivity().getComponent().getClassName() );
		row( screen, "设置中心" ).performClick();
		assertEquals( HBSettingsApp.class.getName(), shadowOf( screen ).getNextStartedActivity().getComponent().getClassName() );
		row( screen, "关于" ).performClick();
		// 关于 is a row the listener passes by, so nothing is started.
		assertNull( shadowOf( screen ).getNextStartedActivity() );
	}

	@Test
	public void exitFinishes()
	{
		HBSettingScreen screen = open();
		screen.findViewById( R.id.more_exit ).performClick();
		// isFinishing turns true once finish has been called.
		assertTrue( screen.isFinishing() );
	}
}
