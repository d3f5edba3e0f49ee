/*
 * Keeps the current session's selected item, list, file names and navigation flag in static
 * fields. Every SessionManager instance therefore reads and writes the same values, and the
 * getters return null or false until something is set. The setters store the references they are
 * given.
 */
package com.mivorio.managers;

import com.mivorio.Objects.MainListObject;

import java.util.ArrayList;

public class SessionManager {

	private static MainListObject mainListObject;
	private static String textFileName;
	private static String ArabicFileName;
	private static boolean isGotoActivity;
	private static ArrayList<MainListObject> mainArrayList;
	
	public ArrayList<MainListObject> getMainArrayList() {
		return mainArrayList;
	}
	public void setMainArrayList(ArrayList<MainListObject> mainArrayList) {
		SessionManager.mainArrayList = mainArrayList;
	}
	public boolean isGotoActivity() {
		return isGotoActivity;
	}
	public void setGotoActivity(boolean isGotoActivity) {
		SessionManager.isGotoActivity = isGotoActivity;
	}
	public String getArabicFileName() {
		return ArabicFileName;
	}
	public void setArabicFileName(String arabicFileName) {
		// There is no class qualifier here, but this still writes the shared static field.
		ArabicFileName = arabicFileName;
	}
	public String getTextFileName() {
		return textFileName;
	}
	public void setTextFileName(String textFileName) {
		SessionManager.textFileName = textFileName;
	}
	public MainListObject getMainListObject() {
		return mainListObject;
	}
	public void setMainListObject(MainListObject mainListObject) {
		SessionManager.mainListObject = mainListObject;
	}
	
}
