/*
 * Plain holder of file counts and sizes: one total pair, plus a count and a size for each of
 * psFont, psForm, pclFont and pclMacro files.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

public class FileStorageFileTypeInfo {

	
	/**
	 * Every field is an int that defaults to 0, so an unset field reads as zero and no value above
	 * 2,147,483,647 can be held.
	 */
	private int totalFiles;
	/**
	 * Nothing here keeps the totals equal to the sums of the per-kind fields, so callers set them
	 * separately; for example, four kinds with 2 files each need totalFiles set to 8.
	 */
	private int totalSize;
	private int psFontFiles;
	private int psFormFiles;
	private int pclFontFiles;
	private int pclMacroFiles;
	private int psFontSize;
	private int psFormSize;
	private int pclFontSize;
	private int pclMacroSize;
	
	public int getTotalFiles() {
		return totalFiles;
	}
	public void setTotalFiles(int totalFiles) {
		this.totalFiles = totalFiles;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public int getPsFontFiles() {
		return psFontFiles;
	}
	public void setPsFontFiles(int psFontFiles) {
		this.psFontFiles = psFontFiles;
	}
	public int getPsFormFiles() {
		return psFormFiles;
	}
	public void setPsFormFiles(int psFormFiles) {
		this.psFormFiles = psFormFiles;
	}
	public int getPclFontFiles() {
		return pclFontFiles;
	}
	public void setPclFontFiles(int pclFontFiles) {
		this.pclFontFiles = pclFontFiles;
	}
	public int getPclMacroFiles() {
		return pclMacroFiles;
	}
	public void setPclMacroFiles(int pclMacroFiles) {
		this.pclMacroFiles = pclMacroFiles;
	}
	public int getPsFontSize() {
		return psFontSize;
	}
	public void setPsFontSize(int psFontSize) {
		this.psFontSize = psFontSize;
	}
	public int getPsFormSize() {
		return psFormSize;
	}
	public void setPsFormSize(int psFormSize) {
		this.psFormSize = psFormSize;
	}
	public int getPclFontSize() {
		return pclFontSize;
	}
	public void setPclFontSize(int pclFontSize) {
		this.pclFontSize = pclFontSize;
	}
	public int getPclMacroSize() {
		return pclMacroSize;
	}
	public void setPclMacroSize(int pclMacroSize) {
		this.pclMacroSize = pclMacroSize;
	}

	
}
