/*
 * Reports whether the web UI, or a given web context, is available, and lists web contexts.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.systemcontrol;

import java.util.Collection;

public interface IClientSystemControlService {
    Boolean isWebUiAvailable();

    Boolean isWebUiAvailable(String webContext);

    Collection<String> getWebContextList();
}
