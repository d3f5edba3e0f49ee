/*
 * Drives the surah detail screen as a user would, through the helpers in Screens. Each test opens
 * Al-Falaq from the main list, then checks the rows, the order of playback, the Next, Previous and
 * Pause buttons, recovery after a failed load, playback from a stored file, and the offline toast.
 * Playback is watched through the list that Screens.recordPlayback returns. That helper gives
 * every recording a length of one second, so idling the main looper for 1000 ms ends the current
 * ayah and lets the screen move on to the next one.
 */
package com.evlaren.recite.quran.russian;

import static com.evlaren.recite.quran.russian.Screens.HOST;
import static com.evlaren.recite.quran.russian.Screens.awaitPlays;
import static com.evlaren.recite.quran.russian.Screens.click;
import static com.evlaren.recite.quran.russian.Screens.follow;
import static com.evlaren.recite.quran.russian.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorio.managers.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/**
	 * The qari is stored before row 2 is tapped, so the detail screen reads that choice when it
	 * starts. Row 2 is Al-Falaq, as MainActivityTest shows.
	 */
	private DetailActivity openAlFalaq(int qari) {
		MainActivity main = Screens.main();
		new DataManager(main).SetQari(qari);
		tapRow(main, R.id.surah_listView, 2);
		return follow(main, DetailActivity.class);
	}

	@Test
	public void surahRowOpensItsAyahsInTheChosenFontSizeAndMode() {
		// Font size 24 and translation mode 1 are stored before the row is tapped, because the
		// detail screen reads them when it is built.
		MainActivity main = Screens.main();
		DataManager settings = new DataManager(main);
		settings.StoreFontSize(24);
		settings.SetTranslation(1);
		tapRow(main, R.id.surah_listView, 2);
		DetailActivity detail = follow(main, DetailActivity.class);

		assertEquals("Аль-Фаляк", Screens.text(detail, R.id.Detail_surrah_Title));
		ListView list = detail.findViewById(R.id.Detail_listView);
		assertEquals(6, list.getAdapter().getCount());
		// A fresh row is built at adapter position 1. That position carries the ayah number "2",
		// and the list has six rows for a surah the index gives as five ayahs.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2", ((TextView) row.findViewById(R.id.detail_ayah_notextview)).getText().toString());
		TextView translation = row.findViewById(R.id.detail_userTranslation_text);
		assertEquals("Скажи: «Ищу защиты у Владыки рассвета", translation.getText().toString());
		// applyDimension converts 24 sp to pixels with the screen's display metrics, so both sides
		// are in pixels. The 0.01 delta absorbs float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				detail.getResources().getDisplayMetrics()), translation.getTextSize(), 0.01);
		TextView arabic = row.findViewById(R.id.detail_arabic_text);
		assertEquals("قُلْ أَعُوذُ بِرَبِّ الْفَلَقِ", arabic.getText().toString());
		// In translation mode 1 the Arabic text is still set but hidden as GONE.
		assertEquals(View.GONE, arabic.getVisibility());
	}

	@Test
	public void tappedAyahPlaysThenEachEndPlaysTheNextWithNextPreviousAndPause() {
		DetailActivity detail = openAlFalaq(1);
		List<String> played = Screens.recordPlayback();
		ListView list = detail.findViewById(R.id.Detail_listView);

		// Tapping row 1 loads file A003001, so the row position matches the last three digits of
		// the file name.
		tapRow(detail, R.id.Detail_listView, 1);
		awaitPlays(played, 1);
		assertEquals(HOST + "Mishary%20Alafasy/A003001.mp3", played.get(0));
		assertEquals(1, Screens.highlighted(list));

		// The one-second recording ends here, and the screen starts row 2 on its own and moves the
		// highlight with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		awaitPlays(played, 2);
		assertEquals(HOST + "Mishary%20Alafasy/A003002.mp3", played.get(1));
		assertEquals(2, Screens.highlighted(list));

		assertEquals(HOST + "Mishary%20Alafasy/A003003.mp3", Screens.clickAndAwaitPlay(detail, R.id.next_btn, played));
		assertEquals(HOST + "Mishary%20Alafasy/A003002.mp3", Screens.clickAndAwaitPlay(detail, R.id.prv_btn, played));

		// Pause keeps the same player and turns the button unselected. Play then resumes that
		// player.
		click(detail, R.id.play_pause_btn);
		assertFalse(detail.findViewById(R.id.play_pause_btn).isSelected());
		assertFalse(Screens.players.get(Screens.players.size() - 1).isPlaying());
		click(detail, R.id.play_pause_btn);
		assertTrue(Screens.players.get(Screens.players.size() - 1).isPlaying());
		// Still four addresses after resuming, so resuming did not load the recording again.
		assertEquals(4, played.size());

		// Turning the device makes the screen anew: the old one's recitation ends with it.
		detail.recreate();
		// idle lets the old screen's pause and destroy run before the newest player is checked.
		Screens.idle();
		assertFalse(Screens.players.get(Screens.players.size() - 1).isPlaying());
	}

	@Test
	public void aLoadThatFailsResetsPlayAndPlayLoadsTheAyahAgain() {
		DetailActivity detail = openAlFalaq(1);
		List<String> played = Screens.recordPlayback();
		// While hostDown is set, the media info provider returns null, so the load fails. settle
		// gives the worker thread time to report the failure.
		Screens.hostDown = true;
		tapRow(detail, R.id.Detail_listView, 1);
		Screens.settle();
		assertFalse(detail.findViewById(R.id.play_pause_btn).isSelected());
		Screens.hostDown = false;
		// Once the host is back, Play reloads the ayah that was tapped, row 1, not row 0.
		assertEquals(HOST + "Mishary%20Alafasy/A003001.mp3", Screens.clickAndAwaitPlay(detail, R.id.play_pause_btn, played));
	}

	@Test
	public void downloadedRecordingIsPlayedFromTheFile() throws Exception {
		// Qari 0 keeps its files under a folder named with an underscore in place of the space,
		// with one folder per surah. An empty file is enough, since the test only checks which
		// path is handed to the player.
		File folder = new File(Environment.getExternalStorageDirectory(), "Abdul_Basit/Аль-Фаляк");
		assertTrue(folder.mkdirs());
		File file = new File(folder, "003000.mp3");
		assertTrue(file.createNewFile());
		DetailActivity detail = openAlFalaq(0);
		List<String> played = Screens.recordPlayback();
		// Play without a tapped row starts row 0, whose file exists here, so its local path is
		// used instead of an address on HOST.
		click(detail, R.id.play_pause_btn);
		awaitPlays(played, 1);
		assertEquals(file.getPath(), played.get(0));
	}

	@Test
	public void offlineAsksForWifi() {
		DetailActivity detail = openAlFalaq(0);
		List<String> played = Screens.recordPlayback();
		// The network is removed after the screen opens, so only the click meets the offline
		// state.
		Screens.offline(detail);
		click(detail, R.id.play_pause_btn);
		// Exactly one address is expected to reach the player before the toast and the reset Play
		// button are checked.
		awaitPlays(played, 1);
		Screens.idle();
		assertEquals("Включите Wi-Fi, чтобы слушать чтение", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.findViewById(R.id.play_pause_btn).isSelected());
	}
}
