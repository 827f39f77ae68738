/*
 * Declares the job store shared by the installer and starter. Entries are created with add, which
 * assigns a Long id, and are then read, changed or dropped through that id.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.informer;

import java.util.List;
import java.util.Map;

import net.xoaframework.app.job.AppJob;

public interface IJobRegistry {
	JobData add(AppJob appJob);

	Map<Long, AppJob> add(List<AppJob> jobs);

	JobData add(JobData.ExtraCommand command);

	JobData update(Long id, AppJob appJob);

	JobData update(Long id, int appJobProgress, AppJob.EJobState appJobState);

	JobData update(Long id, int appJobProgress, String jobResult, String jobState);

	JobData get(Long id);

	JobData remove(Long id);
}
