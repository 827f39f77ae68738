/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.AaExceptionExt (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa;

public class AaExceptionExt {
}
