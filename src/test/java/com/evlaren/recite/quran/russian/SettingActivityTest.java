/*
 * Changes font size, language, reciter and the translation toggle on the settings screen, and
 * checks that the sample text updates at once. It then leaves with the back key and checks that
 * the new main screen uses the chosen language and hides the row name. A fresh DataManager reading
 * the saved values proves they were stored on exit.
 */
package com.evlaren.recite.quran.russian;

import static com.evlaren.recite.quran.russian.Screens.click;
import static com.evlaren.recite.quran.russian.Screens.follow;
import static com.evlaren.recite.quran.russian.Screens.idle;
import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivorio.managers.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void settingsShowAtOnceAreSavedWhenLeftAndAppliedOnTheMainScreen() {
		MainActivity main = Screens.main();
		click(main, R.id.settingsButton);
		SettingActivity settings = follow(main, SettingActivity.class);
		TextView sample = settings.findViewById(R.id.sampleText);
		assertEquals("Пример текста", sample.getText().toString());
		SeekBar font = settings.findViewById(R.id.font_seek_bar);
		assertEquals(0, font.getProgress());

		// Progress 8 must give a 24sp sample, so the size applies without leaving the screen.
		font.setProgress(8);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				settings.getResources().getDisplayMetrics()), sample.getTextSize(), 0.01);
		((Spinner) settings.findViewById(R.id.lang_spinner)).setSelection(1);
		// Runs the posted selection callback before the relabelled texts are read.
		idle();
		assertEquals("Parametrlər", Screens.text(settings, R.id.titleTextView));
		assertEquals("Nümunə mətn", sample.getText().toString());
		((Spinner) settings.findViewById(R.id.Goto_qari_spinner)).setSelection(1);
		idle();
		// This toggle is why the saved translation is 0 and the row name is hidden below.
		click(settings, R.id.arabicTranslation);

		// Activity starts tracking back on key down and reacts only on the matching key up, so
		// both events are needed.
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		MainActivity after = follow(settings, MainActivity.class);
		ListView surahs = after.findViewById(R.id.surah_listView);
		// Passing null builds the first row fresh from the adapter.
		View row = surahs.getAdapter().getView(0, null, surahs);
		assertEquals("Fatihə", ((TextView) row.findViewById(R.id.row_surahname)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.row_surahname).getVisibility());
		// A new DataManager reads back what the settings screen stored.
		DataManager saved = new DataManager(after);
		assertEquals(24, saved.getFontSize());
		assertEquals(0, saved.getTranslation());
		// Reciter index 1 was chosen above.
		assertEquals("Mishary Alafasy", saved.getQariName());
	}
}
