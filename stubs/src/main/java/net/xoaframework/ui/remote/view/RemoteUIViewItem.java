/* Stand-in for the platform API type net.xoaframework.ui.remote.view.RemoteUIViewItem (the host platform is not available): members the project calls. */
package net.xoaframework.ui.remote.view;

/** Marker of the items the remote UI portal places in its menu tree. */
public interface RemoteUIViewItem {
}
