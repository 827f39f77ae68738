/*
 * The four lifecycle operations a synchronization message can request for a plugin.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.impl;

public enum PluginAction {
    INSTALL,
    UNINSTALL,
    START,
    STOP;
}
