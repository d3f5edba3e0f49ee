/*
 * Loads the app's bundled text data from assets into list objects and keeps user settings in
 * several SharedPreferences files. This data covers the surah index, each surah's translation and
 * Arabic lines, para records and asset folder listings. The asset readers resolve paths under
 * AppConstant.DATA_MAIN_FOLDER and catch their exceptions, handing back an empty string, a partial
 * or empty list, or null instead of throwing. getDetailSurrah pairs translation lines with Arabic
 * lines by position and gives each pair an mp3 name built by getAudioUrl. The language stored
 * through SetUserLanguage decides which string resource each localized-label getter returns. The
 * screen height captured at construction sets the slide distance in slideToTopBottom.
 */
package com.mivorio.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.evlaren.recite.quran.russian.R;
import com.mivorio.Objects.DetailListObject;
import com.mivorio.Objects.MainListObject;
import com.mivorio.Objects.ParaInfoObject;
import com.mivorio.utils.AppConstant;
import com.mivorio.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DataManager {

	/**
	 * Every asset and preference call goes through this context, and the constructor requires it
	 * to be an Activity.
	 */
	private Context mContext;
	int screenWidth;
	/**
	 * Set only in the constructor, in pixels, so this instance never picks up a later change in
	 * display size.
	 */
	int screenHeight;

	/**
	 * Throws ClassCastException unless the context is an Activity, because the display metrics are
	 * read through that activity's window manager.
	 */
	public DataManager(Context mContext) {
		super();
		this.mContext = mContext;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
	}

	/**
	 * Reads the whole asset at DATA_MAIN_FOLDER + path into one string, decoding it as UTF-8 when
	 * isUTF is true and as windows-1252 otherwise. The buffer is sized from available() and filled
	 * by a single read. Any exception, such as a missing file or an unknown charset, leaves the
	 * result as the "" set above, which getDetailSurrah checks for.
	 */
	private String readTextFile(String pathtoFile, boolean isUTF) {
		String str = "";

		AssetManager assetManager = mContext.getAssets();

		try {
			InputStream in = assetManager.open(AppConstant.DATA_MAIN_FOLDER
					+ pathtoFile);
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();
			// store result
			if (isUTF) {
				str = new String(buffer, "UTF-8");
			} else {
				str = new String(buffer, "windows-1252");
			}

		} catch (Exception e) {
			// The exception is not logged or rethrown; control falls through to return the empty
			// string.
			e.toString();
		}
		return str;
	}

	/**
	 * Parses one record per line with '#'-separated fields: para number, start surah, start ayah,
	 * end ayah, list position and Arabic name. Only the list position is converted to an int,
	 * after trimming. A line with fewer than six fields or a non-numeric position throws, and the
	 * catch then returns the rows added before that line, or an empty list if the file can't be
	 * opened.
	 */
	public ArrayList<ParaInfoObject> GetParaInfo(String pathTofile) {

		ArrayList<ParaInfoObject> templist = new ArrayList<ParaInfoObject>();

		AssetManager assestManager = mContext.getAssets();
		try {
			InputStream in = assestManager.open(AppConstant.DATA_MAIN_FOLDER
					+ pathTofile);
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = bufferReader.readLine()) != null) {
				ParaInfoObject tempobj = new ParaInfoObject();
				String[] singleData = line.split("#");
				tempobj.setParaNumber(singleData[0]);
				tempobj.setParaStartSurahNumber(singleData[1]);
				tempobj.setParaStartAyahNumber(singleData[2]);
				tempobj.setParaEndAyahNumber(singleData[3]);
				tempobj.setListPosition(Integer.parseInt(singleData[4].trim()));
				tempobj.setParaArabicName(singleData[5]);
				templist.add(tempobj);
			}

			bufferReader.close();
			return templist;

		} catch (Exception e) {
			return templist;

		}

	}

	/**
	 * Builds the surah index by position. Line i of the given file supplies name, ayah count, ruku
	 * count and type from its first four '#' fields, and line i of Arabic/Surah_Index.txt supplies
	 * the Arabic text. The Arabic file needs at least as many lines as the index file, or
	 * arabicList[i] throws.
	 */
	public ArrayList<MainListObject> getIndexList(String pathtoFile,
			boolean isUTF) {

		// If this file can't be read, str is "", the split yields one empty line, and object[1]
		// throws ArrayIndexOutOfBoundsException.
		String str = readTextFile(pathtoFile, isUTF);
		String arabicStr = readTextFile("Arabic/Surah_Index.txt", true);
		ArrayList<MainListObject> tempList = new ArrayList<MainListObject>();
		// Only "\n" is split on, so with CRLF line endings a '\r' stays at the end of the last
		// field, the surah type.
		String[] lines = str.split("\n");
		String[] arabicList = arabicStr.split("\n");

		for (int i = 0; i < lines.length; i++) {
			String[] object = lines[i].split("#");
			MainListObject listobject = new MainListObject();
			listobject.setSurrahName(object[0]);
			listobject.setAyahCount(object[1]);
			listobject.setRukuCount(object[2]);
			listobject.setSurrahType(object[3]);
			listobject.setArabicText(arabicList[i]);
			tempList.add(listobject);
		}

		return tempList;

	}

	/**
	 * Pairs translation line i with Arabic line i and attaches an audio file name to each pair. An
	 * empty list is returned when either file reads as "". The Arabic file needs at least as many
	 * lines as the translation file, or arabicTemp[i] throws.
	 */
	public ArrayList<DetailListObject> getDetailSurrah(int surahIndex,
			String pathTofile, String pathToArabicFile, boolean isUTF) {

		ArrayList<DetailListObject> templist = new ArrayList<DetailListObject>();
		String str = readTextFile(pathTofile, isUTF);
		String arabicstr = readTextFile(pathToArabicFile, true);

		if ((!str.equalsIgnoreCase(""))
				&& (!arabicstr.equalsIgnoreCase(""))) {
					
			String[] temp = str.split("\n");
			String[] arabicTemp = arabicstr.split("\n");
			Utils.printLog("", "temp.length = "+temp.length);
			Utils.printLog("", "arabicTemp.length = "+arabicTemp.length);
			int index = 1;
			for (int i = 0; i < temp.length; i++) {
				DetailListObject obj = new DetailListObject();
				obj.setUserLangText(temp[i]);
				obj.setArabicText(arabicTemp[i]);
				obj.setAudioUrl(getAudioUrl(surahIndex, index, i));
				templist.add(obj);
				index++;
			}

			return templist;
		} else {

			return templist;
		}

	}

	// Builds a file name of a three-digit surah number and a three-digit ayah number
	private String getAudioUrl(int surahIndex, int index, int i) {

		String prefexForAudio = "";

		// surahIndex is zero-based and is printed plus one, padded to three digits. For example 4
		// gives "005". 9 reaches the last branch and gives "010", and 99 gives "100".
		if (surahIndex < 9)

		{
			prefexForAudio = "00" + (surahIndex + 1);
		} else if (surahIndex == 10) {
			prefexForAudio = "0" + (surahIndex + 1);

		} else if (surahIndex >= 99) {
			prefexForAudio = Integer.toString((surahIndex + 1));

		} else {
			prefexForAudio = "0" + (surahIndex + 1);
		}

		String sufexForAudio = "";

		if (surahIndex == 0) {
			if (index < 10)

			{
				sufexForAudio = "00" + index;
			} else if (index == 10) {
				sufexForAudio = "0" + index;

			} else if (index >= 99) {
				sufexForAudio = Integer.toString(index);

			} else {
				sufexForAudio = "0" + index;
			}
		} else {

			if (i < 10)

			{
				sufexForAudio = "00" + i;
			} else if (i == 10) {
				sufexForAudio = "0" + i;

			} else if (i >= 100) {
				sufexForAudio = Integer.toString(i);

			} else {
				sufexForAudio = "0" + i;
			}

		}

		return prefexForAudio + sufexForAudio + ".mp3";
	}

	/**
	 * Lists file names in the Arabic surah folder, or in language/DATA_SUB_FOLDER for a
	 * translation. Returns null if listing throws, so callers must handle null.
	 */
	public String[] getAllFileName(String language, boolean isArabic) {
		String[] templist = null;
		AssetManager assetManager = mContext.getAssets();

		try {
			if (isArabic) {

				templist = assetManager
						.list(AppConstant.DATA_MAIN_FOLDER + "Arabic/Surrah");
			} else {
				templist = assetManager.list(AppConstant.DATA_MAIN_FOLDER
						+ language + "/" + AppConstant.DATA_SUB_FOLDER);

			}

		} catch (Exception e) {
			e.toString();
		}
		return templist;
	}

	/**
	 * Same scheme as getAllFileName, but over the para folders: Arabic/Para, or
	 * language/PARA_SUB_FOLDER. Returns null if listing throws.
	 */
	public String[] getAllParaFileName(String language, boolean isArabic) {
		String[] templist = null;
		AssetManager assetManager = mContext.getAssets();

		try {
			if (isArabic) {

				templist = assetManager.list(AppConstant.DATA_MAIN_FOLDER
						+ "Arabic/Para");
			} else {
				templist = assetManager.list(AppConstant.DATA_MAIN_FOLDER
						+ language + "/" + AppConstant.PARA_SUB_FOLDER);

			}

		} catch (Exception e) {
			e.toString();
		}
		return templist;
	}

	/**
	 * Each setting lives in its own preferences file, and each setter clears that file before
	 * writing, so the file holds only its own keys. commit writes synchronously before returning.
	 */
	public void SetUserLanguage(String lang) {
		Editor mpref = mContext.getSharedPreferences(AppConstant.USER_LANG_PREF, Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putString("userLang", lang);
		mpref.commit();
	}

	public String GetUserLang() {
		SharedPreferences mpref = mContext.getSharedPreferences(AppConstant.USER_LANG_PREF, Context.MODE_PRIVATE);
		// Returns "Russian" when nothing has been stored, and the localized getters treat that as
		// one of their three known languages.
		return mpref.getString("userLang", "Russian");
	}

	public void setLangDialogRun(boolean isRun) {
		Editor mpref = mContext.getSharedPreferences("langdialog_run", Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putBoolean("Run", isRun);
		mpref.commit();

	}

	public boolean isDialogRun() {

		SharedPreferences mpref = mContext.getSharedPreferences("langdialog_run", Context.MODE_PRIVATE);
		// Returns false until setLangDialogRun(true) has been committed.
		return mpref.getBoolean("Run", false);

	}

	/**
	 * Toggles the view. A VISIBLE view slides down by screenHeight plus its own height over 500 ms
	 * and becomes GONE. A view in any other state slides up from that offset and becomes VISIBLE.
	 * Visibility is set right after the animation starts, not when it ends.
	 */
	public void slideToTopBottom(View view) {

		if (view.getVisibility() == View.VISIBLE) {

			TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
					screenHeight + view.getHeight());
			animate.setDuration(500);
			view.startAnimation(animate);
			view.setVisibility(View.GONE);

		} else {
			// With screenHeight 1920 and a view height of 100, this moves from offset 2020 to 0,
			// the view's layout position.
			TranslateAnimation animate = new TranslateAnimation(0, 0,
					screenHeight + view.getHeight(), 0);
			animate.setDuration(500);
			view.startAnimation(animate);
			view.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Both indexes are written in one commit after the clear, so the stored pair is replaced as a
	 * unit.
	 */
	public void BookMarkRecite(int SurrahIndex, int AyahIndex) {
		Editor mpref = mContext.getSharedPreferences("RecitePref", Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("SurahIndex", SurrahIndex);
		mpref.putInt("AyahIndex", AyahIndex);
		mpref.commit();

	}

	/**
	 * Returns {surahIndex, ayahIndex}, and both are 0 until a bookmark has been stored.
	 */
	public int[] getBookMarkRecite() {
		int[] refrence = new int[2];
		SharedPreferences mpref = mContext.getSharedPreferences("RecitePref", Context.MODE_PRIVATE);
		refrence[0] = mpref.getInt("SurahIndex", 0);
		refrence[1] = mpref.getInt("AyahIndex", 0);
		return refrence;

	}

	public void StoreFontSize(int fontSize) {
		Editor mpref = mContext.getSharedPreferences("font_pref", Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("font", fontSize);
		mpref.commit();
	}

	public int getFontSize() {
		SharedPreferences mpref = mContext.getSharedPreferences("font_pref", Context.MODE_PRIVATE);
		// Returns 16 until StoreFontSize has stored a value.
		return mpref.getInt("font", 16);

	}
	
	public void SetTranslation(int tag)
	{
		Editor mpref = mContext.getSharedPreferences("trans_pref", Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("tag", tag);
		mpref.commit();
		
	}
	
	public int getTranslation()
	{
		SharedPreferences mpref = mContext.getSharedPreferences("trans_pref", Context.MODE_PRIVATE);
		// Returns 2 until SetTranslation has stored a tag.
		return mpref.getInt("tag", 2);
		
	}
	
	public void SetQari(int position) {
		Editor mpref = mContext.getSharedPreferences("qari_pref", Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("QariNamePosition", position);
		mpref.commit();
	}

	public int getQariNamePosition() {
		SharedPreferences mpref = mContext.getSharedPreferences("qari_pref", Context.MODE_PRIVATE);
		// Returns 0 until SetQari has run, which makes getQariName return the array's first entry.
		return mpref.getInt("QariNamePosition", 0);
	}
	public String getQariName()
	{
		String[] list=mContext.getResources().getStringArray(R.array.Qari_name_Array);
		// The stored position indexes R.array.Qari_name_Array directly; a position outside that
		// array throws ArrayIndexOutOfBoundsException.
		return list[getQariNamePosition()];
		
	}
	/**
	 * Each localized getter re-reads the stored language and returns the string resource for
	 * "Azerbaijani", "Turkish" or "Russian". The comparison is exact and case-sensitive, so any
	 * other stored value returns the empty string set first. Because GetUserLang defaults to
	 * "Russian", a fresh install gets the resource used in the Russian branch.
	 */
	public String getHomeLocalizedString() {
		String home = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			home = mContext.getResources().getString(R.string.home_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			home = mContext.getResources().getString(R.string.home_azerbaijani);
		} else if (selectedLanguage.equals("Russian")) {
			home = mContext.getResources().getString(R.string.home);
		}
		return home;
	}

	public String getGotoLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.go_to_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.go_to_turkisk);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.go_to);
		}
		return string;
	}

	public String getReciteLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.recite_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.recite_turkisk);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.recite);
		}
		return string;
	}

	public String getSettingLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.setting_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.setting_turkisk);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.setting);
		}
		return string;
	}

	public String getFontSizeLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(
					R.string.font_size_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources()
					.getString(R.string.font_size_turkisk);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.font_size);
		}
		return string;
	}

	public String getSurahListLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(
					R.string.surrah_list_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(
					R.string.surrah_list_turkisk);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.surrah_list);
		}
		return string;
	}
	
	public String getSurahLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(
					R.string.surah_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(
					R.string.surah_turkisk);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.surah);
		}
		return string;
	} 

	public String getAyahLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.ayah_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.ayah_azerbaijani);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.ayah);
		}
		return string;
	}

	public String getQariLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.qari_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.qari_azerbaijani);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.qari);
		}
		return string;
	}

	/**
	 * The language is read on every call, not cached, so a value saved with SetUserLanguage shows
	 * up on the next call without creating a new DataManager.
	 */
	public String getSelectLanguageLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.select_language_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.select_language_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.select_language);
		}
		return string;
	}
	
	public String getSampleTextLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.sample_text_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.sample_text_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.sample_text);
		}
		return string;
	}
	
	public String getQuranArabicLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.quran_in_arabic_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.quran_in_arabic_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.quran_in_arabic);
		}
		return string;
	}
	
	public String getQuranOtherLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.quran_in_selected_lang_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.quran_in_selected_lang_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.quran_in_selected_lang);
		}
		return string;
	}
	/**
	 * Like every getter in this group, there is no fallback resource; an unlisted language yields
	 * "".
	 */
	public String getQuranBothLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources().getString(R.string.both_translations_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.both_translations_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.both_translations);
		}

		return string;
	}

	public String getOkLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.ok_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.ok_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.ok);
		}
		return string;
	}
	
	public String getCancelLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.cancel_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.cancel_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.cancel);
		}
		return string;
	}
	public String getYesLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.yes_string_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.yes_string_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.yes_string);
		}
		return string;
	}
	public String getNoLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.no_string_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.no_string_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.no_string);
		}
		return string;
	}
	
	/**
	 * Three branches and three resources; adding a language means adding a branch here and in each
	 * sibling getter, or it gets "".
	 */
	public String getInternetMessageLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.no_internet_connection_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.no_internet_connection_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.no_internet_connection);
		}
		return string;
	}
	
	public String getTurnWiFiOnLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.turn_on_wifi_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.turn_on_wifi_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.turn_on_wifi);
		}
		return string;
	}
	
	public String getExitMessageLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.exit_message_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.exit_message_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.exit_message);
		}
		return string;
	}
	public String getDownloadSurahLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.download_surah_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.download_surah_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.download_surah);
		}
		return string;
	}
	/**
	 * Calls GetUserLang once and reuses the result, so all comparisons in this method see the same
	 * stored value.
	 */
	public String getDownloadMessageLocalizedString() {
		String string = "";
		String selectedLanguage = GetUserLang();
		if (selectedLanguage.equals("Azerbaijani")) {
			string = mContext.getResources()
					.getString(R.string.download_message_azerbaijani);
		} else if (selectedLanguage.equals("Turkish")) {
			string = mContext.getResources().getString(R.string.download_message_turkish);
		} else if (selectedLanguage.equals("Russian")) {
			string = mContext.getResources().getString(R.string.download_message);
		}
		return string;
	}
}
