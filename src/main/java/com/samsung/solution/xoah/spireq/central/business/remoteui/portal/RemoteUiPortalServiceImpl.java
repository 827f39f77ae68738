/*
 * Keeps a registry of remote UI menus and perspectives and answers lookups of menus, resource
 * menus, message codes and client shared library URLs. Items are built by instance, which may
 * apply a customization entry or drop a disabled one, and are then filed by insertMenu in uiMap
 * under the key from getUiItemKey. An item whose parent is not yet registered waits in
 * unResolvedUiTable under its parent path until resolveUi inserts it right after that parent
 * arrives. deleteMenu reverses this: it returns children and perspectives to the waiting table and
 * deletes parents it leaves empty. Every uiMap change made through putMenu or removeAndGetMenu
 * resets the message code cache, whose lookups read uiMap.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.PerspectiveXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.SharedLibraryListXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.SharedLibraryXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.customization.CustomizationUiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.customization.CustomizationXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.AbstractRemoteUiViewItemImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.ClientSharedLibraryImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IClientSharedLibrary;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.ui.remote.view.RemoteUIViewItem;
import net.xoaframework.ui.remote.view.WrongPidPathException;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class RemoteUiPortalServiceImpl implements IRemoteUiPortalServiceExtension {

    private LogService logService;

    private IMessageCodeManagerService messageCodeManagerService;

    private BundleContext bundleContext;

    /**
     * Top-level menu ids; each gets a parentless menu at construction so that entries can attach
     * under it.
     */
    private List<String> menuIdList;

    private EventAdmin eventAdmin;

    // maps map-id ~ uiEntry
    private Map<String, IRemoteUiViewItem> uiMap;

    // maps map-id ~ <map-id ~ uiEntry>
    private Map<String, Map<String, IRemoteUiViewItem>> unResolvedUiTable;

    /**
     * Shared library sets keyed by getKey(extension point, resource class name); every read and
     * write here locks on the map itself, so the per-key HashSet is only touched under that lock.
     */
    private Map<String, Set<IClientSharedLibrary>> clientSharedLibraryMap;

    /**
     * Resource class names of menus inserted under a RESOURCE. pid path; getResourceMenus builds
     * its candidate pid paths from these names.
     */
    private Set<String> menuResourceSet;

    /**
     * May be null, in which case instance returns each item as built.
     */
    private CustomizationXml customizationXml;

    /**
     * Serves message code lookups over uiMap; it is reset on every uiMap put or remove so it is
     * rebuilt against the current items.
     */
    private MessageCodeCache messageCodeCache;

	/**
	 * Orders view items by ascending rank, then by display name. Ranks 1 and 2 give -1; equal
	 * ranks with names "A" and "B" give a negative value; equal ranks with either name null give
	 * 0, so Collections.sort, being stable, keeps such items in their input order.
	 */
	public static class RankComparatorImpl implements Comparator<IRemoteUiViewItem> {

		@Override
		public int compare(IRemoteUiViewItem viewItem_1, IRemoteUiViewItem viewItem_2) {
			int retVal = 0;
			if (viewItem_1.getRank().intValue() < viewItem_2.getRank().intValue()) {
				retVal = -1;
			} else if (viewItem_1.getRank().intValue() > viewItem_2.getRank().intValue()) {
				retVal = 1;
			} else {
				String displayName1 = viewItem_1.getDisplayName();
				String displayName2 = viewItem_2.getDisplayName();
				if (displayName1 != null && displayName2 != null) {
					retVal = viewItem_1.getDisplayName().compareTo(viewItem_2.getDisplayName());
				}
			}
			return retVal;
		}
	}

    /**
     * Registers one top menu per menu id before returning and passes the log service to the
     * perspective class through a static setter.
     */
    public RemoteUiPortalServiceImpl(
            BundleContext bundleContext,
            LogService logService,
            EventAdmin eventAdmin,
            CustomizationXml customizationXml,
            IMessageCodeManagerService messageCodeManagerService_p,
            List<String> menuIdList) throws URISyntaxException {
        this.logService = logService;
        this.eventAdmin = eventAdmin;
        this.messageCodeManagerService = messageCodeManagerService_p;
        this.bundleContext = bundleContext;
        this.menuIdList = menuIdList;
        uiMap = new Hashtable<String, IRemoteUiViewItem>();
        unResolvedUiTable = new Hashtable<String, Map<String, IRemoteUiViewItem>>();
        clientSharedLibraryMap = new ConcurrentHashMap<String, Set<IClientSharedLibrary>>();
        menuResourceSet = new HashSet<String>();
        messageCodeCache = new MessageCodeCache();
        this.customizationXml = customizationXml;

        // The maps and cache must exist first, since putMenu writes uiMap and resets
        // messageCodeCache.
        initPublicMenuList();
        RemoteUiPerspectiveImpl.setLogService(logService);
    }

    private void initPublicMenuList() {
        for (String menuId : menuIdList) {
            // The id and the extension point id are both the menu id, so createTopMenu stores the
            // menu under the same key that is written again here.
            putMenu(menuId, createTopMenu(menuId, menuId, null));
        }
    }

    private IMenu createTopMenu(String id_p, String extensionPointId_p, String resourceClassName_p) {
        return createTopMenu(id_p, extensionPointId_p, resourceClassName_p, null);
    }

    /**
     * Builds a parentless menu with rank 0 and stores it under extensionPointId_p; on a runtime or
     * URI error the error is logged and null is returned, so callers must handle null.
     */
    private IMenu createTopMenu(String id_p, String extensionPointId_p, String resourceClassName_p, Bundle bundle_p) {
        IMenu menu = null;
        try {
            menu = new RemoteUiMenuImpl(null, bundle_p, resourceClassName_p, id_p, extensionPointId_p, 0);
            putMenu(extensionPointId_p, menu);
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_ERROR, "init menu error", e);
        } catch (URISyntaxException e) {
            logService.log(LogService.LOG_ERROR, "init menu error", e);
        }
        return menu;
    }

    @Override
    public Set<IClientSharedLibrary> getClientSharedLibraryUrls() {
        Set<IClientSharedLibrary> clientSharedLibraryUrlList = new HashSet<IClientSharedLibrary>();
        synchronized (clientSharedLibraryMap) {
            for (String key : clientSharedLibraryMap.keySet()) {
                Collection<IClientSharedLibrary> registeredLibraries = clientSharedLibraryMap.get(key);
                if (registeredLibraries != null) {
                    clientSharedLibraryUrlList.addAll(registeredLibraries);
                }
            }
        }
        return clientSharedLibraryUrlList;
    }

    @Override
    public Set<IClientSharedLibrary> getClientSharedLibraryUrls(String extensionPoint) {
        Set<IClientSharedLibrary> clientSharedLibraryUrlList = new HashSet<IClientSharedLibrary>();
        synchronized (clientSharedLibraryMap) {
            for (String key : clientSharedLibraryMap.keySet()) {
                if (key.startsWith(extensionPoint)) {
                    Set<IClientSharedLibrary> registeredLibraries = clientSharedLibraryMap.get(key);
                    if (registeredLibraries != null && registeredLibraries.size() > 0) {
                        clientSharedLibraryUrlList.addAll(registeredLibraries);
                    }
                }
            }
        }
        return clientSharedLibraryUrlList;
    }

    @Override
    public Set<IClientSharedLibrary> getClientSharedLibraryUrls(String extensionPoint, String resourceClassName) {
        // Returns the registered set itself when present, or the immutable empty set when the key
        // is absent.
        Set<IClientSharedLibrary> clientSharedLibraryUrlList = Collections.emptySet();
        String key = extensionPoint + "_" + resourceClassName;
        synchronized (clientSharedLibraryMap) {
            Set<IClientSharedLibrary> registeredSet = clientSharedLibraryMap.get(key);
            if (registeredSet != null) {
                clientSharedLibraryUrlList = registeredSet;
            }
        }
        return clientSharedLibraryUrlList;
    }

    @Override
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    @Override
    public String getId() {
        return RemoteUiPortalServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IRemoteUiPortalService.class.getName();
    }

    @Override
    public IMenu getMenu(String menuFqId) {
        IMenu menu = null;
        try {
            IRemoteUiViewItem uiViewItem = uiMap.get(menuFqId);
            if (uiViewItem instanceof IMenu) {
                menu = (IMenu) uiViewItem;
            }
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_ERROR, "RemoteUiPortalService(getMenu) menuFqId: " + menuFqId + " execption: " + e.getMessage(), e);
        }
        return menu;
    }

    @Override
    public IMenu getMenu(IMessageCode messageCode) {
        IMenu menu = null;
        Collection<IRemoteUiViewItem> uiViewItemList = uiMap.values();
        for (IRemoteUiViewItem uiViewItem : uiViewItemList) {
            if (uiViewItem instanceof IMenu) {
                IMenu menuIterator = (IMenu) uiViewItem;
                String pid = menuIterator.getNthPid(0);

                // pid for getting help is fixed.
                if (pid.equals("HELP") && menuIterator.getMessageCodeList() != null) {
                    for (IMessageCode messageCodeIterator : menuIterator.getMessageCodeList()) {
                        if (messageCodeIterator.equals(messageCode)) {
                            menu = menuIterator;
                            break;
                        }
                    }
                }
                if (menu != null) {
                    break;
                }
            }
        }

        return menu;
    }

    @Override
    public List<IMenu> getResourceMenus(String resourceExtensionPoint) {
        List<IMenu> returnList = new ArrayList<IMenu>();
        Collection<IRemoteUiViewItem> uiViewItemList = uiMap.values();
        for (String resource : menuResourceSet) {
            if (resource != null) {
                String key = getKey(resourceExtensionPoint, resource);
                for (IRemoteUiViewItem uiViewItem : uiViewItemList) {
                    if (uiViewItem instanceof IMenu) {
                        IMenu menu = (IMenu) uiViewItem;
                        if (menu.getPidPath().equals(key)) {
                            returnList.add(menu);
                        }
                    }
                }
            }
        }
        Collections.sort(returnList, new RemoteUiPortalServiceImpl.RankComparatorImpl());
        return returnList;
    }

    @Override
    public IMenu getResourceMenu(String resourceExtensionPoint, String resourceClassName) {
        IMenu resourceMenu = null;
        String key = getKey(resourceExtensionPoint, resourceClassName);
        IRemoteUiViewItem remoteUiViewItem = uiMap.get(key);
        if (remoteUiViewItem != null && remoteUiViewItem instanceof IMenu) {
            resourceMenu = (IMenu) remoteUiViewItem;
        }
        return resourceMenu;
    }

    @Override
    public String getLoginPage() {
        return null;
    }

    @Override
    public String getLogoutPage() {
        throw new NotImplementedException("RemoteUiPortalServiceImpl(getLogoutPage)");
    }

    @Override
    public void hideMenu(String idPath) {
        throw new NotImplementedException("RemoteUiPortalServiceImpl(hideMenu)");
    }

    @Override
    public void showMenu(String idPath) {
        throw new NotImplementedException("RemoteUiPortalServiceImpl(showMenu)");
    }



    /**
     * Removes a registered item unless it is a menu that still has child menus. On removal it
     * detaches the item from its parent, sends the menu's children and perspectives back to the
     * waiting table so that inserting the menu again reattaches them, drops its resource bundle
     * and posts a DELETED event. A parent left with no child menus and no perspectives is then
     * deleted by a recursive call, so empty menus are removed up the chain.
     */
    public void deleteMenu(RemoteUIViewItem view_p) throws WrongPidPathException {
		logService.log(LogService.LOG_DEBUG, "RemoteUiPortalServiceImpl(deleteMenu): " + view_p.toString());
		// The argument must also implement IRemoteUiViewItem, or the cast throws
		// ClassCastException.
		IRemoteUiViewItem remoteUiViewItem = (IRemoteUiViewItem) view_p;
		String key = getUiItemKey(remoteUiViewItem);

		IRemoteUiViewItem itemToRemove = uiMap.get(key);
		boolean okToRemove = true;
		// A menu with child menus is kept; items that are not menus, such as perspectives, can
		// always be removed.
		if (itemToRemove instanceof IMenu) {
			okToRemove = false;
			List<IMenu> childMenuList = ((IMenu) itemToRemove).getChildMenus();
			if (childMenuList.size() <= 0) {
				okToRemove = true;
			}
		}

		IRemoteUiViewItem itemRemoved = null;
		if (okToRemove) {
			itemRemoved = removeAndGetMenu(key);
		}
		// An item still waiting for its parent, such as a perspective of a deleted menu, is deleted
		// too, so inserting the menu again does not bring it back.
		Map<String, IRemoteUiViewItem> waiting = unResolvedUiTable.get(remoteUiViewItem.getPidPath());
		// Compares by identity, so only this exact instance waiting under its parent path counts
		// as found.
		if (itemRemoved == null && waiting != null && waiting.get(remoteUiViewItem.getFqId()) == remoteUiViewItem) {
			itemRemoved = remoteUiViewItem;
		}
		if (itemRemoved != null && okToRemove) {

			IMenu parent = itemRemoved.getParentMenu();

			if (remoteUiViewItem instanceof IMenu) {
				IMenu menu = (IMenu) remoteUiViewItem;

				if (parent != null) {
					((RemoteUiMenuImpl) parent).removeChildMenu(menu);
				}

				List<IMenu> childMenus = menu.getChildMenus();
				for (IMenu childMenu : childMenus) {
					addToUnresolve(childMenu);
				}

				List<IRemoteUiPerspective> perspectiveList = menu.getPerspectives();
				for (IRemoteUiPerspective perspective : perspectiveList) {
					// Each perspective's own uiMap entry is removed before it waits, since
					// insertMenu skips any key already present and would not relink it when the
					// menu comes back.
					removeAndGetMenu(getUiItemKey(perspective));
					addToUnresolve(perspective);
				}

				// Recursion walks up the chain of parents, stopping at the first one that still
				// has a child menu or a perspective.
				if (parent != null && parent.getChildMenus().size() == 0 && parent.getPerspectives().size() == 0) {
					deleteMenu(parent);
				}
			} else if (remoteUiViewItem instanceof IRemoteUiPerspective) {
				if (parent != null) {
					((RemoteUiMenuImpl) parent).removePerspective((IRemoteUiPerspective) remoteUiViewItem);
				}
			}

			// Clears any waiting entry of the removed item so that resolveUi cannot reinsert it
			// later.
			removeFromUnresolve(remoteUiViewItem);
			((AbstractRemoteUiViewItemImpl) remoteUiViewItem).removeResourceBundle();

			// Posted asynchronously through EventAdmin, after the item has been unlinked and
			// dropped from the maps.
			Event event = remoteUiViewItem.toEvent("net/xoaframework/ui/remote/view/remoteuiviewitem/DELETED", getProviderId(), getId());
			eventAdmin.postEvent(event);

		}
	}

	/**
	 * Builds the item, then looks up a customization entry by its fq id. An entry that is not
	 * enabled yields null, so the caller must skip the item. An entry with its own UI entry XML
	 * copies its rank, and for perspectives its layout, into uiEntryXml, then rebuilds the item,
	 * since the first one was built from the unchanged XML. uiEntryXml is modified in place.
	 */
	public IRemoteUiViewItem instance(Bundle bundle, UiEntryXml uiEntryXml) throws URISyntaxException {
		IRemoteUiViewItem remoteUiViewItem = instanceNew(uiEntryXml, bundle);

		if (customizationXml == null) {
			return remoteUiViewItem;
		}

		CustomizationUiEntryXml customizationUiEntryXml = customizationXml.getCustomizationUiEntryXml(remoteUiViewItem
				.getFqId());

		if (customizationUiEntryXml != null) {
			// Boolean.TRUE.equals treats a null flag as disabled.
			if (!Boolean.TRUE.equals(customizationUiEntryXml.isEnable())) {
				return null;
			}

			UiEntryXml uiEntryXmlCustomize = customizationUiEntryXml.getUiEntryXml();
			if (uiEntryXmlCustomize != null) {
				customizeUiEntry(uiEntryXml, uiEntryXmlCustomize);
				return instanceNew(uiEntryXml, bundle);
			}

		}

		return remoteUiViewItem;

	}

	/**
	 * Copies only the rank and, when both entries are perspectives, the UI layout; every other
	 * field keeps its original XML value. Nothing changes if either side has no UI entry.
	 */
	private void customizeUiEntry(UiEntryXml uiEntryXml, UiEntryXml uiEntryXmlCustomize) {
		AbstractUiEntry uiEntry = uiEntryXml.getUiEntry();
		AbstractUiEntry uiEntryCustomize = uiEntryXmlCustomize.getUiEntry();
		if (uiEntry != null && uiEntryCustomize != null) {
			int rankCustomize = uiEntryCustomize.getRank();
			uiEntry.setRank(rankCustomize);

			if (uiEntry instanceof PerspectiveXml && (uiEntryCustomize instanceof PerspectiveXml)) {
				PerspectiveXml perspectiveXml = (PerspectiveXml) uiEntry;
				PerspectiveXml perspectiveXmlCustomize = (PerspectiveXml) uiEntryCustomize;
				perspectiveXml.setUiLayout(perspectiveXmlCustomize.getUiLayout());
			}
		}
	}

	/**
	 * Perspective entries become RemoteUiPerspectiveImpl; all other entries become menus, which
	 * also receive the message code manager.
	 */
	private IRemoteUiViewItem instanceNew(UiEntryXml uiEntryXml, Bundle bundle) throws URISyntaxException {
		IRemoteUiViewItem remoteUiViewItem;
		if (uiEntryXml.isPerspective()) {
			remoteUiViewItem = new RemoteUiPerspectiveImpl(uiEntryXml.getUiEntry(), bundle);
		} else {
			remoteUiViewItem = new RemoteUiMenuImpl(messageCodeManagerService, uiEntryXml.getUiEntry(), bundle);
		}
		return remoteUiViewItem;
	}

    public void insertMenu(RemoteUIViewItem view_p) throws WrongPidPathException {
        insertMenu((IRemoteUiViewItem) view_p, null);
    }

    /**
     * Ignores an item whose key is already in uiMap, so inserting a duplicate has no effect. For a
     * RESOURCE. pid path, the parent is the resource's top menu keyed pid path + "_" + resource
     * class name, created on demand; pid "RESOURCE.P" with class "C" gives parent key
     * "RESOURCE.P_C". Any other parent is the item registered under the pid path itself.
     */
    public void insertMenu(IRemoteUiViewItem remoteUiViewItem, Bundle bundle) throws WrongPidPathException {

        String newUiItemKey = getUiItemKey(remoteUiViewItem);
        IRemoteUiViewItem itemExist = uiMap.get(newUiItemKey);
        if (itemExist == null) {

            IRemoteUiViewItem parent = null;
            String pidKey = remoteUiViewItem.getPidPath();
            if (isResourceMenuExtensionPoint(pidKey)) {
                String parentKey = getKey(pidKey, remoteUiViewItem.getResourceClassName());
                if (remoteUiViewItem instanceof IMenu) {
                    // Only menus record their resource class name, so getResourceMenus finds
                    // resources that have at least one menu.
                    menuResourceSet.add(remoteUiViewItem.getResourceClassName());
                }
                parent = uiMap.get(parentKey);
                if (parent == null) {
                    // The new top menu takes the item's id, is stored under parentKey and carries
                    // the given bundle, which is null when called through
                    // insertMenu(RemoteUIViewItem).
                    parent = createTopMenu(remoteUiViewItem.getId(), parentKey, remoteUiViewItem.getResourceClassName(), bundle);
                }
            } else {
                parent = uiMap.get(pidKey);
            }

            if (parent != null) {
                // A perspective under a menu joins that menu's perspectives and one under a
                // perspective becomes its contributor; a menu under a perspective is registered
                // below but is not linked to it.
                if (remoteUiViewItem instanceof RemoteUiPerspectiveImpl && parent != null) {
                    if (parent instanceof IMenu) {
                        ((RemoteUiMenuImpl) parent).addPerspective((IRemoteUiPerspective) remoteUiViewItem);
                    } else {
                        ((RemoteUiPerspectiveImpl) parent).addContributor((IRemoteUiPerspective) remoteUiViewItem);
                    }
                } else if (parent instanceof IMenu) {
                    ((RemoteUiMenuImpl) parent).addChildMenu((IMenu) remoteUiViewItem);
                }

                // Registered before resolveUi, so items waiting on this one find their parent in
                // uiMap when they are reinserted.
                putMenu(newUiItemKey, remoteUiViewItem);
                Event event = remoteUiViewItem.toEvent("net/xoaframework/ui/remote/view/remoteuiviewitem/ADDED", getProviderId(), getId());
                eventAdmin.postEvent(event);
                // Inserts every item that was waiting for this item's fq id as its parent path,
                // recursing down through their own waiting children.
                resolveUi(remoteUiViewItem);
            } else {
                // With no parent yet, the item is not put in uiMap and no ADDED event is posted
                // until resolveUi picks it up.
                addToUnresolve(remoteUiViewItem);
            }
        }
    }

    @Override
    public void setLoginPage(String loginUri) {

    }

    @Override
    public void setLogoutPage(String logoutUri) {

    }

    @Override
    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "RemoteUiPortalImpl(initialized) RemoteUIPortal");
        startWebExtender();
    }

    /**
     * Looks for the bundle by that exact symbolic name and starts it only if it is not ACTIVE; a
     * start failure is logged at debug level. The loop stops at the first bundle with that name.
     */
    private void startWebExtender() {
        Bundle[] bundles = bundleContext.getBundles();
        for (Bundle b : bundles) {
            if (b.getSymbolicName().equals("org.springframework.osgi.web.extender")) {
                if (b.getState() != Bundle.ACTIVE) {
                    try {
                        logService.log(LogService.LOG_DEBUG, "Starting Spring DM web extender ...");
                        b.start();
                    } catch (BundleException e) {
                        logService.log(LogService.LOG_DEBUG, "Failed to start Spring DM web extender ..." + e.getMessage(), e);
                    }
                }
                break;
            }
        }
    }

	/**
	 * A null list is ignored; each entry is added under the key built from its extension point and
	 * resource class name.
	 */
	public void addSharedLibraries(SharedLibraryListXml sharedLibraryListXml) {
		if (sharedLibraryListXml != null) {
			for (SharedLibraryXml sharedLibrary : sharedLibraryListXml.getSharedLibrary()) {
				addSharedLibrary(sharedLibrary.getExtensionPoint(), sharedLibrary.getResourceClassName(),
						sharedLibrary.getUrl());
			}
		}
	}

	/**
	 * Mirrors addSharedLibraries; an entry is removed when an equal library object exists under
	 * its key.
	 */
	public void removeSharedLibraries(SharedLibraryListXml sharedLibraryListXml) {
		if (sharedLibraryListXml != null) {
			for (SharedLibraryXml sharedLibrary : sharedLibraryListXml.getSharedLibrary()) {
				removeSharedLibrary(sharedLibrary.getExtensionPoint(), sharedLibrary.getResourceClassName(),
						sharedLibrary.getUrl());
			}
		}
	}

    /**
     * Waiting items are grouped by parent path, then by fq id, so a second item with the same fq
     * id under the same parent replaces the first.
     */
    private void addToUnresolve(IRemoteUiViewItem uiItem_p) {
        String parentIdPath = uiItem_p.getPidPath();

        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(parentIdPath);
        if (unresolveMap == null) {
            unresolveMap = new ConcurrentHashMap<String, IRemoteUiViewItem>();
            unResolvedUiTable.put(parentIdPath, unresolveMap);
        }
        unresolveMap.put(uiItem_p.getFqId(), uiItem_p);
    }

    /**
     * The per-parent map is dropped from the table once it becomes empty, so resolveUi finds no
     * entry for a parent with nothing waiting.
     */
    private void removeFromUnresolve(IRemoteUiViewItem uiItem_p) {

        String parentIdPath = uiItem_p.getPidPath();

        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(parentIdPath);
        if (unresolveMap != null) {
            IRemoteUiViewItem uiViewItem = unresolveMap.remove(uiItem_p.getFqId());
            assert (uiViewItem != null) : "RemoetUiPortalServiceImpl removeFromUnresolve uiItem not found: " + uiItem_p;
            if (unresolveMap.isEmpty()) {
                unresolveMap = unResolvedUiTable.remove(parentIdPath);
                unresolveMap = null;
            }
        }
    }

    /**
     * Drains the items waiting for this item. Each one is removed from the waiting table before
     * insertMenu, so that an item which still finds no parent is queued again instead of being
     * lost.
     */
    private void resolveUi(IRemoteUiViewItem uiItem_p) throws WrongPidPathException {

        assert (uiItem_p != null) : "RemoteUiPortalServiceImpl(resolveUi): uiItem_p is null";

        String fqId = uiItem_p.getFqId();

        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(fqId);
        if (unresolveMap != null) {
            Iterator<IRemoteUiViewItem> iterator = unresolveMap.values().iterator();
            for (; iterator.hasNext();) {
                IRemoteUiViewItem uiItem = iterator.next();
                removeFromUnresolve(uiItem);
                insertMenu(uiItem);
                // Takes a fresh iterator after each insert, since insertMenu can add to or remove
                // from this same map through nested resolveUi or addToUnresolve calls.
                iterator = unresolveMap.values().iterator();
            }
        }
    }

	/**
	 * Builds an equal library object to remove; a set left empty stays under its key.
	 */
	private void removeSharedLibrary(String extensionPoint, String resourceClassName, String url) {
		String key = getKey(extensionPoint, resourceClassName);
		IClientSharedLibrary clientSharedLibrary = new ClientSharedLibraryImpl(url, extensionPoint, resourceClassName);
		synchronized (clientSharedLibraryMap) {
			Set<IClientSharedLibrary> sharedLibrarySet = clientSharedLibraryMap.get(key);
			if (sharedLibrarySet != null) {
				sharedLibrarySet.remove(clientSharedLibrary);
			}
		}
	}

    /**
     * Creates the set on the first library for a key and writes it back, all under the map lock.
     */
    private void addSharedLibrary(String extensionPoint, String resourceClassName, String url) {
        String key = getKey(extensionPoint, resourceClassName);
        IClientSharedLibrary clientSharedLibrary = new ClientSharedLibraryImpl(url, extensionPoint, resourceClassName);
        synchronized (clientSharedLibraryMap) {
            Set<IClientSharedLibrary> sharedLibrarySet = clientSharedLibraryMap.get(key);
            if (sharedLibrarySet == null) {
                sharedLibrarySet = new HashSet<IClientSharedLibrary>();
            }
            sharedLibrarySet.add(clientSharedLibrary);
            clientSharedLibraryMap.put(key, sharedLibrarySet);
        }
    }

    /**
     * ("RESOURCE.P", "C") gives "RESOURCE.P_C"; a null class name gives the extension point alone,
     * "RESOURCE.P".
     */
    private String getKey(String extensionPoint, String resourceClassName) {
        String key = extensionPoint;
        if (resourceClassName != null) {
            key = key + "_" + resourceClassName;
        }
        return key;
    }

    /**
     * Under a RESOURCE. pid path the key is fq id + "_" + resource class name, so items with one
     * fq id but different resource classes get separate entries; any other item uses its fq id
     * alone.
     */
    private String getUiItemKey(IRemoteUiViewItem remoteUiViewItem_p) {
        String key = remoteUiViewItem_p.getFqId();
        if (isResourceMenuExtensionPoint(remoteUiViewItem_p.getPidPath())) {
            String extensionPoint = remoteUiViewItem_p.getFqId();
            String resourceClassName = remoteUiViewItem_p.getResourceClassName();
            key = extensionPoint + "_" + resourceClassName;
        }
        return key;
    }

    /**
     * Every put resets the cache, so later message code lookups cover the new item.
     */
    private void putMenu(String menuId, IRemoteUiViewItem menu) {
        uiMap.put(menuId, menu);
        messageCodeCache.reset();
    }

    /**
     * Resets the cache before removing; it returns the removed item, or null when the key is
     * absent.
     */
    private IRemoteUiViewItem removeAndGetMenu(String key) {
        messageCodeCache.reset();
        return uiMap.remove(key);
    }

    @Override
    public IMessageCode getRegisteredMessageCode(String messageCodeId) {
        return messageCodeCache.getMessageCode(messageCodeId, uiMap);
    }

    @Override
    public IMessageCode getRegisteredMessageCodeBySerializedFormat(String serializedFormat) {
        return messageCodeCache.getMessageCodeBySerializedFormat(serializedFormat, uiMap);
    }

    /**
     * Case-sensitive prefix test on "RESOURCE."; a null extension point throws
     * NullPointerException.
     */
    private static boolean isResourceMenuExtensionPoint(String extensionPoint) {
        boolean retVal = false;
        if (extensionPoint.startsWith("RESOURCE.")) {
            retVal = true;
        }
        return retVal;
    }
}
