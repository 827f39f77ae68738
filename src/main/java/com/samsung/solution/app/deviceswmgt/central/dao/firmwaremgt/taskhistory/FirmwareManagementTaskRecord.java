/*
 * Maps the inherited task record fields onto the fw_c_update_task table as a JPA entity whose
 * task_name column must be unique; it adds no fields or behavior of its own.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "fw_c_update_task", uniqueConstraints = @UniqueConstraint(columnNames = "task_name"))
public class FirmwareManagementTaskRecord extends TaskRecord {
	
}
