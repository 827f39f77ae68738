/*
 * Produces one localized cell text for an export line by reading a named bean property and
 * translating its value through the bundle's task history resources. A null line, a null value or
 * an unreadable property each yield an empty string, and a value with no matching resource is
 * shown as its raw text. It shares its key prefix with TaskResultsLineList.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export;

import java.lang.reflect.InvocationTargetException;
import java.util.MissingResourceException;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class TaskResultsDataCellProvider implements ISpecialCellProvider {

    private static final Logger logger = Logger.getLogger(TaskResultsDataCellProvider.class);
    private final Bundle bundle;
    private String property;

    public TaskResultsDataCellProvider(BundleContext bundleContext, String property) {
        this.property = property;
        this.bundle = bundleContext.getBundle();
    }

    @Override
    public String getPropertyValue(Object line) throws Exception {
        if (line == null) {
            return StringUtils.EMPTY;
        }

        Object value;
        try {
            // Reads the property through its bean getter; a missing or failing getter is logged
            // and gives an empty cell instead of breaking the export.
            value = PropertyUtils.getSimpleProperty(line, property);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            logger.warn("Cannot access required field", ex);
            return StringUtils.EMPTY;
        }
        if (value == null) {
            return StringUtils.EMPTY;
        }

        try {
            // Spaces become dots and the text is lower-cased, so "Not Started" is looked up as
            // "export.taskhistory.header.not.started".
            final String normalizedValue = value.toString().replaceAll(" ", ".").toLowerCase();
            return PropertyLocalizer
                    .getResourceString(bundle,
                            TaskResultsLineList.LOCALIZATION_KEY_PREFIX + normalizedValue);
        } catch (MissingResourceException e) {
            logger.warn("Cannot find resource", e);
            return value.toString();
        }
    }
}
