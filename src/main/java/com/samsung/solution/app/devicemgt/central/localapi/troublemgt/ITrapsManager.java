package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.concurrent.TimeoutException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Keeps the site managers' SNMP trap listeners in line with the stored trap option.
 */
public interface ITrapsManager {

    /**
     * Sends the stored option to the site manager and waits for its answer.
     *
     * @throws CommunicationException when the site manager cannot be reached
     * @throws TimeoutException when the site manager does not answer in time
     */
    void refreshListenTrapsOptionOnSite(IXoaSiteConnectionSetting site) throws CommunicationException,
            InterruptedException, TimeoutException;
}
