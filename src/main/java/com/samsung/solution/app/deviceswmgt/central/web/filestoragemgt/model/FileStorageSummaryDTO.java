/*
 * Carries one device's file storage summary: its history entries and count, total file count, used
 * size and free space, and per-type counts and sizes for PS fonts, PS forms, PCL fonts and macros.
 * It also holds the matching totals for the server. Counts are plain ints and sizes are strings,
 * so any size formatting happens before a setter is called. Nothing links the fields; each setter
 * stores its value as given.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.List;

/**
 * FileStorageSummary DTO class.
 */
public class FileStorageSummaryDTO {

    private Long deviceId;
    /**
     * Both constructors leave this null until setSummary is called, unlike the count fields, which
     * default to 0.
     */
    private List<HistorySummaryDTO> summary;
    /**
     * Stored separately from summary; nothing here derives it from the size of that list.
     */
    private int totalHistoryCount;
    private int totalFiles;
    /**
     * Size and space values are text, not numbers, so they cannot be summed or compared here
     * without parsing.
     */
    private String fileSize;
    private String surplusSpace;
    /**
     * Per-type file counts; each pairs with the size string of the same prefix, for example
     * psFontCnt with psFontSize.
     */
    private int psFontCnt;
    private int psFormCnt;
    private int pclFontCnt;
    private int macroCnt;
    private String psFontSize;
    private String psFormSize;
    private String pclFontSize;
    private String macroSize;
    /**
     * Server-wide counterparts of totalFiles, fileSize and surplusSpace, stored in the same forms.
     */
    private int serverTotalFiles;
    private String serverFileSize;
    private String serverSurplusSpace;


    /**
     * Builds an empty summary with the ints at 0 and every other field null.
     */
    public FileStorageSummaryDTO() {

    }

    /**
     * Sets only the device id; all other fields keep their defaults.
     */
    public FileStorageSummaryDTO(Long id) {
        this.deviceId = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public List<HistorySummaryDTO> getSummary() {
        return summary;
    }

    public void setSummary(List<HistorySummaryDTO> summary) {
        this.summary = summary;
    }

    public int getTotalHistoryCount() {
        return totalHistoryCount;
    }

    public void setTotalHistoryCount(int totalHistoryCount) {
        this.totalHistoryCount = totalHistoryCount;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    public void setTotalFiles(int totalFiles) {
        this.totalFiles = totalFiles;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSurplusSpace() {
        return surplusSpace;
    }

    public void setSurplusSpace(String surplusSpace) {
        this.surplusSpace = surplusSpace;
    }

    public int getPsFontCnt() {
        return psFontCnt;
    }

    public void setPsFontCnt(int psFontCnt) {
        this.psFontCnt = psFontCnt;
    }

    public int getPsFormCnt() {
        return psFormCnt;
    }

    public void setPsFormCnt(int psFormCnt) {
        this.psFormCnt = psFormCnt;
    }

    public int getPclFontCnt() {
        return pclFontCnt;
    }

    public void setPclFontCnt(int pclFontCnt) {
        this.pclFontCnt = pclFontCnt;
    }

    public int getMacroCnt() {
        return macroCnt;
    }

    public void setMacroCnt(int macroCnt) {
        this.macroCnt = macroCnt;
    }

    public String getPsFontSize() {
        return psFontSize;
    }

    public void setPsFontSize(String psFontSize) {
        this.psFontSize = psFontSize;
    }

    public String getPsFormSize() {
        return psFormSize;
    }

    public void setPsFormSize(String psFormSize) {
        this.psFormSize = psFormSize;
    }

    public String getPclFontSize() {
        return pclFontSize;
    }

    public void setPclFontSize(String pclFontSize) {
        this.pclFontSize = pclFontSize;
    }

    public String getMacroSize() {
        return macroSize;
    }

    public void setMacroSize(String macroSize) {
        this.macroSize = macroSize;
    }

    public int getServerTotalFiles() {
        return serverTotalFiles;
    }

    public void setServerTotalFiles(int serverTotalFiles) {
        this.serverTotalFiles = serverTotalFiles;
    }

    public String getServerFileSize() {
        return serverFileSize;
    }

    public void setServerFileSize(String serverFileSize) {
        this.serverFileSize = serverFileSize;
    }

    public String getServerSurplusSpace() {
        return serverSurplusSpace;
    }

    public void setServerSurplusSpace(String serverSurplusSpace) {
        this.serverSurplusSpace = serverSurplusSpace;
    }

}
