/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportParameterValuesCapability (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import net.xoaframework.types.support.ValueSetMap;

/**
 * The values each parameter of a report may take, keyed by report parameter tags.
 */
public class ReportParameterValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = 1L;
}
