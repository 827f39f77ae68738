/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.view.IUiLayoutTarget (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.view;

import java.awt.Rectangle;
public interface IUiLayoutTarget {

    String getTargetId();

    String getTargetUri();

    Rectangle getDimension();
}
