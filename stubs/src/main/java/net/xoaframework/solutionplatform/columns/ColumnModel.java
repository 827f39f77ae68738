/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.ColumnModel (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.aa.AuthorityChecker;
import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * The columns a list view offers: the tree of selectable columns (from a resource menu) and the
 * ids of the columns shown by default.
 */
public class ColumnModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id of the root of the column tree. */
    public static final String ROOT_COLUMN_ID = "root";

    /** Renderer value of columns that cannot be sorted on. */
    public static final String UNSORTABLE_RENDERER = "unsortable";

    /** One column, or a group of columns when it has children (a node of the column tree). */
    public static class Column extends ColumnTreeItem {

        private static final long serialVersionUID = 1L;
    }

    private List<String> columnList = new ArrayList<String>();

    private ColumnTreeItem columnTree;

    /**
     * Builds the model from a resource menu: each child menu becomes a column (its id, its
     * display name or the user's label for it, its renderer as type). Menu entries whose
     * authority the checker refuses are left out. Without menu entries, the default columns
     * form the tree.
     *
     * @param resourceMenu the menu of the resource's properties; may be null
     * @param defaultColumnIds the ids of the columns shown by default; may be null
     * @param authorityChecker checks the authority a menu entry requires; null lets all pass
     * @param labelService the labels users gave to columns; may be null
     */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnIds,
            AuthorityChecker authorityChecker, IResouceLabelService labelService) {
        ColumnModel model = new ColumnModel();
        if (defaultColumnIds != null) {
            model.columnList = new ArrayList<String>(defaultColumnIds);
        }
        Column root = new Column();
        root.setColumnId(ROOT_COLUMN_ID);
        List<ColumnTreeItem> children = createChildren(resourceMenu, authorityChecker, labelService);
        if (children.isEmpty()) {
            for (String id : model.columnList) {
                Column column = new Column();
                column.setColumnId(id);
                column.setHeader(label(id, id, labelService));
                children.add(column);
            }
        }
        root.setChildren(children);
        model.columnTree = root;
        return model;
    }

    /** Like {@link #fromResourceMenu(IMenu, List, AuthorityChecker, IResouceLabelService)}, all entries, no labels. */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnIds) {
        return fromResourceMenu(resourceMenu, defaultColumnIds, null, null);
    }

    /** Like {@link #fromResourceMenu(IMenu, List)}, the default column ids given as an array. */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnIds) {
        return fromResourceMenu(resourceMenu, defaultColumnIds == null ? null : java.util.Arrays.asList(defaultColumnIds),
                null, null);
    }

    /** Like {@link #fromResourceMenu(IMenu, List, AuthorityChecker, IResouceLabelService)}, the default column ids given as an array. */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnIds,
            AuthorityChecker authorityChecker, IResouceLabelService labelService) {
        return fromResourceMenu(resourceMenu, defaultColumnIds == null ? null : java.util.Arrays.asList(defaultColumnIds),
                authorityChecker, labelService);
    }

    /** Like {@link #fromResourceMenu(IMenu, List, AuthorityChecker, IResouceLabelService)}, no labels. */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnIds,
            AuthorityChecker authorityChecker) {
        return fromResourceMenu(resourceMenu, defaultColumnIds, authorityChecker, null);
    }

    private static List<ColumnTreeItem> createChildren(IMenu menu, AuthorityChecker authorityChecker,
            IResouceLabelService labelService) {
        List<ColumnTreeItem> result = new ArrayList<ColumnTreeItem>();
        if (menu == null || menu.getChildMenus() == null) {
            return result;
        }
        for (IMenu item : menu.getChildMenus()) {
            if (authorityChecker != null && item.getAuthority() != null
                    && !authorityChecker.checkAuthority(item.getAuthority())) {
                continue;
            }
            Column column = new Column();
            column.setColumnId(item.getId());
            column.setHeader(label(item.getId(), item.getDisplayName(), labelService));
            column.setType(item.getRenderer());
            column.setSortable(!UNSORTABLE_RENDERER.equals(item.getRenderer()));
            List<ColumnTreeItem> grandChildren = createChildren(item, authorityChecker, labelService);
            column.setChildren(grandChildren.isEmpty() ? null : grandChildren);
            result.add(column);
        }
        return result;
    }

    private static String label(String id, String defaultLabel, IResouceLabelService labelService) {
        String custom = labelService != null ? labelService.customizeResourceLabel(id) : null;
        return custom != null ? custom : defaultLabel;
    }

    /** @return the ids of the columns shown by default */
    public List<String> getColumnList() {
        return Collections.unmodifiableList(columnList);
    }

    /** @return the tree of selectable columns */
    public ColumnTreeItem getColumnTree() {
        return columnTree;
    }
}
