package com.evlaren.recite.quran.russian;

import static com.evlaren.recite.quran.russian.Screens.HOST;
import static com.evlaren.recite.quran.russian.Screens.awaitPlays;
import static com.evlaren.recite.quran.russian.Screens.click;
import static com.evlaren.recite.quran.russian.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import com.mivorio.managers.DataManager;
import com.mivorio.managers.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
		DailyReciteActivity recite = Screens.recite(1, 1, 3);
		awaitPlays(played, 1);
		assertEquals(QARI + "002003.mp3", played.get(0));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		awaitPlays(played, 2);
		assertEquals(QARI + "002004.mp3", played.get(1));
		assertEquals("Аль-Ихлас", Screens.text(recite, R.id.title_textview));
		assertEquals("وَلَمْ يَكُن لَّهُ كُفُوًا أَحَدٌ", Screens.text(recite, R.id.recite_arabicTextview));
		assertEquals("и нет никого, равного Ему».", Screens.text(recite, R.id.recite_TranslationTextview));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		awaitPlays(played, 3);
		assertEquals(QARI + "003000.mp3", played.get(2));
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
		assertEquals(Collections.emptyList(), Screens.onMainThread);
	}

	@Test
	public void aLoadThatFailsShowsPlayAndPlayLoadsTheAyahAgain() {
		List<String> played = Screens.recordPlayback();
		Screens.hostDown = true;
		DailyReciteActivity recite = Screens.recite(1, 2, 1);
		Screens.settle();
		View play = recite.findViewById(R.id.play_pause_btn);
		assertEquals(R.drawable.play_btn, shadowOf(play.getBackground()).getCreatedFromResId());
		Screens.hostDown = false;
		assertEquals(QARI + "003001.mp3", Screens.clickAndAwaitPlay(recite, R.id.play_pause_btn, played));
		assertEquals(Collections.emptyList(), Screens.onMainThread);
	}

	@Test
	public void nextTappedTwiceQuicklyLeavesOnePlayerOnTheLaterAyah() throws Exception {
		List<String> played = Screens.recordPlayback();
		DailyReciteActivity recite = Screens.recite(1, 2, 0);
		awaitPlays(played, 1);
		// The first Next's recording is slow to load, so the second Next comes while it loads.
		CountDownLatch loading = new CountDownLatch(1);
		CountDownLatch loaded = new CountDownLatch(1);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (loading.getCount() > 0) {
				loading.countDown();
				try {
					loaded.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		click(recite, R.id.next_btn);
		assertTrue(loading.await(5, TimeUnit.SECONDS));
		click(recite, R.id.next_btn);
		Screens.settle();
		loaded.countDown();
		Screens.settle();
		List<MediaPlayer> playing = new ArrayList<>();
		for (MediaPlayer player : new ArrayList<>(Screens.players)) {
			if (player.isPlaying()) {
				playing.add(player);
			}
		}
		assertEquals(1, playing.size());
		assertEquals(DataSource.toDataSource(QARI + "003002.mp3"), shadowOf(playing.get(0)).getDataSource());
	}

	@Test
	public void leavingTheScreenReleasesThePlayerAndTheCallMode() {
		List<String> played = Screens.recordPlayback();
		MainActivity main = Screens.main();
		click(main, R.id.searchButton);
		SearchActivity search = follow(main, SearchActivity.class);
		click(search, R.id.GoButton);
		ActivityController<DailyReciteActivity> screen = Robolectric.buildActivity(DailyReciteActivity.class,
				shadowOf(search).getNextStartedActivity()).setup();
		awaitPlays(played, 1);
		AudioManager audio = (AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
		screen.pause().stop().destroy();
		assertFalse(Screens.players.get(0).isPlaying());
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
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
		Screens.settleUntil(() -> played.contains(first.getPath()));
		assertEquals(first.getPath(), played.get(played.size() - 1));
		Screens.settle();
		assertEquals(1, Collections.frequency(played, first.getPath()));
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
	public void aDownloadCutShortLeavesNoFileBehind() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (ServerSocket host = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			// Each answer breaks off after the first bytes of the recording.
			new Thread(() -> {
				while (true) {
					try (Socket client = host.accept()) {
						BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(),
								StandardCharsets.US_ASCII));
						for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
						}
						client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nID3\u0000\r\n"
								.getBytes(StandardCharsets.US_ASCII));
					} catch (IOException closed) {
						return;
					}
				}
			}).start();
			MainActivity main = Screens.main();
			List<Object> done = Collections.synchronizedList(new ArrayList<>());
			DownloadManager download = new DownloadManager(main, (sender, data) -> done.add(sender));
			download.baseUrl = "http://127.0.0.1:" + host.getLocalPort() + "/A";
			download.downloadSurah("Аль-Фаляк", 0, 2, 6, 4);
			Screens.settleUntil(() -> !done.isEmpty());
			assertEquals(1, done.size());
			File folder = new File(Environment.getExternalStorageDirectory(), "Abdul_Basit/Аль-Фаляк");
			assertArrayEquals(new String[0], folder.list());
		}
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
