package com.mivorio.Objects;

/**
 * One row of the main list. Counts and para start positions are kept as strings exactly as set,
 * and no setter parses or checks them.
 */
public class MainListObject {
	private String ArabicText;
	private String surrahName;
	private String AyahCount;
	private String RukuCount;
	private String SurrahType;
	private String paraname;
	/**
	 * Plain flag with no link to the other para fields; setting it does not fill or clear paraname
	 * or the para start values.
	 */
	private boolean isParaPos;
	private String paraStartSurah;
	private String paraStartAyah;
	private String paraArabicName;
	
	
	/**
	 * @return the paraArabicName
	 */
	public String getParaArabicName() {
		return paraArabicName;
	}
	/**
	 * @param paraArabicName the paraArabicName to set
	 */
	public void setParaArabicName(String paraArabicName) {
		this.paraArabicName = paraArabicName;
	}
	/**
	 * @return the paraStartSurah
	 */
	public String getParaStartSurah() {
		return paraStartSurah;
	}
	/**
	 * @param paraStartSurah the paraStartSurah to set
	 */
	public void setParaStartSurah(String paraStartSurah) {
		this.paraStartSurah = paraStartSurah;
	}
	/**
	 * @return the paraStartAyah
	 */
	public String getParaStartAyah() {
		return paraStartAyah;
	}
	/**
	 * @param paraStartAyah the paraStartAyah to set
	 */
	public void setParaStartAyah(String paraStartAyah) {
		this.paraStartAyah = paraStartAyah;
	}

	/**
	 * @return the isParaPos
	 */
	public boolean isParaPos() {
		return isParaPos;
	}
	/**
	 * @param isParaPos the isParaPos to set
	 */
	public void setParaPos(boolean isParaPos) {
		this.isParaPos = isParaPos;
	}
	/**
	 * @return the paraname
	 */
	public String getParaname() {
		return paraname;
	}
	/**
	 * @param paraname the paraname to set
	 */
	public void setParaname(String paraname) {
		this.paraname = paraname;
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
	/**
	 * @return the surrahName
	 */
	public String getSurrahName() {
		return surrahName;
	}
	/**
	 * @param surrahName the surrahName to set
	 */
	public void setSurrahName(String surrahName) {
		this.surrahName = surrahName;
	}
	/**
	 * @return the ayahCount
	 */
	public String getAyahCount() {
		return AyahCount;
	}
	/**
	 * @param ayahCount the ayahCount to set
	 */
	public void setAyahCount(String ayahCount) {
		AyahCount = ayahCount;
	}
	/**
	 * @return the rukuCount
	 */
	public String getRukuCount() {
		return RukuCount;
	}
	/**
	 * @param rukuCount the rukuCount to set
	 */
	public void setRukuCount(String rukuCount) {
		RukuCount = rukuCount;
	}
	/**
	 * @return the surrahType
	 */
	public String getSurrahType() {
		return SurrahType;
	}
	/**
	 * @param surrahType the surrahType to set
	 */
	public void setSurrahType(String surrahType) {
		SurrahType = surrahType;
	}
	
	
	
}
