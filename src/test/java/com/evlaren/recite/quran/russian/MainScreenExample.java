/*
 * Launches the app from its manifest launcher, shows the para list, prints the visible text of
 * each row of both lists, and draws the whole window into a picture. The printing walks each
 * freshly built row view in depth-first order. The picture comes from measuring, laying out and
 * drawing the window's decor view.
 */
package com.evlaren.recite.quran.russian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher starts it, prints each row of the surah and para lists, and
 * writes a picture of the main screen to target/main-screen.png. Not part of the test run:
 * mvn test -Dtest=MainScreenExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenExample {

	@Test
	public void start() throws Exception {
		// The launcher is looked up in the package manager, so the screen started is whatever the
		// manifest names, not a fixed class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evlaren.recite.quran.russian");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Clicking Juzz makes the para list visible in the picture too.
		activity.findViewById(R.id.juzzButton).performClick();
		print(activity, R.id.surah_listView, "Surahs");
		print(activity, R.id.juzz_listView, "Paras");

		View screen = activity.getWindow().getDecorView();
		// Measure and layout must run before draw, or the views keep a size of zero and nothing is
		// painted. NATIVE graphics mode makes the canvas draw real pixels.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/main-screen.png");
	}

	private static void print(Activity activity, int listId, String title) {
		ListView list = activity.findViewById(listId);
		System.out.println(title + ":");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), row);
			System.out.println("  " + row.toString().trim());
		}
	}

	/**
	 * Hidden text, such as an Arabic line set to GONE, is skipped. Each shown text is followed by
	 * two spaces, and print trims the last ones.
	 */
	private static void texts(View view, StringBuilder row) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			row.append(((TextView) view).getText()).append("  ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}
}
