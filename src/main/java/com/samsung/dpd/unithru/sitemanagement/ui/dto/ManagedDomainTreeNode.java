package com.samsung.dpd.unithru.sitemanagement.ui.dto;

/**
 * Node of the managed domain tree; ids of zero and below are reserved for the root and the virtual
 * grouping nodes below.
 */
public class ManagedDomainTreeNode {

    /**
     * Id of the tree root.
     */
    public final static long ROOT_NODE_ID = 0;
    /**
     * Id of the node that groups all entries.
     */
    public final static long ALL_NODE_ID = -1;
    /**
     * Id of the node for unassigned entries.
     */
    public final static long UNASSIGNED_NODE_ID = -2;
    /**
     * Id of the node for assigned entries.
     */
    public final static long ASSIGNED_NODE_ID = -3;

    private long id;
    private long parentId;
    private String name;
    private String description;
    private long childrenCount;
    private boolean mdHolder;

    public ManagedDomainTreeNode(long id, long parentId, String name, String description, long childrenCount,
            boolean mdHolder) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.description = description;
        this.childrenCount = childrenCount;
        this.mdHolder = mdHolder;
    }

    /**
     * Field-by-field copy; no other node is referenced, so the two can change independently.
     */
    public ManagedDomainTreeNode(ManagedDomainTreeNode node) {
        this(node.getId(), node.getParentId(), node.getName(), node.getDescription(), node.getChildrenCount(),
                node.isMdHolder());
    }

    /**
     * Return the id
     *
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Return the parentId
     *
     * @return the parentId
     */
    public long getParentId() {
        return parentId;
    }

    /**
     * @param parentId the parentId to set
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Return the name
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return the description
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Return the childrenCount
     *
     * @return the childrenCount
     */
    public long getChildrenCount() {
        return childrenCount;
    }

    /**
     * @param childrenCount the childrenCount to set
     */
    public void setChildrenCount(long childrenCount) {
        this.childrenCount = childrenCount;
    }

    /**
     * @return the mdHolder
     */
    public boolean isMdHolder() {
        return mdHolder;
    }

    /**
     * @param mdHolder the mdHolder to set
     */
    public void setMdHolder(boolean mdHolder) {
        this.mdHolder = mdHolder;
    }
}
