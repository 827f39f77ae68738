/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.view;

public interface IRemoteUiPerspective extends IRemoteUiViewItem {

    /** @return the item's own id (last segment of its pid path). */
    String getId();

    /** @return the fully qualified id, unique over all UI items. */
    String getFqId();

    /** @return the dotted path of ids from the root menu to this item, e.g. "HELP.topic". */
    String getPidPath();

    IUiLayout getUiLayout();

    boolean isToolboxMenuEnabled();

    boolean isManageDomainListEnabled();

    boolean isSortable();

    /** @return the perspectives that contribute to this one, in rank order. */
    java.util.List<IRemoteUiPerspective> getContributors();
}
