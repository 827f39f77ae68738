/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.controller.CellProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.controller;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Default cell provider: a special cell provider registered for the column wins; otherwise the
 * value is read from the row - a resource property, a map entry or a bean property of that name -
 * and written as text (empty for null, dates as yyyy-MM-dd HH:mm:ss).
 */
public class CellProvider implements ICellProvider {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private Map<String, ISpecialCellProvider> specialCellProviders = Collections.emptyMap();

    public CellProvider() {
    }

    public CellProvider(Map<String, ISpecialCellProvider> specialCellProviders) {
        setSpecialCellProviders(specialCellProviders);
    }

    /** @param specialCellProviders column id to the provider of that column */
    public void setSpecialCellProviders(Map<String, ISpecialCellProvider> specialCellProviders) {
        this.specialCellProviders = specialCellProviders == null ? Collections.<String, ISpecialCellProvider>emptyMap()
                : new HashMap<String, ISpecialCellProvider>(specialCellProviders);
    }

    public Map<String, ISpecialCellProvider> getSpecialCellProviders() {
        return Collections.unmodifiableMap(specialCellProviders);
    }

    @Override
    public String getPropertyValue(Object obj, String name) throws Exception {
        ISpecialCellProvider special = specialCellProviders.get(name);
        if (special != null) {
            return special.getPropertyValue(obj);
        }
        return toText(readValue(obj, name));
    }

    /** @return the raw value of the column for the row, or null. */
    protected Object readValue(Object obj, String name) throws Exception {
        if (obj == null || name == null) {
            return null;
        }
        if (obj instanceof IResource) {
            IResource resource = (IResource) obj;
            if (resource.getPropertyIds() != null) {
                for (IProperty<?> property : resource.getPropertyIds()) {
                    if (name.equals(property.getId())) {
                        return resource.getPropertyValue(property);
                    }
                }
            }
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).get(name);
        }
        if (PropertyUtils.isReadable(obj, name)) {
            return PropertyUtils.getProperty(obj, name);
        }
        return null;
    }

    /** @return the text written for a value. */
    protected String toText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Calendar) {
            return new SimpleDateFormat(DATE_PATTERN).format(((Calendar) value).getTime());
        }
        if (value instanceof Date) {
            return new SimpleDateFormat(DATE_PATTERN).format((Date) value);
        }
        return value.toString();
    }
}
