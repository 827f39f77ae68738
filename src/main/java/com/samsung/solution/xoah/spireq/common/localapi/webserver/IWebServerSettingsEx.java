package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import net.xoaframework.ext.event.IEventable;
import net.xoaframework.webserver.IWebServerSettings;

/**
 * Web server settings with the HTTP-to-HTTPS redirect flag.
 */
public interface IWebServerSettingsEx extends IWebServerSettings, IEventable {

    /**
     * @return true when plain HTTP requests are redirected to the HTTPS connector (only meaningful
     *         with SSL enabled).
     */
    boolean isHttpRedirectEnabled();

    /**
     * @return the time in minutes after which an idle web session ends, or null for the web
     *         server's default.
     */
    Long getSessionTimeout();
}
