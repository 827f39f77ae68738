/*
 * Mutable holder pairing a column tree with its sort information; both start null and are stored
 * and returned as given, with no checks.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

public class ColumnModel {

    private ColumnTreeItem columnTree;
    private SortInfo sortInfo;
    
    public ColumnTreeItem getColumnTree() {
        return columnTree;
    }
    
    public void setColumnTree(ColumnTreeItem columnTree) {
        this.columnTree = columnTree;
    }

    public SortInfo getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(SortInfo sortInfo) {
        this.sortInfo = sortInfo;
    }
    
}
