/* Stand-in for the platform API type net.xoaframework.fileconnector.filingpolicy.FilingPolicyFactory (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector.filingpolicy;

/** Makes filing policies of one kind, registered under its name. */
public interface FilingPolicyFactory {

    /** @return the name the policies are registered under. */
    String getName();

    /** @return a new filing policy. */
    FilingPolicy create() throws FilingPolicyException;
}
