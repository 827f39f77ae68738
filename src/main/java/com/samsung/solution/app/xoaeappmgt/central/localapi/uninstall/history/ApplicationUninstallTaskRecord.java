/*
 * Maps application uninstall task records to table eam_c_uninst, inheriting the task record
 * columns; the unique constraint allows only one row per task_name.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "eam_c_uninst", uniqueConstraints = { @UniqueConstraint(columnNames = "task_name") })
public class ApplicationUninstallTaskRecord extends TaskRecord {
}
