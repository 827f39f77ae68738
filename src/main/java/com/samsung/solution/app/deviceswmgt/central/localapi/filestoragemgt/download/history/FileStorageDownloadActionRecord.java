/*
 * JPA entity for download action records in fs_c_download_action, with all fields and mappings
 * taken from FileStorageActionRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "fs_c_download_action")
public class FileStorageDownloadActionRecord extends FileStorageActionRecord {

	private static final long serialVersionUID = 3503421421447923041L;
}
