/*
 * JPA entity for install action records in fs_c_install_action. It adds the owning resource id,
 * the file URL and the repository name to the shared action record columns.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "fs_c_install_action")
public class FileStorageInstallActionRecord extends FileStorageActionRecord {

	private static final long serialVersionUID = 3503421421447923042L;

	/**
	 * Primitive long, so a record whose id was never set saves 0 rather than null.
	 */
	@Column(name = "fk_id", nullable = false)
	private long foreignResourceId;
	
	/**
	 * Both string columns are non-nullable and must be set before the record is persisted.
	 */
	@Column(name = "file_url", nullable = false)
	private String fileUrl;
	
	@Column(name = "name_rep", nullable = false)
	private String nameRepository;

	public long getForeignResourceId() {
		return foreignResourceId;
	}

	public void setForeignResourceId(long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getNameRepository() {
		return nameRepository;
	}

	public void setNameRepository(String nameRepository) {
		this.nameRepository = nameRepository;
	}
}
