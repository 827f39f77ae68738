package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

/**
 * The list of all orderable content from application file entity.
 */
public enum ApplicationFileOrderPropertyEnum {
    /**
     * The file name
     */
    fileName;
}
