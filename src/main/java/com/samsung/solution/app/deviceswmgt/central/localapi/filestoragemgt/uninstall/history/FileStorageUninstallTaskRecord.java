/*
 * JPA entity mapping uninstall task history to table fs_c_uninstall_task; it inherits every field
 * from TaskRecord and requires each task_name value to be unique in that table.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name="fs_c_uninstall_task", uniqueConstraints={@UniqueConstraint(columnNames="task_name")})
public class FileStorageUninstallTaskRecord extends TaskRecord {
}
