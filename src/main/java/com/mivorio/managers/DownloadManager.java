/*
 * Downloads one surah's ayah audio files one after another by running a fresh AsyncTask per ayah,
 * and shows a horizontal ProgressDialog for the file in progress. downloadSurah sets the shared
 * state that the tasks read and advance: the index, the file-name prefix arrays and the dialog.
 * Each task's onPostExecute starts the next task until ayahIndex reaches the surah length.
 * Finishing, or finding no storage, dismisses the dialog and passes the first ayah's file name to
 * the callback. Cancelling or dismissing the dialog early stops the chain and notifies the
 * callback with empty strings.
 */
package com.mivorio.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.mivorio.interfaces.CallBack;
import com.mivorio.utils.AppConstant;
import com.mivorio.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {

	private Context parentActivity;
	private CallBack callBack;
	private String qariName;
	public String baseUrl;
	private String surahName;
	private String [] ayahAudioPrefix;
	private String [] surahAudioPrefix;
	ProgressDialog dialog;
	private int lengthofAyah;
	private int ayahIndex;
	private int surahIndex;
	
	public DownloadManager(Context context, CallBack callBack) {
		super();
		this.parentActivity = context;
		this.callBack=callBack;
		DataManager dataManager=new DataManager(parentActivity);
		// Spaces become underscores here because this name is used for storage folder paths.
		qariName=dataManager.getQariName().replaceAll(" ", "_");
	
		// Built from the qari name with its spaces kept; doInBackground turns spaces into %20
		// before it opens the URL.
		baseUrl=AppConstant.BASE_URL+dataManager.getQariName()+"/A";
	}
	
	public void downloadSurah(String surahName, int ayahIndex, int surahIndex, int sizeOfSurah, int allsurahsize){
		// Every call restarts at the first ayah.
		this.ayahIndex=0;
		this.surahIndex=surahIndex;
		this.lengthofAyah=sizeOfSurah;
		this.surahName=surahName.replaceAll(" ", "_");
		ayahAudioPrefix= Utils.getSufexForAudio(sizeOfSurah,surahIndex);
		surahAudioPrefix= Utils.getPrefexForAudio(allsurahsize);
		dialog = new ProgressDialog(parentActivity);
        dialog.setTitle("Please wait!");
        dialog.setMessage("Downloading " + (ayahIndex + 1) + "/" + lengthofAyah);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Dismissing or cancelling the dialog stops the download chain through cancelTask.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelTask();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                cancelTask();
            }
        });
        dialog.show();
        downloader = new DownloadSurah();
        downloader.execute();
	}
	
	/**
	 * cancel(false) lets a running read finish, but AsyncTask then skips onPostExecute, so no next
	 * ayah is started. It only acts while downloader is non-null. onPostExecute nulls downloader
	 * before dismissing, so a normal finish does not send this extra empty notify.
	 */
	private void cancelTask(){
		 if(downloader !=null){
         	downloader.cancel(false);
         	downloader = null;
         	if (callBack!=null) {
         		callBack.notify("", "");
			}
         	
     	 }
	}
	
	/**
	 * The task currently in flight; null means no chain is running.
	 */
	private AsyncTask<String, Integer, Integer> downloader;
	
	
	private class DownloadSurah extends AsyncTask<String, Integer, Integer>{

		
		
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	    }
		
		// Returns 1 when the ayah was downloaded, 0 when no storage is available,
		// -1 when it already existed, failed or nothing was left to download.
		@Override
		protected Integer doInBackground(String... url) {
			
			// Once every ayah is done, the task returns -1 without doing any work.
			if (ayahIndex < lengthofAyah) {
				String name = surahAudioPrefix[surahIndex]+ ayahAudioPrefix[ayahIndex] + ".mp3";
				// The index advances before the download, so a skipped or failed ayah is never
				// retried; onPostExecute compares the advanced index against the length.
				ayahIndex++;
				String urlPath = baseUrl + name;
				urlPath = urlPath.replaceAll(" ", "%20");
				int count;
				InputStream input = null;
			    OutputStream output = null;
			    File outputFile = null;
			    try {
			    	
			    	String path = qariName+"/"+ surahName+"/"+name;
				    
				    // An existing file on either storage skips the network. It falls through to
				    // -1, which onPostExecute treats like success and moves on.
				    if (Utils.isFileExistsOnInternalStorage(parentActivity, path)||
				    		Utils.isFileExistOnExternalStorage(path)) {
				        	File file = parentActivity.getFileStreamPath(name);
				        	Utils.printLog("", "file " + file.getPath() + " already exists...");
				        
				        } else {
				        	
				        	URL ayahUrl = new URL(urlPath);
				        	URLConnection connection = ayahUrl.openConnection();
				        	connection.connect();
				        	int lenghtOfFile = connection.getContentLength();
				        	input = new BufferedInputStream(connection.getInputStream());
				        	// External storage is tried first; internal storage is only the
				        	// fallback.
				        	if (Utils.isExternalStorageWritable()) {
				        		File sdcard = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+qariName);
								if (!sdcard.exists()) {
									sdcard.mkdirs();
								}
								File file = new File(sdcard, surahName);
								if (!file.exists()) {
									file.mkdirs();
								}
				        		File externalFile = new File(file, name);
				        		outputFile = externalFile;
				        		output = new FileOutputStream(externalFile);
				        		Utils.printLog("", "wirting file.... "+ externalFile.getPath());
							}  else if (Utils.isInternalStorageAvailable(parentActivity, 10)) {
								File surahDir = Utils.createDirectory(parentActivity, qariName+"/"+ surahName);
								File myfile = new File(surahDir, name);
								outputFile = myfile;
            					output = new FileOutputStream(myfile);
            					Utils.printLog("", "wirting file.... "+ myfile.getPath());
            				}else {
        						Utils.printLog("", "sd card not found");
        						// The connection's input stream is already open here; the finally
        						// block closes it.
        						return 0;
        					}
            				byte data[] = new byte[1024];

		        			long total = 0;

		        			while ((count = input.read(data)) != -1) {
		        				total += count;
		        				// publishing the progress....
		        				if (lenghtOfFile > 0)
		        					publishProgress((int) (total * 100 / lenghtOfFile));

		        				output.write(data, 0, count);
		        			}
		        			// The finally block still runs after this return, flushing and closing
		        			// the file.
		        			return 1;
				        
				        }
			    	
			    				    	
				} catch (Exception e) {
					e.printStackTrace();
					// A file cut short would later count as downloaded.
					if (outputFile != null) {
						outputFile.delete();
					}
				} finally {
			    	try {
	        			if (output != null) {
	        				output.flush();
	        				output.close();
	        			}
	        			if (input != null) {
	        				input.close();
	        			}

	        		} catch (Exception e) {
	       				e.printStackTrace();
	       			}
			    }
			    
			}
			return -1;
			
		}
		
		@Override
	    protected void onProgressUpdate(Integer... progress) {
	        super.onProgressUpdate(progress);
	        // setting progress percentage
	        dialog.setProgress(progress[0]);
	        // ayahIndex was already advanced in the background, so after the first ayah completes
	        // the message reads 2/N.
	        if (dialog.getProgress()>=100) {
	        	dialog.setMessage("Downloading " + (ayahIndex + 1) + "/" + lengthofAyah);
			}
	    }
		
		@Override
		protected void onPostExecute(Integer result) {
			
			super.onPostExecute(result);
			
			// A result of 0 (no storage) ends the chain at once. Every other result falls through
			// to the next branch and continues.
			if (result==0) {
				downloader = null;
				if (dialog!=null) {
					dialog.dismiss();
				}if (callBack!=null) {
					// The callback always gets the first ayah's file name, whichever ayah was
					// last.
					String file=surahAudioPrefix[surahIndex]+ ayahAudioPrefix[0] + ".mp3";
					callBack.notify(file, "");
				}
				Utils.printLog("", "No memory found... go back...");
			}else if (ayahIndex < lengthofAyah) {
				downloader = new DownloadSurah();
		        downloader.execute();
			}else {
				downloader = null;
				if (dialog!=null) {
					dialog.dismiss();
				}if (callBack!=null) {
					String file=surahAudioPrefix[surahIndex]+ ayahAudioPrefix[0] + ".mp3";
					callBack.notify(file, "");
				}
			}
			
		}
		
	}
	
}
