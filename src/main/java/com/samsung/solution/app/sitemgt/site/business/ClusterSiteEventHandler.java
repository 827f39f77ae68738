/*
 * Refreshes the cluster status on demand: each OSGi event it receives triggers a request to the
 * central manager, and the Boolean reply is handed to the connection factory service. Any failure
 * along the way is logged and leaves the stored status unchanged.
 */
package com.samsung.solution.app.sitemgt.site.business;

import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class ClusterSiteEventHandler implements EventHandler {

    private static final Logger logger = Logger.getLogger(ClusterSiteEventHandler.class);

    private final IRequester<Object, Boolean> requester;
    private final IJMSConnectionFactoryService connectionFactoryService;

    public ClusterSiteEventHandler(IRequester<Object, Boolean> requester,
                                   IJMSConnectionFactoryService connectionFactoryService) {
        this.requester = requester;
        this.connectionFactoryService = connectionFactoryService;
    }

    @Override
    public void handleEvent(Event event) {
        try {
            IXoaSiteConnectionSetting connectionSetting = connectionFactoryService.getCentralManager().getConnectionSetting();
            IReply<Boolean> reply = requester.sendRequest(connectionSetting, new Object());
            // get() waits for the reply; if it throws, the catch below logs the error and the
            // status update is skipped.
            Boolean status = reply.get();
            connectionFactoryService.updateClusterStatus(status);
        } catch (Exception e) {
            logger.error("Cluster check failed with error.", e);
        }
    }
}
