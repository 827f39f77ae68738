/*
 * Resolver whose alert group and alert codes depend on a given supply level; one level may yield
 * several codes.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.resolver;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IAlert;

public interface ISupplyLevelTroubleResolver extends ITroubleResolver
  {
    List<IAlert.CodeEnum> getAlertCode(Integer level);
    IAlert.GroupEnum getAlertGroup(Integer level);
  }
