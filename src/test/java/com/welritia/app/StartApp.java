/*
 * A Robolectric entry point used as a screen dump: start takes the launch intent from the package
 * manager, builds that activity through resume, then walks its decor view with texts and draws it
 * into a bitmap. texts is also the helper the other tests compare whole screens with, so its order
 * and visibility rules decide what they assert.
 */
package com.welritia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app as its launcher does, prints the texts that the screen shows, top to
 * bottom, and saves a picture of it in target/screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-hdpi")
public class StartApp
{
	/** The texts of the shown TextViews (buttons too) in view, in layout order. */
	public static List<String> texts(View view)
	{
		List<String> texts = new ArrayList<>();
		// An invisible or gone view hides its whole subtree, so its children are not visited
		// either.
		if (view.getVisibility() != View.VISIBLE)
		{
			return texts;
		}
		if (view instanceof TextView)
		{
			// Buttons extend TextView, so their labels are listed too.
			texts.add( ( ( TextView ) view ).getText().toString() );
		}
		// Depth first, each parent before its children and the children in index order.
		for (int i = 0; view instanceof ViewGroup && i < ( ( ViewGroup ) view ).getChildCount(); i++)
		{
			texts.addAll( texts( ( ( ViewGroup ) view ).getChildAt( i ) ) );
		}
		return texts;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		// The cast is unchecked, hence the suppression; the launcher class must be an Activity.
		Class<? extends Activity> launcher = ( Class<? extends Activity> ) Class.forName( launch.getComponent().getClassName() );
		// setup drives create, start, resume and visible, so the decor view is laid out and has a
		// size for the bitmap.
		View screen = Robolectric.buildActivity( launcher, launch ).setup().get().getWindow().getDecorView();
		texts( screen ).forEach( System.out::println );

		// The qualifiers in @Config fix the screen size, so the picture has the same dimensions
		// every run.
		Bitmap picture = Bitmap.createBitmap( screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888 );
		screen.draw( new Canvas( picture ) );
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream( "target/screen.png" ))
		{
			picture.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		System.out.println( "picture: target/screen.png" );
	}
}
