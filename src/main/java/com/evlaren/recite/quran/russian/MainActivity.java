/*
 * Shows a home screen with a surah list and a juz list, both read from index files through
 * DataManager, and opens a detail screen for the tapped row. onCreate builds the managers, binds
 * the views, starts the ads and then calls ManageList. ManageList loads the row data and the file
 * name arrays that match them, then wires both lists to their adapters and click listeners. Each
 * listener looks up its file names by row position, hands them to the SessionManager and starts
 * the next activity. Surah rows read the translation setting and download state each time they are
 * drawn, so onResume redraws them.
 */
package com.evlaren.recite.quran.russian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.mivorio.Objects.MainListObject;
import com.mivorio.Objects.ParaInfoObject;
import com.mivorio.managers.DataManager;
import com.mivorio.managers.SessionManager;
import com.mivorio.utils.AppConstant;
import com.mivorio.utils.Utils;

import java.util.ArrayList;

public class MainActivity extends Activity {

	private ListView juzz_list, surrah_listView;
	private SurrahListAdapter mainListAdapter;
	private DataManager dataManager;
	private ArrayList<MainListObject> mainArrayList;
	private Button juzzButton;
	private ArrayList<ParaInfoObject> ParaInfoList;
	private JuzzlistAdapter juzAdapter;
	private SessionManager sessionManager;
	private StartAppAd startApp;
	/**
	 * Each file name array runs parallel to a list: these two to the surah rows, the para arrays
	 * to the juz rows, matched by position.
	 */
	private String[] AllFileNames;
	private String[] AllParaFileNames;
	private String ArabicFileNames[];
	private String ArabicParaFileNames[];

	/************** Preparing Data ************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad library is initialised here, before the StartAppAd instance below is created.
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		setContentView(R.layout.activity_main);
		// creatObjects and AccesViews must both run before ManageList, which uses dataManager,
		// sessionManager and surrah_listView.
		creatObjects();
		AccesViews();
		startApp = new StartAppAd(this);
		startApp.showAd();
		startApp.loadAd();
		StartAppAd.showSlider(this);

		ManageList();
	}

	private void creatObjects() {
		dataManager = new DataManager(MainActivity.this);
		sessionManager = new SessionManager();
	}

	private void AccesViews() {
		((Button) findViewById(R.id.home_button)).setSelected(true);
		juzz_list = (ListView) findViewById(R.id.juzz_listView);
		surrah_listView = (ListView) findViewById(R.id.surah_listView);
		((LinearLayout) findViewById(R.id.juzzLayout))
				.setVisibility(View.VISIBLE);
		juzzButton = (Button) findViewById(R.id.juzzButton);
	}

	private void ManageList() {
		ParaInfoList = dataManager
				.GetParaInfo("ParaInfo/Para_Wise_Index.txt");
		// Each array must have at least as many entries as its list has rows, because the click
		// listeners index them with the tapped row position.
		AllFileNames = dataManager.getAllFileName(dataManager.GetUserLang(),
				false);
		ArabicFileNames = dataManager.getAllFileName(
				"Arabic/" + AppConstant.DATA_SUB_FOLDER, true);
		AllParaFileNames = dataManager.getAllParaFileName(
				dataManager.GetUserLang(), false);
		ArabicParaFileNames = dataManager.getAllParaFileName(
				"Arabic/" + AppConstant.PARA_SUB_FOLDER, true);
		// The index path is the user's language folder plus "/Surah_Index.txt".
		mainArrayList = dataManager.getIndexList(
				dataManager.GetUserLang() + "/"
						+ "Surah_Index.txt", true);

		// The surah list goes to the session manager before any row can be tapped.
		sessionManager.setMainArrayList(mainArrayList);
		juzz_list = (ListView) findViewById(R.id.juzz_listView);
		juzAdapter = new JuzzlistAdapter(MainActivity.this, ParaInfoList);
		juzz_list.setAdapter(juzAdapter);
		juzz_list.setOnItemClickListener(JuzzListItemClickListener);

		mainListAdapter = new SurrahListAdapter(MainActivity.this,
				mainArrayList);
		surrah_listView.setAdapter(mainListAdapter);
		surrah_listView.setOnItemClickListener(SurrahListItemClickListener);
	}

	/**
	 * A surah tap stores the row object and its two file names in sessionManager. It then opens
	 * DetailActivity with the zero-based position as "SurahIndex" (the first row sends 0) and the
	 * reciter name from dataManager.
	 */
	AdapterView.OnItemClickListener SurrahListItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			sessionManager.setMainListObject(mainArrayList.get(position));
			sessionManager.setTextFileName(AllFileNames[position]);
			sessionManager.setArabicFileName(ArabicFileNames[position]);

			Intent intent = new Intent(MainActivity.this,
					DetailActivity.class);
			intent.putExtra("SurahIndex",
					position);
			intent.putExtra("qari_name", dataManager.getQariName());
			// With CLEAR_TOP, an existing DetailActivity in the task is brought forward and the
			// activities above it are removed, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	};

	AdapterView.OnItemClickListener JuzzListItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			sessionManager.setTextFileName(AllParaFileNames[position]);
			sessionManager.setArabicFileName(ArabicParaFileNames[position]);

			Intent intent = new Intent(MainActivity.this,
					JuzzDetailActivity.class);
			// putExtra only accepts this object because ParaInfoObject is Serializable or
			// Parcelable.
			intent.putExtra("object",
					ParaInfoList.get(position));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	};

	/************** Adapters for Main ListView ************************/

	private class SurrahListAdapter extends BaseAdapter {
		private ArrayList<MainListObject> mList;
		private Context mContext;
		private LayoutInflater mInflater;

		public SurrahListAdapter(Context context,
				ArrayList<MainListObject> list) {

			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and their child views are cached in a holder kept in the
			// view's tag. Recycled rows skip the findViewById lookups.
			RowViewHolder holder = null;
			if (convertView == null) {
				holder = new RowViewHolder();
				convertView = mInflater.inflate(R.layout.main_list_row, null);
				holder.row_index_textview = (TextView) convertView
						.findViewById(R.id.row_index_textview);
				holder.row_surrah_nameTextview = (TextView) convertView
						.findViewById(R.id.row_surahname);
				holder.row_refrence_textview = (TextView) convertView
						.findViewById(R.id.row_refrence_textview);
				holder.arabic_text = (TextView) convertView
						.findViewById(R.id.arabic_textview);
				holder.row_speaker_image = (ImageView) convertView
						.findViewById(R.id.row_spkr_imge);
				convertView.setTag(holder);
			} else {
				holder = (RowViewHolder) convertView.getTag();
			}

			// Setting 0 shows only the Arabic text, 1 only the surah name, and 2 both. Any other
			// value leaves whatever visibility the recycled row already had.
			int tag = dataManager.getTranslation();
			switch (tag) {
			case 0:
				holder.arabic_text.setVisibility(View.VISIBLE);
				holder.row_surrah_nameTextview.setVisibility(View.GONE);
				break;
			case 1:
				holder.arabic_text.setVisibility(View.GONE);
				holder.row_surrah_nameTextview.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.arabic_text.setVisibility(View.VISIBLE);
				holder.row_surrah_nameTextview.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

			// For example, position 4 shows "05".
			holder.row_index_textview.setText(getSurrahIndex(position));
			holder.row_surrah_nameTextview
					.setText(mList.get(position).getSurrahName());
			// Ayah count 7, ruku count 1 and type T give the text "7 , 1  -T".
			holder.row_refrence_textview.setText(mList.get(position)
					.getAyahCount()
					+ " , "
					+ mList.get(position).getRukuCount()
					+ "  -"
					+ mList.get(position).getSurrahType());
			holder.arabic_text.setText(mList.get(position).getArabicText());

			// The speaker icon depends on whether Utils reports every file for this surah and ayah
			// count as downloaded. It is checked on each draw, so it changes after a
			// notifyDataSetChanged.
			boolean selected = Utils.allFilesDownloaded(mContext,
					mList.get(position).getSurrahName(), mList.get(position)
							.getAyahCount());

			if (selected) {
				holder.row_speaker_image
						.setImageResource(R.drawable.row_spkr_selected);
			} else {
				holder.row_speaker_image
						.setImageResource(R.drawable.row_spkr_unselected);
			}

			return convertView;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int pos) {
			return mList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Row ids are just positions, since the list never reorders.
			return pos;
		}

	}

	private class JuzzlistAdapter extends BaseAdapter {
		private ArrayList<ParaInfoObject> mList;
		private Context mContext;
		private LayoutInflater mInflater;

		public JuzzlistAdapter(Context context, ArrayList<ParaInfoObject> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// This adapter shares RowViewHolder with the surah adapter but fills only the para
			// name field.
			RowViewHolder holder = null;
			if (convertview == null) {
				holder = new RowViewHolder();
				convertview = mInflater.inflate(R.layout.juzz_row, null);
				holder.paraArabicName = (TextView) convertview
						.findViewById(R.id.paraArabicNameTextview);
				holder.row_index_textview = (TextView) convertview
						.findViewById(R.id.row_index_textview);
				convertview.setTag(holder);
			} else {
				holder = (RowViewHolder) convertview.getTag();
			}
			holder.paraArabicName.setText(mList.get(position).getParaName());
			return convertview;
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public Object getItem(int pos) {
			return mList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

	}

	@Override
	public void onBackPressed() {
		// The ad library gets the back event before the activity handles it.
		startApp.onBackPressed();
		super.onBackPressed();
	}

	/**************************** Holder for rows ********************************/
	private class RowViewHolder {
		TextView row_surrah_nameTextview;
		TextView row_index_textview;
		TextView row_refrence_textview;
		TextView paraArabicName;
		ImageView row_speaker_image;
		TextView arabic_text;
	}

	/**************************** Default methods From Activity **************************/

	@Override
	protected void onPause() {
		super.onPause();
		startApp.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp.onResume();
		// Redrawing picks up translation or download changes made on other screens; the null check
		// covers a resume before ManageList has built the adapter.
		if (mainListAdapter != null)
			mainListAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog instead of leaving directly. Other keys, such as volume, go on
		// to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			break;
		}

		// Returning true consumes Back after the dialog opens. Other keys return whatever the
		// default handler returns.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	// Two-digit, 1-based index shown on each row
	private String getSurrahIndex(int position) {
		String surahIndex = null;
		// Positions 0 to 8 become "01" to "09", and position 9 becomes "10". Positions past 98
		// give three digits, for example 113 gives "114".
		if (position < 9) {
			surahIndex = "0" + (position + 1);
		} else
			surahIndex = Integer.toString(position + 1);
		return surahIndex;
	}

	/**
	 * Because the dialog cannot be cancelled, only its buttons close it. "No" has no listener, so
	 * it simply dismisses the dialog.
	 */
	private void showExitDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage(getResources().getString(R.string.exit_message))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes_string),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								// current activity
								MainActivity.this.finish();
								// The market URI needs a store app to handle it. If none exists,
								// ActivityNotFoundException is caught and the same page is opened
								// through a web URL.
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id=com.evlaren.islamic.prayers")));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id=com.evlaren.islamic.prayers")));
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.no_string),
						null).show();
	}

	/********************** On Button Clicked *************************/

	// On clicking on Home Button
	public void onHomeButtonClicked(View v) {
	}

	// on clicking on Setting button
	public void onSettingsButtonClicked(View v) {
		// CLEAR_TOP reuses an existing settings screen in the task rather than stacking a new one.
		Intent intent = new Intent(MainActivity.this, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// on clicking on Search button
	public void onSearchButtonClicked(View v) {
		Intent intent = new Intent(MainActivity.this, SearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// on clicking on Juzz button
	public void onJuzzButtonClicked(View v) {
		// The button's selected state and the list's visibility always change together, so a
		// selected button means the juz list is showing.
		if (juzzButton.isSelected()) {
			juzzButton.setSelected(false);
			juzz_list.setVisibility(View.GONE);
		} else {
			juzzButton.setSelected(true);
			juzz_list.setVisibility(View.VISIBLE);
		}
	}
}
