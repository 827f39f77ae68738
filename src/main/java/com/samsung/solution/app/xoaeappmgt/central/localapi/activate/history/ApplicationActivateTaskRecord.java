/*
 * JPA entity that maps the inherited task record fields to table eam_c_act, where the unique
 * constraint keeps task_name distinct across rows.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "eam_c_act", uniqueConstraints = @UniqueConstraint(columnNames = "task_name"))
public class ApplicationActivateTaskRecord extends TaskRecord {

}
