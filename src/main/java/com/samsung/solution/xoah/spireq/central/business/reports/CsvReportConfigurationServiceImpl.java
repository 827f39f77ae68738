/*
 * Supplies CSV report settings (field separator, character encoding and whether to write a byte
 * order mark) from the shared configuration management. The constructor registers each property
 * key with its default: a comma, UTF-8 and true. Each getter then reads the current value back by
 * the same key on every call, so nothing is cached in this object.
 */
package com.samsung.solution.xoah.spireq.central.business.reports;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import net.xoaframework.solutionplatform.reportgenerator.ICsvReportConfigurationService;
import net.xoaframework.solutionplatform.reportgenerator.utils.EncodingEnum;

public class CsvReportConfigurationServiceImpl implements ICsvReportConfigurationService {
    /**
     * The three setting keys; registration and the getters must use the same strings, or a getter
     * would read a property that was never registered.
     */
    private static final String PROPERTY_SEPARATOR =
            "net.xoaframework.solutionplatform.reportgenerator.csv.separator";
    private static final String PROPERTY_ENCODING = "net.xoaframework.solutionplatform.reportgenerator.csv.encoding";
    private static final String PROPERTY_BOM = "net.xoaframework.solutionplatform.reportgenerator.csv.bom";

    private static final EncodingEnum DEFAULT_ENCODING = EncodingEnum.UTF_8;
    private static final String DEFAULT_SEPARATOR = ",";

    private final IConfigurationManagement configurationManagement;

    /**
     * Registration happens here, before any getter can run, so every key the getters read already
     * has a value.
     */
    public CsvReportConfigurationServiceImpl(IConfigurationManagement configurationManagement) {
        this.configurationManagement = configurationManagement;
        configurationManagement.register(PROPERTY_SEPARATOR, DEFAULT_SEPARATOR);
        configurationManagement.register(PROPERTY_ENCODING, DEFAULT_ENCODING, EncodingEnum.class);
        configurationManagement.register(PROPERTY_BOM, true);
    }

    public String getSeparator() {
        return configurationManagement.getStringConfigurationProperty(PROPERTY_SEPARATOR);
    }

    public EncodingEnum getEncoding() {
        return configurationManagement.getEnumConfigurationProperty(PROPERTY_ENCODING, EncodingEnum.class);
    }

    public boolean getBOM() {
        return configurationManagement.getBoolConfigurationProperty(PROPERTY_BOM);
    }
}
