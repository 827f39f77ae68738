package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import net.xoaframework.webserver.IWebServerSettings;

/**
 * Web server settings with the HTTP-to-HTTPS redirect flag.
 */
public interface IWebServerSettingsEx extends IWebServerSettings {

    /**
     * @return true when plain HTTP requests are redirected to the HTTPS connector (only meaningful
     *         with SSL enabled).
     */
    boolean isHttpRedirectEnabled();
}
