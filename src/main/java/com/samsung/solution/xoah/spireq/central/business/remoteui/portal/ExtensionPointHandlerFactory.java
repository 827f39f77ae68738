/*
 * Chooses the handler for a UI view item or UI entry from the first dot-separated segment of its
 * id. A segment found in the caller's menu id list gets the menu handler, the segment "RESOURCE"
 * gets the resource menu handler, and any other segment gets null. Each handler is created lazily
 * on first request and cached in a static field, so arguments passed on later calls are not used
 * to build it. A construction failure is printed and leaves the field null, so a later request
 * tries again.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public abstract class ExtensionPointHandlerFactory {

	/**
	 * The only segments routed to the resource menu handler.
	 */
	private static final List<String> ResourceMenuExtensionPoints = initResourceMenuList();
	private static IExtensionPointHandler menuExtensionPointHandler;
	private static IExtensionPointHandler resourceMenuExtensionPointHandler;


	/**
	 * Resolves the segment from the view item's fqId.
	 */
	static IExtensionPointHandler getExtensionPointHandler(BundleContext bundleContext_p,
			LogService logService_p,
			IMessageCodeManagerService messageCodeManagerService_p,
			IRemoteUiViewItem remoteUiViewItem,
			List<String> menuIdList_p)
	{
		IExtensionPointHandler extensionPointHandler = null;
		String extensionPoint = getExtensionPointId(remoteUiViewItem);

		extensionPointHandler = getExtensionPointHandler(extensionPoint, bundleContext_p, logService_p, messageCodeManagerService_p, menuIdList_p);
		return extensionPointHandler;
	}

	/**
	 * Resolves the segment from the entry's declared extension point.
	 */
	static IExtensionPointHandler getExtensionPointHandler(BundleContext bundleContext_p,
			LogService logService_p,
			IMessageCodeManagerService messageCodeManagerService_p,
			UiEntryXml uiEntryXml_p,
			List<String> menuIdList_p)
	{
		IExtensionPointHandler extensionPointHandler = null;
		String extensionPoint = getExtensionPointId(uiEntryXml_p);
		extensionPointHandler = getExtensionPointHandler(extensionPoint, bundleContext_p, logService_p, messageCodeManagerService_p, menuIdList_p);
		return extensionPointHandler;
	}

	static IExtensionPointHandler getMenuExtensionHandler(BundleContext bundleContext_p,
			LogService logService_p,
			IMessageCodeManagerService messageCodeManagerService_p,
			List<String> menuIdList_p)
	{
		try {
			// Once created, the handler keeps the message code service, bundle context and menu id
			// list from that first call.
			if (menuExtensionPointHandler == null) {
				menuExtensionPointHandler = new MenuExtensionPointHandlerImpl(messageCodeManagerService_p, bundleContext_p, menuIdList_p);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return menuExtensionPointHandler;
	}

	static IExtensionPointHandler getResourceMenuExtensionHandler(BundleContext bundleContext_p,
			LogService logService_p,
			IMessageCodeManagerService messageCodeManagerService_p)
	{
		try {
			if (resourceMenuExtensionPointHandler == null) {
				resourceMenuExtensionPointHandler = new ResourceMenuExtensionPointHandlerImpl(bundleContext_p, messageCodeManagerService_p);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resourceMenuExtensionPointHandler;
	}


	/**
	 * Keeps the text before the first dot, for example "MENU.tools.print" gives "MENU"; a string
	 * without a dot is returned whole.
	 */
	private static String getExtensionPointId(String fqId_p) {
		String extensionPoint = fqId_p;
		int dotIndex = fqId_p.indexOf(".");
		if (dotIndex != -1) {
			extensionPoint = fqId_p.substring(0, dotIndex);
		}
		return extensionPoint;
	}

	private static String getExtensionPointId(IRemoteUiViewItem viewItem_p) {
		return getExtensionPointId(viewItem_p.getFqId());
	}

	private static String getExtensionPointId(UiEntryXml uiEntryXml_p) {
		return getExtensionPointId(uiEntryXml_p.getUiEntry().getExtenionPoint());
	}

	private static List<String> initResourceMenuList() {
		List<String> resourceMenuList = new ArrayList<String>();
		resourceMenuList.add("RESOURCE");
		return resourceMenuList;
	}

	private static IExtensionPointHandler getExtensionPointHandler(String extensionPoint,
			BundleContext bundleContext_p,
			LogService logService_p,
			IMessageCodeManagerService messageCodeManagerService_p,
			List<String> menuIdList_p)
	{
		IExtensionPointHandler returnValue = null;
		try {
			// The menu list is checked first, so a menu list that contains "RESOURCE" sends that
			// segment to the menu handler.
			if (isMenuExtensionPoint(extensionPoint, menuIdList_p)) {
				returnValue = getMenuExtensionHandler(bundleContext_p, logService_p, messageCodeManagerService_p, menuIdList_p);
			}
			else if (isResourceMenuExtensionPoint(extensionPoint)) {
				returnValue = getResourceMenuExtensionHandler(bundleContext_p, logService_p, messageCodeManagerService_p);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}


	private static boolean isMenuExtensionPoint(String extensionPoint, List<String> menuIdList_p) {
		boolean retVal = false;
		// List.contains uses exact, case-sensitive equals.
		if (menuIdList_p.contains(extensionPoint)) {
			retVal = true;
		}
		return retVal;
	}

	private static boolean isResourceMenuExtensionPoint(String extensionPoint) {
		boolean retVal = false;
		if (ResourceMenuExtensionPoints.contains(extensionPoint)) {
			retVal = true;
		}
		return retVal;
	}

}
