/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.EnumLocale (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

public class EnumLocale {
}
