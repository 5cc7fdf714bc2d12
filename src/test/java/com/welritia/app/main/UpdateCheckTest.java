/*
 * Robolectric tests of the update check end to end: a local HTTP server at the host and port of
 * update_url gives the answer, the 检查更新 row starts the real background read, and the test waits
 * for its message before running the main looper. They cover a newer build opening
 * HBSysSoftUpdateApp with its extras, the same build, a failed read, the update screen itself, and
 * VersionUtil's rules.
 */
package com.welritia.app.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.welritia.app.R;
import com.welritia.app.StartApp;
import com.welritia.app.sys.HBSysSoftUpdateApp;
import com.welritia.app.util.VersionUtil;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest
{
	/**
	 * Shown as 6.0.4 while the More screen shows 当前版本:6.0.3, this is the newer build; its
	 * description has two lines, but only the first reaches the extras.
	 */
	private static final String NEWER = "{\"version\":\"604184010\",\"key\":\"k\",\"pinfo\":\"p\","
			+ "\"url\":\"http://localhost/new.apk\",\"description\":\"first\\nsecond\"}";

	private HttpServer server;

	/** The update server at update_url, answering with answer. */
	private void serve(String answer) throws Exception
	{
		// update_url must name a host and an explicit port that the test machine can bind; getPort
		// gives -1 without one.
		Uri url = Uri.parse( RuntimeEnvironment.getApplication().getString( R.string.update_url ) );
		// A backlog of 0 lets the system choose its default.
		server = HttpServer.create( new InetSocketAddress( url.getHost(), url.getPort() ), 0 );
		// Every path gets the same answer, so the path in update_url does not matter.
		server.createContext( "/", exchange -> {
			byte[] body = answer.getBytes( StandardCharsets.UTF_8 );
			// The exact body length goes out as Content-Length, so the client reads the body to
			// its end.
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		server.start();
	}

	@After
	public void stop()
	{
		if (server != null)
		{
			// Stopping with no delay closes the listener at once, so the next test's server can
			// bind the same port.
			server.stop( 0 );
		}
	}

	/** Clicks 检查更新 and runs the main thread once the check has read the server. */
	private static HBSettingScreen checkForUpdate() throws InterruptedException
	{
		HBSettingScreen screen = MoreScreenTest.open();
		MoreScreenTest.row( screen, "检查更新" ).performClick();
		// The main looper stays idle until the worker thread posts ScreenHandler's message;
		// polling every 25 ms for at most 200 rounds gives up after about five seconds.
		for (int i = 0; i < 200 && shadowOf( getMainLooper() ).isIdle(); i++)
		{
			Thread.sleep( 25 );
		}
		// Runs the queued message, so the version check or the failure tip has happened when this
		// returns.
		shadowOf( getMainLooper() ).idle();
		return screen;
	}

	private static String tip()
	{
		// TipDialog shows through AlertDialog.Builder, so the latest alert dialog is the tip.
		return shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).getMessage().toString();
	}

	@Test
	public void newerBuildOpensUpdateScreenAndIsOfferedOnReopen() throws Exception
	{
		serve( NEWER );
		// getNextStartedActivity gives null when nothing was started, as the other two checks
		// expect.
		Intent started = shadowOf( checkForUpdate() ).getNextStartedActivity();
		assertEquals( HBSysSoftUpdateApp.class.getName(), started.getComponent().getClassName() );
		Bundle extras = started.getExtras();
		// remain is expected true, and describ holds only the first description line.
		assertEquals( "k 604184010 p http://localhost/new.apk first true", String.join( " ", extras.getString( "key" ),
				extras.getString( "new_version" ), extras.getString( "pinfo" ), extras.getString( "url" ),
				extras.getString( "describ" ), "" + extras.getBoolean( "remain" ) ) );
		// A reopened More screen still offers the newer build, so the result outlives the screen
		// that ran the check.
		assertTrue( StartApp.texts( MoreScreenTest.open().findViewById( android.R.id.content ) )
				.contains( "可更新至最新版本:6.0.4" ) );
	}

	@Test
	public void sameBuildIsLatest() throws Exception
	{
		// The build matches the app's own, so the check starts nothing and only shows the tip.
		serve( NEWER.replace( "604184010", "603184010" ) );
		assertEquals( null, shadowOf( checkForUpdate() ).getNextStartedActivity() );
		assertEquals( "当前版本已经是最新版本", tip() );
	}

	@Test
	public void serverDownOrBadAnswerSaysCheckFailed() throws Exception
	{
		// No server runs yet, so the read fails to connect and no update info is kept.
		checkForUpdate();
		assertEquals( "检查更新失败，请稍后再试", tip() );
		// An HTML body is not JSON, so UpdateInfo throws and the result is null again.
		serve( "<html>not found</html>" );
		// Clears the first tip, so tip below can only see one shown by the second check.
		ShadowAlertDialog.reset();
		assertEquals( null, shadowOf( checkForUpdate() ).getNextStartedActivity() );
		assertEquals( "检查更新失败，请稍后再试", tip() );
	}

	@Test
	public void updateScreenShowsVersionAndOpensUrl()
	{
		Intent intent = new Intent( RuntimeEnvironment.getApplication(), HBSysSoftUpdateApp.class )
				.putExtra( "new_version", "604184010" ).putExtra( "describ", "first" )
				.putExtra( "url", "http://localhost/new.apk" );
		HBSysSoftUpdateApp update = Robolectric.buildActivity( HBSysSoftUpdateApp.class, intent ).setup().get();
		// The content frame's only child is the LinearLayout built in onCreate; its child 1 is the
		// update button.
		ViewGroup layout = ( ViewGroup ) ( ( ViewGroup ) update.findViewById( android.R.id.content ) ).getChildAt( 0 );
		assertEquals( "[发现新版本:6.0.4\nfirst, 立即更新, 以后再说]", StartApp.texts( layout ).toString() );
		layout.getChildAt( 1 ).performClick();
		Intent view = shadowOf( update ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, view.getAction() );
		assertEquals( "http://localhost/new.apk", view.getDataString() );
		assertTrue( update.isFinishing() );
	}

	@Test
	public void versionRules()
	{
		assertEquals( 604, VersionUtil.parseVersionNumber( "6.0.4" ) );
		// A nine-digit build number still fits an int; eleven digits do not and give 0.
		assertEquals( 603184010, VersionUtil.parseVersionNumber( "603184010" ) );
		assertEquals( 0, VersionUtil.parseVersionNumber( "beta" ) );
		assertEquals( 0, VersionUtil.parseVersionNumber( "99999999999" ) );
		assertEquals( "6.0.4", VersionUtil.formatVersion( "604184010" ) );
	}
}
