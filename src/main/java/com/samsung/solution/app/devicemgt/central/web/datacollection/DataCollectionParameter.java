package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

/**
 * A node of the tree of device properties a data collection schedule can collect: the id and label
 * of a descriptor menu, with its child nodes. Labels the users customized take precedence; the root
 * (the extension point's menu, which has no text of its own) is labelled with the part's text.
 */
public class DataCollectionParameter {

    /**
     * Null until set or built from a menu; for the root it is the menu's id even though its label
     * is replaced.
     */
    private String id;
    private String label;
    private List<DataCollectionParameter> children = new ArrayList<DataCollectionParameter>();

    /**
     * Leaves id and label null and children an empty list.
     */
    public DataCollectionParameter() {
    }

    /**
     * Builds the whole subtree at once, one node per menu. A null label service means only display
     * names are used.
     */
    public DataCollectionParameter(IMenu menu, IResouceLabelService resouceLabelService) {
        this.id = menu.getId();
        String customLabel = resouceLabelService == null ? null : resouceLabelService.customizeResourceLabel(menu.getId());
        this.label = customLabel != null ? customLabel : menu.getDisplayName();
        // Checked after the custom label, so the root always shows the bundle text and customizing
        // the root's label has no effect.
        if (menu.getParentMenu() == null) {
            this.label = OsgiUtils.loadResourceBundle("/META-INF/xoa/XOA", null).getString("devicemgt.datacollection.properties");
        }
        // A null child list makes a leaf, the same as an empty one.
        if (menu.getChildMenus() != null) {
            for (IMenu child : menu.getChildMenus()) {
                children.add(new DataCollectionParameter(child, resouceLabelService));
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<DataCollectionParameter> getChildren() {
        return children;
    }

    public void setChildren(List<DataCollectionParameter> children) {
        this.children = children;
    }
}
