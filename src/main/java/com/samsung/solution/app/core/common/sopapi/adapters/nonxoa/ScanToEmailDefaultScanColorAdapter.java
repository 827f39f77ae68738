/*
 * Adapts a host colour-mode property to a ScanToEmail default attribute, converting between
 * IDeviceConfigurationParameters.ColorModeEnum and the SOPAPI ScanDefault.ColorMode through a
 * fixed two-way table passed to ScanToEmailAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultScanColorAdapter
    extends ScanToEmailAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ScanDefault.ColorMode>
{

    /**
     * One table shared by all instances; TreeBidiMap requires comparable keys and values, which
     * enum constants are, and keeps each side unique.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Color, ScanDefault.ColorMode.COLOR);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Gray, ScanDefault.ColorMode.GRAY);
        // Auto maps to AUTO both ways; a ColorModeEnum constant missing from this table has no
        // SOPAPI counterpart here.
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Auto, ScanDefault.ColorMode.AUTO);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Mono, ScanDefault.ColorMode.MONO);
    }

    /**
     * Public constructor.
     * 
     * @param hostProperty
     *            the XOA property
     * @param sopapiAttributeName
     *            scan attribute in sopapi starting with default. Used for construction of concrete proxy
     */
    public ScanToEmailDefaultScanColorAdapter(IProperty<IDeviceConfigurationParameters.ColorModeEnum> hostProperty, String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
