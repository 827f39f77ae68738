/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.ResourceBundle;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Localizes report texts from the XOA message bundle (/META-INF/xoa/XOA*.properties) of a bundle,
 * for the locale of the current request.
 */
public class PropertyLocalizer {

    /** Base name of the message files of a bundle. */
    public static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

    private final Bundle bundle;

    /** Localizes from the messages of the bundle of the given context. */
    public PropertyLocalizer(BundleContext bundleContext) {
        this.bundle = bundleContext != null ? bundleContext.getBundle() : null;
    }

    /** @return the localized text of the key in this localizer's bundle, or the key itself. */
    /** Services that customize column labels, kept for callers that localize report columns. */
    private IRemoteUiPortalService remoteUiPortalService;
    private ICellProvider cellProvider;
    private IResouceLabelService resouceLabelService;

    public PropertyLocalizer(IRemoteUiPortalService remoteUiPortalService, ICellProvider cellProvider,
            BundleContext bundleContext, IResouceLabelService resouceLabelService) {
        this(bundleContext);
        this.remoteUiPortalService = remoteUiPortalService;
        this.cellProvider = cellProvider;
        this.resouceLabelService = resouceLabelService;
    }

    public IResouceLabelService getResouceLabelService() {
        return resouceLabelService;
    }

    public ICellProvider getCellProvider() {
        return cellProvider;
    }

    public IRemoteUiPortalService getRemoteUiPortalService() {
        return remoteUiPortalService;
    }

    /**
     * @return the text of the key in the bundle's resources for the locale (with the usual fallback
     *         to less specific locales), or null when the key is not there
     */
    public String getResourceString(String key, java.util.Locale locale) {
        if (key == null) {
            return null;
        }
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH, locale);
        if (resourceBundle == null) {
            return null;
        }
        try {
            return resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public String getResourceString(String key) {
        return getResourceString(bundle, key, key);
    }

    /**
     * @return the localized text of the key in the messages of the given bundle (null: the class
     *         path), or the default value when there is no such text
     */
    public static String getResourceString(Bundle bundle, String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
        if (resourceBundle == null) {
            return defaultValue;
        }
        try {
            return resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }

    /**
     * @return the localized text of the key in the messages of the given bundle (null: the class
     *         path), or the key itself when there is no such text
     */
    public static String getResourceString(Bundle bundle, String key) {
        return getResourceString(bundle, key, key);
    }

    /** Column names a user customised, by column id. */
    private final Map<String, String> customizedValues = new ConcurrentHashMap<String, String>();

    /** Sets (or, with null, removes) the user's own name for a column. */
    public void setCustomizedValue(String columnId, String value) {
        if (value == null) {
            customizedValues.remove(columnId);
        } else {
            customizedValues.put(columnId, value);
        }
    }

    /** @return the user's own name for the column, or null when it was not customised */
    public String getCustomizedValue(String columnId) {
        return columnId == null ? null : customizedValues.get(columnId);
    }

    /**
     * Names the columns: the customised name, else the given default name, else the bundle's
     * string for the column id, else the id itself.
     *
     * @param columnIds the columns in output order; null means all columns of defaultNames
     * @param defaultNames default (already localised) names by column id
     * @return the names by column id, in column order
     */
    public Map<String, String> getLocalizedColumns(Collection<String> columnIds, Map<String, String> defaultNames) {
        Collection<String> ids = columnIds != null ? columnIds
                : (defaultNames != null ? defaultNames.keySet() : new ArrayList<String>());
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (String id : ids) {
            String name = getCustomizedValue(id);
            if (name == null && defaultNames != null) {
                name = defaultNames.get(id);
            }
            if (name == null) {
                name = getResourceString(id);
            }
            result.put(id, name);
        }
        return result;
    }

    /** Like {@link #getLocalizedColumns(Collection, Map)}, as the field descriptors of a grid. */
    public List<ReportContentEntry.FieldDescriptor> getLocalizedDescriptors(Collection<String> columnIds,
            Map<String, String> defaultNames) {
        List<ReportContentEntry.FieldDescriptor> result = new ArrayList<ReportContentEntry.FieldDescriptor>();
        for (Map.Entry<String, String> column : getLocalizedColumns(columnIds, defaultNames).entrySet()) {
            result.add(new ReportContentEntry.FieldDescriptor(column.getKey(), column.getValue()));
        }
        return result;
    }
}
