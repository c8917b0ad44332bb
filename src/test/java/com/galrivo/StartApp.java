/*
 * Finds the launcher activity through the package manager's launch intent and builds it by class
 * name, so it follows whatever the manifest names. Views are looked up by id, not through fields,
 * so the launcher's layout only has to carry those ids. After the wait, the recursive texts helper
 * gathers the row text, and the decor view is drawn onto a bitmap under native graphics mode.
 */
package com.galrivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import module.airport.Airport_bean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: launches the manifest's launcher activity against the replacement server,
 * waits for the airports, the first airport's arrivals and the footer ad, prints what the screen
 * shows and writes it to target/start-screen.png. Surefire runs it only when named (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerHost
{

	@Test
	public void start() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity; the
		// launch intent is passed on, so the activity starts as if opened from the launcher.
		Activity activity = Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		final ListView rows = (ListView) activity.findViewById(R.id.list_arrival);
		final ImageView footerAd = (ImageView) activity.findViewById(R.id.adv_image);
		waitUntil(() -> rows.getChildCount() > 0 && footerAd.getDrawable() != null);

		System.out.println("Screen: " + activity.getClass().getSimpleName());
		System.out.println("Heading: " + ((TextView) activity.findViewById(R.id.txt_heading)).getText());
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		for (int i = 0; i < spinner.getCount(); i++)
		{
			// Each spinner item is cast to Airport_bean, which holds only if the spinner's adapter
			// serves those beans.
			System.out.println("Airport: " + ((Airport_bean) spinner.getItemAtPosition(i)).airport_name);
		}
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			System.out.println("Flight: " + texts(rows.getChildAt(i)));
		}

		// lets the images fade in
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out
		// at this point.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create directories, so target must already exist.
		try (OutputStream out = new FileOutputStream("target/start-screen.png"))
		{
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/start-screen.png");
	}

	/**
	 * Flattens a view tree depth-first into one line: each TextView's text, with newlines turned
	 * into spaces and followed by " | ". A row whose children hold "14:05" and "Paris\nBL 204" in
	 * that order gives "14:05 | Paris BL 204 | ". Views that are neither TextViews nor groups add
	 * nothing.
	 */
	private static String texts(View view)
	{
		if (view instanceof TextView)
		{
			return ((TextView) view).getText().toString().replace('\n', ' ') + " | ";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
