/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.controller.LocalizableSpecialCellProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.controller;

import java.util.Collections;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Cell provider that translates fixed values of one field: the field's value is looked up in a map
 * from value to resource key, and the key's text in the bundle's resources ("/META-INF/xoa/XOA")
 * is the cell. Values without a key, or keys without a text, are shown as they are.
 */
public class LocalizableSpecialCellProvider implements ISpecialCellProvider {

    private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

    private final Bundle bundle;
    private final String fieldName;
    private final Map<String, String> localizationMap;

    public LocalizableSpecialCellProvider(BundleContext bundleContext, String fieldName,
            Map<String, String> localizationMap) {
        this.bundle = bundleContext != null ? bundleContext.getBundle() : null;
        this.fieldName = fieldName;
        this.localizationMap = localizationMap == null ? Collections.<String, String>emptyMap() : localizationMap;
    }

    public String getFieldName() {
        return fieldName;
    }

    @Override
    public String getPropertyValue(Object obj) throws Exception {
        if (obj == null) {
            return "";
        }
        Object value = obj instanceof Map ? ((Map<?, ?>) obj).get(fieldName) : PropertyUtils.getProperty(obj, fieldName);
        if (value == null) {
            return "";
        }
        String text = value.toString();
        String key = localizationMap.get(text);
        if (key == null) {
            return text;
        }
        ResourceBundle resources = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
        if (resources == null) {
            return text;
        }
        try {
            return resources.getString(key);
        } catch (MissingResourceException e) {
            return text;
        }
    }
}
