package com.mivorio.Objects;

import java.io.Serializable;

/**
 * Instances can be serialized, so renaming or retyping fields changes the stored form.
 */
public class ParaInfoObject implements Serializable{
	private String paraArabicName;
	private String ParaEndAyahNumber;
	private String ParaStartAyahNumber;
	private String paraStartSurahNumber;
	private String paraNumber;
	/**
	 * Defaults to 0 until set, so 0 cannot tell unset from the first position.
	 */
	private int ListPosition;
	/**
	 * Keep this value unless the fields become incompatible; a mismatch makes reading older
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2937095028700403223L;
	/**
	 * Returns paraArabicName; there is no separate name field.
	 */
	public String getParaName() {
		return paraArabicName;
	}
	public void setParaArabicName(String paraArabicName) {
		this.paraArabicName = paraArabicName;
	}
	/**
	 * @return the listPosition
	 */
	public int getListPosition() {
		return ListPosition;
	}
	/**
	 * @param listPosition the listPosition to set
	 */
	public void setListPosition(int listPosition) {
		ListPosition = listPosition;
	}
	/**
	 * @return the paraNumber
	 */
	public String getParaNumber() {
		return paraNumber;
	}
	/**
	 * @param paraNumber the paraNumber to set
	 */
	public void setParaNumber(String paraNumber) {
		this.paraNumber = paraNumber;
	}
	/**
	 * @return the paraStartSurahNumber
	 */
	public String getParaStartSurahNumber() {
		return paraStartSurahNumber;
	}
	/**
	 * @param paraStartSurahNumber the paraStartSurahNumber to set
	 */
	public void setParaStartSurahNumber(String paraStartSurahNumber) {
		this.paraStartSurahNumber = paraStartSurahNumber;
	}
	/**
	 * @return the paraStartAyahNumber
	 */
	public String getParaStartAyahNumber() {
		return ParaStartAyahNumber;
	}
	/**
	 * @param paraStartAyahNumber the paraStartAyahNumber to set
	 */
	public void setParaStartAyahNumber(String paraStartAyahNumber) {
		ParaStartAyahNumber = paraStartAyahNumber;
	}
	/**
	 * @return the paraEndAyahNumber
	 */
	public String getParaEndAyahNumber() {
		return ParaEndAyahNumber;
	}
	/**
	 * @param paraEndAyahNumber the paraEndAyahNumber to set
	 */
	public void setParaEndAyahNumber(String paraEndAyahNumber) {
		ParaEndAyahNumber = paraEndAyahNumber;
	}
}
