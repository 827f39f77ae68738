/*
 * Applies a cluster id pushed from central: the message becomes the id in the connection factory
 * service and is persisted under sitemanager.cluster.id in the site configuration.
 */
package com.samsung.solution.app.sitemgt.site.business;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.IOException;

import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateClusterHandler implements IHandler<String> {

    private static final Logger logger = LoggerFactory.getLogger(UpdateClusterHandler.class);

    private static final String KEY = "sitemanager.cluster.id";

    private final IJMSConnectionFactoryService connectionFactoryService;
    private final ISiteConfigurationManager configurationManager;

    public UpdateClusterHandler(IJMSConnectionFactoryService connectionFactoryService,
                                ISiteConfigurationManager configurationManager) {
        this.connectionFactoryService = connectionFactoryService;
        this.configurationManager = configurationManager;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String message) {
        logger.debug("Received request to update cluster settings with message [{}]", message);
        // The runtime id is set before saving, so a failed write still leaves it updated in memory
        // while the stored value stays old.
        connectionFactoryService.setClusterId(message);

        try {
            configurationManager.updateProperty(KEY, message);
        } catch (IOException e) {
            // A write failure reaches the messaging layer as an unchecked exception instead of
            // being swallowed.
            throw new RuntimeException(e);
        }
    }
}
