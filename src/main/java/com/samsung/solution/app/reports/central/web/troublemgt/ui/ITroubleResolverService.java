/*
 * Declares the operations a UI uses to list, fetch ids of, describe columns for, save and delete
 * trouble-resolver configurations, each taking its arguments as a string-keyed parameter map.
 */
package com.samsung.solution.app.reports.central.web.troublemgt.ui;

import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.model.DataResult;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public interface ITroubleResolverService {
    /**
     * SUPPORTS joins the caller's transaction if one is active and otherwise runs without one.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    DataResult getTroubleResolverConfigList(Map<String, Object> params);

    @Transactional(propagation = Propagation.SUPPORTS)
    List<Long> getTroubleResolverConfigIds(Map<String, Object> params);

    /**
     * Unlike the other four methods, this one carries no transactional annotation.
     */
    ColumnModel getColumns();

    @Transactional(propagation = Propagation.SUPPORTS)
    DataResult saveTroubleResolverConfig(Map<String, Object> params);

    @Transactional(propagation = Propagation.SUPPORTS)
    DataResult deleteTroubleResolverConfig(Map<String, Object> params);
}
