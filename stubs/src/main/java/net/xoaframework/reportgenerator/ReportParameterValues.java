/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportParameterValues (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import net.xoaframework.types.support.ValueMap;

/**
 * Values of the parameters of a report, keyed by report parameter tags.
 */
public class ReportParameterValues extends ValueMap {

    private static final long serialVersionUID = 1L;
}
