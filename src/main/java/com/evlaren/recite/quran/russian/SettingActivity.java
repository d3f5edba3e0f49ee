/*
 * Edits font size, UI language, qari and translation mode, and stores them through DataManager.
 * Stored values are loaded before the views are bound, because AcessViews uses them to set the
 * seek bar, spinners and sample text. Language and qari are saved as soon as they are selected.
 * Font size lives only in a field until ApplySettings writes it, together with language and
 * translation, in onPause and before moving to another screen. The sample text resizes live as the
 * seek bar moves.
 */
package com.evlaren.recite.quran.russian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivorio.managers.DataManager;

public class SettingActivity extends Activity {

	private SeekBar font_seekBar;
	private Spinner lang_spinner, qari_spinner;
	private DataManager dataManager;

	/**
	 * fontSize stays between 16 and 30 because it is always the seek bar progress (0 to 14) plus
	 * 16.
	 */
	private int fontSize, QariNamePosition;
	private String language;

	// non- editable views
	private TextView sampleTextView, fontSizeTextView, selectLanguageTextView, qariTextView, titleTextView;
	private RadioButton arabicTranslation, otherTranslation, bothTranslations;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		CreateObjects();
		// LoadPreSettings must come before AcessViews, which reads fontSize, language and
		// QariNamePosition.
		LoadPreSettings();
		AcessViews();
		SetListenersTobutton();
	}

	private void CreateObjects() {
		dataManager = new DataManager(this);
	}

	// acesssing the views
	private void AcessViews() {

		Button settingsButton = (Button) findViewById(R.id.settingsButton);
		settingsButton.setSelected(true);

		// editable views
		font_seekBar = (SeekBar) findViewById(R.id.font_seek_bar);
		lang_spinner = (Spinner) findViewById(R.id.lang_spinner);
		qari_spinner = (Spinner) findViewById(R.id.Goto_qari_spinner);
		arabicTranslation = (RadioButton) findViewById(R.id.arabicTranslation);
		otherTranslation = (RadioButton) findViewById(R.id.otherTranslation);
		bothTranslations = (RadioButton) findViewById(R.id.bothTraslation);
		radioGroup = (RadioGroup) findViewById(R.id.translation_content);

		// font size ranges from 16 to 30
		font_seekBar.setMax(14);
		// Turns the stored size into a bar position; a stored 20 becomes progress 4.
		font_seekBar.setProgress(fontSize - 16);

		// The stored language name is matched against the language array to choose the spinner
		// row.
		lang_spinner.setSelection(ChecklangIndex(language));

		qari_spinner.setSelection(QariNamePosition);

		// non editable views
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		sampleTextView = (TextView) findViewById(R.id.sampleText);
		fontSizeTextView = (TextView) findViewById(R.id.fontSizeTextView);
		selectLanguageTextView = (TextView) findViewById(R.id.selectLanguageTextView);
		qariTextView = (TextView) findViewById(R.id.qariTextView);
		sampleTextView.setTextSize(fontSize);
		setText();
	}

	// set the texts
	private void setText() {

		// get all the localized strings from data manager
		titleTextView.setText(dataManager.getSettingLocalizedString());
		sampleTextView.setText(dataManager.getSampleTextLocalizedString());
		fontSizeTextView.setText(dataManager.getFontSizeLocalizedString());
		selectLanguageTextView.setText(dataManager.getSelectLanguageLocalizedString());
		qariTextView.setText(dataManager.getQariLocalizedString());
		arabicTranslation.setText(dataManager.getQuranArabicLocalizedString());
		otherTranslation.setText(dataManager.getQuranOtherLocalizedString());
		bothTranslations.setText(dataManager.getQuranBothLocalizedString());

		// check correct the radio button

		int tag = dataManager.getTranslation();

		// Translation values 0, 1 and 2 check Arabic, other and both; any other value leaves every
		// button unchecked.
		switch (tag) {
		case 0:
			arabicTranslation.setChecked(true);
			break;

		case 1:
			otherTranslation.setChecked(true);
			break;

		case 2:
			bothTranslations.setChecked(true);
			break;
		}

	}

	// set the listeners to views
	private void SetListenersTobutton() {

		font_seekBar.setOnSeekBarChangeListener(MySeekListener);
		lang_spinner.setOnItemSelectedListener(LanguageSelectionListener);
		qari_spinner.setOnItemSelectedListener(QariSelectionListener);

	}

	private AdapterView.OnItemSelectedListener LanguageSelectionListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parentView, View view, int position,
				long id) {

			// The language is taken as the spinner's text and saved at once, so setText can reload
			// every label in the new language right away.
			language = lang_spinner.getSelectedItem().toString();
			dataManager.SetUserLanguage(language);

			// setting all the text to localized
			setText();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};


	private AdapterView.OnItemSelectedListener QariSelectionListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parentView, View view, int position,
				long id) {

			// saving Qari Number
			dataManager.SetQari(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	// go back to the main activity
	@Override
	public void onBackPressed() {
		// Back goes through startMainActivity, so settings are saved and MainActivity is brought
		// forward instead of simply closing this screen.
		startMainActivity();
	}

	// apply the settings when the activity is paused
	@Override
	protected void onPause() {

		// Settings are written before super.onPause, so every way of leaving the screen stores the
		// current choices.
		ApplySettings();
		super.onPause();
	}

	private void ApplySettings() {

		// saving the font size
		dataManager.StoreFontSize(fontSize);

		// saving the app language
		language = lang_spinner.getSelectedItem().toString();
		dataManager.SetUserLanguage(language);

		// saving the translation selected
		RadioButton selectRadio = (RadioButton) findViewById(radioGroup
				.getCheckedRadioButtonId());
		dataManager.SetTranslation(Integer.parseInt(selectRadio.getTag()
				.toString()));

	}

	// load the previously stored settings
	private void LoadPreSettings() {

		fontSize = dataManager.getFontSize();
		language = dataManager.GetUserLang();
		QariNamePosition = dataManager.getQariNamePosition();
	}

	// check the index of languages
	private int ChecklangIndex(String lang) {

		// Returns 0 when no name matches, and because the match ignores case, "russian" finds the
		// entry "Russian".
		int index = 0;

		String[] TotalLang = getResources().getStringArray(
				R.array.language_Array);
		for (int i = 0; i < TotalLang.length; i++) {

			if (TotalLang[i].equalsIgnoreCase(lang)) {

				index = i;

				break;
			}
		}

		return index;
	}

	// listener for change in font size
	SeekBar.OnSeekBarChangeListener MySeekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress, boolean arg2) {

			// setting sample text size to new font size
			fontSize = progress + 16;

			sampleTextView.setTextSize(fontSize);
		}

	};

	// on Home Button Clicked
	public void onHomeButtonClicked(View view) {
		startMainActivity();
	}

	// on Search Button Clicked
	public void onSearchButtonClicked(View view) {

		// Settings are written here, and written again when onPause runs as this activity
		// finishes.
		ApplySettings();
		Intent intent = new Intent(this, SearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.finish();
		startActivity(intent);
	}

	// on Settings Button Clicked
	public void onSettingsButtonClicked(View view) {

	}

	// apply the settings and return to the main activity
	private void startMainActivity() {

		// Saving comes first, so MainActivity reads the new values when it is brought forward by
		// CLEAR_TOP.
		ApplySettings();

		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.finish();
		startActivity(intent);

	}
}
