/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.view.IMenu (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.view;

import net.xoaframework.messagecode.IMessageCode;
import java.util.List;
public interface IMenu extends IRemoteUiViewItem {

    /** @return the item's own id (last segment of its pid path). */
    String getId();

    /** @return the fully qualified id, unique over all UI items. */
    String getFqId();

    /** @return the dotted path of ids from the root menu to this item, e.g. "HELP.topic". */
    String getPidPath();

    /** @return id of the help extension point the menu belongs to, or null. */
    String getHelpExtensionPointId();

    String getImageUri();

    List<IMenu> getChildMenus();

    /** @return the localized name shown for the menu. */
    String getDisplayName();

    /** @return the foreign resource class name the menu stands for (e.g. a rule component kind). */
    String getForeignResourceClassName();

    List<IRemoteUiPerspective> getPerspectives();

    List<IMessageCode> getMessageCodeList();

    /** @return the resource class the entry is about. */
    String getResourceClassName();

    /** @return the authority a user needs to use the entry; empty when none is needed. */
    String getAuthority();

    /** @return the id of the renderer the UI uses for this item (e.g. "unsortable"), or null. */
    String getRenderer();

    /** @return the ids of the applications that own the item. */
    java.util.Collection<String> getOwnerAppIdList();

    /** @return the rule (expression over licences/authorities) that decides whether the menu is shown, or null. */
    String getRule();

    /** @return the n-th id (0 = root) of the pid path, or null when the path is shorter. */
    String getNthPid(int n);

    void setDisplayName(String displayName);

    void setId(String id);

    void setPidPath(String pidPath);

    /** @return whether the menu is shown only with a valid licence. */
    Boolean isLicenseProtected();
}
