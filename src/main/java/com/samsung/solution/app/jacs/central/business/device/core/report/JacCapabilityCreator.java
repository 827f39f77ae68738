/*
 * Builds report parameter value capabilities in two forms. The base form holds paper size, report
 * columns, units type and job type. The history form adds begin and end points in time, each
 * allowing all times. Both public methods start from a fresh creator filled by the same private
 * helper, so the history capability always holds the base entries too. Capture then turns the
 * filled creator into the returned capability.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportParameters;

import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.reportgenerator.ReportParameterValuesCapability;
import net.xoaframework.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.xoaframework.solutionplatform.reportgenerator.CommonReportParameters;
import net.xoaframework.types.PointInTimeCapability;

/**
 * Create Capabilities single API
 */
public class JacCapabilityCreator {

  /**
   * Create base capability
   */
  public ReportParameterValuesCapability createCapability() {
    final ReportParameterValuesCapabilityCreator creator = newCreator();
    return creator.capture();
  }

  /**
   * Create history capability
   */
  public ReportParameterValuesCapability createHistoryCapability() {
    final ReportParameterValuesCapabilityCreator creator = newCreator();

    // Setup history fields
    if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
      // As with every entry in this class, the tag is added only when the creator does not already
      // hold it.
      creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
    }

    if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
      creator.putSafe(CommonReportParameters.END_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
    }

    // Return result capability
    return creator.capture();
  }

  /**
   * create the capability creator
   */
  private ReportParameterValuesCapabilityCreator newCreator() {
    // A new creator is made on each call, so capabilities built by one instance share no state.
    final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();

    if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
      creator.putSafe(ReportParameter.PAPER_SIZE, CommonReportParameters.paperSizeCapability);
    }

    if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
      creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
    }

    if (!creator.containsTag(JacReportParameters.UNITS_TYPE)) {
      creator.putSafe(JacReportParameters.UNITS_TYPE, JacReportParameters.reportUnitsTypeCapability);
    }

    if (!creator.containsTag(JacReportParameters.JOB_TYPE)) {
      creator.putSafe(JacReportParameters.JOB_TYPE, JacReportParameters.reportJobTypeCapability);
    }
    // Returned before capture so the history variant can add its own entries first.
    return creator;
  }
}
