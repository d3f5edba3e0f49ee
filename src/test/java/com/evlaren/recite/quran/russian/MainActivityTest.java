/*
 * Checks the main screen built from the sample texts. It covers the surah list and its download
 * mark, the Juzz button that shows and hides the para list, the header buttons that move between
 * Main, Search and Settings, and the back key, which asks before leaving. Screens.follow starts
 * the activity that a screen asked for last. Because of that, a screen left behind can still be
 * clicked and followed again, which the header test relies on.
 */
package com.evlaren.recite.quran.russian;

import static com.evlaren.recite.quran.russian.Screens.click;
import static com.evlaren.recite.quran.russian.Screens.follow;
import static com.evlaren.recite.quran.russian.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsSurahsAndParasAndJuzzButtonShowsAndHidesParas() {
		MainActivity main = Screens.main();
		ListView surahs = main.findViewById(R.id.surah_listView);
		// The sample holds four surahs. Row 2 shows the one-based index padded to two digits,
		// "03".
		assertEquals(4, surahs.getAdapter().getCount());
		View row = surahs.getAdapter().getView(2, null, surahs);
		assertEquals("03", ((TextView) row.findViewById(R.id.row_index_textview)).getText().toString());
		assertEquals("Аль-Фаляк", ((TextView) row.findViewById(R.id.row_surahname)).getText().toString());
		// The reference line joins the ayah count 5 and the ruku count 1 that RulesTest reads for
		// the same surah, followed by its type.
		assertEquals("5 , 1  -Мекканская", ((TextView) row.findViewById(R.id.row_refrence_textview)).getText().toString());
		assertEquals("الفلق", ((TextView) row.findViewById(R.id.arabic_textview)).getText().toString());
		// Nothing is downloaded yet.
		ImageView speaker = row.findViewById(R.id.row_spkr_imge);
		// With no folder on storage the row shows the unselected speaker, and
		// DailyReciteActivityTest shows it turning selected after a download.
		assertEquals(R.drawable.row_spkr_unselected, shadowOf(speaker.getDrawable()).getCreatedFromResId());

		ListView paras = main.findViewById(R.id.juzz_listView);
		View juzz = main.findViewById(R.id.juzzButton);
		// The para list starts hidden. Each Juzz click flips both its visibility and the button's
		// selected state.
		assertEquals(View.GONE, paras.getVisibility());
		assertFalse(juzz.isSelected());
		click(main, R.id.juzzButton);
		assertEquals(View.VISIBLE, paras.getVisibility());
		assertTrue(juzz.isSelected());
		// Two paras are listed, and row 1 carries the Arabic name "عم".
		assertEquals(2, paras.getAdapter().getCount());
		View para = paras.getAdapter().getView(1, null, paras);
		assertEquals("عم", ((TextView) para.findViewById(R.id.paraArabicNameTextview)).getText().toString());
		click(main, R.id.juzzButton);
		assertEquals(View.GONE, paras.getVisibility());
		assertFalse(juzz.isSelected());
	}

	@Test
	public void headerButtonsMoveBetweenScreens() {
		MainActivity main = Screens.main();
		// Every screen marks its own header button as selected.
		assertTrue(main.findViewById(R.id.home_button).isSelected());
		click(main, R.id.searchButton);
		SearchActivity search = follow(main, SearchActivity.class);
		assertTrue(search.findViewById(R.id.searchButton).isSelected());
		click(search, R.id.settingsButton);
		SettingActivity settings = follow(search, SettingActivity.class);
		assertTrue(settings.findViewById(R.id.settingsButton).isSelected());
		// The settings screen is clicked again after Search was started from it. It still exists,
		// so its header still starts new screens.
		click(settings, R.id.searchButton);
		follow(settings, SearchActivity.class);
		click(settings, R.id.home_button);
		follow(settings, MainActivity.class);
		click(search, R.id.home_button);
		follow(search, MainActivity.class);
	}

	@Test
	public void backAsksAndOnlyYesLeavesForTheMakersOtherApp() {
		MainActivity main = Screens.main();
		// Other keys, such as volume, go on to the system.
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Выйти из приложения?", shadowOf(dialog).getMessage().toString());
		// No closes only the dialog, and idle lets any posted work run before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes finishes the screen and starts a VIEW intent for a market page of another package.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.evlaren.islamic.prayers", store.getDataString());
	}
}
