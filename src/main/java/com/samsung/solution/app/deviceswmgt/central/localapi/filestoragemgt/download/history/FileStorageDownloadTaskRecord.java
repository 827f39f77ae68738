/*
 * JPA entity for download task records with all columns inherited from TaskRecord; the table
 * requires each task_name to be unique.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "fs_c_download_task", uniqueConstraints = @UniqueConstraint(columnNames = "task_name"))
public class FileStorageDownloadTaskRecord extends TaskRecord {
	
}
