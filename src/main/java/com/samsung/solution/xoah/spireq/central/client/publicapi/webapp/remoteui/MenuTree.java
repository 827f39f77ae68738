package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCode;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Container to hold item hierarchy.
 * 
 * 
 */
public class MenuTree {

    /**
     * authority
     **/
    private Collection<String> authorityList;

    /** unique identifier. */
    private String id;

    /** fully qualified id. */
    private String fqId;

    /** parent identifier. */
    private String pid;

    /** parent id path. */
    private String pidPath;

    /** URI of the view to display. */
    private String uri;

    /** tooltip. */
    private String tooltip;

    /** display name. */
    private String displayName;

    /** parent display name. */
    private String parentName;

    /** rank. */
    private Integer rank;

    /** the type of class name for foreign resource relation. */
    private String foreignResourceClassName;

    /** the type of class name for resource. */
    private String resourceClassName;

    /** image for dashboard. */
    private String imageUri;

    /** child item list. */
    private List<MenuTree> children;
    
    /** perspectives. */
    private List<Perspectives> perspectives;

    /** dashboard security rule. */
    private String rule;
    
    /** Renderer. */
    private String renderer;

    /** Help extension point id. */
    private String helpExtensionPointId;

    /** Message codes of the menu. */
    private List<MessageCodeDto> messageCodeList;

    /**
     * default constructor .
     */
    public MenuTree() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param viewItem_p
     *            View item
     */
    public MenuTree(final IRemoteUiViewItem viewItem_p) {
        // Every field is copied through its setter, so a subclass overriding a setter sees these
        // calls during construction, before its own fields are initialised.
        super();
        this.setId(viewItem_p.getId());
        this.setFqId(viewItem_p.getFqId());
        this.setTooltip(viewItem_p.getToolTip());
        this.setDisplayName(viewItem_p.getDisplayName());
        this.setPid(viewItem_p.getPid());
        this.setPidPath(viewItem_p.getPidPath());
        this.setRank(viewItem_p.getRank());
        this.setUri(viewItem_p.getUri());
        this.setImageUri(viewItem_p.getImageUri());
        this.setRenderer(viewItem_p.getRenderer());
        this.setResourceClassName(viewItem_p.getResourceClassName());
        this.setForeignResourceClassName(viewItem_p.getForeignResourceClassName());
        this.setHelpExtensionPointId(viewItem_p.getHelpExtensionPointId());
        // The message code list is always created empty, even for items that are not menus, so
        // callers can add to it without a null check; only instances built by the default
        // constructor leave it null.
        this.setMessageCodeList(new ArrayList<MessageCodeDto>());
        // Only menu items carry message codes and a rule; for any other view item the rule stays
        // null.
        if (viewItem_p instanceof IMenu) {
            IMenu menu = (IMenu) viewItem_p;
            // A null message code list from the menu leaves this list empty rather than failing.
            if (menu.getMessageCodeList() != null) {
                for (IMessageCode iMessageCode : menu.getMessageCodeList()) {
                    // Each code is converted in source order; a code whose type or severity is
                    // null fails here with a NullPointerException.
                    this.getMessageCodeList().add(new MessageCodeDto(iMessageCode));
                }
            }
            // The rule is read after the message codes, so a subclass that sets its own rule
            // afterwards overrides this value.
            this.setRule((menu).getRule());
        }
        // Items without a parent menu keep a null parent name.
        if (viewItem_p.getParentMenu() != null) {
            this.setParentName(viewItem_p.getParentMenu().getDisplayName());
        }
        // The authority collection holds at most one entry here; a null or empty authority string
        // gives an empty collection, not a collection holding an empty string.
        authorityList = new ArrayList<String>();
        if (viewItem_p.getAuthority() != null && viewItem_p.getAuthority().length() > 0) {
            authorityList.add(viewItem_p.getAuthority());
        }
    }

    /**
     * Get the value of fqId.
     * 
     * @return the fqId
     */
    public String getFqId() {
        return fqId;
    }

    /**
     * Set the value of fqId.
     * 
     * @param fqId_p
     *            the fqId to set
     */
    public void setFqId(final String fqId_p) {
        this.fqId = fqId_p;
    }

    /**
     * @return the authorityList
     */
    public Collection<String> getAuthorityList() {
        // Returns the live collection, so changes by the caller affect this item.
        return this.authorityList;
    }

    /**
     * @param authorityList_p
     *            set the authorityList_p
     */
    public void setAuthorityList(final Collection<String> authorityList_p) {
        this.authorityList = authorityList_p;
    }

    /**
     * Get the value of rule.
     * 
     * @return the rule
     */
    public String getRule() {
        return rule;
    }

    /**
     * Set the value of rule.
     * 
     * @param rule_p
     *            the rule to set
     */
    public void setRule(final String rule_p) {
        this.rule = rule_p;
    }

    /**
     * Get the value of children.
     * 
     * @return the children
     */
    public List<MenuTree> getChildren() {
        // Children are never set by either constructor; this stays null until a caller assigns a
        // list.
        return children;
    }

    /**
     * Set the value of children.
     * 
     * @param children_p
     *            the children to set
     */
    public void setChildren(final List<MenuTree> children_p) {
        this.children = children_p;
    }

    /**
     * Get the value of id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Set the value of id.
     *
     * @param id_p
     *            the id to set
     */
    public void setId(final String id_p) {
        this.id = id_p;
    }

    /**
     * Get the value of pid.
     *
     * @return the pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * Set the value of pid.
     *
     * @param pid_p
     *            the pid to set
     */
    public void setPid(final String pid_p) {
        this.pid = pid_p;
    }

    /**
     * @return the pidPath
     */
    public String getPidPath() {
        return pidPath;
    }

    /**
     * @param pidPath_p
     *            set the pidPath
     */
    public void setPidPath(final String pidPath_p) {
        this.pidPath = pidPath_p;
    }

    /**
     * Get the value of uri.
     *
     * @return the uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * Set the value of uri.
     *
     * @param uri_p
     *            the uri to set
     */
    public void setUri(final String uri_p) {
        this.uri = uri_p;
    }

    /**
     * Get the value of tooltip.
     *
     * @return the tooltip
     */
    public String getTooltip() {
        return tooltip;
    }

    /**
     * Set the value of tooltip.
     *
     * @param tooltip_p
     *            the tooltip to set
     */
    public void setTooltip(final String tooltip_p) {
        this.tooltip = tooltip_p;
    }

    /**
     * Get the value of displayName.
     *
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set the value of displayname.
     *
     * @param displayName_p
     *            the displayname to set
     */
    public void setDisplayName(final String displayName_p) {
        this.displayName = displayName_p;
    }

    /**
     * Set the parent menu name.
     * 
     * @param parentName_p
     *            parent name
     */
    public void setParentName(final String parentName_p) {
        parentName = parentName_p;
    }

    /**
     * Get the parent menu name.
     * 
     * @return parent name
     */
    public String getParentName() {
        return parentName;
    }

    /**
     * Get the rank.
     * 
     * @return the rank
     */
    public Integer getRank() {
        return rank;
    }

    /**
     * Set the rank.
     * 
     * @param rank_p
     *            the rank
     */
    public void setRank(final Integer rank_p) {
        this.rank = rank_p;
    }

    /**
     * Set the list of Perspectives.
     * 
     * @param perspectives_p
     *            List of Perspectives
     */
    public void setPerspectives(final List<Perspectives> perspectives_p) {
        this.perspectives = perspectives_p;
    }

    /**
     * Get the list of Perspectives.
     * 
     * @return Perspectives list
     */
    public List<Perspectives> getPerspectives() {
        return perspectives;
    }

    /**
     * Set the resource class name.
     * 
     * @param resourceClassName_p
     *            resourceClassName
     */
    public void setResourceClassName(final String resourceClassName_p) {
        this.resourceClassName = resourceClassName_p;
    }

    /**
     * Get the resource class name.
     * 
     * @return the resource class name
     */
    public String getResourceClassName() {
        return resourceClassName;
    }

    /**
     * Set the renderer.
     * 
     * @param renderer_p
     *            renderer
     */
    public void setRenderer(final String renderer_p) {
        this.renderer = renderer_p;
    }

    /**
     * Get the renderer.
     * @return the renderer
     */
    public String getRenderer() {
        return renderer;
    }

    /**
     * @return foreignResourceClassName
     */
    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }
    /**
     * Set foreignResourceClassName.
     * @param foreignResourceClassName_p the foreign resource class name
     */
    public void setForeignResourceClassName(final String foreignResourceClassName_p) {
        this.foreignResourceClassName = foreignResourceClassName_p;
    }

    /**
     * Set the imageuri.
     * 
     * @param imageUri_p
     *            imageUri
     */
    public void setImageUri(final String imageUri_p) {
        this.imageUri = imageUri_p;
    }

    /**
     * Get parameter imageuri.
     * 
     * @return the imageUri
     */
    public String getImageUri() {
        return imageUri;
    }

    /**
     * Get the help extension point id.
     * 
     * @return the helpExtensionPointId
     */
    public String getHelpExtensionPointId() {
        return helpExtensionPointId;
    }

    /**
     * Set the helpExtensionPointId.
     * 
     * @param helpExtensionPointId_p
     *            helpExtensionPointId
     */
    public void setHelpExtensionPointId(final String helpExtensionPointId_p) {
        this.helpExtensionPointId = helpExtensionPointId_p;
    }

    /**
     * @return the messageCodeList
     */
    public List<MessageCodeDto> getMessageCodeList() {
        return this.messageCodeList;
    }

    /**
     * @param messageCodeDtoList_p
     *            the message code list to set
     */
    public void setMessageCodeList(final List<MessageCodeDto> messageCodeDtoList_p) {
        this.messageCodeList = messageCodeDtoList_p;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Only the fully qualified id is printed, so two items with the same fqId but different
        // contents print alike.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append(this.getFqId()).toString();
    }
}
