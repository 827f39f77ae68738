/* Stand-in for the platform API type net.xoaframework.solutionplatform.supplymgt.SupplyForecastDetailsResource (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.supplymgt;

import java.util.Calendar;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Forecast of when a device's supply (toner, drum...) runs out; the property ids name its
 * persistent fields for listings and queries.
 */
public class SupplyForecastDetailsResource {

    /** Day the supply is expected to need replacing. */
    public static final IProperty<Calendar> ExpectedReplacementDate = new PropertyImpl<Calendar>("expectedReplacementDate");

    /** Colorant of the supply, e.g. "black". */
    public static final IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");

    /** Kind of supply. */
    public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType =
            new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType");
}
