/*
 * Keeps an in-memory record of application jobs, keyed by ids drawn from one counter that starts
 * at 0 and only grows. Each add wraps an AppJob or an extra command in a JobData and stores it
 * under a fresh id. The update overloads overwrite the stored fields by that id, and get and
 * remove look entries up by it. Every method synchronizes on the registry, so taking the next id
 * and writing the map happen together for concurrent callers.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.informer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.xoaframework.app.job.AppJob;

public class CommonJobRegistry implements IJobRegistry {

	/**
	 * Ids are never reused: on a fresh registry the first add gets 0 and the next gets 1, even if
	 * the first entry has since been removed.
	 */
	private final AtomicLong sequenceNumber = new AtomicLong(0);
	private final Map<Long, JobData> jobDataMap = new HashMap<Long, JobData>();

	@Override
	public synchronized JobData add(AppJob appJob) {
		// obtain next number
		final Long id = sequenceNumber.getAndIncrement();
		final JobData jobData = new JobData(id, appJob);
		jobDataMap.put(id, jobData);
		return jobData;
	}

	@Override
	public synchronized Map<Long, AppJob> add(List<AppJob> jobs) {
		final Map<Long, AppJob> result = new HashMap<Long, AppJob>(jobs.size());
		Long id;
		JobData jobData;

		for (AppJob appJob : jobs) {
			id = sequenceNumber.getAndIncrement();
			jobData = new JobData(id, appJob);
			jobDataMap.put(id, jobData);
			result.put(id,appJob);
		}

		return result;
	}

	@Override
	public synchronized JobData add(JobData.ExtraCommand command) {
		// obtain next number
		final Long id = sequenceNumber.getAndIncrement();
		final JobData jobData = new JobData(id, command);
		jobDataMap.put(id, jobData);
		return jobData;
	}

	@Override
	public synchronized JobData update(Long id, AppJob appJob) {
		JobData jobData = jobDataMap.get(id);
		if (null != jobData) {
			jobData.setJobCommand(appJob.getJobCommand().toString());
			jobData.setJobResult(appJob.getJobResult().toString());
			jobData.setJobState(appJob.getJobState().toString());
			if (AppJob.EJobState.Completed == appJob.getJobState()) {
				jobData.setJobProgress(JobData.PROGRESS_100);
			}
		}
		return jobData;
	}
	
	@Override
	public synchronized JobData update(Long id, int appJobProgress, AppJob.EJobState appJobState) {
		// As in every update overload, an unknown id returns null and changes nothing.
		JobData jobData = jobDataMap.get(id);
		if (null != jobData) {
			jobData.setJobProgress(appJobProgress);
			jobData.setJobState(appJobState.toString());
		}
		return jobData;
	}
	
	@Override
	public synchronized JobData update(Long id, int appJobProgress, String jobResult, String jobState) {
		JobData jobData = jobDataMap.get(id);
		if (null != jobData) {
			jobData.setJobProgress(appJobProgress);
			jobData.setJobResult(jobResult);
			jobData.setJobState(jobState);
		}
		return jobData;
	}

	@Override
	public synchronized JobData get(Long id) {
		return jobDataMap.get(id);
	}

	@Override
	public synchronized JobData remove(Long id) {
		return jobDataMap.remove(id);
	}
}
