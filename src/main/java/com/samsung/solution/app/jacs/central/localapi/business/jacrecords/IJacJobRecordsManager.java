package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Manages collected job records and runs as a task on a recurring interval.
 */
public interface IJacJobRecordsManager extends IJacTaskManager<RecurringIntervalEnum> {
  
  List<IJacJobRecords> getJacJobRecordsForDevice(Long deviceId) throws ListingException, JacException;
  
  /**
   * Pages through records for one device: start index and page size pick the page, and the total
   * is only required when the include-total flag is set.
   */
  public ListWithTotal<IJacJobRecords> getJacJobRecordsByJacDeviceId(Long jacDeviceId, String sortColumn, String sortDirection, int startIndex, int pageSize, String searchText, boolean isIncludeTotal) throws JacException, ListingException;
  
  public ListWithTotal<IJacJobRecords> getJacJobRecords(Long jacId, String sortColumn, String sortDirection, int startIndex, int pageSize, String searchText, boolean isIncludeTotal) throws JacException, ListingException;
  
  /**
   * Accepts ids of any numeric type.
   */
  public void deleteJacJobRecords(List<? extends Number> ids) throws JacException;

  public List<Long> getDetailedUsageAggregateRecordIdsByCriteria(List<Object> ids);

  public void deleteDetailedUsageAggregateRecords(List<? extends Number> ids) throws JacException;

  /**
   * Starts a collection for one jac at once instead of waiting for the next interval.
   */
  public void collectJobRecordsNow(Long jacId, Long requestId) throws JacException;
}
