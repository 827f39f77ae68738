/*
 * JPA entity mapping batch licensing task records to eam_c_blic with all TaskRecord fields;
 * task_name must be unique, so a second task with the same name is rejected.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "eam_c_blic", uniqueConstraints = { @UniqueConstraint(columnNames = "task_name") })
public class BatchLicensingTaskRecord extends TaskRecord {

}
