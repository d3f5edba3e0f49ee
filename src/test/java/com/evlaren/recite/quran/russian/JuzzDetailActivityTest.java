/*
 * Walks the para list of the sample through its buttons and checks which row is highlighted and
 * which file is played. Every test starts from the para screen that the @Before method opens with
 * qari 1. Recording begins only after that screen exists, so played holds nothing but what the
 * para screen asked for. The press helper asserts one button press, and nextTo presses Next until
 * a given row is reached.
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

import android.os.Looper;
import android.widget.ListView;

import com.mivorio.managers.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Para 30 of the sample: Al-Ikhlas rows 0-4, Al-Falaq rows 5-10, An-Nas rows 11-17. */
@RunWith(RobolectricTestRunner.class)
public class JuzzDetailActivityTest {

	/**
	 * These fields are set fresh by openPara30 before each test and shared by the helpers.
	 */
	private JuzzDetailActivity juzz;
	private ListView list;
	private List<String> played;

	@Before
	public void openPara30() {
		MainActivity main = Screens.main();
		new DataManager(main).SetQari(1);
		click(main, R.id.juzzButton);
		// Row 1 of the para list is the para that Screens.text later reads as "عم".
		tapRow(main, R.id.juzz_listView, 1);
		juzz = follow(main, JuzzDetailActivity.class);
		list = juzz.findViewById(R.id.Detail_listView);
		played = Screens.recordPlayback();
	}

	/** Presses a button and checks the row highlighted and the recording played. */
	private void press(int button, int row, String file) {
		assertEquals(HOST + "Mishary%20Alafasy/A" + file + ".mp3", Screens.clickAndAwaitPlay(juzz, button, played));
		assertEquals(row, Screens.highlighted(list));
	}

	/**
	 * Each Next must start a play within five seconds, or awaitPlays fails. For example, going
	 * from row 0 with nextTo(4) presses Next four times.
	 */
	private void nextTo(int row) {
		while (Screens.highlighted(list) < row) {
			Screens.clickAndAwaitPlay(juzz, R.id.next_btn, played);
		}
	}

	@Test
	public void paraRowsAreRecitedAcrossSurahBoundaries() {
		assertEquals("عم", Screens.text(juzz, R.id.Detail_surrah_Title));
		assertEquals(18, list.getAdapter().getCount());
		// Rows 0 to 4 each play once and row 5 is reached by Next. When row 5 ends, row 6 plays,
		// which makes the seventh address, file 003001.
		press(R.id.play_pause_btn, 0, "002000");
		nextTo(4);
		press(R.id.next_btn, 5, "003000");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		awaitPlays(played, 7);
		assertEquals(HOST + "Mishary%20Alafasy/A003001.mp3", played.get(played.size() - 1));
		assertEquals(6, Screens.highlighted(list));
	}

	@Test
	public void previousMovesRowAndAyahBackTogether() {
		press(R.id.play_pause_btn, 0, "002000");
		nextTo(6);
		// Stepping back from row 6 to row 5 also steps the file back from 003001 to 003000.
		press(R.id.prv_btn, 5, "003000");
		nextTo(11);
		// Row 11 opens An-Nas, so Previous crosses back to the last file of Al-Falaq, 003005.
		press(R.id.prv_btn, 10, "003005");
		nextTo(17);
		press(R.id.prv_btn, 16, "004005");
		press(R.id.prv_btn, 15, "004004");
	}

	@Test
	public void previousOnTheFirstRowAndNextOnTheLastGoBackToTheStart() {
		// Previous on row 0 still plays row 0's file.
		press(R.id.prv_btn, 0, "002000");
		nextTo(17);
		// Next on row 17 moves the highlight straight to row 0. The count stays at 18, one play
		// per row, so the wrap starts nothing new.
		click(juzz, R.id.next_btn);
		assertEquals(0, Screens.highlighted(list));
		Screens.settle();
		assertEquals(18, played.size());
	}

	@Test
	public void aLoadThatFailsResetsPlayAndPlayLoadsTheAyahAgain() {
		Screens.hostDown = true;
		click(juzz, R.id.play_pause_btn);
		Screens.settle();
		// The failed load leaves Play unselected, and the next Play loads row 0 again.
		assertFalse(juzz.findViewById(R.id.play_pause_btn).isSelected());
		Screens.hostDown = false;
		press(R.id.play_pause_btn, 0, "002000");

		// Turning the device makes the screen anew: the old one's recitation ends with it.
		juzz.recreate();
		Screens.idle();
		assertFalse(Screens.players.get(Screens.players.size() - 1).isPlaying());
	}

	@Test
	public void offlineAsksForWifiInsteadOfPlaying() {
		// The network is removed after the screen is open, so the click is the first thing to meet
		// the offline state.
		Screens.offline(juzz);
		click(juzz, R.id.play_pause_btn);
		Screens.settle();
		assertEquals("Включите Wi-Fi, чтобы слушать чтение", ShadowToast.getTextOfLatestToast());
		assertTrue(played.isEmpty());
	}
}
