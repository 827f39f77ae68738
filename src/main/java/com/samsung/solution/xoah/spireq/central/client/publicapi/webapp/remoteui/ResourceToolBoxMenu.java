/*
 * Toolbox menu item as a MenuTree whose rule comes from the source menu, or is a fixed default
 * when built empty.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * RemoteUI toolbox menu item.
 * 
 * 
 */
public class ResourceToolBoxMenu extends MenuTree {

    /**
     * Constructor.
     */
    public ResourceToolBoxMenu() {
        super();
        // Without this, the inherited no-argument constructor would leave the rule null.
        this.setRule("2");
    }

    /**
     * Constructor.
     * 
     * @param resourceToolBoxMenu_p
     *            Menu view item
     */
    public ResourceToolBoxMenu(final IMenu resourceToolBoxMenu_p) {
        super(resourceToolBoxMenu_p);
        this.setRule(resourceToolBoxMenu_p.getRule());
    }
}
