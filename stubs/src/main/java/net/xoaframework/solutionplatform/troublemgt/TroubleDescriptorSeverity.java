/* Stand-in for the platform API type net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.troublemgt;

/**
 * How serious a device trouble is, from the most to the least serious.
 */
public enum TroubleDescriptorSeverity {
    Critical,
    Warning,
    Information
}
