package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings;

import java.util.List;

import javax.annotation.Nonnull;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * Storage for report server settings, filtered and ordered with Hibernate criteria.
 */
public interface IReportServerRepository {

  /**
   * Returns server settings of all report servers as ReportServerSettings.
   * 
   * @return list of ReportServerSettings
   */
  @Nonnull
  List<ReportServerSettings> list();

  /**
   * Returns server setting of report server lists as ReportServerSettings.
   * 
   * @param criterionList filter criteria
   * @return list of ReportServerSettings
   */
  @Nonnull
  <T extends IReportServerSettings> List<T> list(@Nonnull List<Criterion> criterionList);

  <T extends IReportServerSettings> List<T> list(@Nonnull List<Criterion> criterionList,
      Order order);

  /**
   * Loads report server settings from repository.
   * 
   * @param serverId report server ID
   */
  @Nonnull
  ReportServerSettings load(@Nonnull Long serverId);

  /**
   * Adds report server location to repository.
   * 
   * @throws InvalidServerUrlException if the server can not be saved
   */
  void save(@Nonnull ReportServerSettings serverSetting) throws InvalidServerUrlException;

  /*
   * Delete server from list.
   * 
   * @param id
   */
  void delete(@Nonnull Long id);

  /**
   * Returns Total Count of Report Servers in Database
   * 
   * @return Long total count
   */
  @Nonnull
  Long getTotalCount();

}
