/*
 * Tests the data layer under the screens without opening them. It reads index, para and surah text
 * files into rows, checks that audio file names from the list readers agree with the downloader's
 * names, decides when a surah counts as downloaded, checks free internal space, and reads the
 * default settings and localized strings. A plain Activity supplies the context, and DataManager
 * reads and writes its settings through it, so a setting written in a test is seen by the Utils
 * calls that take the same activity.
 */
package com.evlaren.recite.quran.russian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.mivorio.Objects.DetailListObject;
import com.mivorio.Objects.MainListObject;
import com.mivorio.Objects.ParaInfoObject;
import com.mivorio.managers.DataManager;
import com.mivorio.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

/** The rules under the screens: text files, audio names, downloads and settings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private Activity activity;
	private DataManager data;

	@Before
	public void setUp() {
		// A bare Activity gives access to assets and preferences without starting any app screen.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		data = new DataManager(activity);
	}

	@Test
	public void audioNamesOfPlaybackAndDownloadAgree() {
		// Prefixes are one-based and padded to three digits: index 0 is "001" and index 113 is
		// "114".
		String[] prefixes = Utils.getPrefexForAudio(114);
		assertEquals("001", prefixes[0]);
		assertEquals("010", prefixes[9]);
		assertEquals("100", prefixes[99]);
		assertEquals("114", prefixes[113]);
		// Suffixes depend on the surah position. Only position 0 starts its lines at 001, so index
		// 11 gives "012". Every other position starts at 000, so index 10 gives "010".
		assertEquals("100", Utils.getSufexForAudio(101, 1)[100]);
		assertEquals("010", Utils.getSufexForAudio(12, 1)[10]);
		assertEquals("012", Utils.getSufexForAudio(12, 0)[11]);
		// Any surah position may be read from a file: its lines get the names the downloader uses.
		for (int surah : new int[] {0, 1, 8, 9, 10, 98, 99, 113}) {
			List<DetailListObject> rows = data.getDetailSurrah(surah, "Russian/Surrah/001.txt", "Arabic/Surrah/001.txt", true);
			String[] suffixes = Utils.getSufexForAudio(rows.size(), surah);
			for (int line = 0; line < rows.size(); line++) {
				assertEquals(prefixes[surah] + suffixes[line] + ".mp3", rows.get(line).getAudioUrl());
			}
		}
		// The first line of position 0 is 001001, while position 3 starts at 004000.
		assertEquals("001001.mp3", data.getDetailSurrah(0, "Russian/Surrah/001.txt", "Arabic/Surrah/001.txt", true).get(0).getAudioUrl());
		assertEquals("004000.mp3", data.getDetailSurrah(3, "Russian/Surrah/114.txt", "Arabic/Surrah/114.txt", true).get(0).getAudioUrl());
	}

	@Test
	public void textFilesAreReadIntoRows() {
		MainListObject falaq = data.getIndexList("Turkish/Surah_Index.txt", true).get(2);
		assertEquals("Felak", falaq.getSurrahName());
		assertEquals("5", falaq.getAyahCount());
		assertEquals("1", falaq.getRukuCount());
		assertEquals("Mekke", falaq.getSurrahType());
		assertEquals("الفلق", falaq.getArabicText());

		// Start surah and start ayah are zero-based strings, and the list position follows the
		// file order.
		List<ParaInfoObject> paras = data.GetParaInfo("ParaInfo/Para_Wise_Index.txt");
		assertEquals(2, paras.size());
		assertEquals("1", paras.get(1).getParaStartSurahNumber());
		assertEquals("0", paras.get(1).getParaStartAyahNumber());
		assertEquals(1, paras.get(1).getListPosition());
		assertEquals("عم", paras.get(1).getParaName());
		// A missing asset gives an empty list rather than an exception, and the same holds for a
		// missing surah file.
		assertTrue(data.GetParaInfo("ParaInfo/missing.txt").isEmpty());

		DetailListObject bismillah = data.getDetailSurrah(1, "Turkish/Surrah/112.txt", "Arabic/Surrah/112.txt", true).get(0);
		assertEquals("Rahmeti bol, merhameti sonsuz Allah'ın adıyla.", bismillah.getUserLangText());
		assertTrue(data.getDetailSurrah(1, "Turkish/Surrah/missing.txt", "Arabic/Surrah/112.txt", true).isEmpty());
	}

	@Test
	public void surahCountsAsDownloadedByItsExternalFolderElseItsCacheFolder() throws Exception {
		// Qari 1 stores under Mishary_Alafasy, and a surah name's spaces become underscores in its
		// folder name.
		data.SetQari(1);
		File external = new File(Environment.getExternalStorageDirectory(), "Mishary_Alafasy/Al_Nas");
		fill(external, 5);
		// A surah counts as downloaded only when its folder holds the expected number of files.
		// Here 5 of "6" is false and 6 of "6" is true.
		assertFalse(Utils.allFilesDownloaded(activity, "Al Nas", "6"));
		fill(external, 6);
		assertTrue(Utils.allFilesDownloaded(activity, "Al Nas", "6"));

		// The cache folder counts only while no external folder exists. Once an empty external
		// folder appears it is checked instead, and its 0 files give false.
		fill(new File(activity.getCacheDir(), "Mishary_Alafasy/Al_Falaq"), 5);
		assertTrue(Utils.allFilesDownloaded(activity, "Al Falaq", "5"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Mishary_Alafasy/Al_Falaq").mkdirs());
		assertFalse(Utils.allFilesDownloaded(activity, "Al Falaq", "5"));
	}

	@Test
	public void internalStorageMustHoldMoreThanTheFolderSize() {
		// Blocks of 4096 bytes: 2560 of them are exactly 10 MB.
		ShadowStatFs.registerStats(activity.getCacheDir(), 5000, 2560, 2560);
		// Exactly 10 MB free is not enough. 2816 blocks are 11534336 bytes, which is 11 MB and
		// more than 10, so that check passes.
		assertFalse(Utils.isInternalStorageAvailable(activity, 10));
		ShadowStatFs.registerStats(activity.getCacheDir(), 5000, 2816, 2816);
		assertTrue(Utils.isInternalStorageAvailable(activity, 10));
	}

	@Test
	public void settingsDefaultAndTextFollowsTheChosenLanguage() {
		// These are the values a fresh install reads before anything is stored.
		assertEquals("Russian", data.GetUserLang());
		assertEquals(16, data.getFontSize());
		assertEquals(2, data.getTranslation());
		assertEquals("Abdul Basit", data.getQariName());
		assertArrayEquals(new int[] {0, 0}, data.getBookMarkRecite());
		assertEquals("Настройки", data.getSettingLocalizedString());
		// Changing the language changes the settings title read from the text files.
		data.SetUserLanguage("Azerbaijani");
		assertEquals("Parametrlər", data.getSettingLocalizedString());
		data.SetUserLanguage("Turkish");
		assertEquals("Ayarlar", data.getSettingLocalizedString());
		data.SetUserLanguage("English");
		assertEquals("", data.getSettingLocalizedString());
	}

	/**
	 * The return of mkdirs is ignored, so fill may run twice on one folder. With fill 5 then fill
	 * 6, createNewFile leaves 0 to 4 as they are and adds 5.mp3.
	 */
	private static void fill(File folder, int files) throws Exception {
		folder.mkdirs();
		for (int i = 0; i < files; i++) {
			new File(folder, i + ".mp3").createNewFile();
		}
	}
}
