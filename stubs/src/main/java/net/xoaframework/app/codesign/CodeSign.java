/* Stand-in for the platform API type net.xoaframework.app.codesign.CodeSign (the host platform is not available): members the project calls. */
package net.xoaframework.app.codesign;

/**
 * Result of the code-signature check of an application package.
 */
public interface CodeSign {

    boolean hasValidSignature();

    boolean verifeidBySamsung();

    String getSigner();

    String getIssuer();
}
