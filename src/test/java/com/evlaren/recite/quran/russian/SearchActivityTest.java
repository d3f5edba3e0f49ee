/*
 * Drives the app from the main screen to the search screen under Robolectric. It checks that the
 * ayah spinner's length follows the chosen surah and that Go sends zero-based surah and ayah
 * indexes with the reciter name. It then follows that intent to confirm the recite screen opens on
 * the same ayah.
 */
package com.evlaren.recite.quran.russian;

import static com.evlaren.recite.quran.russian.Screens.click;
import static com.evlaren.recite.quran.russian.Screens.follow;
import static com.evlaren.recite.quran.russian.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void ayahSpinnerFollowsTheSurahAndGoOpensTheReciteScreenThere() {
		MainActivity main = Screens.main();
		click(main, R.id.searchButton);
		SearchActivity search = follow(main, SearchActivity.class);
		assertEquals("Сура", Screens.text(search, R.id.surahTextView));
		Spinner surahs = search.findViewById(R.id.Goto_Surah_spinner);
		Spinner ayahs = search.findViewById(R.id.Goto_Ayah_spinner);
		assertEquals("3: Аль-Фаляк", surahs.getAdapter().getItem(2));
		// With the first surah selected by default, the ayah list holds 7 entries.
		assertEquals(7, ayahs.getAdapter().getCount());

		surahs.setSelection(2);
		// Spinner selection callbacks are posted to the main looper, so the count is stale until
		// the looper runs.
		idle();
		// Index 2 is the third surah, whose ayah list holds 6 entries.
		assertEquals(6, ayahs.getAdapter().getCount());
		ayahs.setSelection(3);
		idle();
		click(search, R.id.GoButton);
		Intent go = shadowOf(search).peekNextStartedActivity();
		assertEquals(2, go.getIntExtra("SurahIndex", -1));
		assertEquals(3, go.getIntExtra("AyahIndex", -1));
		// No reciter was chosen in settings, so the default name is sent.
		assertEquals("Abdul Basit", go.getStringExtra("qari_name"));

		DailyReciteActivity recite = follow(search, DailyReciteActivity.class);
		assertEquals("Аль-Фаляк", Screens.text(recite, R.id.title_textview));
		assertEquals("وَمِن شَرِّ غَاسِقٍ إِذَا وَقَبَ", Screens.text(recite, R.id.recite_arabicTextview));
	}
}
