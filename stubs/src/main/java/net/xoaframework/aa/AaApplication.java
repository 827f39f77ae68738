/* Stand-in for the platform API type net.xoaframework.aa.AaApplication (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AaApplication {

    String getName();

    boolean isSecured();
}
