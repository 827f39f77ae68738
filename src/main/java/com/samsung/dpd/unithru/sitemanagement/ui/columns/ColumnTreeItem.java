package com.samsung.dpd.unithru.sitemanagement.ui.columns;

/**
 * Node that represents column and its children if any
 */
public class ColumnTreeItem {
    public String columnId;
    public String header;
    public String type;
    /**
     * Stays TRUE unless ColumnModel meets the "unsortable" renderer.
     */
    public Boolean sortable = Boolean.TRUE;
    public ColumnTreeItem[] children;
}
