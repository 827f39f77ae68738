/*
 * Service contract for job records. It lists records for a device, pages through them with search,
 * filter and sort, and deletes job records and detailed usage aggregate records by id. It can also
 * trigger collection on demand. Its task side is typed by the scheduler's RecurringIntervalEnum
 * through IJacTaskManager.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IJacJobRecordsManager extends IJacTaskManager<RecurringIntervalEnum> {
  
  /**
   * Returns a plain List for a core device id, with no paging, unlike the two ListWithTotal
   * methods below.
   */
  List<IJacJobRecords> getJacJobRecordsForDevice(Long coreDeviceId) throws ListingException, JacException;
  
  /**
   * Pages through records for one device: from and size pick the page.
   */
  public ListWithTotal<IJacJobRecords> getJacJobRecordsByJacDeviceId(Long jacDeviceId, String search, String filter, int from, int size, String orderColumn, boolean ascending) throws JacException, ListingException;
  
  /**
   * Takes the same paging parameters as getJacJobRecordsByJacDeviceId but is keyed by deviceId;
   * orderColumn and ascending set the sort.
   */
  public ListWithTotal<IJacJobRecords> getJacJobRecords(Long deviceId, String search, String filter, int from, int size, String orderColumn, boolean ascending) throws JacException, ListingException;
  
  /**
   * Accepts a list of any Number subtype for ids, so Integer and Long lists both fit.
   */
  public void deleteJacJobRecords(List<? extends Number> ids) throws JacException;

  /**
   * The criteria are an untyped List<Object>; the returned List<Long> fits the parameter type of
   * deleteDetailedUsageAggregateRecords.
   */
  public List<Long> getDetailedUsageAggregateRecordIdsByCriteria(List<Object> criteriaList);

  public void deleteDetailedUsageAggregateRecords(List<? extends Number> ids) throws JacException;

  /**
   * Takes both a device id and an mdId, and reports failure through JacException.
   */
  public void collectJobRecordsNow(Long deviceId, Long mdId) throws JacException;
}
