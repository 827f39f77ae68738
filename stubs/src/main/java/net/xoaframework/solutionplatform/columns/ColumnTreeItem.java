/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.ColumnTreeItem (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns;

import java.io.Serializable;
import java.util.List;

/** One node of a column tree: a column, or a group of columns when it has children. */
public class ColumnTreeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String columnId;
    private String header;
    private String type;
    private boolean sortable = true;
    private List<ColumnTreeItem> children;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /** @return the nodes below this one, or null for a column */
    public List<ColumnTreeItem> getChildren() {
        return children;
    }

    public void setChildren(List<ColumnTreeItem> children) {
        this.children = children;
    }
}
