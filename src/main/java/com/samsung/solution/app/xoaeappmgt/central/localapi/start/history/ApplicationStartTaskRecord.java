/*
 * Maps application start task records to table eam_c_start, inheriting the task record columns;
 * the unique constraint allows only one row per task_name.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.start.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "eam_c_start", uniqueConstraints = { @UniqueConstraint(columnNames = "task_name") })
public class ApplicationStartTaskRecord extends TaskRecord {
}
