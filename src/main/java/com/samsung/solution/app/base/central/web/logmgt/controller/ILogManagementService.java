package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.web.logmgt.entities.LogDTO;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogDetailInfo;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings;

import java.util.Collection;
import java.util.List;

import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * ILogManagementService.
 */
public interface ILogManagementService {

  /**
   * Lists logs.
   * 
   * @param settings
   *          log list settings
   * @return listed logs with total count number
   * @throws ListingException
   *           in case of listing failure
   */
  ListWithTotal<LogDTO> getLogList(LogListSettings settings) throws ListingException;

  /**
   * Gets log id details.
   * 
   * @param logId
   *          log identifier
   * @return log details
   */
  LogDetailInfo getLogIdDetails(String logId);

  /**
   * Gets known unique log identifiers.
   * 
   * @return list of unique identifiers
   */
  Collection<String> getLogIdList();

  /**
   * Deletes selected logs.
   * 
   * @param logIds
   *          numeric log identifiers
   */
  void deleteSelectedLogs(List<? extends Number> logIds);

  /**
   * Lists identifiers of all the logs that match the settings.
   * 
   * @param settings
   *          log list settings
   * @return identifiers of requested logs
   * @throws ListingException
   *           if could not list selected members
   */
  List<Long> listAllLogsIds(LogListSettings settings) throws ListingException;

}
