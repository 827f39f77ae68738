/*
 * Defines typed job-accounting property constants, each with a string id and an enabled/disabled
 * value, used by the device configuration service.
 */
package com.samsung.solution.app.jacs.site.business.configuration;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Interface representing properties from JAC_SVC table
 */
@SuppressWarnings("deprecation")
public interface IJobAccountingProperties {

    /**
     * The configuration service writes copy, fax, print and scan by setting the accounting flag on
     * the matching service row; fax uses the fax-out row.
     */
    IProperty<EnabledEnum> COPY_JAC_ENABLED = new PropertyImpl<EnabledEnum>("JobAccountingCopyEnabled");

    IProperty<EnabledEnum> FAX_JAC_ENABLED = new PropertyImpl<EnabledEnum>("JobAccountingFaxEnabled");

    IProperty<EnabledEnum> PRINT_JAC_ENABLED = new PropertyImpl<EnabledEnum>("JobAccountingPrintEnabled");

    IProperty<EnabledEnum> SCAN_JAC_ENABLED = new PropertyImpl<EnabledEnum>("JobAccountingScanEnabled");
    
    /**
     * Kept out of the service-table set; configured instead through an adapter found by its id.
     */
    IProperty<EnabledEnum> LOGIN_ID_ONLY = new PropertyImpl<EnabledEnum>("JobAccountingLoginIDOnly");

}
