/*
 * Subtype of the common file record that adds no members.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

public interface ISmFileInfo extends IFileInfo {}
