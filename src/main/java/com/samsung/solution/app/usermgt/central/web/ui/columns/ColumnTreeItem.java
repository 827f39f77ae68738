/*
 * Node of the column-header tree, holding a column id, a display header, a renderer type, a
 * sortable flag and optional child nodes that nest headers into groups. The child list is copied
 * on set and returned read-only, so a node's children change only through setChildren.
 */
package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item of table columns hierarchy.
 * There can be part of tree or whole header item(the highest item).
 */
public class ColumnTreeItem {

   private String columnId;

   private List<ColumnTreeItem> children;

   private String header;

   private String type;

   /**
    * Boxed and true by default. setSortable(null) leaves it null, so readers must handle three
    * states.
    */
   private Boolean sortable = true;

   public String getColumnId() {
      return columnId;
   }

   public void setColumnId(String columnId) {
      this.columnId = columnId;
   }

   public List<ColumnTreeItem> getChildren() {
      // Null means the node is a leaf; a non-null result cannot be modified.
      return children != null ? Collections.unmodifiableList(children) : null;
   }

   public void setChildren(List<ColumnTreeItem> children) {
      this.children = children != null ? new ArrayList<ColumnTreeItem>(children) : null;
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

   public Boolean getSortable() {
      return sortable;
   }

   public void setSortable(Boolean sortable) {
      this.sortable = sortable;
   }
}
