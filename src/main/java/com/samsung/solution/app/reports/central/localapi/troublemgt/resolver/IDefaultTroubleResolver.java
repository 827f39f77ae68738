/*
 * Resolver tied to one fixed alert group, alert code and detected error state, on top of the
 * common resolver contract.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.resolver;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DetectedErrorState;

import net.xoaframework.devicemanagement.properties.types.IAlert;

public interface IDefaultTroubleResolver extends ITroubleResolver
  {
    IAlert.GroupEnum getAlertGroup();
    IAlert.CodeEnum getAlertCode();
    DetectedErrorState getDetectedError();
  }
