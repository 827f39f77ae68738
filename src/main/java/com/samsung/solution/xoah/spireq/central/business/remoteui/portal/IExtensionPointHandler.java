/*
 * Contract for a handler that builds view items from a bundle's UI entries and adds or removes
 * them, with WrongPidPathException for a rejected item.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;

import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.ui.remote.view.WrongPidPathException;

import org.osgi.framework.Bundle;

public interface IExtensionPointHandler {

	void addUiItem(IRemoteUiViewItem uiViewItem_p)
	throws WrongPidPathException;

	void deleteUiItem(IRemoteUiViewItem uiViewItem_p)
	throws WrongPidPathException;

	IRemoteUiViewItem instance(Bundle bundle_p, UiEntryXml uiEntryXml_p);

}
