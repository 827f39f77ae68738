/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.impl.ListingUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils.impl;

public class ListingUtils {
}
