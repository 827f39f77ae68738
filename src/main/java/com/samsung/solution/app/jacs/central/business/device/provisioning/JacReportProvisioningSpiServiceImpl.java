/*
 * Acts as a data-provisioning provider for the report resource class, and on cleanup deletes job
 * records and detailed-usage aggregate records whose timestamps fall outside a given date window.
 * cleanup builds one Hibernate criterion per record type by negating an inclusive between. It
 * hands the job-record criterion to a listing query and the aggregate criterion to the job records
 * manager. Listing and delete failures are logged rather than rethrown, so a failure in the
 * job-record step does not stop the aggregate step. A null start or end date makes both steps
 * return without deleting anything.
 */
package com.samsung.solution.app.jacs.central.business.device.provisioning;

import com.samsung.solution.app.jacs.central.business.jacrecords.JacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.solutionplatform.utils.impl.ListingUtils;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

public class JacReportProvisioningSpiServiceImpl implements IDataProvisioningSpiService{

	private static final Logger logger = Logger.getLogger(JacReportProvisioningSpiServiceImpl.class);
	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IReport";
	private static final String JACSTATE_ALGORITHM = "com.samsung.solution.app.jacs.central.business.device.provisioning.provisioning.report";
	private final LogService logService;
	private final IListingManagerService listingManagerService;
	private final JacJobRecordsManager jacJobRecordsManager;
	
	public JacReportProvisioningSpiServiceImpl(
			LogService logService, 
			IListingManagerService listingManagerService,
			JacJobRecordsManager jacJobRecordsManager) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.jacJobRecordsManager = jacJobRecordsManager;
	}
	
	public String getResourceClassName() {
		return HISTORY_RESOURCE_CLASS_NAME;
	}

	public String getId() 
	{
		return JacReportProvisioningSpiServiceImpl.class.getName();
	}

	public String getProviderId() 
	{
		return "Samsung.UniThru";
	}

	public String getAlgorithm() {
		return JACSTATE_ALGORITHM;
	}

	public String getServiceClassName() {
		return IDataProvisioningSpiService.class.getName();
	}

	// Deletes job records and aggregates that lie outside the given period
	public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
		// Job records are matched on endTime and aggregates on time. For a window from day 1 to
		// day 30, a record ending on day 31 is deleted and one ending on day 30 is kept, because
		// between includes both ends.
		jobRecordsCleanup(getTimeCriteriaList("endTime", startDate, endDate));
		aggregateCleanup(getDateCriteriaList("time", startDate, endDate));
	}

	@SuppressWarnings("unchecked")
	private void jobRecordsCleanup(List<Object> criteriaList) throws DataProvisioningException {
		// A null list means one of the dates was missing, and returning here deletes nothing.
		if (criteriaList == null)
			return;
		IListingService<IJacJobRecords> listingService = listingManagerService.getService(IJacJobRecords.class.getName());
		try {
			List<IJacJobRecords> entries = ListingUtils.getListingWithCriteria(listingService, criteriaList);
			List<Integer> jobrecordslist = new ArrayList<>();
			if (entries != null && entries.size() != 0) {
				for (IJacJobRecords jobrecord : entries) {
					// Null entries and ids of zero or below are skipped; each remaining id is
					// narrowed to int for the delete call.
					if (jobrecord != null && jobrecord.getId() > 0) {
						jobrecordslist.add(jobrecord.getId().intValue());
					}
				}
			}
			try {
				// Runs even when no ids were collected, so the manager then receives an empty
				// list.
				jacJobRecordsManager.deleteJacJobRecords(jobrecordslist);
			} catch(JacException e) {
				logger.error(e.getMessage(), e);
			}
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "JacReportProvisioningSpiServiceImpl.cleanup Exception while listing job records entries", e);
		}
	}

	private void aggregateCleanup(List<Object> criteriaList) throws DataProvisioningException {
		if (criteriaList == null)
			return;
		// Only the delete is wrapped in the try, so any exception from this id lookup propagates
		// to the caller.
		List<Long> detailedUsageRecordIds = jacJobRecordsManager.getDetailedUsageAggregateRecordIdsByCriteria(criteriaList);
		try {
			jacJobRecordsManager.deleteDetailedUsageAggregateRecords(detailedUsageRecordIds);
		} catch (JacException e) {
			logger.error(e.getMessage(), e);
		}
	}

	private List<Object> getTimeCriteriaList(String timePropertyName, Calendar startDate, Calendar endDate ){
		if (startDate == null || endDate == null) {
			logger.error("Null date is provided for report cleanup");
			return null;
		}
		List<Object> criteriaList = new ArrayList<>();
		// Wrapping between in not selects rows strictly before startDate or strictly after
		// endDate; getTime converts each Calendar to a Date for this property.
		criteriaList.add(Restrictions.not(Restrictions.between(timePropertyName, startDate.getTime(), endDate.getTime())));
		return criteriaList;
	}

	private List<Object> getDateCriteriaList(String timePropertyName, Calendar startDate, Calendar endDate ){
		if (startDate == null || endDate == null) {
			logger.error("Null date is provided for report cleanup");
			return null;
		}
		List<Object> criteriaList = new ArrayList<>();
		// Same negated window as getTimeCriteriaList, but the Calendar values are passed as they
		// are, without conversion.
		criteriaList.add(Restrictions.not(Restrictions.between(timePropertyName, startDate, endDate)));
		return criteriaList;
	}
}
