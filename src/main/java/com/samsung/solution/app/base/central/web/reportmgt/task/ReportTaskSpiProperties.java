/*
 * Holds, in final fields, what the scheduler needs to recreate a report task: the creating
 * factory's ids, the task name and type, the managed-domain id, the algorithm name and the
 * serialized report parameters. ReportTaskFactorySpiService builds it from stored bytes, and
 * ReportTask reads it to decode the parameters and to set up its base class.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * Params bag for report generation task creation. <b>Not thread safe</b>.
 */
public class ReportTaskSpiProperties extends AbstractSerializableSpi {
	private static final long serialVersionUID = -1876280571324749677L;

	private final String taskFactoryServiceId;
	private final String taskFactoryProviderId;
	private final String taskName;
	private final String taskType;
	private final Long managedDomainResourceId;
	private final String remoteSiteId;
	private final String algorithm;
	/**
	 * The array reference is stored and later returned as is, without a copy, so callers must not
	 * modify it.
	 */
	private final byte[] parameterValues;

	public ReportTaskSpiProperties(
			final String taskFactoryServiceId,
			final String taskFactoryProviderId,
			final String taskName,
			final String taskType,
			final Long managedDomainResourceId,
			final String remoteSiteId,
			final String algorithm,
			final byte[] parameterValues) {

		this.taskFactoryServiceId = taskFactoryServiceId;
		this.taskFactoryProviderId = taskFactoryProviderId;
		this.taskName = taskName;
		this.taskType = taskType;
		this.managedDomainResourceId = managedDomainResourceId;
		this.remoteSiteId = remoteSiteId;
        this.algorithm = algorithm;
        this.parameterValues = parameterValues;
    }

	public String getVersion() {

		// No version is recorded; this always returns null.
		return null;
	}

	public String getFactoryProviderId() {

		return taskFactoryProviderId;
	}

	public String getFactoryServiceId() {

		return taskFactoryServiceId;
	}

	public String getTaskName() {

		return taskName;
	}

	public String getTaskType() {

		return taskType;
	}

	public Long getManagedDomainResourceId() {

		return managedDomainResourceId;
	}

	public String getRemoteSiteId() {

		return remoteSiteId;
	}

	public String getAlgorithm() {

		return algorithm;
	}

	public byte[] getReportParameterValues() {

		return parameterValues;
	}
}
