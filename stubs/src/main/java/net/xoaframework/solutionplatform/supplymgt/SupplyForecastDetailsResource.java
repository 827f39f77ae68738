/* Stand-in for the platform API type net.xoaframework.solutionplatform.supplymgt.SupplyForecastDetailsResource (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.supplymgt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Forecast of when a device's supply (toner, drum...) runs out; the property ids name its
 * persistent fields for listings and queries.
 */
public class SupplyForecastDetailsResource implements IForeignResource {

    private static final long serialVersionUID = 1L;

    /** Day the supply is expected to need replacing. */
    public static final IProperty<Calendar> ExpectedReplacementDate = new PropertyImpl<Calendar>("expectedReplacementDate");

    /** Colorant of the supply, e.g. "black". */
    public static final IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");

    /** Kind of supply. */
    public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType =
            new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType");

    /** Id of the forecast row. */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");

    /** Id of the device the supply belongs to. */
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");

    /** The properties listings may ask for. */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
            Arrays.<IProperty<?>>asList(ResourceId, ForeignResourceId, ExpectedReplacementDate, ColorantValue,
                    SuppliesType));

    private Long resourceId;
    private Long foreignResourceId;
    private Calendar expectedReplacementDate;
    private String colorantValue;
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    public Calendar getExpectedReplacementDate() {
        return expectedReplacementDate;
    }

    public void setExpectedReplacementDate(Calendar expectedReplacementDate) {
        this.expectedReplacementDate = expectedReplacementDate;
    }

    public String getColorantValue() {
        return colorantValue;
    }

    public void setColorantValue(String colorantValue) {
        this.colorantValue = colorantValue;
    }

    public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
        return suppliesType;
    }

    public void setSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
        this.suppliesType = suppliesType;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        return SupplyForecastDetailsResource.class.getName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        String id = propertyId.getId();
        Object value = null;
        if (ResourceId.getId().equals(id)) {
            value = resourceId;
        } else if (ForeignResourceId.getId().equals(id)) {
            value = foreignResourceId;
        } else if (ExpectedReplacementDate.getId().equals(id)) {
            value = expectedReplacementDate;
        } else if (ColorantValue.getId().equals(id)) {
            value = colorantValue;
        } else if (SuppliesType.getId().equals(id)) {
            value = suppliesType;
        }
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }
}
