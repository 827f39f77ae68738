/*
 * Extends IWidgetService without declaring any members of its own.
 */
package com.samsung.solution.app.reports.central.localapi.widget;

import net.xoaframework.solutionplatform.widget.IWidgetService;

public interface IUnresolvedErrorsWidgetService extends IWidgetService {

}
