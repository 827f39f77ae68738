/* Stand-in for the platform API type net.xoaframework.fileconnector.filingpolicy.FilingPolicyRegistry (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector.filingpolicy;

public interface FilingPolicyRegistry {
}
