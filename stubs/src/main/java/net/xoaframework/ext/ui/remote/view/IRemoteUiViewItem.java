/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.view;

public interface IRemoteUiViewItem {
}
