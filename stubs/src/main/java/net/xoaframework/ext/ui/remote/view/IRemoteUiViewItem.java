/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.view;

import org.osgi.service.event.Event;

/**
 * An item of the remote UI (a menu or a perspective), placed in the menu tree by its pid path (the
 * dotted ids of its ancestors) and ordered among its siblings by its rank.
 */
public interface IRemoteUiViewItem extends net.xoaframework.ui.remote.view.RemoteUIViewItem {

    /** @return the item's own id (last segment of its fully qualified id). */
    String getId();

    /** @return the fully qualified id (pid path + "." + id), unique over all UI items. */
    String getFqId();

    /** @return the id of the parent item (last segment of the pid path). */
    String getPid();

    /** @return the dotted path of ids from the root menu to the parent, e.g. "HELP.topic". */
    String getPidPath();

    /** @return the position among siblings; lower comes first. */
    Integer getRank();

    /** @return the URI the item opens, or null. */
    String getUri();

    /** @return the authority a user needs to use the item; empty or null when none is needed. */
    String getAuthority();

    /** @return the localized name shown for the item. */
    String getDisplayName();

    String getToolTip();

    String getImageUri();

    /** @return the id of the renderer the UI uses for this item, or null. */
    String getRenderer();

    /** @return the resource class the item is about. */
    String getResourceClassName();

    /** @return the foreign resource class name the item stands for, or null. */
    String getForeignResourceClassName();

    /** @return id of the help extension point the item belongs to, or null. */
    String getHelpExtensionPointId();

    /** @return the menu the item hangs under, or null for a root item. */
    IMenu getParentMenu();

    /** @return an OSGi event of the given topic describing this item. */
    Event toEvent(String topic, String providerId, String serviceId);
}
