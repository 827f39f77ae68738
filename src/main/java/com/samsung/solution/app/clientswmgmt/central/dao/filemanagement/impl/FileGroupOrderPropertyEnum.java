package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

/**
 * 
 * Enum representing the order enumeration property names of {@link IFileGroup} dto.
 * 
 */
public enum FileGroupOrderPropertyEnum {

    groupName, groupType;

}
