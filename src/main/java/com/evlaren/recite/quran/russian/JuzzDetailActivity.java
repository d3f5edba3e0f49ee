/*
 * Shows every ayah of one para as a scrolling list of Arabic text and translation, and recites the
 * ayahs one after another from per-ayah audio files. Two cursors move together.
 * mCurrentListPosition is the row in the continuous para list and drives the highlight, while
 * SurrahIndex and AyahIndex point into a single-surah list that supplies each audio file name.
 * Playback runs on a worker thread that looks for the file on external storage, then internal
 * storage, then the network, and each finished ayah reaches onCompletion, which advances the
 * cursors and plays the next one. Reaching the para's last row, or any reset, returns both cursors
 * to the para's start surah and ayah.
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
import com.mivorio.Objects.ParaInfoObject;
import com.mivorio.interfaces.CallBack;
import com.mivorio.managers.DataManager;
import com.mivorio.managers.SessionManager;
import com.mivorio.utils.AppConstant;
import com.mivorio.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own click, completion, network-failure and list-item listener, so every callback
 * lands on this one instance and shares its playback fields.
 */
public class JuzzDetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, CallBack, AdapterView.OnItemClickListener {
    private ListView DetailListView;
    /**
     * Used directly as an index into AllTransFile, AllArabicFiles and mainArrayList, so it must
     * stay inside those arrays whenever a surah is loaded.
     */
    private int SurrahIndex;
    private String mCurrentSurrahName;
    /**
     * Last valid index of SurrahDetailList, that is size minus one; a surah loaded with 7 entries
     * gives 6.
     */
    private int lengthOfSurrah;
    /**
     * mJuzzDetailList holds the rows shown for the whole para, while SurrahDetailList holds only
     * the current surah and is where AyahIndex finds the audio file name.
     */
    private ArrayList<DetailListObject> mJuzzDetailList, SurrahDetailList;
    private ArrayList<MainListObject> mainArrayList;
    private DetailListAdapter detailListAdapter;
    private TextView surrah_titleTextview;
    private Button play_btn, prev_btn, next_btn;
    private MediaPlayer mediaPlayer;

    private ProgressDialog progressDialog;
    /**
     * Parallel file-name arrays, one entry per surah, both indexed by SurrahIndex.
     */
    private String[] AllArabicFiles, AllTransFile;
    private String ArabicParaFileName, ParaFileName;
    /**
     * Position inside SurrahDetailList, not inside the para list.
     */
    private int AyahIndex = 0;
    private DataManager dataManager;
    private SessionManager sessionManager;
    private ParaInfoObject paraInfoObject;
    /**
     * Remote prefix that an audio file name is appended to when no local copy exists.
     */
    private String base_url;
    /**
     * Cached so getView does not query DataManager for every row; refreshed in onResume.
     */
    private int fontsize;
    private StartAppAd startApp;
    // for updateing the list selection in recititation mode
    private int mCurrentListPosition = 0;

    /**
     * The setup calls depend on their order: creatObjects makes the managers that SetDataToView
     * reads, AccesViews finds the title view it fills, and ManageList needs the SurrahIndex that
     * SetDataToView parses.
     */
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        setContentView(R.layout.activity_juzz_detail);
        creatObjects();
        AccesViews();
        setListenerTobutton();
        SetDataToView();
        ManageList();
    }

    /**
     * DataManager must exist before the font size is read, and the ads start here, before any list
     * data is loaded.
     */
    private void creatObjects() {
        dataManager = new DataManager(this);
        sessionManager = new SessionManager();
        fontsize = dataManager.getFontSize();

        startApp = new StartAppAd(this);
        startApp.showAd();
        startApp.loadAd();
        StartAppAd.showSlider(this);
    }

    private void AccesViews() {
        // Here Find all views
        surrah_titleTextview = (TextView) this.findViewById(R.id.Detail_surrah_Title);
        prev_btn = (Button) this.findViewById(R.id.prv_btn);
        play_btn = (Button) this.findViewById(R.id.play_pause_btn);
        next_btn = (Button) this.findViewById(R.id.next_btn);

    }

    private void setListenerTobutton() {
        play_btn.setOnClickListener(this);
        prev_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
    }

    /**
     * Takes the ParaInfoObject from the "object" extra, shows its name and parses its start surah
     * and ayah numbers into the playback cursors; these strings must be numeric or parseInt throws
     * and creation fails.
     */
    private void SetDataToView() {
        // Here set the data to the veiw and objects
        paraInfoObject = (ParaInfoObject) getIntent().getSerializableExtra("object");
        if (paraInfoObject != null)
            surrah_titleTextview.setText(paraInfoObject.getParaName());
        // set para file name
        ArabicParaFileName = sessionManager.getArabicFileName();
        ParaFileName = sessionManager.getTextFileName();
        // set the Surrah index
        SurrahIndex = Integer.parseInt(paraInfoObject.getParaStartSurahNumber());
        // set the first ayat index of this para
        AyahIndex = Integer.parseInt(paraInfoObject.getParaStartAyahNumber());
    }

    /**
     * Builds both lists. The para list fills the ListView, and the list for the start surah
     * supplies audio names and lengthOfSurrah; the surah name from the index list becomes the
     * folder name used for local audio.
     */
    private void ManageList() {
        // Load the surah index and the file names for the user language
        mainArrayList = dataManager.getIndexList(dataManager.GetUserLang() + "/" + "Surah_Index.txt", true);
        AllTransFile = dataManager.getAllFileName(dataManager.GetUserLang(), false);
        AllArabicFiles = dataManager.getAllFileName("", true);

        // Set the para file name to get the detail surrah list
        mJuzzDetailList = dataManager.getDetailSurrah(SurrahIndex, dataManager.GetUserLang() + "/" + AppConstant.PARA_SUB_FOLDER + "/" + ParaFileName,
                "Arabic/" + AppConstant.PARA_SUB_FOLDER + "/" + ArabicParaFileName, true);
        // Set the surrah detail list if the is this data then set listadapter
        DetailListView = (ListView) this.findViewById(R.id.Detail_listView);
        // With no para data, no adapter is created and detailListAdapter stays null.
        if (mJuzzDetailList != null) {
            detailListAdapter = new DetailListAdapter(this, mJuzzDetailList);
            // Set adpter
            DetailListView.setAdapter(detailListAdapter);
        }

        DetailListView.setOnItemClickListener(this);

        SurrahDetailList = dataManager.getDetailSurrah(SurrahIndex, dataManager.GetUserLang() + "/" + AppConstant.DATA_SUB_FOLDER + "/" + AllTransFile[SurrahIndex],
                "Arabic/" + AppConstant.DATA_SUB_FOLDER + "/" + AllArabicFiles[SurrahIndex], true);
        lengthOfSurrah = SurrahDetailList.size() - 1;

        mCurrentSurrahName = mainArrayList.get(SurrahIndex).getSurrahName();

        // get the base url for download
        base_url = AppConstant.BASE_URL + dataManager.getQariName() + "/A";

    }

    /**
     * Dismisses any progress dialog before the activity goes to the background, then passes the
     * pause on to the ad SDK.
     */
    @Override
    protected void onPause() {
        cancelDialog();
        super.onPause();
        startApp.onPause();

    }

    /**
     * The font size may have changed in settings, so it is read again and the rows are redrawn; if
     * recitation is still running the highlighted row is scrolled back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startApp.onResume();
        fontsize = dataManager.getFontSize();
        if (detailListAdapter != null)
            detailListAdapter.notifyDataSetChanged();

        if (mediaPlayer != null
                && mediaPlayer.isPlaying()) {
            setListSelection(mCurrentListPosition);
        }
    }

    /**
     * The menu key is consumed and ignored. Back stops audio and closes the screen. Any other key
     * returns false without calling the superclass.
     */
    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent) {
        boolean isKeyDown = false;
        switch (KeyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                stopMediaPlayer();
                startApp.onBackPressed();
                finish();
                isKeyDown = true;
                break;

        }
        return isKeyDown;
    }

    /**
     * The play button's selected state stands for playing. A paused player is resumed with
     * start(), and only when no player exists is a new one loaded.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.play_pause_btn) {
            play_btn.setSelected(!play_btn.isSelected());

            if (play_btn.isSelected()) {
                if (mediaPlayer != null)
                    mediaPlayer.start();
                else
                    playAudio();
            } else {
                pauseAudio();
            }
        } else if (v == prev_btn) {
            GoPreNext(false);
        } else if (v == next_btn) {
            GoPreNext(true);
        }

    }

    /***********************************************/
    /*************** Adapter class *****************/
    /***********************************************/

    private class DetailListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<DetailListObject> mList;

        /**
         * Keeps the list it is given and reads rows straight from it, so the caller must call
         * notifyDataSetChanged after changing the list.
         */
        public DetailListAdapter(Context mContext, ArrayList<DetailListObject> mList) {
            this.mContext = mContext;
            this.mList = mList;
            mInflater = LayoutInflater.from(this.mContext);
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
            return pos;
        }

        /**
         * Reuses recycled row views through RowViewHolder, applies the current font size and
         * translation mode, and highlights the row equal to mCurrentListPosition.
         */
        @Override
        public View getView(int position, View vw, ViewGroup parent) {
            RowViewHolder holder;
            if (vw == null) {
                holder = new RowViewHolder();
                vw = mInflater.inflate(R.layout.detail_list_row, null);

                holder.userLangTextview = (TextView) vw.findViewById(R.id.detail_userTranslation_text);
                holder.ArabicTextview = (TextView) vw.findViewById(R.id.detail_arabic_text);
                holder.Ayahindexs = (TextView) vw.findViewById(R.id.detail_ayah_notextview);
                holder.ParentLayout = (LinearLayout) vw.findViewById(R.id.rowLayout);
                vw.setTag(holder);
            } else
                holder = (RowViewHolder) vw.getTag();

            // Row numbers count from 1 by list position, so the tenth row shows 10 whatever ayah
            // the para starts at.
            index = position + 1;

            holder.ArabicTextview.setTextSize(fontsize);
            holder.userLangTextview.setTextSize(fontsize);

            // Any value other than 0, 1 or 2 leaves visibility as the recycled view last had it.
            int tag = dataManager.getTranslation();

            // 0: Arabic only, 1: translation only, 2: both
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

            }


            holder.Ayahindexs.setText(Integer.toString(index));
            holder.userLangTextview.setText(mList.get(position).getUserLangText());
            holder.ArabicTextview.setText(mList.get(position).getArabicText());
            // Because the highlight is decided here, changing mCurrentListPosition has no visible
            // effect until notifyDataSetChanged redraws the rows.
            if (mCurrentListPosition == position) {
                holder.ParentLayout.setBackgroundColor(getResources().getColor(R.color.list_selector_color));
            } else {
                holder.ParentLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            return vw;
        }

        /**
         * Scratch value written by getView for each row and not kept between calls.
         */
        private int index;
    }

    /**
     * Caches the row's child views in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    private class RowViewHolder {
        LinearLayout ParentLayout;
        TextView userLangTextview;
        TextView ArabicTextview;
        TextView Ayahindexs;
    }


    /**
     * Stops recitation before leaving, so no audio keeps playing once this screen is finished.
     */
    public void onHomeButtonClicked(View view) {
        // goto main activity
        Intent dashBoardActivityIntent = new Intent(this, MainActivity.class);
        dashBoardActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopMediaPlayer();
        finish();
        startActivity(dashBoardActivityIntent);
    }

    /**
     * Same pattern as the home button: stop audio, finish, then open settings with CLEAR_TOP.
     */
    public void onSettingsButtonClicked(View view) {
        // goto settings activity
        Intent intent = new Intent(this, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopMediaPlayer();
        finish();
        startActivity(intent);
    }

    /**
     * Same pattern again for search: stop audio, finish, then open the search screen.
     */
    public void onSearchButtonClicked(View view) {
        // goto search activity
        Intent intent = new Intent(this, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopMediaPlayer();
        finish();
        startActivity(intent);
    }


    /**
     * Builds the dialog once and reuses it until cancelDialog clears the field.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Processing...");
            progressDialog.setMessage("Please wait.");
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    /**
     * Nulls the field after dismissing so the next showProgress builds a fresh dialog.
     */
    private void cancelDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /*********************************************/
    /******** Recitation Related Methods *********/
    /*********************************************/

    // play the audio file related to current Ayah
    private void playAudio() {
        // The highlight is updated on the calling thread first; loading then moves to a worker
        // because prepare() blocks until the source is ready.
        setListSelection(mCurrentListPosition);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // AyahIndex and SurrahDetailList are read when the thread runs, not when it was
                // started.
                startMediaPlayer(SurrahDetailList.get(AyahIndex).getAudioUrl());
            }
        }).start();
    }

    // Worker threads take turns here, so each player is released before the next one starts.
    private synchronized void startMediaPlayer(String url) {

        try
        {

            // Folder/SurrahName/MP3
            String qariName = dataManager.getQariName().replaceAll(" ", "_");
            String surah = mCurrentSurrahName.replaceAll(" ", "_");

            // Local layout is qari/surah/file with spaces turned into underscores; a qari "A B",
            // surah "C D" and file "x.mp3" give "A_B/C_D/x.mp3".
            String filepath = qariName + File.separator + surah + File.separator + url;
            // External storage is checked first, then internal, and the network is used only when
            // neither holds the file.
            if (Utils.isFileExistOnExternalStorage(filepath)) { // Fetch File from External Storage
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + qariName);
                file = new File(file, surah);
                file = new File(file, url);
                url = file.getPath();
            } else if (Utils.isFileExistsOnInternalStorage(this, filepath)) { // Fetch File from Internal Storage
                File file = Utils.createDirectory(this, qariName + File.separator + surah);
                file = new File(file, url);
                url = file.getPath();
            } else { // Fetch File from URL

                if (Utils.isInternetAvailable(this)) {

                    // The remote URL keeps the qari name's spaces, so they and any in the file
                    // name are encoded: base_url "…/A B/A" plus "x y.mp3" becomes "…/A%20B/A"
                    // followed by "x%20y.mp3".
                    url = base_url + url;

                    if (url.length() > 0)
                        url = url.replaceAll(" ", "%20");
                } else {
                    // Offline with no local copy: the CallBack shows the settings dialog and
                    // nothing is played.
                    notify("", "");
                    return;
                }
            }

            Utils.printLog("TAG", "Playing URL " + url);
            // Any earlier player is stopped and released before a new one is made.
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
            // prepare() is synchronous, so start() runs only after the source is loaded, which is
            // why this runs off the UI thread.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Returning false from onError makes MediaPlayer call the completion listener, so a
            // playback error moves on to the next ayah.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    cancelDialog();
                    return false;
                }
            });
        } catch (Exception e) {
            // Any failure while setting up or loading, such as a bad path or an unreachable URL,
            // lands here.
            e.printStackTrace();
            // A player that failed to load is released, and the play button goes back to play.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    play_btn.setSelected(false);
                }
            });
        }
    }

    /**
     * Only pauses; the player is kept so the play button can resume from the same point.
     */
    private void pauseAudio() {
        if (mediaPlayer != null
                && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stopping a player that is not in a started or prepared state can throw, so errors are logged
     * and ignored and release is skipped for that call.
     */
    private void stopMediaPlayer() {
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
     * Runs after each ayah finishes. It advances within the surah while ayahs remain, crosses into
     * the next surah at its end, and resets to the para start at the para's last row or past the
     * last surah file.
     */
    private void GoOnRecite() {
        if (!isLastJuzzIndex()) {
            if (AyahIndex < lengthOfSurrah) {
                AyahIndex++;
                mCurrentListPosition++;
                playAudio();
            } else {
                // Example: with 114 files, crossing from index 112 is allowed but from 113 is not.
                if (SurrahIndex < AllArabicFiles.length - 1) {
                    changeSurrahIndex(true);
                    playAudio();
                } else {

                    clearSelection();
                }
            }
        } else
            clearSelection();

    }

    /**
     * Moves one ayah forward or back and plays it, keeping the row and surah cursors in step. If
     * no move is possible, playback stops and the cursors reset.
     */
    private void GoPreNext(boolean isNext) {
        boolean isPlay = false;
        // Next is refused at the para's last row and then falls through to clearSelection;
        // previous is always tried.
        if (!isNext || !isLastJuzzIndex()) {
            if (isNext) {
                if (AyahIndex < lengthOfSurrah) {
                    // NEXT
                    AyahIndex++;
                    mCurrentListPosition++;
                    isPlay = true;
                } else {
                    if (SurrahIndex < AllArabicFiles.length) {
                        changeSurrahIndex(true);
                        isPlay = true;
                    }
                }
            } else {
                // PREVIOUS
                if (AyahIndex > 0) {
                    // AyahIndex above 0 on row 0 means the para started mid-surah, so stepping
                    // back just replays its first ayah.
                    if (mCurrentListPosition != 0) {
                        AyahIndex--;
                        mCurrentListPosition--;
                        isPlay = true;
                    } else {
                        mCurrentListPosition = 0;
                        AyahIndex = Integer.parseInt(paraInfoObject.getParaStartAyahNumber());
                        isPlay = true;
                    }
                } else {
                    // At ayah 0 of a surah, previous moves to the end of the surah before it.
                    if (SurrahIndex < AllArabicFiles.length) {
                        changeSurrahIndex(false);
                        isPlay = true;
                    }
                }
            }
        }

        // Any move sets the button to playing, even if audio was paused.
        if (isPlay) {
            play_btn.setSelected(true);
            playAudio();
        } else
            clearSelection();

    }

    /**
     * True at the last row; for an empty para list size minus one is -1, so every position counts
     * as last.
     */
    private boolean isLastJuzzIndex() {
        return (mCurrentListPosition >= mJuzzDetailList.size() - 1);
    }

    /**
     * Moves both cursors across a surah boundary. Forward goes to ayah 0 of the next surah and one
     * row down the continuous para list; running past the last file wraps back to the para's
     * start. Backward steps one row up, clamped at 0, to the previous surah's last ayah, and never
     * goes before the para's start surah.
     */
    private void changeSurrahIndex(boolean isNext) {

        if (isNext) {

            mCurrentListPosition++;
            AyahIndex = 0;
            SurrahIndex++;

            if (SurrahIndex > AllArabicFiles.length) {
                SurrahIndex = Integer.parseInt(paraInfoObject.getParaStartSurahNumber());
                mCurrentListPosition = 0;
                AyahIndex = Integer.parseInt(paraInfoObject.getParaStartAyahNumber());
            }

        } else {
            // -1 stands for the last ayah, known once the surah is loaded below.
            AyahIndex = -1;
            // Row and surah step back together; a row below 0 is clamped and then starts the surah
            // at ayah 0 instead of its last ayah.
            mCurrentListPosition--;
            SurrahIndex--;
            if (mCurrentListPosition < 0) {
                mCurrentListPosition = 0;
                AyahIndex = mCurrentListPosition;
            }
            // Going back before the para's start surah snaps both cursors to the para's first
            // ayah.
            if (SurrahIndex < Integer.parseInt(paraInfoObject.getParaStartSurahNumber())) {
                mCurrentListPosition = 0;
                SurrahIndex = Integer.parseInt(paraInfoObject.getParaStartSurahNumber());
                AyahIndex = Integer.parseInt(paraInfoObject.getParaStartAyahNumber());
            }
        }
        // Set SurrahDetailList for new SurrahIndex
        SurrahDetailList = dataManager.getDetailSurrah(SurrahIndex, dataManager.GetUserLang() + "/" + AppConstant.DATA_SUB_FOLDER + "/" + AllTransFile[SurrahIndex],
                "Arabic/" + AppConstant.DATA_SUB_FOLDER + "/" + AllArabicFiles[SurrahIndex], true);
        lengthOfSurrah = SurrahDetailList.size() - 1;
        // Resolves the -1 placeholder now that the length is known: a 20-entry surah gives
        // AyahIndex 19.
        if (AyahIndex < 0)
            AyahIndex = lengthOfSurrah;

        mCurrentSurrahName = mainArrayList.get(SurrahIndex).getSurrahName();

    }

    /**
     * Releases the player so no audio outlives the activity.
     */
    @Override
    protected void onDestroy() {
        stopMediaPlayer();
        super.onDestroy();
    }

    /**
     * Each finished ayah, and each error through onError returning false, continues recitation
     * here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        GoOnRecite();
    }

    /**
     * Redraws rows so the highlight follows mCurrentListPosition, scrolls that row into view, and
     * takes touch-mode focus. Calls notifyDataSetChanged without a null check, so the para list
     * must have loaded.
     */
    private void setListSelection(int position) {
        detailListAdapter.notifyDataSetChanged();
        DetailListView.setSelection(position);
        DetailListView.requestFocusFromTouch();
    }

    /**
     * Full reset: stops audio, returns both cursors to the para start, reloads that surah's list
     * and length, and scrolls back to the top row.
     */
    private void clearSelection() {
        play_btn.setSelected(false);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurrentListPosition = 0;
        AyahIndex = Integer.parseInt(paraInfoObject.getParaStartAyahNumber());
        SurrahIndex = Integer.parseInt(paraInfoObject.getParaStartSurahNumber());

        // Set SurrahDetailList for new SurrahIndex
        SurrahDetailList = dataManager.getDetailSurrah(SurrahIndex, dataManager.GetUserLang() + "/" + AppConstant.DATA_SUB_FOLDER + "/" + AllTransFile[SurrahIndex],
                "Arabic/" + AppConstant.DATA_SUB_FOLDER + "/" + AllArabicFiles[SurrahIndex], true);
        lengthOfSurrah = SurrahDetailList.size() - 1;

        mCurrentSurrahName = mainArrayList.get(SurrahIndex).getSurrahName();
        detailListAdapter.notifyDataSetChanged();
        DetailListView.setSelection(mCurrentListPosition);
        DetailListView.requestFocusFromTouch();
    }

    /**
     * Called from the worker thread when audio is unavailable offline, so UI work is posted to the
     * main thread. Both arguments are ignored.
     */
    @Override
    public void notify(Object response, Object type) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                play_btn.setSelected(false);
                Utils.showSettingsDialog(JuzzDetailActivity.this);
            }
        });
    }

    /**
     * A tap only scrolls to and selects the row; it does not move the playback cursors or start
     * audio.
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View v, int position, long id) {
        DetailListView.requestFocusFromTouch();
        DetailListView.setSelection(position);
    }
}
