/*
 * Fetches job record rows for a report by passing the report parameters straight to the job
 * records DAO, each row being a map of string keys to string values. A DAO failure is logged and
 * turned into an empty list instead of being thrown.
 */
package com.samsung.solution.app.jacs.central.business.device.core.analysis;

import com.samsung.solution.app.jacs.central.localapi.business.analysis.IJacDeviceAnalysisManagerImpl;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

import org.apache.log4j.Logger;

/**
 * Job Acs device analysis manager.
 */
public class JacDeviceAnalysisManagerImpl implements IJacDeviceAnalysisManagerImpl {

  private static final Logger log = Logger.getLogger(JacDeviceAnalysisManagerImpl.class);

  private IJacJobRecordsDao jobRecordsDao;

  /**
   * Standard constructor.
   */
  public JacDeviceAnalysisManagerImpl(IJacJobRecordsDao jobRecordsDao) {
    this.jobRecordsDao = jobRecordsDao;
  }

  /** {@inheritDoc} */
  @Override
  public List<Map<String, String>> getList(JacReportParameterDto reportParams) {
    // Starts as an empty list, so when the exception is caught the caller gets an empty list and
    // never null.
    List<Map<String, String>> list = new ArrayList<>();
    try {
      list = jobRecordsDao.getList(reportParams);
    } catch (AbstractBaseException abe) {
      log.error("Can't to get job records", abe);
    }
    return list;
  }

}
