package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerInfo;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerList;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerManagedDomain;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerStatus;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;

/**
 * Contract for managing remote report servers: their settings, status, managed domains and the
 * report providers and generators they expose.
 */
public interface IReportServerManager {

  /**
   * Suffix that marks a report as coming from a remote server.
   */
  static final String REMOTE_REPORT_SUFFIX = "CrossMD";

  /**
   * Message keys used as titles when reporting whether the server status check succeeded or
   * failed.
   */
  static final String SERVER_STATUS_OK_TITLE_KEY = "report.server.status.success.title";

  static final String SERVER_STATUS_ERROR_TITLE_KEY = "report.server.status.failed.title";

  /**
   * Status update interval. 20 minutes in milliseconds.
   */
  static final long UPDATE_STATUS_INTERVAL = 20L * 60 * 1000;

  /**
   * Disconnection timeout. 40 minutes in milliseconds.
   */
  static final long DISCONNECTED_TIMEOUT = 40L * 60 * 1000;

  /**
   * Returns server settings of particular report server as IReportServerSettings.
   * 
   * @param id report server ID
   * @return IReportServerSettings
   */
  @Nonnull
  IReportServerSettings get(@Nonnull Long id);

  /**
   * Returns list of server settings of particular report servers as list of IReportServerSettings.
   * 
   * @param ids list of report server ID
   * @return list of IReportServerSettings
   */
  @Nonnull
  List<IReportServerSettings> list(@Nonnull List<Long> ids);

  /**
   * Returns list of server settings of several report servers as list of IReportServerSettings.
   * 
   * @param conditions filter conditions
   * @param sortField field to sort by
   * @param isAsc whether sorting is ascending
   * @return list of IReportServerSettings
   */
  @Nonnull
  List<IReportServerSettings> list(@Nullable String conditions, @Nullable String sortField,
      boolean isAsc);

  /**
   * Returns Total Count of Report Servers in Database
   * 
   * @return Long total count
   */
  @Nonnull
  Long getTotalCount();

  /**
   * Adds report server location to repository.
   * 
   * @param configuration the configuration to save
   * @throws InvalidServerUrlException if the server can not be saved
   */
  void save(@Nonnull IReportServerSettings configuration) throws InvalidServerUrlException;

  /**
   * Removes report server.
   * 
   * @param id report server ID
   */
  void remove(@Nonnull Long id);

  /**
   * Returns report server statuses.
   * 
   * @return ReportServerStatus object
   */
  @Nonnull
  ReportServerStatus getStatus();

  /**
   * Returns managed domains of report servers, one entry per domain.
   */
  @Nonnull
  List<ReportServerManagedDomain> getManagedDomains();

  /**
   * Returns managed domains of all report servers.
   * 
   * @return report server info list
   */
  @Nonnull
  List<ReportServerInfo> getAllManagedDomains();

  /**
   * @return All report data providers
   */
  @Nonnull
  List<IReportDataProvider> getReportDataProviders();

  /**
   * Returns the report generators known to this manager; the result is never null.
   */
  @Nonnull
  List<ReportGenerator> getReportGenerators();

  /**
   * Checks each provided server availability and returns list of available and unavailable servers
   * details.
   * 
   * @param servers the configurations to check
   * @return available and unavailable servers
   */
  @Nonnull
  ReportServerList checkAvailability(@Nonnull List<IReportServerSettings> servers);

}
