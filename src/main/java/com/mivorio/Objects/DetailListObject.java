package com.mivorio.Objects;

public class DetailListObject {
	private String userLangText; 
	private String ArabicText;
	private String audioUrl;
	/**
	 * @return the userLangText
	 */
	public String getUserLangText() {
		return userLangText;
	}
	/**
	 * @param userLangText the userLangText to set
	 */
	public void setUserLangText(String userLangText) {
		// Removes every digit, drops the first remaining character (regex dot matches any) and
		// trims: "12. In the name" becomes "In the name". Null input throws.
		this.userLangText = userLangText.replaceAll("[0-9]","").replaceFirst(".","").trim();
	}
	/**
	 * @return the arabicText
	 */
	public String getArabicText() {
		return ArabicText;
	}
	/**
	 * @param arabicText the arabicText to set
	 */
	public void setArabicText(String arabicText) {
		ArabicText = arabicText;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}


	
}
