/*
 * Drives a recitation screen that shows one ayah at a time in Arabic, in translation or in both,
 * plays its audio and moves on to the next ayah when a clip ends. ManageRecite picks the start
 * position from the intent extras or from the saved bookmark, loads the surah's text and builds
 * AudioUrl from the per-surah and per-ayah prefix arrays. checkIfUserCanDownload then either
 * offers a download or starts playback. PlayAudio runs on a background thread and takes the file
 * from external storage, internal storage or the network. SurrahIndex, AyahIndex, DetailList,
 * lengthofAyah and AudioUrl are shared by the completion, navigation and download-callback paths,
 * so they are always updated together.
 */
package com.evlaren.recite.quran.russian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.mivorio.Objects.DetailListObject;
import com.mivorio.Objects.MainListObject;
import com.mivorio.interfaces.CallBack;
import com.mivorio.managers.DataManager;
import com.mivorio.managers.DownloadManager;
import com.mivorio.managers.SessionManager;
import com.mivorio.utils.AppConstant;
import com.mivorio.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class DailyReciteActivity extends BaseActivity implements OnCompletionListener, OnClickListener, CallBack {

	/**
	 * Remote audio folder for the current qari, set in ManageRecite. It is static, so it keeps its
	 * value across instances of this screen within one process.
	 */
	private static String base_url;
	private View TranslationContent, Arabic_content;
	private TextView ArabicTextview, TranslationTextview, titleTextview;
	private MediaPlayer mediaPlayer;
	private ArrayList<MainListObject> mainArrayList;
	/**
	 * lengthofAyah is the last valid index into DetailList (its size minus one), so AyahIndex
	 * stays in 0..lengthofAyah. SurrahIndex indexes AllArabicFiles, AllTransFile, SAudioPrefex and
	 * mainArrayList in step.
	 */
	private int lengthofAyah, SurrahIndex = 0, AyahIndex = 0;
	private Button next_btn, prev_btn, play_btn;
	private DataManager dataManager;
	private SessionManager sessionManager;
	private ArrayList<DetailListObject> DetailList;
	/**
	 * SAudioPrefex has one entry per surah and AYAudioPrefex one per ayah of the current surah. An
	 * ayah's audio file name is the two entries joined, plus ".mp3".
	 */
	private String[] AYAudioPrefex, SAudioPrefex, AllArabicFiles, AllTransFile;
	/**
	 * Holds only the current ayah's file name; PlayAudio turns it into a local path or a full URL.
	 */
	private static String AudioUrl;
	private SeekBar volumeControler;
	private ProgressDialog pd;

	/**
	 * Holds what the next tap on play_btn will do. play means audio is idle or paused and the
	 * button shows Play; pause means audio is running and the button shows Pause.
	 */
	private static int play_status = 0;
	private static final int play = 1;
	private static final int pause = 2;
	private static final int firstRun = 3;
	private StartAppAd startApp;
	private int[] refrences;

	/**
	 * Writes the bar's progress straight to the music stream volume, so the bar's maximum must
	 * equal the stream's maximum, as setListenersToButton sets it.
	 */
	OnSeekBarChangeListener myseekListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
					0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		setContentView(R.layout.daily_recite_screen);
		// The order matters: audioManager must be set before setListenersToButton reads it,
		// CreateObjects must run before AccesViews because font sizes come from dataManager, and
		// the views must exist before ManageRecite fills them.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// onDestroy sets the mode back to normal.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		CreateObjects();
		AccesViews();
		setListenersToButton();
		ManageRecite();

	}

	private void CreateObjects() {
		dataManager = new DataManager(this);
		sessionManager = new SessionManager();
		AllArabicFiles = dataManager.getAllFileName("", true);
		AllTransFile = dataManager.getAllFileName(dataManager.GetUserLang(),
				false);
		// One audio prefix per surah, sized by the number of Arabic text files.
		SAudioPrefex = Utils.getPrefexForAudio(AllArabicFiles.length);
		mainArrayList = sessionManager.getMainArrayList();
		startApp = new StartAppAd(this);
		startApp.showAd();
		startApp.loadAd();
		StartAppAd.showSlider(this);

	}

	private void AccesViews() {
		titleTextview = (TextView) findViewById(R.id.title_textview);
		prev_btn = (Button) findViewById(R.id.prv_btn);
		play_btn = (Button) findViewById(R.id.play_pause_btn);
		next_btn = (Button) findViewById(R.id.next_btn);
		ArabicTextview = (TextView) findViewById(R.id.recite_arabicTextview);
		Arabic_content = findViewById(R.id.Arabic_Content);
		TranslationContent = findViewById(R.id.TranslationContent);
		TranslationTextview = (TextView) findViewById(R.id.recite_TranslationTextview);
		// Volume seek bar
		volumeControler = (SeekBar) findViewById(R.id.v_seek_bar);
		// Starting in the play state means the first tap starts audio rather than pausing it.
		play_status = play;
		ArabicTextview.setTextSize(dataManager.getFontSize());
		TranslationTextview.setTextSize(dataManager.getFontSize());
	}

	private void setListenersToButton() {
		play_btn.setOnClickListener(this);
		prev_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		volumeControler.setOnSeekBarChangeListener(myseekListener);

		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The bar starts at the current stream volume, so the first drag does not jump the volume.
		volumeControler.setMax(maxVolume);
		volumeControler.setProgress(curVolume);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Each finished clip advances to the next ayah, which makes playback continuous across the
		// surah.
		GoOnRecite();
	}

	@Override
	protected void onPause() {
		// The bookmark saved here is what ManageRecite reads when the screen is opened without a
		// goto request.
		dataManager.BookMarkRecite(SurrahIndex, AyahIndex);
		super.onPause();
		startApp.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArabicTextview.setTextSize(dataManager.getFontSize());
		TranslationTextview.setTextSize(dataManager.getFontSize());

		// 0 shows only Arabic, 1 only the translation and 2 both. Any other value leaves the
		// current visibility as it is.
		int tag = dataManager.getTranslation();
		switch (tag) {
		case 0:
			Arabic_content.setVisibility(View.VISIBLE);
			TranslationContent.setVisibility(View.GONE);
			break;
		case 1:
			Arabic_content.setVisibility(View.GONE);
			TranslationContent.setVisibility(View.VISIBLE);
			break;
		case 2:
			Arabic_content.setVisibility(View.VISIBLE);
			TranslationContent.setVisibility(View.VISIBLE);
			break;
		}
		startApp.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The bar is resynced with the stream before the key is passed on to the default
			// handling.
			volumeControler.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			handled = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		// Back is consumed here (handled stays true): it stops audio, saves the position and
		// closes the screen.
		case KeyEvent.KEYCODE_BACK:
			stopMediaPlayer();
			dataManager.BookMarkRecite(SurrahIndex, AyahIndex);
			startApp.onBackPressed();
			finish();
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		if (v == play_btn) {
			switch (play_status) {
			case play:
			case firstRun:
				// In the firstRun case PlayAudio runs on the UI thread and blocks in prepare
				// before start is called.
				if (play_status == firstRun)
					PlayAudio(AudioUrl);
				play_status = pause;
				// An existing player resumes from where it was paused. With no player, the clip is
				// loaded afresh on a background thread.
				if (mediaPlayer != null)
					mediaPlayer.start();
				else
					playAudio();
				play_btn.setBackgroundResource(R.drawable.pause_btn);
				break;
			case pause:
				play_status = play;
				pauseAudio();
				play_btn.setBackgroundResource(R.drawable.play_btn);
				break;
			}
		} else if (v == prev_btn)
			GoPreNext(false);
		else if (v == next_btn)
			GoPreNext(true);

	}

	/**
	 * Looks for the file under the qari/surah path first on external storage, then on internal
	 * storage, and otherwise streams it from base_url. The surah folder comes from titleTextview,
	 * so the title must be set before this is called. Loader threads take turns, so each player
	 * is released before the next one starts. On an exception nothing plays, the player is
	 * released and the button shows Play again.
	 */
	private synchronized void PlayAudio(String url) {
		try {
			String filepath;
			// Spaces become underscores in both folder names, so qari "A B", title "C D" and url
			// "x.mp3" give the path "A_B/C_D/x.mp3".
			String qari_name = dataManager.getQariName().replaceAll(" ", "_");
			String surrahName = titleTextview.getText().toString()
					.replaceAll(" ", "_");
			filepath = qari_name + "/" + surrahName + "/" + url;
			/** Searching file on sdcard */
			if (Utils.isFileExistOnExternalStorage(filepath)) {
				File qariDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ qari_name);
				File surahDir = new File(qariDir, surrahName);
				File audioFile = new File(surahDir, url);
				url = audioFile.getPath();
			} else if (Utils.isFileExistsOnInternalStorage(this, filepath)) {
				File file = Utils.createDirectory(this, qari_name + "/"
						+ surrahName);
				file = new File(file, url);
				url = file.getPath();
			} else {
				// Streaming case: base_url plus the file name, with every space in the whole URL
				// encoded as %20.
				url = base_url + url;
				url = url.replaceAll(" ", "%20");
			}

			Utils.printLog("", "URL" + " -> " + url);

			// Only one player exists at a time. The previous one is stopped and released before a
			// new one is built.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			// Registered before prepare so the progress dialog closes as soon as the source is
			// ready.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					cancelDialog();
				}
			});
			mediaPlayer.setDataSource(url);
			// prepare blocks until the source is ready, which is why callers run this on a new
			// thread.
			mediaPlayer.prepare();
			mediaPlayer.start();

			// Set after start, so it only hears errors once playback has begun. Returning false
			// makes MediaPlayer call onCompletion, which moves on to the next ayah.
			mediaPlayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					cancelDialog();
					return false;
				}
			});

		} catch (Exception e) {
			Log.d("TAG", "ERROR!" + e.toString());
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// The button is reset on the UI thread because this method usually runs on a loader
			// thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					play_status = play;
					play_btn.setBackgroundResource(R.drawable.play_btn);
				}
			});
		}

	}

	private void pauseAudio() {
		// Pausing happens only while playing, so a call with no player or a stopped player does
		// nothing.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	private void stopMediaPlayer() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Any progress dialog is closed even when there was no player.
		cancelDialog();
	}

	@Override
	protected void onDestroy() {
		// The player and the call mode set in onCreate do not outlive the screen.
		stopMediaPlayer();
		audioManager.setMode(AudioManager.MODE_NORMAL);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		stopMediaPlayer();
		dataManager.BookMarkRecite(SurrahIndex, AyahIndex);
		finish();
	}

	private void ManageRecite() {
		// Surah index and Ayat index
		if (sessionManager.isGotoActivity()) {

			SurrahIndex = getIntent().getIntExtra("SurahIndex", 0);
			AyahIndex = getIntent().getIntExtra("AyahIndex", 0);

			String qari_name = getIntent().getStringExtra("qari_name");
			// Spaces are encoded here only in this branch; PlayAudio encodes the spaces left in
			// the full URL anyway.
			qari_name = qari_name.replaceAll(" ", "%20");
			base_url = AppConstant.BASE_URL
					+ qari_name + "/A";

			Log.d("TAG", "base url " + base_url);
		} else {
			refrences = dataManager.getBookMarkRecite();
			// The bookmark array holds the surah index first and the ayah index second.
			SurrahIndex = refrences[0];
			AyahIndex = refrences[1];
			base_url = AppConstant.BASE_URL
					+ dataManager.getQariName() + "/A";
		}

		// Detail list
		DetailList = dataManager.getDetailSurrah(SurrahIndex, dataManager
				.GetUserLang()
				+ "/"
				+ AppConstant.DATA_SUB_FOLDER
				+ "/"
				+ AllTransFile[SurrahIndex], "Arabic/"
				+ AppConstant.DATA_SUB_FOLDER + "/"
				+ AllArabicFiles[SurrahIndex], true);
		// A surah with 7 entries gives lengthofAyah 6, so ayah indexes run 0 to 6.
		lengthofAyah = DetailList.size() - 1;
		AYAudioPrefex = Utils.getSufexForAudio(DetailList.size(), SurrahIndex);

		// AyahIndex must be below DetailList.size() here, or get throws.
		ArabicTextview.setText(DetailList.get(AyahIndex).getArabicText());
		TranslationTextview.setText(DetailList.get(AyahIndex).getUserLangText());
		titleTextview.setText(mainArrayList.get(SurrahIndex).getSurrahName());
		AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
				+ ".mp3";
		
		checkIfUserCanDownload();

	}

	private void checkIfUserCanDownload() {
		// If the surah is not fully stored and the device is online, a download is offered when
		// external storage is writable or internal storage passes the check with 10; otherwise the
		// surah is streamed. Offline, the settings dialog is shown and nothing plays.
		if (!Utils.allFilesDownloaded(this, titleTextview.getText().toString(),
				mainArrayList.get(SurrahIndex).getAyahCount())) {
			if (Utils.isInternetAvailable(DailyReciteActivity.this)) {
				if (Utils.isExternalStorageWritable()
						|| Utils.isInternalStorageAvailable(this, 10)) {
					showDownloadDialog();
				} else {
					playSurah();
				}
			} else {
				Utils.showSettingsDialog(this);
			}
		} else {
			// Even with every file stored, playback starts only when the device is online.
			if (Utils.isInternetAvailable(DailyReciteActivity.this)) {
				playSurah();
			} else {
				Utils.showSettingsDialog(this);
			}

		}
	}

	private void playSurah() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				PlayAudio(AudioUrl);
			}
		}).start();

		// The button switches to Pause at once, before the clip has finished preparing.
		play_status = pause;
		play_btn.setBackgroundResource(R.drawable.pause_btn);

	}

	private void showDownloadDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder
				.setTitle(dataManager.getDownloadSurahLocalizedString());
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setMessage(dataManager.getDownloadMessageLocalizedString()
						+ " " + mainArrayList.get(SurrahIndex).getSurrahName()
						+ "?");
		// set positive button: Yes message
		alertDialogBuilder.setPositiveButton(
				dataManager.getYesLocalizedString(),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						// Any running clip is stopped and released before the download starts.
						dialog.dismiss();
						try {
							if (mediaPlayer != null) {
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						play_btn.setSelected(false);
						DownloadManager downloadManager = new DownloadManager(
								DailyReciteActivity.this,
								DailyReciteActivity.this);
						// Every ayah file of the surah is fetched; AyahIndex only numbers the first
						// progress message.
						downloadManager.downloadSurah(mainArrayList.get(
								SurrahIndex).getSurrahName(), AyahIndex,
								SurrahIndex, DetailList.size(),
								AllArabicFiles.length);
					}
				});
		// set negative button: No message
		alertDialogBuilder.setNegativeButton(
				dataManager.getNoLocalizedString(),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Declining the download streams or plays from whatever files are present.
						playSurah();
					}
				});
		// Create and show the dialog
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	private void GoOnRecite() {
		// Within the surah, the next ayah plays directly on a background thread.
		if (AyahIndex < lengthofAyah) {
			AyahIndex += 1;
			ArabicTextview.setText(DetailList.get(AyahIndex).getArabicText());
			TranslationTextview.setText(DetailList.get(AyahIndex)
					.getUserLangText());
			titleTextview.setText(mainArrayList.get(SurrahIndex)
					.getSurrahName());
			AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
					+ ".mp3";
			playAudio();
		} else if (SurrahIndex < (AllArabicFiles.length) - 1) {
			AyahIndex = 0;
			SurrahIndex += 1;
			DetailList = dataManager.getDetailSurrah(SurrahIndex, dataManager
					.GetUserLang()
					+ "/"
					+ AppConstant.DATA_SUB_FOLDER
					+ "/"
					+ AllTransFile[SurrahIndex], "Arabic/"
					+ AppConstant.DATA_SUB_FOLDER + "/"
					+ AllArabicFiles[SurrahIndex], true);
			lengthofAyah = DetailList.size() - 1;
			AYAudioPrefex = Utils.getSufexForAudio(DetailList.size(),
					SurrahIndex);
			ArabicTextview.setText(DetailList.get(AyahIndex).getArabicText());
			TranslationTextview.setText(DetailList.get(AyahIndex)
					.getUserLangText());
			titleTextview.setText(mainArrayList.get(SurrahIndex)
					.getSurrahName());
			AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
					+ ".mp3";
			// A new surah goes through the download check instead of playing straight away.
			checkIfUserCanDownload();
		}
	}

	private void GoPreNext(boolean isNext) {
		if (isNext) {
			if (AyahIndex < lengthofAyah) {
				AyahIndex += 1;
				ArabicTextview.setText(DetailList.get(AyahIndex)
						.getArabicText());
				TranslationTextview.setText(DetailList.get(AyahIndex)
						.getUserLangText());
				titleTextview.setText(mainArrayList.get(SurrahIndex)
						.getSurrahName());
				AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
						+ ".mp3";
				Log.d("TAG", "URL " + AudioUrl);
				playAudio();
			} else if (SurrahIndex != 113
					&& SurrahIndex < AllArabicFiles.length - 1) {
				AyahIndex = 0;
				SurrahIndex += 1;
				DetailList = dataManager.getDetailSurrah(SurrahIndex,
						dataManager.GetUserLang() + "/"
								+ AppConstant.DATA_SUB_FOLDER + "/"
								+ AllTransFile[SurrahIndex], "Arabic/"
								+ AppConstant.DATA_SUB_FOLDER + "/"
								+ AllArabicFiles[SurrahIndex], true);
				lengthofAyah = DetailList.size() - 1;
				AYAudioPrefex = Utils.getSufexForAudio(DetailList.size(),
						SurrahIndex);
				ArabicTextview.setText(DetailList.get(AyahIndex)
						.getArabicText());
				TranslationTextview.setText(DetailList.get(AyahIndex)
						.getUserLangText());
				titleTextview.setText(mainArrayList.get(SurrahIndex)
						.getSurrahName());
				AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
						+ ".mp3";
				checkIfUserCanDownload();
			}

		} else {

			// Inside a surah, Previous steps back one ayah and plays it.
			if (AyahIndex > 0) {
				AyahIndex -= 1;
				ArabicTextview.setText(DetailList.get(AyahIndex)
						.getArabicText());
				TranslationTextview.setText(DetailList.get(AyahIndex)
						.getUserLangText());
				titleTextview.setText(mainArrayList.get(SurrahIndex)
						.getSurrahName());
				AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
						+ ".mp3";
				Log.d("TAG", "URL " + AudioUrl);
				playAudio();
			} else if (SurrahIndex != 0 && SurrahIndex < AllArabicFiles.length) {
				// At the first ayah, Previous loads the preceding surah and jumps to its last
				// ayah.
				AyahIndex = 0;
				SurrahIndex -= 1;
				DetailList = dataManager.getDetailSurrah(SurrahIndex,
						dataManager.GetUserLang() + "/"
								+ AppConstant.DATA_SUB_FOLDER + "/"
								+ AllTransFile[SurrahIndex], "Arabic/"
								+ AppConstant.DATA_SUB_FOLDER + "/"
								+ AllArabicFiles[SurrahIndex], true);
				lengthofAyah = DetailList.size() - 1;
				// For a preceding surah with 7 entries, AyahIndex becomes 6.
				AyahIndex = lengthofAyah;
				AYAudioPrefex = Utils.getSufexForAudio(DetailList.size(),
						SurrahIndex);
				ArabicTextview.setText(DetailList.get(AyahIndex)
						.getArabicText());
				TranslationTextview.setText(DetailList.get(AyahIndex)
						.getUserLangText());
				titleTextview.setText(mainArrayList.get(SurrahIndex)
						.getSurrahName());
				AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
						+ ".mp3";

				// This path plays directly, without the download check used when moving forward.
				playAudio();

			}

		}

	}

	/**
	 * Every clip load runs on its own thread; PlayAudio's synchronization makes these threads take
	 * turns.
	 */
	private void playAudio() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				PlayAudio(AudioUrl);
			}
		}).start();

	}

	private void showProgress() {
		// A single dialog is built lazily and reused while it is open.
		if (pd == null) {
			pd = new ProgressDialog(this);
			pd.setTitle("Processing...");
			pd.setMessage("Please wait.");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
		}
		pd.show();
	}

	private void cancelDialog() {
		if (pd != null) {
			pd.cancel();
			pd.dismiss();
			// Clearing the field makes the next showProgress build a fresh dialog.
			pd = null;
		}
	}

	@Override
	public void notify(Object response, Object type) {
		// Called back by DownloadManager. It ignores both arguments, rebuilds AudioUrl from the
		// current indexes and plays that ayah, now normally from storage.
		AudioUrl = SAudioPrefex[SurrahIndex] + AYAudioPrefex[AyahIndex]
				+ ".mp3";
		playAudio();
		play_status = pause;
		play_btn.setBackgroundResource(R.drawable.pause_btn);

	}

	public void onHomeButtonClicked(View view) {
		// Each navigation handler stops audio and finishes this screen before opening the target,
		// with CLEAR_TOP so an existing instance of the target is reused and the screens above it
		// are cleared.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		stopMediaPlayer();
		finish();
		startActivity(intent);
	}

	public void onSettingsButtonClicked(View view) {
		Intent intent = new Intent(DailyReciteActivity.this,
				SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		stopMediaPlayer();
		finish();
		startActivity(intent);
	}

	public void onSearchButtonClicked(View view) {
		Intent intent = new Intent(DailyReciteActivity.this,
				SearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		stopMediaPlayer();
		finish();
		startActivity(intent);
	}
}
