package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import java.util.List;

/**
 * Interface for the client side RemoteUi portal service.
 *
 *
 */
public interface IClientRemoteUiPortalService {

    /**
     * Get remote UI menu.
     *
     * @param menuId_p
     *           string menu id
     * @return remot UI view item
     */
    MenuTree getRemoteUiMenu(String menuId_p);

    /**
     * Get remote UI menu by message code.
     *
     * @param msgcode_p the message code
     * @return MenuTree
     */
    MenuTree getRemoteUiMenuByMessageCode(MessageCodeDto msgcode_p);

    /**
     * Get toolbox menu items.
     *
     * @param resourceClass_p
     *          Full path of the resource root class
     * @return toolbox menu items
     */
    List<ResourceToolBoxMenu> getResourceToolBoxMenus(String resourceClass_p);

    /**
     * Get detail menu items.
     *
     * @param resourceClass_p
     *          Full path of the resource root class
     * @return detail menu items
     */
    List<MenuTree> getResourceDetailMenuItems(String resourceClass_p);

    /**
     * Get detail menu items.
     *
     * @param domainClass_p
     *          Full path of the domainClass
     * @param resourceClass_p
     *          Full path of the resource root class
     * @return detail menu items
     */
    List<MenuTree> getResourceMenus(String domainClass_p, String resourceClass_p);

    /**
     * get all dashboard menu items.
     *
     * @return all dashboard perspectives
     */
    List<Perspectives> getDashboards();

    /**
     * get all client shared library urls.
     *
     * @return all client shared library urls
     */
    List<ClientSharedLibraryDto> getClientSharedLibraryUrls();

    /**
     * get all client shared library urls belong to resource class.
     *
     * @param resourceClass_p
     *          Full path of the resource root class
     * @return all client shared library urls belong to resource class
     */
    List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPoint(String resourceClass_p);

    /**
    * get all client shared library urls belong to resource class with one extension point.
    *
    * @param resourceClass_p
    *          Full path of the resource root class
    * @param extensionPoint_p
    *          the extension point
    * @return all client shared library urls belong to resource class with one extension point
    */
    List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPointResource(String resourceClass_p, String extensionPoint_p);

    /**
     * Increment request count.
     *
     * @param id_p menu id
     */
    void incrementCount(String id_p);

    /**
     * Reset request count.
     *
     * @param id_p menu id
     */
    void resetCount(String id_p);
}
