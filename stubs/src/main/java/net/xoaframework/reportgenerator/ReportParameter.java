/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportParameter (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import net.xoaframework.types.support.ValueTag;

/**
 * Tag of a report parameter: its name, value type and capability type.
 *
 * @param <T> type of the value
 * @param <C> type of the capability
 */
public class ReportParameter<T, C> extends ValueTag<T, C> {

    private static final long serialVersionUID = 1L;

    public ReportParameter(String name, Class<T> typeClass, Class<C> capabilityClass) {
        super(name, typeClass, capabilityClass);
    }

    /** Output format of the report (PDF, CSV, ...). */
    public static final ReportParameter<net.xoaframework.mfptypes.InternetMediaType, net.xoaframework.mfptypes.InternetMediaTypeCapability> REPORT_FORMAT =
            new ReportParameter<net.xoaframework.mfptypes.InternetMediaType, net.xoaframework.mfptypes.InternetMediaTypeCapability>(
                    "reportFormat", net.xoaframework.mfptypes.InternetMediaType.class,
                    net.xoaframework.mfptypes.InternetMediaTypeCapability.class);

    /** Paper size of the report document. */
    public static final ReportParameter<net.xoaframework.mfptypes.PaperSize, Object> PAPER_SIZE =
            new ReportParameter<net.xoaframework.mfptypes.PaperSize, Object>("paperSize",
                    net.xoaframework.mfptypes.PaperSize.class, Object.class);

}
