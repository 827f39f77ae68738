/* Stand-in for the platform API type net.xoaframework.aa.AaApplicationConfig (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

import org.osgi.framework.Bundle;
import java.util.Map;
import java.util.List;
public interface AaApplicationConfig {

    String getApplicationName();

    String getName();

    Bundle getBundle();

    String getContextPath();

    List<String> getUrls();

    Map<String, String> getUrlToAuthority();

    AaAuthority[] getAddedAaAuthority();

    Map<String, String> getMethodToAuthority();

    /** @return which kind of login page the application's users are sent to. */
    AaManager.AaUI getLoginPageType();
}
