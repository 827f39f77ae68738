/*
 * Answers incoming site-connection requests by applying the requested PluginAction to the plugin
 * through a XoahAppWebManager. It replies with the resulting InstalledPluginDTO.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.impl;

import com.samsung.solution.app.xoahappmgt.central.web.manager.XoahAppWebManagerException;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginDTO;

import java.text.MessageFormat;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class InstanceSyncronizationHandler 
        implements
        IReplier<AppSyncronizationMessage, InstalledPluginDTO> {
    
    private static final Logger logger = Logger.getLogger(InstanceSyncronizationHandler.class);
    
    private final XoahAppWebManager xoahAppWebManager;
    
    public InstanceSyncronizationHandler(XoahAppWebManager xoahAppWebManager){
        this.xoahAppWebManager = xoahAppWebManager;
    }

    /**
     * The connection setting is not used; the plugin and action are passed through unchanged.
     */
    @Override
    public InstalledPluginDTO onRequest(
            IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            AppSyncronizationMessage request) {
        try {
            return xoahAppWebManager.doPluginAction(request.getPlugin(), request.getAction());
        } catch (XoahAppWebManagerException e) {
            logger.error(MessageFormat.format("Couldn't permorm action {0} for plugin {1}", request.getAction(),request.getPlugin()));
            // On failure the requester receives null instead of an exception, and only the action
            // and plugin are logged.
            return null;
        }
    }

}
