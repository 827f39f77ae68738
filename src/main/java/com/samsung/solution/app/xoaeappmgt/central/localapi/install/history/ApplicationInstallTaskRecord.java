package com.samsung.solution.app.xoaeappmgt.central.localapi.install.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Holds the information of completed/ active Install task
 *
 */
@Entity
@Table(name = "eam_c_inst", uniqueConstraints={@UniqueConstraint(columnNames={"task_name"})})
public class ApplicationInstallTaskRecord extends TaskRecord {
}
