/*
 * JPA entity mapping deactivation task records to eam_c_dact with all TaskRecord fields; task_name
 * must be unique, so duplicate task names are rejected.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "eam_c_dact", uniqueConstraints = { @UniqueConstraint(columnNames = "task_name") })
public class ApplicationDeactivateTaskRecord extends TaskRecord {

}
