/*
 * Shows one surah's ayahs in a list and recites them one after another, moving on by itself when
 * an ayah finishes. onCreate runs the setup steps in a fixed order: create managers, find views,
 * attach listeners, set the title, then load the list. AyahIndex is the shared cursor into the
 * list. List clicks, the previous and next buttons and playback completion all move it, then
 * playAudio highlights that row on the UI thread. A worker thread then calls the synchronized
 * startMediaPlayer, which picks a local file or a server URL and replaces the single mediaPlayer.
 * The adapter reads fontsize, the translation mode and AyahIndex each time it binds a row.
 */
package com.evlaren.recite.quran.russian;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.mivorio.Objects.DetailListObject;
import com.mivorio.Objects.MainListObject;
import com.mivorio.interfaces.CallBack;
import com.mivorio.managers.DataManager;
import com.mivorio.managers.SessionManager;
import com.mivorio.utils.AppConstant;
import com.mivorio.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        CallBack, AdapterView.OnItemClickListener {

    private TextView surrahTitleTextView;
    private DetailsuraListAdapter detailsuralistAdapter;
    private int SurraIndex;
    private MainListObject mainListObject;
    private ArrayList<DetailListObject> detailList;
    private String SurraFileName;
    private String ArabicSurraFileName;
    private Button prev_btn;
    private Button play_btn;
    private Button next_btn;

    private MediaPlayer mediaPlayer;
    private SessionManager sessionManager;
    private DataManager dataManager;
    private ProgressDialog progressDialog;
    private ListView suralistView;

    /**
     * Zero-based position of the ayah being played or highlighted. Every navigation path writes it
     * before calling playAudio.
     */
    private int AyahIndex = 0;
    private int fontsize;
    /**
     * Last valid index into detailList, not its size.
     */
    private int suralength;
    private String base_url;
    private StartAppAd startApp;

    /**
     * Override Method Section
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        setContentView(R.layout.activity_detail);

        // The order matters. creatObjects sets dataManager and SurraIndex, which ManageList needs.
        // AccesViews finds the title view, which SetDataToView fills.
        creatObjects();
        
        AccesViews();
        
        setListenerTobutton();

        // The title text set here is read again in startMediaPlayer as the surah folder name for
        // audio files.
        SetDataToView();

        ManageList();


    }

    /**
     * Create all objects
     */
    private void creatObjects() {
        dataManager = new DataManager(this);
        sessionManager = new SessionManager();
        fontsize = dataManager.getFontSize();
        startApp = new StartAppAd(this);
        startApp.showAd();
        startApp.loadAd();
        StartAppAd.showSlider(this);
        // Falls back to surah 0 when the launching intent carries no index.
        SurraIndex = getIntent().getIntExtra("SurahIndex", 0);
    }

    /**
     * Access all views
     */
    private void AccesViews() {

        surrahTitleTextView = (TextView) findViewById(R.id.Detail_surrah_Title);
        prev_btn = (Button) findViewById(R.id.prv_btn);
        play_btn = (Button) findViewById(R.id.play_pause_btn);
        next_btn = (Button) findViewById(R.id.next_btn);

    }

    /**
     * Set listener to buttons
     */
    private void setListenerTobutton() {
        play_btn.setOnClickListener(this);
        prev_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
    }

    /**
     * Set Data to view
     */
    private void SetDataToView() {
        mainListObject = sessionManager.getMainListObject();
        if (mainListObject != null) {
            surrahTitleTextView.setText(mainListObject.getSurrahName());
        }
    }

    /**
     * Manage SurraList
     */
    private void ManageList() {

        SurraFileName = sessionManager.getTextFileName();
        ArabicSurraFileName = sessionManager.getArabicFileName();

        detailList = dataManager.getDetailSurrah(SurraIndex, dataManager.GetUserLang() + "/"
                        + AppConstant.DATA_SUB_FOLDER + "/" + SurraFileName,
                "Arabic" + "/" + AppConstant.DATA_SUB_FOLDER + "/" + ArabicSurraFileName, true);

        suralistView = (ListView) findViewById(R.id.Detail_listView);
        suralistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        suralistView.setItemsCanFocus(true);
        suralistView.setFocusableInTouchMode(true);

        if (detailList != null) {
            detailsuralistAdapter = new DetailsuraListAdapter(DetailActivity.this, detailList);
            suralistView.setAdapter(detailsuralistAdapter);
        }
        suralistView.setOnItemClickListener(this);

        // For a surah of 7 ayahs this is 6, so the checks "AyahIndex < suralength" mean that a
        // following ayah still exists.
        suralength = detailList.size() - 1;

        // No slash follows "/A", so startMediaPlayer's server URL is BASE_URL + qari name + "/A" +
        // the ayah's audio name.
        base_url = AppConstant.BASE_URL + dataManager.getQariName() + "/A";
    }

    /**
     * What method to do onPause
     */
    @Override
    protected void onPause() {
        // Dismisses any progress dialog before the window is paused, and drops the reference so a
        // later show builds a new one.
        cancelDialog();
        super.onPause();
        startApp.onPause();
    }

    /**
     * What method to do onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        startApp.onResume();
        // Font size is read again because the settings screen can change it. The refresh below
        // rebinds the visible rows with the new size.
        fontsize = dataManager.getFontSize();
        if (detailsuralistAdapter != null) {
            detailsuralistAdapter.notifyDataSetChanged();
        }
        // Restores the row highlight and the play button state only while audio is actually
        // playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            setListSelection(AyahIndex);
        }
    }

    /**
     * HardwareKey Handling
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        switch (keyCode) {
            // Menu is consumed (result stays true) without doing anything.
            case KeyEvent.KEYCODE_MENU:
                break;
            // Stops and releases the player first so audio does not keep playing after the screen
            // closes.
            case KeyEvent.KEYCODE_BACK:
                stopMediaPlayer();
                startApp.onBackPressed();
                finish();
                break;
            default:
                // Any other key returns false so the system handles it normally.
                result = false;
                break;
        }
        return result;
    }

    /**
     * What to do when click on buttons
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.play_pause_btn) {

            // The button's selected state means "playing". It is flipped first, and the new state
            // picks the branch.
            play_btn.setSelected(!play_btn.isSelected());

            if (play_btn.isSelected()) {

                if (mediaPlayer != null) {
                    // An existing player is resumed from where pauseAudio left it. Without one,
                    // playback loads the ayah at AyahIndex.
                    mediaPlayer.start();
                } else {
                    playAudio();
                }

            } else {
                pauseAudio();
            }

        } else if (v == prev_btn) {
            GoPreNext(false);
        } else if (v == next_btn) {
            GoPreNext(true);
        }

    }

    /**
     * Home Button listener
     *
     * @param view
     */
    public void onHomeButtonClicked(View view) {
        Intent i = new Intent(this, MainActivity.class);
        // Each navigation button stops playback and finishes this screen before starting the
        // target with CLEAR_TOP.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopMediaPlayer();
        finish();
        startActivity(i);

    }

    /**
     * Application Settings Button listener
     *
     * @param view
     */
    public void onSettingsButtonClicked(View view) {
        Intent i = new Intent(this, SettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopMediaPlayer();
        finish();
        startActivity(i);

    }

    /**
     * Application Search Button listener
     *
     * @param view
     */
    public void onSearchButtonClicked(View view) {
        Intent i = new Intent(this, SearchActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopMediaPlayer();
        finish();
        startActivity(i);
    }


    /**
     * Show progress
     *
     */
    private void showProgress() {
        // The dialog is built lazily and reused until cancelDialog clears the field.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(DetailActivity.this);
            progressDialog.setTitle("Processing...");
            progressDialog.setMessage("Please wait.");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    /**
     * Cancel progress dialog
     */
    private void cancelDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            // Nulling the field lets showProgress build a new dialog next time.
            progressDialog = null;
        }
    }


    /**
     * Playing Quran audio
     */
    private void playAudio() {
        // Runs on the calling UI thread: marks the play button as playing and scrolls to the row.
        setListSelection(AyahIndex);

        // Loading goes to a worker thread because prepare() below blocks, possibly on a network
        // stream. AyahIndex is read when the thread runs, not when playAudio was called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startMediaPlayer(detailList.get(AyahIndex).getAudioUrl());
            }
        }).start();
    }


    /**
     * Plays the ayah from external storage, internal storage or the server, in that order. Worker
     * threads take turns here, so each player is released before the next one starts.
     *
     * @param audioUrl
     */
    private synchronized void startMediaPlayer(final String audioUrl) {
        try {

            String url;

            // Spaces become underscores in both names. For example, qari "Abu Bakr" and surah "Al
            // Fatiha" give the relative path "Abu_Bakr/Al_Fatiha/<audioUrl>".
            String qariName = dataManager.getQariName().replaceAll(" ", "_");
            String surraName = surrahTitleTextView.getText().toString().replaceAll(" ", "_");
            String fileName = qariName + "/" + surraName + "/" + audioUrl;

            if (Utils.isFileExistOnExternalStorage(fileName)) {
                // The absolute path mirrors the relative fileName under the external storage root.
                File externalQariDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + qariName);

                File externalPath = new File(externalQariDir, surraName);

                File externalFile = new File(externalPath, audioUrl);
                url = externalFile.getPath();
            }

            else if (Utils.isFileExistsOnInternalStorage(this, fileName)) {
                File storageDir = Utils.createDirectory(this, qariName + "/" + surraName);
                File storagePath = new File(storageDir, audioUrl);
                url = storagePath.getPath();
            }

            else {
                // Only reached when the file is not stored locally. notify shows the settings
                // dialog if there is no connection, but the stream is still attempted.
                notify("", "");
                url = base_url + audioUrl;
                // Spaces in the URL are percent-encoded as %20.
                url = url.replaceAll(" ", "%20");
            }

            Utils.printLog("TAG", "Playing URL " + url);
            // The previous player is stopped and released before a new one is created. Because the
            // method is synchronized, two worker threads cannot interleave this swap.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    cancelDialog();
                }
            });

            mediaPlayer.setDataSource(url);
            // prepare() is synchronous, so start() runs only after the source is loaded. Failures
            // land in the catch block.
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    cancelDialog();
                    // Returning false makes MediaPlayer then call onCompletion, so a playback
                    // error moves on to the next ayah.
                    return false;
                }
            });

        } catch (Exception ex) {

            // A player that failed to load is released, and the play button goes back to play, so
            // the next press or row loads the ayah afresh.
            Utils.printLog("TAG", "ERROR!" + ex.toString());
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Posted to the UI thread because this method runs on a worker thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    play_btn.setSelected(false);
                }
            });
        }

    }

    /**
     * Pause Audio
     */
    private void pauseAudio() {
        // Pausing keeps the player, so the next play press resumes the same ayah instead of
        // reloading it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stop MediaPlayer
     */
    private void stopMediaPlayer() {
        // Exceptions from stop() are only logged, so navigation and closing still go ahead.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelDialog();
    }

    /**
     * Increase AyahIndex value and call playAudio() Method
     */
    private void GoOnRecite() {
        // Called from onCompletion. For 7 ayahs, finishing index 5 plays index 6. Finishing index
        // 6 resets to the first ayah and stops.
        if (AyahIndex < suralength) {
            AyahIndex = AyahIndex + 1;
            playAudio();
        } else {
            clearSelection();
        }

    }

    /**
     * @param isNext
     */
    private void GoPreNext(boolean isNext) {
        // Moving past either end does not wrap. Pressing previous on index 0, or next on the last
        // index, stops playback and resets to the first ayah through clearSelection.
        boolean isPlaybale = false;
        if (isNext) {
            if (AyahIndex < suralength) {
                AyahIndex = AyahIndex + 1;
                isPlaybale = true;
            }
        } else if (AyahIndex > 0) {
            AyahIndex = AyahIndex - 1;
            isPlaybale = true;
        }

        if (isPlaybale) {
            playAudio();
        } else {
            clearSelection();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player so no audio or player resources outlive the activity.
        stopMediaPlayer();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Chains ayahs: each finished ayah starts the next until the surah ends.
        GoOnRecite();
    }

    /**
     * Implentation custom DetailListAdapter
     */
    private class DetailsuraListAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<DetailListObject> mList;
        private LayoutInflater mInflater;
        /**
         * Holds the 1-based ayah number of the row being bound: position + 1.
         */
        private int index;

        public DetailsuraListAdapter(Context context, ArrayList<DetailListObject> list) {
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup parent) {

            RowViewHolder holder = null;

            if (convertview == null) {

                holder = new RowViewHolder();

                convertview = mInflater.inflate(R.layout.detail_list_row, null);

                holder.userLangTextview = (TextView) convertview.findViewById(R.id.detail_userTranslation_text);
                holder.ArabicTextview = (TextView) convertview.findViewById(R.id.detail_arabic_text);
                holder.Ayahindexs = (TextView) convertview.findViewById(R.id.detail_ayah_notextview);
                holder.ParentLayout = (LinearLayout) convertview.findViewById(R.id.rowLayout);

                convertview.setTag(holder);

            } else {
                holder = (RowViewHolder) convertview.getTag();
            }
            index = position + 1;

            // Reads the activity's fontsize on every bind, so onResume's refresh applies a changed
            // size.
            holder.ArabicTextview.setTextSize(fontsize);
            holder.userLangTextview.setTextSize(fontsize);

            // Translation mode 0 shows only Arabic, 1 shows only the user-language text, and 2
            // shows both. Any other value leaves a recycled row's visibility as it was.
            int tag = dataManager.getTranslation();
            switch (tag) {
                case 0:
                    holder.ArabicTextview.setVisibility(View.VISIBLE);
                    holder.userLangTextview.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.ArabicTextview.setVisibility(View.GONE);
                    holder.userLangTextview.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    holder.ArabicTextview.setVisibility(View.VISIBLE);
                    holder.userLangTextview.setVisibility(View.VISIBLE);
                    break;

                default:

                    break;

            }

            holder.Ayahindexs.setText(Integer.toString(index));

            holder.userLangTextview.setText(mList.get(position).getUserLangText());
            holder.ArabicTextview.setText(mList.get(position).getArabicText());

            // Both branches set a color so a recycled row never keeps an earlier highlight. Only
            // the row at AyahIndex is colored.
            if (AyahIndex == position) {
                holder.ParentLayout.setBackgroundColor(getResources().getColor(R.color.list_selector_color));
            } else {
                holder.ParentLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

            return convertview;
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
            // The position doubles as the item id.
            return pos;
        }

    }

    /**
     * Row View holder for detail row
     */
    private class RowViewHolder {
        /**
         * Caches a row's four views once at inflation. They are stored as the row's tag and reused
         * when the row is recycled.
         */
        private TextView userLangTextview;
        private TextView ArabicTextview;
        private TextView Ayahindexs;
        private LinearLayout ParentLayout;

    }

    /**
     * When list item is clicked to select Ayah and play audio
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        // The index is updated before the refresh so the highlight moves to the clicked row.
        // playAudio then replaces any current player with this ayah.
        AyahIndex = position;
        suralistView.requestFocusFromTouch();
        suralistView.setSelection(position);
        detailsuralistAdapter.notifyDataSetChanged();
        playAudio();
    }

    /**
     * Set List position
     *
     * @param position
     */
    private void setListSelection(final int position) {
        // Marks the play button as playing and rebinds rows so the highlight follows AyahIndex.
        play_btn.setSelected(true);
        detailsuralistAdapter.notifyDataSetChanged();
        suralistView.setSelection(position);
        suralistView.requestFocusFromTouch();
    }

    /**
     * ClearSelection
     */
    private void clearSelection() {
        play_btn.setSelected(false);
        // Resets to the first ayah and releases the player, so the next play press starts the
        // surah from the top.
        AyahIndex = 0;
        detailsuralistAdapter.notifyDataSetChanged();
        suralistView.setSelection(0);
        suralistView.requestFocusFromTouch();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the settings dialog when no internet connection is available
     */
    @Override
    public void notify(Object response, Object type) {
        // Implements CallBack. startMediaPlayer calls it from a worker thread with empty
        // arguments, which are ignored. The dialog and the button reset are posted to the UI
        // thread.
        if (!Utils.isInternetAvailable(DetailActivity.this)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    play_btn.setSelected(false);
                    Utils.showSettingsDialog(DetailActivity.this);
                }
            });
        }
    }

}
