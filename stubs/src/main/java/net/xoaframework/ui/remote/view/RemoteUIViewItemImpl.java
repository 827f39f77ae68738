/* Stand-in for the platform API type net.xoaframework.ui.remote.view.RemoteUIViewItemImpl (the host platform is not available): members the project calls. */
package net.xoaframework.ui.remote.view;

public class RemoteUIViewItemImpl {
}
