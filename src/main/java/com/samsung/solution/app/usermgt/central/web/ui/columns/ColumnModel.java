/*
 * Builds a table-column model from a menu tree. Each child menu becomes a ColumnTreeItem,
 * recursively, under a synthetic root item, and a flat list of default column ids can be stored
 * alongside it. If the menu gives no columns but default ids were given, the tree falls back to
 * one leaf per default id. Each factory call starts sortInfo as a new SortInfo. Collection getters
 * return read-only views and collection setters copy their input, so callers cannot change the
 * model's lists through it.
 */
package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * Class represents data describing table columns to show and table columns hierarchy.
 *
 */
public class ColumnModel {

   /**
    * Id of the synthetic top node. The menu passed in never becomes a node itself; only its
    * children do.
    */
   private static final String ROOT_COLUMN_ID = "root";

   /**
    * Ordered ids of the columns to show. It is null unless a default list was passed to the
    * factory or set later.
    */
   private List<ColumnListItem> columnList;

   private ColumnTreeItem columnTree;

   private SortInfo sortInfo;

   /**
    * Passing an empty array gives an empty columnList, not null. With a menu that has no children,
    * the root then gets an empty child list instead of null.
    */
   public static ColumnModel fromResourceMenu(final IMenu resourceMenu) {
      return fromResourceMenu(resourceMenu, new String[0]);
   }

   /**
    * Creates column model {@link ColumnModel} from {@link IMenu} object
    */
   public static ColumnModel fromResourceMenu(final IMenu resourceMenu, final List<String> defaultColumnList) {
      ColumnModel columnModel = new ColumnModel();
      // A null default list leaves columnList null, and that also disables the fallback below.
      if (defaultColumnList != null) {
         columnModel.columnList = createDefaultColumnList(defaultColumnList);
      }
      columnModel.columnTree = new ColumnTreeItem();
      columnModel.columnTree.setColumnId(ROOT_COLUMN_ID);
      // Returns null, not an empty list, when the menu is null or has no children; that null is
      // what triggers the fallback.
      List<ColumnTreeItem> treeColumnChildren = createTreeColumnChildren(resourceMenu);
      // Example: menu null, defaults ["name","email"] gives the root two leaves whose columnId and
      // header are "name" and "email", with type null and sortable true.
      if (treeColumnChildren == null && columnModel.columnList != null) {
         treeColumnChildren = new ArrayList<ColumnTreeItem>();
         for (ColumnListItem columnListItem : columnModel.columnList) {
            ColumnTreeItem item = new ColumnTreeItem();
            item.setColumnId(columnListItem.getColumnId());
            item.setHeader(columnListItem.getColumnId());
            treeColumnChildren.add(item);
         }
      }
      // setChildren copies the list. Root children stay null only when neither the menu nor a
      // default list supplied columns.
      columnModel.columnTree.setChildren(treeColumnChildren);
      columnModel.sortInfo = new SortInfo();
      return columnModel;
   }

   /**
    * Arrays.asList needs a non-null array. A null array raises NullPointerException here rather
    * than taking the null-list path of the overload.
    */
   public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList) {
      return fromResourceMenu(resourceMenu, Arrays.asList(defaultColumnList));
   }

   /**
    * Walks depth first. Each menu's id becomes columnId, its display name becomes header and its
    * renderer becomes type. A menu without children yields null children, which marks a leaf.
    */
   private static List<ColumnTreeItem> createTreeColumnChildren(IMenu menu) {
      List<ColumnTreeItem> result = null;
      if (menu != null && menu.getChildMenus().size() != 0) {
         List<IMenu> children = menu.getChildMenus();
         result = new ArrayList<ColumnTreeItem>(children.size());
         for (IMenu menuItem : children) {
            ColumnTreeItem columnItem = new ColumnTreeItem();
            columnItem.setColumnId(menuItem.getId());
            columnItem.setHeader(menuItem.getDisplayName());
            columnItem.setType(menuItem.getRenderer());
            // Only the exact renderer string "unsortable" turns sorting off; every other type,
            // null included, keeps the default of true.
            if ("unsortable".equals(columnItem.getType())) {
               columnItem.setSortable(false);
            }

            columnItem.setChildren(createTreeColumnChildren(menuItem));
            result.add(columnItem);
         }

      }
      return result;
   }

   private static List<ColumnListItem> createDefaultColumnList(List<String> ids) {
      List<ColumnListItem> columnList = new ArrayList<ColumnListItem>(ids.size());
      for (String id : ids) {
         ColumnListItem columnItem = new ColumnListItem();
         columnItem.setColumnId(id);
         columnList.add(columnItem);
      }
      return columnList;
   }

   public List<ColumnListItem> getColumnList() {
      // Read-only view over the model's own list, or null when no list is set.
      return columnList != null ? Collections.unmodifiableList(columnList) : null;
   }

   public void setColumnList(List<ColumnListItem> columnList) {
      // Copies the input, so later changes to the caller's list do not reach the model.
      this.columnList = columnList != null ? new ArrayList<ColumnListItem>(columnList) : null;
   }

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
