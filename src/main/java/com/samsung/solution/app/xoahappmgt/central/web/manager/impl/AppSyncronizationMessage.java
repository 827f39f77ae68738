/*
 * Mutable request pairing a plugin token with the PluginAction to apply to it.
 * InstanceSyncronizationHandler reads both fields and passes them on; each stays null until its
 * setter is called.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.impl;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.PluginTokenDTO;

public class AppSyncronizationMessage {

    private PluginTokenDTO plugin;
    private PluginAction action;

    public PluginTokenDTO getPlugin() {
        return plugin;
    }

    public void setPlugin(PluginTokenDTO plugin) {
        this.plugin = plugin;
    }

    public PluginAction getAction() {
        return action;
    }

    public void setAction(PluginAction action) {
        this.action = action;
    }
}
