package com.mivorio.utils;

import android.os.Environment;

/*
 * Application-wide string constants.
 */
public class AppConstant {

	// The system property quran.audio.base_url points it at another host, such as the stub audio
	// host on this machine for tests and runs.
	public static final String BASE_URL = System.getProperty("quran.audio.base_url",
			"http://audiodata.example/Al-Dhiker/Al-DhikerData/Qari/");
	
	/**
	 * Evaluated once when the class is first loaded, so a storage location that changes later is
	 * not picked up here.
	 */
	public static final String SD_CARD_PATH =  Environment.getExternalStorageDirectory().toString();
	
	//Offline data saving main folder name
	public static String DATA_MAIN_FOLDER = "UserLanguages/";
	
	//Offline data saving Sub folder name
	public static String DATA_SUB_FOLDER = "Surrah";
	
	public static String PARA_SUB_FOLDER = "Para";
	
	//User Language selection Shrepref Name
	public static String USER_LANG_PREF = "pref_lang";
			
	public static final String StartApp_AppID = "YOUR_STARTAPP_APP_ID";
	public static final String StartApp_DeveloperID = "YOUR_STARTAPP_DEVELOPER_ID";

}
