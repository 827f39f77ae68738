/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;

/**
 * The report parameter that carries the report's own settings as a JSON text (a StringWithId)
 * from the UI to the report data providers. There is one instance.
 */
public final class CustomReportParameter extends ReportParameter<StringWithId, Object> {

    private static final long serialVersionUID = 1L;

    /** Unique name of the parameter. */
    public static final String NAME = "customParameters";

    private static final CustomReportParameter INSTANCE = new CustomReportParameter();

    private CustomReportParameter() {
        super(NAME, StringWithId.class, Object.class);
    }

    public static CustomReportParameter getInstance() {
        return INSTANCE;
    }

    /** Keeps the single instance on deserialization. */
    private Object readResolve() {
        return INSTANCE;
    }
}
