package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;

/**
 * Container to hold Perspective details.
 * 
 */
public class Perspectives extends MenuTree {

    /**
     * Layout type.
     */
    private String layoutType;

    /**
     * List of target posisition.
     */
    private List<UiLayoutTarget> targets;

    /**
     * ResourceToolBoxMenu list.
     */
    private List<ResourceToolBoxMenu> resourceToolBoxMenus;

    /**
     * Toolbox menu enabled flag.
     */
    private boolean toolboxMenuEnabled;

    /**
     * Domain list enabled flag.
     */
    private boolean manageDomainListEnabled;

    /**
     * @return the sortable
     */
    public boolean isSortable() {
        return sortable;
    }

    /**
     * @param sortable_p
     *            the sortable to set
     */
    public void setSortable(final boolean sortable_p) {
        this.sortable = sortable_p;
    }

    /**
     * Sortable flag.
     */
    private boolean sortable;
    
    /**
     * Contributor perspectives.
     */
    private List<Perspectives> contributors;

    /**
     * Default constructor.
     */
    public Perspectives() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param perspective_p
     *            Perspective view item
     * @param resourceToolBoxMenus_p
     *            ResourceToolBoxMenu list
     */
    public Perspectives(final IRemoteUiPerspective perspective_p, final List<ResourceToolBoxMenu> resourceToolBoxMenus_p) {
        // The parent constructor runs first, so the base menu fields, message codes and rule are
        // set before the perspective flags below.
        super(perspective_p);

        this.setToolboxMenuEnabled(perspective_p.isToolboxMenuEnabled());
        this.setManageDomainListEnabled(perspective_p.isManageDomainListEnabled());
        this.setSortable(perspective_p.isSortable());
        // The given list is stored as is, not copied, so later changes by the caller show through
        // this perspective.
        this.setResourceToolBoxMenus(resourceToolBoxMenus_p);

        // Without a layout, both the layout type and the target list stay null rather than empty.
        if (perspective_p.getUiLayout() != null) {
            this.setLayoutType(perspective_p.getUiLayout().getLayoutType());
            List<UiLayoutTarget> targets = new ArrayList<UiLayoutTarget>();
            // Targets keep the order of the source layout; a null target collection inside a
            // non-null layout throws here.
            for (IUiLayoutTarget layoutTarget : perspective_p.getUiLayout().getUiLayoutTargets()) {
                UiLayoutTarget t = new UiLayoutTarget(layoutTarget);
                targets.add(t);
            }
            this.setTargets(targets);
        }
        // Contributors are always a non-null list, empty when the source has none.
        this.contributors = new ArrayList<Perspectives>();
        if (perspective_p.getContributors() != null) {
            for (IRemoteUiPerspective contributor : perspective_p.getContributors()) {
                // Each contributor is built recursively with its own empty toolbox list, so
                // contributors never share the parent's toolbox menus; their own contributors are
                // converted too.
                this.contributors.add(new Perspectives(contributor, new ArrayList<ResourceToolBoxMenu>()));
            }
        }
    }

    /**
     * Setter for manageDomainListEnabled.
     * 
     * @param manageDomainListEnabled_p
     *            the flag to set
     */
    public void setManageDomainListEnabled(final boolean manageDomainListEnabled_p) {
        this.manageDomainListEnabled = manageDomainListEnabled_p;
    }

    /**
     * Getter for manageDomainListEnabled.
     * 
     * @return the manageDomainListEnabled
     */
    public boolean isManageDomainListEnabled() {
        return manageDomainListEnabled;
    }

    /**
     * Setter for toolboxMenuEnabled.
     * 
     * @param toolboxMenuEnabled_p
     *            the toolboxMenuEnabled to set
     */
    public void setToolboxMenuEnabled(final boolean toolboxMenuEnabled_p) {
        this.toolboxMenuEnabled = toolboxMenuEnabled_p;
    }

    /**
     * Getter for toolboxMenuEnabled.
     * 
     * @return the toolboxMenuEnabled
     */
    public boolean isToolboxMenuEnabled() {
        return toolboxMenuEnabled;
    }

    /**
     * Setter for layout type.
     * 
     * @param layoutType
     *            the layoutType to set
     */
    public void setLayoutType(final String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Getter for the layout type.
     * 
     * @return the layoutType
     */
    public String getLayoutType() {
        return layoutType;
    }

    /**
     * Setter for the targets.
     * 
     * @param targets
     *            the targets to set
     */
    public void setTargets(final List<UiLayoutTarget> targets) {
        this.targets = targets;
    }

    /**
     * Getter for the targets.
     * 
     * @return the targets
     */
    public List<UiLayoutTarget> getTargets() {
        return targets;
    }

    /**
     * Setter for the resource tool box menus.
     * 
     * @param resourceToolBoxMenus
     *            the resourceToolBoxMenus to set
     */
    public void setResourceToolBoxMenus(final List<ResourceToolBoxMenu> resourceToolBoxMenus) {
        this.resourceToolBoxMenus = resourceToolBoxMenus;
    }

    /**
     * Getter for the resource tool box menus.
     * 
     * @return the resourceToolBoxMenus
     */
    public List<ResourceToolBoxMenu> getResourceToolBoxMenus() {
        return resourceToolBoxMenus;
    }
}
