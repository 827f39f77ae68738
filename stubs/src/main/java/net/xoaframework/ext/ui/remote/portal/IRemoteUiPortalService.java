/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.portal;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IClientSharedLibrary;
import net.xoaframework.ext.types.IServiceType;
import java.util.Set;
import java.util.List;

/**
 * The remote (web) UI portal: menus and perspectives contributed by the bundles, shared client
 * libraries, login/logout pages and registered message codes.
 */
public interface IRemoteUiPortalService extends IServiceType {


    Set<IClientSharedLibrary> getClientSharedLibraryUrls();

    Set<IClientSharedLibrary> getClientSharedLibraryUrls(String extensionPoint, String resourceClassName);

    IMenu getMenu(String menuFqId);

    List<IMenu> getResourceMenus(String resourceExtensionPoint);

    IMenu getResourceMenu(String resourceExtensionPoint, String resourceClassName);

    String getLoginPage();

    String getLogoutPage();

    void hideMenu(String idPath);

    void showMenu(String idPath);

    void setLoginPage(String loginUri);

    void setLogoutPage(String logoutUri);

    void initialized();

    IMessageCode getRegisteredMessageCode(String messageCodeId);

    IMessageCode getRegisteredMessageCodeBySerializedFormat(String serializedFormat);

    Set<IClientSharedLibrary> getClientSharedLibraryUrls(String extensionPoint);

    IMenu getMenu(IMessageCode messageCode);

    /** Removes the item (a menu with its children, or a perspective) from the portal. */
    void deleteMenu(net.xoaframework.ui.remote.view.RemoteUIViewItem viewItem);
}
