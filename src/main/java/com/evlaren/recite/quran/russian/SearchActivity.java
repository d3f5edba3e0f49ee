/*
 * Lets the user pick a surah and an ayah from two spinners, then opens DailyReciteActivity at that
 * spot. onCreate builds the DataManager and the Arabic and translation file-name arrays, binds the
 * views, then fills the surah spinner from the user's language index file. Choosing a surah loads
 * that surah's detail list and rebuilds the ayah spinner with numbers 1 to n. The Go button sends
 * both zero-based positions and the qari name as extras, after setting a session flag.
 */
package com.evlaren.recite.quran.russian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivorio.Objects.DetailListObject;
import com.mivorio.Objects.MainListObject;
import com.mivorio.managers.DataManager;
import com.mivorio.managers.SessionManager;
import com.mivorio.utils.AppConstant;

import java.util.ArrayList;

public class SearchActivity extends Activity {

	private Spinner surah_spinner, ayah_spinner;
	private Button GotoButton;

	private DataManager dataManager;
	private SessionManager sessionManager;

	/**
	 * Both file-name arrays are indexed by surah spinner position, so their order must match the
	 * entries of Surah_Index.txt.
	 */
	private String[] AllArabicFiles, AllTransFile, AllSurah;
	private ArrayList<MainListObject> mainArrayList;
	private ArrayList<DetailListObject> DetailList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// CreateObjects must run first, because AccesView and ManagSpinners both use dataManager
		// and the file-name arrays.
		CreateObjects();
		AccesView();
		ManagSpinners();
	}

	private void CreateObjects() {

		dataManager = new DataManager(this);
		sessionManager = new SessionManager();

		// Arabic names are requested with an empty language and the flag true, and translation
		// names with the user's language and false.
		AllArabicFiles = dataManager.getAllFileName("", true);
		AllTransFile = dataManager.getAllFileName(
				dataManager.GetUserLang(), false);
	}

	private void AccesView() {

		Button searchButton = (Button) findViewById(R.id.searchButton);
		// Shows the search button in its selected state while this screen is open.
		searchButton.setSelected(true);

		surah_spinner = (Spinner) findViewById(R.id.Goto_Surah_spinner);
		ayah_spinner = (Spinner) findViewById(R.id.Goto_Ayah_spinner);
		GotoButton = (Button) findViewById(R.id.GoButton);
		GotoButton.setOnClickListener(gotoClickListener);

		TextView surahTextView = (TextView) findViewById(R.id.surahTextView);
		TextView ayahTextView = (TextView) findViewById(R.id.ayahTextView);
		surahTextView.setText(dataManager.getSurahLocalizedString());
		ayahTextView.setText(dataManager.getAyahLocalizedString());
	}

	// listener that opens the recitation at the surah and ayah selected in the spinners
	View.OnClickListener gotoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// check surah and aya position

			int surrahindex = surah_spinner.getSelectedItemPosition();
			// Positions are zero-based, so surah 2, ayah 5 is sent as SurahIndex 1 and AyahIndex
			// 4.
			int ayahindex = ayah_spinner.getSelectedItemPosition();

			sessionManager.setGotoActivity(true);

			Intent intent = new Intent(SearchActivity.this,
					DailyReciteActivity.class);
			// If DailyReciteActivity is already in the task, CLEAR_TOP finishes the activities
			// above it instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("SurahIndex", surrahindex);
			intent.putExtra("AyahIndex", ayahindex);

			// getting QARI NAME
			String qari_name = dataManager.getQariName();
			intent.putExtra("qari_name", qari_name);

			startActivity(intent);
		}
	};

	private void ManagSpinners() {
		// The index path is the user's language folder plus the file name, such as
		// "<lang>/Surah_Index.txt"; one surah label is built per entry.
		mainArrayList = dataManager.getIndexList(dataManager.GetUserLang()
				+ "/" + "Surah_Index.txt", true);

		
		AllSurah = new String[mainArrayList.size()];

		for (int i = 0; i < mainArrayList.size(); i++) {

			// Labels are one-based, so the first entry reads "1: " followed by its surah name.
			AllSurah[i] = (i + 1) + ": " + mainArrayList.get(i).getSurrahName();
		}

		ArrayAdapter<String> surahadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, AllSurah);
		surah_spinner.setAdapter(surahadapter);

		// listener for spinner

		surah_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {

				// Builds the translation path from the language folder and the Arabic path from
				// the "Arabic" folder, each with DATA_SUB_FOLDER and the file at the selected
				// position.
				DetailList = dataManager.getDetailSurrah(surah_spinner
						.getSelectedItemPosition(), dataManager.GetUserLang()
						+ "/" + AppConstant.DATA_SUB_FOLDER
						+ "/"
						+ AllTransFile[surah_spinner
								.getSelectedItemPosition()], "Arabic"
						+ "/" + AppConstant.DATA_SUB_FOLDER
						+ "/"
						+ AllArabicFiles[surah_spinner
								.getSelectedItemPosition()], true);

				ArrayAdapter<String> Ayahadapter = new ArrayAdapter<String>(
						SearchActivity.this,
						android.R.layout.simple_spinner_item,
						getAyahCount(DetailList.size()));

				ayah_spinner.setAdapter(Ayahadapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; other keys, such as volume, go on to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Returning true for Back consumes the key, so the default handling does not run after
		// finish().
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public String[] getAyahCount(int size) {

		// A size of 0 gives an empty array, which leaves the ayah spinner with no choices.
		String[] ayahindexes = new String[size];

		for (int i = 0; i < size; i++) {

			ayahindexes[i] = Integer.toString(i + 1);
		}
		return ayahindexes;
	}

	// on Home Button Clicked
	public void onHomeButtonClicked(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	// on Search Button Clicked
	public void onSearchButtonClicked(View view) {
	}

	// on Settings Button Clicked
	public void onSettingsButtonClicked(View view) {
		Intent intent = new Intent(this, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
}
