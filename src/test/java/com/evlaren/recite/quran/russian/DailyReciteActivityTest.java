package com.evlaren.recite.quran.russian;

import static com.evlaren.recite.quran.russian.Screens.HOST;
import static com.evlaren.recite.quran.russian.Screens.awaitPlays;
import static com.evlaren.recite.quran.russian.Screens.click;
import static com.evlaren.recite.quran.russian.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.mivorio.managers.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyReciteActivityTest {

	private static final String QARI = HOST + "Mishary%20Alafasy/A";

	private void press(DailyReciteActivity recite, int button, List<String> played, String file, String title) {
		assertEquals(QARI + file + ".mp3", Screens.clickAndAwaitPlay(recite, button, played));
		assertEquals(title, Screens.text(recite, R.id.title_textview));
	}

	@Test
	public void recitesOnAcrossSurahsWithVolumeAndKeepsTheBookmarkWhenLeft() {
		List<String> played = Screens.recordPlayback();
		DailyReciteActivity recite = Screens.recite(1, 1, 4);
		awaitPlays(played, 1);
		assertEquals(QARI + "002004.mp3", played.get(0));
		assertEquals("Аль-Ихлас", Screens.text(recite, R.id.title_textview));
		assertEquals("وَلَمْ يَكُن لَّهُ كُفُوًا أَحَدٌ", Screens.text(recite, R.id.recite_arabicTextview));
		assertEquals("и нет никого, равного Ему».", Screens.text(recite, R.id.recite_TranslationTextview));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		awaitPlays(played, 2);
		assertEquals(QARI + "003000.mp3", played.get(1));
		assertEquals("Аль-Фаляк", Screens.text(recite, R.id.title_textview));
		press(recite, R.id.next_btn, played, "003001", "Аль-Фаляк");
		press(recite, R.id.prv_btn, played, "003000", "Аль-Фаляк");
		press(recite, R.id.prv_btn, played, "002004", "Аль-Ихлас");

		AudioManager audio = (AudioManager) recite.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volume = recite.findViewById(R.id.v_seek_bar);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		volume.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		recite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(recite.isFinishing());
		assertArrayEquals(new int[] {1, 4}, new DataManager(recite).getBookMarkRecite());
	}

	@Test
	public void nextOnTheLastAyahOfTheLastSurahDoesNothing() {
		List<String> played = Screens.recordPlayback();
		DailyReciteActivity recite = Screens.recite(1, 3, 6);
		awaitPlays(played, 1);
		assertEquals(QARI + "004006.mp3", played.get(0));
		click(recite, R.id.next_btn);
		Screens.settle();
		assertEquals(1, played.size());
		assertEquals("مِنَ الْجِنَّةِ وَالنَّاسِ", Screens.text(recite, R.id.recite_arabicTextview));
	}

	@Test
	public void downloadFetchesEveryFileOfTheSurahThenPlaysFromThem() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		List<String> played = Screens.recordPlayback();
		DailyReciteActivity recite = Screens.recite(1, 2, 0);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Загрузка суры", shadowOf(offer).getTitle().toString());
		assertEquals("Загрузить записи суры Аль-Фаляк?", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		File folder = new File(Environment.getExternalStorageDirectory(), "Mishary_Alafasy/Аль-Фаляк");
		File first = new File(folder, "003000.mp3");
		long end = System.currentTimeMillis() + 10000;
		while (!played.contains(first.getPath()) && System.currentTimeMillis() < end) {
			Screens.settle();
		}
		assertEquals(first.getPath(), played.get(played.size() - 1));
		for (int line = 0; line < 6; line++) {
			String name = "00300" + line + ".mp3";
			assertArrayEquals(name, Files.readAllBytes(Paths.get("stubs/audio-host/Qari/Mishary Alafasy/A" + name)),
					Files.readAllBytes(new File(folder, name).toPath()));
		}

		click(recite, R.id.home_button);
		MainActivity main = follow(recite, MainActivity.class);
		ListView surahs = main.findViewById(R.id.surah_listView);
		ImageView speaker = surahs.getAdapter().getView(2, null, surahs).findViewById(R.id.row_spkr_imge);
		assertEquals(R.drawable.row_spkr_selected, shadowOf(speaker.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void offlineAsksForWifi() {
		Screens.offline(RuntimeEnvironment.getApplication());
		List<String> played = Screens.recordPlayback();
		Screens.recite(0, 0, 0);
		Screens.settle();
		assertEquals("Включите Wi-Fi, чтобы слушать чтение", ShadowToast.getTextOfLatestToast());
		assertTrue(played.isEmpty());
	}
}
