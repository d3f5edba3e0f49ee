/*
 * Static helpers for audio downloads: they build zero-padded three-digit file numbers, check
 * storage state, free space and connectivity, create qari/surah folders under the cache directory
 * and decide whether a surah's files are all on disk. No method keeps state between calls;
 * DataManager supplies the qari name and the localized Wi-Fi message. allFilesDownloaded looks in
 * the same qari/surah layout under the cache directory that createDirectory builds, after first
 * trying external storage.
 */
package com.mivorio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.mivorio.managers.DataManager;

import java.io.File;

public class Utils {

	/**
	 * While false, printLog returns without logging; printLogNew logs no matter what.
	 */
	private static final boolean DEBUG = false;

	public static void printLog(final String tag, final String message) {
		if (!DEBUG) {
			return;
		}
		Log.e(tag, message);
	}

	public static void printLogNew(final String tag, final String message) {
		Log.e(tag, message);
	}

	/**
	 * When surahindex is 0 the numbers run from 1 to size; otherwise they run from 0 to size-1.
	 * Values under 10 get two leading zeros, values from 10 to 99 get one, and 100 and up are left
	 * as they are. With size 3, index 0 gives 001, 002, 003, while index 5 gives 000, 001, 002.
	 */
	public static String[] getSufexForAudio(final int size, final int surahindex) {
		String[] temp = new String[size];
		for (int i = 0, count = 1; i < size; i++, count++) {

			if (surahindex == 0) {
				if (count < 10) {
					temp[i] = "00" + count;
				} else if (count == 10) {
					temp[i] = "0" + count;
				} else if ((count > 10) && (count < 100)) {
					temp[i] = "0" + count;
				} else {
					temp[i] = Integer.toString(count);
				}
			} else {
				if (i < 10) {
					temp[i] = "00" + i;
				} else if (i == 10) {
					temp[i] = "0" + i;
				} else if ((i > 10) && (i < 100)) {
					temp[i] = "0" + i;
				} else {
					temp[i] = Integer.toString(i);
				}
			}

		}

		return temp;

	}

	/**
	 * Matches the surahindex 0 branch of getSufexForAudio, so size 12 ends with 010, 011, 012.
	 */
	public static String[] getPrefexForAudio(final int size) {
		String[] temp = new String[size];
		for (int i = 0, count = 1; i < size; i++, count++) {
			if (count < 10) {
				temp[i] = "00" + count;
			} else if (count == 10) {
				temp[i] = "0" + count;
			} else if ((count > 10) && (count < 100)) {
				temp[i] = "0" + count;
			} else {
				temp[i] = Integer.toString(count);
			}
		}
		return temp;
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable() {

		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/* Checks if external storage is available to at least read */
	public static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	public static boolean isInternalStorageAvailable(final Context context, final int folderSize) {

		StatFs stat = new StatFs(context.getCacheDir().getPath());
		// The cast to long keeps large volumes from overflowing int. Dividing by 1048576 gives
		// whole megabytes, e.g. 52428800 bytes is 50.
		long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
		long megAvailable = bytesAvailable / 1048576;
		// The comparison is strict, so exactly folderSize free megabytes counts as not enough.
		return megAvailable > folderSize;
	}

	public static boolean isInternetAvailable(final Context context) {
		/**
		 * Connectivity Manager used to find out what kinds of connectivity are available.
		 */
		ConnectivityManager cc = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is checked first, then mobile, and last the active network, so a connection of any
		// other type can still return true.
		NetworkInfo wifiNetwork = cc.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((wifiNetwork != null) && (wifiNetwork.isConnected())) {
			return true;
		}

		NetworkInfo mobileNetwork = cc.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobileNetwork != null) && (mobileNetwork.isConnected())) {
			return true;
		}

		NetworkInfo activeNetwork = cc.getActiveNetworkInfo();
		return (activeNetwork != null) && (activeNetwork.isConnected());
	}

	/**
	 * Shows a toast asking the user to turn on Wi-Fi.
	 */
	public static void showSettingsDialog(final Context context) {
		DataManager manager = new DataManager(context);
		Toast.makeText(context, manager.getTurnWiFiOnLocalizedString(), Toast.LENGTH_SHORT).show();
	}

	public static boolean isFileExistsOnInternalStorage(final Context context, final String fileName) {
		File file = new File(context.getCacheDir() + "/" + fileName);
		return file.exists();
	}

	public static boolean isFileExistOnExternalStorage(final String fileName) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName);
		return file.exists();
	}

	/**
	 * Creates "qari/surah" under the cache directory and returns the surah directory.
	 */
	public static File createDirectory(final Context context, final String dirName) {
		// dirName needs at least one "/", or reading arrDir[1] throws; any segments after the
		// second are ignored, so "a/b/c" creates only a/b.
		String[] arrDir = dirName.split("/");
		File qariDir = new File(context.getCacheDir(), arrDir[0]);
		if (!qariDir.exists()) {
			qariDir.mkdir();
		}

		// The qari folder is made first because mkdir creates a single level and needs its parent
		// to exist.
		File surahDir = new File(qariDir, arrDir[1]);
		if (!surahDir.exists()) {

			surahDir.mkdir();
		}

		printLog("", surahDir.getPath());
		return surahDir;
	}

	/**
	 * Checks external storage first, then the cache directory, for the surah's downloaded files.
	 */
	public static boolean allFilesDownloaded(final Context context, final String surahName, final String totalNumberOfFiles) {
		DataManager manager = new DataManager(context);
		String qariName = manager.getQariName();
		// Spaces in the qari and surah names become underscores to match the folder names.
		qariName = qariName.replaceAll(" ", "_");
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + qariName + "/" + surahName.replaceAll(" ", "_"));

		if (file.exists()) {

			String[] files = file.list();

			// Every entry in the folder counts, not only audio files; a non-numeric
			// totalNumberOfFiles makes parseInt throw.
			if (files.length >= Integer.parseInt(totalNumberOfFiles)) {
				return true;

			}

		} else {

			// The cache folder is only tried when the external folder is missing. If the external
			// folder exists but holds too few files, the method returns false without checking the
			// cache.
			File cacheFile = new File(context.getCacheDir() + "/" + qariName + "/" + surahName.replaceAll(" ", "_"));
			if (cacheFile.exists()) {
				String[] cacheFiles = cacheFile.list();

				if (cacheFiles.length >= Integer.parseInt(totalNumberOfFiles)) {
					return true;
				}
			}

		}

		return false;

	}

}
