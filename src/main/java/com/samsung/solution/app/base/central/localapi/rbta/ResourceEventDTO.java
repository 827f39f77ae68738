/*
 * Mutable node in a tree of resource events: each node carries an id, a display label, resource
 * and foreign resource class names, extra class names and a count, and nests further nodes in
 * children. The event flag marks which nodes are events. IResourceEventService.getResourceEvents
 * returns lists of these nodes, and every field is stored and returned as given.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;

public class ResourceEventDTO {
    
    private Long id;
    private String label;
    /**
     * Primitive, so false until set.
     */
    private boolean event;
    private String foreignResourceClassName;
    private String resourceClassName;
    
    private List<String> extraResourceClassNames;
    
    /**
     * Null, not an empty list, until setChildren is called; the getter returns the stored list
     * itself, so changes through it alter this node.
     */
    private List<ResourceEventDTO> children;
    
    /**
     * Primitive long, so 0 until set, unlike the nullable id.
     */
    private long count;
    
    public ResourceEventDTO() {
        
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String text) {
        this.label = text;
    }
    
    public boolean isEvent() {
        return event;
    }
    
    public void setEvent(boolean event) {
        this.event = event;
    }
    
    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }
    
    public void setForeignResourceClassName(
            String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }
    
    public String getResourceClassName() {
        return resourceClassName;
    }
    
    public void setResourceClassName(
            String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }
    
    public List<ResourceEventDTO> getChildren() {
        return children;
    }

    public void setChildren(List<ResourceEventDTO> children) {
        this.children = children;
    }
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getExtraResourceClassNames() {
        return extraResourceClassNames;
    }

    /**
     * The list is stored by reference; later changes to the caller's list show through
     * getExtraResourceClassNames.
     */
    public void setExtraResourceClassNames(List<String> extraClassNames) {
        this.extraResourceClassNames = extraClassNames;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
    
}
