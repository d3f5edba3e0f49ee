/*
 * Static helpers that open screens, click views and rows, and wait for the app's worker threads.
 * They also record what the app hands to MediaPlayer. recordPlayback must run before the actions
 * to be observed: it resets the shared static state (players, onMainThread, hostDown) and installs
 * a media info provider. That provider records each address, notes loads made on the main thread,
 * fails every load while hostDown is set, and otherwise reports a one-second recording. Because
 * loading and starting happen on worker threads, the waiting helpers alternate short sleeps with
 * idling the main looper until a condition holds or a time limit passes.
 */
package com.evlaren.recite.quran.russian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivorio.managers.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Moves through the app as a user does, and records what it hands the device. */
final class Screens {

	/**
	 * Every remote address the tests expect begins with this host and path.
	 */
	static final String HOST = "http://127.0.0.1:8765/Qari/";

	/** The players the app made, in order. */
	static final List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<MediaPlayer>());

	/** The addresses loaded on the main thread, where a fetch from the host freezes the screen. */
	static final List<String> onMainThread = Collections.synchronizedList(new ArrayList<String>());

	/** While set, every load fails, as when the host can't be reached. */
	static volatile boolean hostDown;

	/**
	 * Only static members, so no instance is made.
	 */
	private Screens() {
	}

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the activity that {@code from} asked for last, which must be of the given type. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// The intent is taken from that activity's record of started activities, then built and
		// set up as a new screen of the given type.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Goes from the main screen through Search to the recite screen at a surah and ayah. */
	static DailyReciteActivity recite(int qari, int surah, int ayah) {
		MainActivity main = main();
		// The qari is stored before the screens open, so the recite screen reads it.
		new DataManager(main).SetQari(qari);
		click(main, R.id.searchButton);
		SearchActivity search = follow(main, SearchActivity.class);
		((Spinner) search.findViewById(R.id.Goto_Surah_spinner)).setSelection(surah);
		// idle runs the spinner's posted selection callback, so the surah is chosen before the
		// ayah spinner is set.
		idle();
		((Spinner) search.findViewById(R.id.Goto_Ayah_spinner)).setSelection(ayah);
		idle();
		click(search, R.id.GoButton);
		return follow(search, DailyReciteActivity.class);
	}

	static void tapRow(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		// A null view is passed, and the position doubles as the row id.
		list.performItemClick(null, position, position);
		idle();
	}

	static void click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	/** The row of the list that has the current ayah's colour, or -1. */
	static int highlighted(ListView list) {
		// Each row is built fresh from the adapter, so only the adapter's state decides its
		// colour. The first match wins.
		int color = list.getResources().getColor(R.color.list_selector_color);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list).findViewById(R.id.rowLayout);
			if (row.getBackground() instanceof ColorDrawable
					&& ((ColorDrawable) row.getBackground()).getColor() == color) {
				return i;
			}
		}
		return -1;
	}

	/** Each address the app hands MediaPlayer, in order; each recording lasts a second. */
	static List<String> recordPlayback() {
		// The played list belongs to this call. The provider set here replaces any earlier one, so
		// a list from an earlier call stops growing.
		final List<String> played = Collections.synchronizedList(new ArrayList<String>());
		players.clear();
		onMainThread.clear();
		hostDown = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (hostDown) {
				// A null media info makes the load fail, as the failure tests need.
				return null;
			}
			String address = address(source);
			// Loads made on the looper's own thread are noted apart, and the recite test expects
			// none.
			if (Looper.getMainLooper().isCurrentThread()) {
				onMainThread.add(address);
			}
			played.add(address);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		// Every player the app creates is kept in creation order, so the last one is the newest.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return played;
	}

	/** Waits for the playing thread to hand MediaPlayer its count-th address and start it. */
	static void awaitPlays(List<String> played, int count) {
		// The address is recorded at load, before start, so the newest player must also be
		// playing. After five seconds only the count is asserted, so a load that reached the
		// player without starting still passes.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			idle();
			// A synchronized list locks on itself, so holding it keeps isEmpty, size and get
			// consistent as one step.
			synchronized (players) {
				if (played.size() >= count && !players.isEmpty() && players.get(players.size() - 1).isPlaying()) {
					return;
				}
			}
			sleep();
		}
		assertTrue("expected " + count + " plays, got " + played, played.size() >= count);
	}

	/** Clicks a view and returns the address of the recording that the click starts. */
	static String clickAndAwaitPlay(Activity activity, int viewId, List<String> played) {
		// Counted before the click: the playing thread may hand its address over during it.
		int before = played.size();
		click(activity, viewId);
		awaitPlays(played, before + 1);
		// This returns the first address after the click, not the latest one.
		return played.get(before);
	}

	/** Lets worker threads run until the condition holds, for ten seconds at the most. */
	static void settleUntil(BooleanSupplier condition) {
		// It gives up quietly after ten seconds and leaves the check to the caller.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			settle();
		}
	}

	/** Lets a worker thread finish what it started. */
	static void settle() {
		// Thirty rounds of a 20 ms sleep and a looper idle give worker threads at least about 600
		// ms.
		for (int i = 0; i < 30; i++) {
			sleep();
			idle();
		}
	}

	static void offline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the list of networks and the active network info are cleared, so old and new
		// connectivity queries both see no network.
		shadowOf(manager).clearAllNetworks();
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	private static String address(DataSource source) {
		try {
			// DataSource keeps the address in a private field, read here by reflection. A failure
			// turns into an AssertionError so the test stops.
			Field field = DataSource.class.getDeclaredField("dataSource");
			field.setAccessible(true);
			return (String) field.get(source);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so callers can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
