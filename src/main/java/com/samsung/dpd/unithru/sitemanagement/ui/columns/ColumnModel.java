/*
 * Builds a column tree from a menu hierarchy: a fixed root node whose children mirror the menu's
 * child menus at every depth. Each node copies the menu's id, display name and renderer, and
 * sortability is switched off for one renderer value.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.columns;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * Column model
 * Column tree built from a resource menu and its child menus
 */
public class ColumnModel {

    private static final String ROOT_COLUMN_ID = "root";

    public ColumnTreeItem columnTree;

    /**
     * The root node gets the fixed id and no header or type; only its children come from the menu,
     * so the supplied menu itself never becomes a visible column.
     */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu) {
        ColumnModel columnModel = new ColumnModel();
        columnModel.columnTree = new ColumnTreeItem();
        columnModel.columnTree.columnId = ROOT_COLUMN_ID;
        columnModel.columnTree.children = createTreeColumnChildren(resourceMenu);
        return columnModel;
    }

    private static ColumnTreeItem[] createTreeColumnChildren(IMenu menu) {
        // Stays null when the menu has no child menus, so leaf nodes, and a root built from an
        // empty menu, get a null children array rather than an empty one.
        ColumnTreeItem[] result = null;
        if (menu.getChildMenus().size() != 0) {
            List<IMenu> children = menu.getChildMenus();
            List<ColumnTreeItem> columnTreeItems = new ArrayList<>(children.size());
            for (IMenu menuItem : children) {
                ColumnTreeItem columnItem = new ColumnTreeItem();
                columnItem.columnId = menuItem.getId();
                columnItem.header = menuItem.getDisplayName();
                columnItem.type = menuItem.getRenderer();
                // Only the exact renderer string "unsortable" clears the flag; any other renderer,
                // including null, keeps the field's default of true.
                if ("unsortable".equals(columnItem.type)) {
                    columnItem.sortable = false;
                }
                columnItem.children = createTreeColumnChildren(menuItem);
                columnTreeItems.add(columnItem);
            }
            result = columnTreeItems.toArray(new ColumnTreeItem[columnTreeItems.size()]);
        }
        return result;
    }

}
